/*
 * Starts the clipboard-watching service when this broadcast arrives, but only if the user has
 * enabled that in the default shared preferences.
 */
package ru.dradetor.contextualtranslator;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import ru.dradetor.contextualtranslator.services.ClipboardObserver;

public class BootStartUpReceiver extends BroadcastReceiver {
  @Override
  @SuppressLint("UnsafeProtectedBroadcastReceiver")
  public void onReceive(Context context, Intent intent) {
    // The "start_service" flag defaults to false, so nothing starts until the preference has been
    // saved as true.
    if (PreferenceManager.getDefaultSharedPreferences(context)
                         .getBoolean("start_service", false)) {
      context.startService(new Intent(context, ClipboardObserver.class));
    }
  }
}
