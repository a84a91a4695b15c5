/*
 * Shows the notification timeout as a seek bar with a plural seconds summary. Both are filled from
 * the stored "notification_timeout" value each time the view is bound, and later changes are
 * handed to a separate listener.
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

public class SeekBarPref extends Preference {

  public SeekBarPref(Context context) {
    super(context);
  }

  public SeekBarPref(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SeekBarPref(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SeekBarPref(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
    SeekBar seekBar = ((SeekBar) view.findViewById(R.id.seekbar));
    TextView summary  = ((TextView) view.findViewById(R.id.seconds_summary));
    // Progress is offset by 10 seconds, giving a range of 10..120
    seekBar.setMax(110);
    int timeoutSeconds = getSharedPreferences().getInt("notification_timeout", 60);
    // A stored 60 seconds becomes progress 50. The 60 default applies when nothing has been saved
    // yet.
    seekBar.setProgress(timeoutSeconds - 10);
    // The count is passed twice, once to pick the plural form and once as the format argument.
    summary.setText(getContext().getResources().getQuantityString(
        R.plurals.seconds, timeoutSeconds, timeoutSeconds));
    // Changes after binding are handled by TimeOutChangeListener, which is given this preference
    // and the summary view.
    seekBar.setOnSeekBarChangeListener(new TimeOutChangeListener(this, summary));
  }
}
