/*
 * Shows and saves the notification timeout chosen on TimeOutPref's seek bar. Progress is offset by
 * 10 seconds, so progress 50 means 60 s. The label is rebuilt on every move, while
 * "notification_timeout" is stored only when the touch ends.
 */
package ru.dradetor.contextualtranslator.prefs;

import android.preference.Preference;
import android.widget.SeekBar;
import android.widget.TextView;

import ru.dradetor.contextualtranslator.R;

class TimeOutChangeListener implements SeekBar.OnSeekBarChangeListener {
  final Preference pref;
  final TextView textView;

  TimeOutChangeListener(Preference pref, TextView textView) {
    this.pref = pref;
    this.textView = textView;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // The seconds count is passed twice: once to pick the plural form and once as the format
    // argument.
    textView.setText(pref.getContext().getResources()
                         .getQuantityString(R.plurals.seconds, progress + 10,
                                            progress + 10));
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    pref.getSharedPreferences().edit().putInt("notification_timeout", seekBar.getProgress() + 10).apply();
  }
}
