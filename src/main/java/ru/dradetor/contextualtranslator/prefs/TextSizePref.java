/*
 * Preference row that finds a seek bar and a preview text by id when its view is bound. Binding
 * reads the stored size, places the bar and sets the preview, then hands later moves to
 * TextSizeChangeListener, which writes the size back under the same key.
 */
package ru.dradetor.contextualtranslator.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import ru.dradetor.contextualtranslator.R;

public class TextSizePref extends Preference {
  public TextSizePref(Context context) {
    super(context);
  }

  public TextSizePref(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextSizePref(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TextSizePref(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);

    SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
    TextView previewTextView = (TextView) view.findViewById(R.id.text_preview);

    // With the +10 offset the listener adds, a max of 15 keeps sizes within 10..25 sp.
    seekBar.setMax(15);

    // The stored value is in sp and defaults to 14, so the bar starts at progress 4; subtracting
    // 10 undoes the listener's offset.
    int progress = getSharedPreferences().getInt("custom_text_size", 14);
    seekBar.setProgress(progress - 10);
    previewTextView.setTextSize(progress);

    seekBar.setOnSeekBarChangeListener(new TextSizeChangeListener(this, previewTextView));
  }
}
