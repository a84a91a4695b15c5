/*
 * Handles the TOGGLE_TRANSLATIONS broadcast sent by the notification's action button. It flips
 * ClipboardObserver's active flag, then reposts the status notification so the button's label and
 * icon show the new state.
 */
package ru.dradetor.contextualtranslator.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ToggleReceiver extends BroadcastReceiver {
  final ClipboardObserver observer;

  ToggleReceiver(ClipboardObserver observer) {
    this.observer = observer;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    observer.active = !observer.active;
    observer.postNotification("", "", "", "");
  }
}
