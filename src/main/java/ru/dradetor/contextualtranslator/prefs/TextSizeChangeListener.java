/*
 * Previews and saves the size chosen on TextSizePref's seek bar. Progress is offset by 10 sp, so
 * progress 4 shows 14 sp. The preview changes on every move, but "custom_text_size" is written
 * only when the touch ends.
 */
package ru.dradetor.contextualtranslator.prefs;

import android.widget.SeekBar;
import android.widget.TextView;

class TextSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
  final TextSizePref pref;
  final TextView textView;

  TextSizeChangeListener(TextSizePref pref, TextView textView) {
    this.pref = pref;
    this.textView = textView;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    textView.setTextSize(progress + 10);
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    pref.getSharedPreferences().edit().putInt("custom_text_size", seekBar.getProgress() + 10).apply();
  }
}
