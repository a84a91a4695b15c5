/*
 * Starts ClipboardObserver whenever this receiver gets a broadcast, but only if the
 * "start_service" preference is on. That preference defaults to false, so nothing starts unless it
 * was set. The intent's action is not checked.
 */
package ru.dradetor.contextualtranslator.services;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class BootStartUpReceiver extends BroadcastReceiver {
  @Override @SuppressLint("UnsafeProtectedBroadcastReceiver")
  public void onReceive(Context context, Intent intent) {
    boolean startService = PreferenceManager
        .getDefaultSharedPreferences(context).getBoolean("start_service", false);

    if (startService)
      context.startService(new Intent(context, ClipboardObserver.class));
  }
}
