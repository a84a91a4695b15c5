/*
 * Checks the settings screen: default values, the two seek-bar preferences and how their values
 * reach the rest of the app. bind inflates a single preference's own view, so seek bars and
 * summaries can be driven without scrolling a list. drag releases the bar the way a finished touch
 * would. The last test shows that turning off both toast and notification still leaves
 * translations saved.
 */
package ru.dradetor.contextualtranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ru.dradetor.contextualtranslator.activities.MainActivity;
import ru.dradetor.contextualtranslator.activities.SettingsActivity;
import ru.dradetor.contextualtranslator.services.ClipboardObserver;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    private SettingsActivity settings() {
        // A new activity on every call, so values shown reflect what is stored at that moment.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @SuppressWarnings("deprecation")
    private View bind(String key) {
        SettingsActivity settings = settings();
        // Passing null makes the preference inflate and bind a fresh view.
        return settings.findPreference(key).getView(null, settings.getListView());
    }

    private static void drag(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        // setProgress alone does not count as the end of a user drag, so the listener is called by
        // hand.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void menuOpensSettingsWithDefaults() {
        answer(LANGS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Choosing the settings menu item starts SettingsActivity.
        shadowOf(main).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SettingsActivity settings = settings();
        // Three checkboxes default to on, two to off.
        for (String key : new String[]{"enable_toast", "enable_notification", "hide_notification_by_timeout"})
            assertTrue(key, ((CheckBoxPreference) settings.findPreference(key)).isChecked());
        for (String key : new String[]{"show_notification_with_action_button", "use_custom_text_size"})
            assertFalse(key, ((CheckBoxPreference) settings.findPreference(key)).isChecked());
    }

    @Test
    public void timeoutSeekBarSpansTenToHundredTwentySeconds() {
        View view = bind("notification_timeout");
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        TextView summary = (TextView) view.findViewById(R.id.seconds_summary);
        // Progress runs 0..110 and shows progress + 10 seconds: 50 gives 60, 0 gives 10, 110 gives
        // 120.
        assertEquals(110, seekBar.getMax());
        assertEquals(50, seekBar.getProgress());
        assertEquals("60 seconds", summary.getText().toString());

        drag(seekBar, 0);
        assertEquals("10 seconds", summary.getText().toString());
        // The stored value is seconds, not progress.
        assertEquals(10, prefs().getInt("notification_timeout", 0));
    }

    @Test
    public void textSizeAppliesToMainScreenWhileSwitchedOn() {
        View view = bind("custom_text_size");
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        TextView preview = (TextView) view.findViewById(R.id.text_preview);
        // Size is progress + 10 sp, 10..25: progress 10 gives 20.
        assertEquals(15, seekBar.getMax());
        drag(seekBar, 10);
        float density = app.getResources().getDisplayMetrics().scaledDensity;
        // getTextSize is in pixels, so the expected value is sp times scaledDensity.
        assertEquals(20 * density, preview.getTextSize(), 0.01);
        assertEquals(20, prefs().getInt("custom_text_size", 0));

        answer(LANGS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Switching on while the main screen is open resizes textView4 and the checkbox to the
        // stored size.
        prefs().edit().putBoolean("use_custom_text_size", true).commit();
        shadowOf(getMainLooper()).idle();
        Activity shown = main.get();
        assertEquals(20 * density, ((TextView) shown.findViewById(R.id.textView4)).getTextSize(), 0.01);
        assertEquals(20 * density, ((TextView) shown.findViewById(R.id.checkBox)).getTextSize(), 0.01);

        prefs().edit().putBoolean("use_custom_text_size", false).commit();
        shadowOf(getMainLooper()).idle();
        // Switching off returns textView4 to 14 sp.
        assertEquals(14 * density, ((TextView) main.get().findViewById(R.id.textView4)).getTextSize(), 0.01);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void toastAndNotificationTogglesSilenceTranslations() throws Exception {
        SettingsActivity settings = settings();
        prefs().edit().putString("lang", "ru").commit();
        ((CheckBoxPreference) settings.findPreference("enable_toast")).setChecked(false);
        ((CheckBoxPreference) settings.findPreference("enable_notification")).setChecked(false);
        // This answer has no code field and is still accepted and saved.
        answer("{\"detected\":{\"lang\":\"en\"},\"text\":[\"кошка\"]}");
        Robolectric.buildService(ClipboardObserver.class).create().startCommand(0, 1);
        copy("cat");
        // Waiting on history, since no toast or notification can signal the result.
        waitFor(() -> !history().isEmpty());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
