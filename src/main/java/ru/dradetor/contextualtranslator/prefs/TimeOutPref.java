/*
 * Preference row that binds a seek bar and a seconds label for the notification timeout. Binding
 * reads the stored timeout, places the bar and fills the label, then passes later moves to
 * TimeOutChangeListener, which saves them.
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

public class TimeOutPref extends Preference {
  public TimeOutPref(Context context) {
    super(context);
  }

  public TimeOutPref(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TimeOutPref(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TimeOutPref(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);

    SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
    TextView secondsTextView = (TextView) view.findViewById(R.id.seconds_summary);

    // A max of 110 plus the 10 offset gives a range of 10..120 seconds.
    seekBar.setMax(110);

    // The value is stored in seconds with a default of 60, so the bar starts at progress 50;
    // ClipboardObserver reads the same key with the same default.
    int progress = getSharedPreferences().getInt("notification_timeout", 60);
    seekBar.setProgress(progress - 10);
    // The label uses the stored seconds directly rather than the bar progress, so no offset is
    // added here.
    secondsTextView.setText(getContext().getResources().getQuantityString(R.plurals.seconds,
                                                                          progress, progress));

    seekBar.setOnSeekBarChangeListener(new TimeOutChangeListener(this, secondsTextView));
  }
}
