/*
 * TimerTask that ClipboardObserver schedules to clear notifications once the timeout has passed.
 * It runs on the Timer's own thread and cancels all of this app's notifications, not only the
 * translation one.
 */
package ru.dradetor.contextualtranslator.services;

import android.app.NotificationManager;
import android.content.Context;

import java.util.TimerTask;

class NotificationCancelTask extends TimerTask {
  final ClipboardObserver observer;

  NotificationCancelTask(ClipboardObserver observer) {
    this.observer = observer;
  }

  @Override
  public void run() {
    NotificationManager manager = (NotificationManager) observer.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancelAll();
  }
}
