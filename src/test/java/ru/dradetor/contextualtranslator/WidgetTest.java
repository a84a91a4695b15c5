/*
 * Checks that the widget's label follows the on/off state, using app, answer, LANGS and prefs()
 * from AppTest. Each test creates a widget through Robolectric's shadow manager and reads
 * R.id.text from the view the manager currently holds. The first test flips the state from the
 * main screen's checkbox. The second clicks the widget itself under the ProviderUpdates shadow and
 * checks the stored preference, the ClipboardObserver start and stop, and the cleared
 * notifications.
 */
package ru.dradetor.contextualtranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ru.dradetor.contextualtranslator.activities.MainActivity;
import ru.dradetor.contextualtranslator.services.ClipboardObserver;
import ru.dradetor.contextualtranslator.widgets.WidgetReceiver;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends AppTest {

    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    /**
     * Looks the view up anew on every call, so it always reflects the latest update pushed to that
     * widget id.
     */
    private String shown(int id) {
        return ((TextView) widgets().getViewFor(id).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void mainScreenBoxUpdatesWidget() {
        // A freshly created widget must already show the off text before anything has been
        // toggled.
        int id = widgets().createWidget(WidgetReceiver.class, R.layout.appwidget);
        assertEquals(app.getString(R.string.off), shown(id));

        // The answer is queued before buildActivity so that it is in place when the activity
        // starts.
        answer(LANGS);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.checkBox).performClick();
        // Effects of the click are posted to the main looper; idling runs them before the label is
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.on), shown(id));
    }

    /** Keeps the view that the toggle pushes by ComponentName, which Robolectric's widget manager drops. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        /**
         * Turns the provider into the ids of its widgets and reuses the per-id overload. With one
         * widget made for WidgetReceiver, the ids are [id], so that widget's view gets replaced.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    @Config(shadows = ProviderUpdates.class)
    public void clickTogglesTheService() {
        int id = widgets().createWidget(WidgetReceiver.class, R.layout.appwidget);
        // Updates now inflate a fresh view, so each click must go to the view fetched again from
        // getViewFor.
        widgets().setAlwaysRecreateViewsDuringUpdate(true);
        widgets().getViewFor(id).findViewById(R.id.linear_layout).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.on), shown(id));
        assertTrue(prefs().getBoolean("start_service", false));
        assertEquals(ClipboardObserver.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted first so that the final size check shows the off toggle
        // cancelled it; with none posted, 0 would hold anyway.
        notifications.notify(1, new Notification());
        widgets().getViewFor(id).findViewById(R.id.linear_layout).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.off), shown(id));
        assertFalse(prefs().getBoolean("start_service", true));
        assertEquals(ClipboardObserver.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, shadowOf(notifications).size());
    }
}
