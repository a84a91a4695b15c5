/*
 * Drives ClipboardObserver end to end: each test sets preferences, queues mock answers, starts the
 * service, copies text, then checks requests, toasts, notifications and stored history. The target
 * language is always ru, set after AppTest points the app at the server. Tests that expect nothing
 * to happen sleep briefly and idle the looper before asserting, because a missing result cannot be
 * waited for.
 */
package ru.dradetor.contextualtranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import ru.dradetor.contextualtranslator.activities.TranslationActivity;
import ru.dradetor.contextualtranslator.b.Lang;
import ru.dradetor.contextualtranslator.b.TranslationCard;
import ru.dradetor.contextualtranslator.services.ClipboardObserver;

@RunWith(RobolectricTestRunner.class)
public class ClipboardServiceTest extends AppTest {
    /**
     * Broadcast action the pause/resume button sends; the test fires it directly.
     */
    private static final String TOGGLE = "ru.dradetor.contextualtranslator.action.TOGGLE_TRANSLATIONS";

    private NotificationManager notifications;
    private ServiceController<ClipboardObserver> service;

    @Before
    public void startService() {
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Target language for every test; a translation detected as ru is treated as needing none.
        prefs().edit().putString("lang", "ru").commit();
    }

    private void runService() {
        // startCommand(0, 1) passes no flags and start id 1.
        service = Robolectric.buildService(ClipboardObserver.class).create().startCommand(0, 1);
    }

    private void answerTranslation(String detected, String text) {
        // The text is pasted into the JSON unescaped, so it must hold no quotes or backslashes.
        answer("{\"code\":200,\"detected\":{\"lang\":\"" + detected + "\"},\"text\":[\"" + text + "\"]}");
    }

    private Notification shown() {
        // Throws if nothing was posted, so callers check after a notification must exist.
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    @Test
    public void copiedTextIsTranslatedShownAndStoredOnce() throws Exception {
        // Saving both langs lets the tap intent carry display names rather than codes.
        ContextualTranslatorApp.getDatabase().b().a(Lang.create("en", "English")).a().a();
        ContextualTranslatorApp.getDatabase().b().a(Lang.create("ru", "Russian")).a().a();
        answerTranslation("en", "Привет мир");
        runService();
        // Surrounding spaces are trimmed before the request and the save; the quotes are
        // URL-encoded as %27.
        copy(" Hello 'world' ");
        waitFor(() -> !history().isEmpty());

        RecordedRequest request = server.takeRequest();
        assertEquals("/api/v1.5/tr.json/translate?key=YOUR_TRANSLATE_API_KEY&text=Hello%20%27world%27"
                + "&lang=ru&options=1", request.getPath());
        assertEquals("Привет мир", ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.app_name), shown().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Привет мир", shown().extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals("English", tap.getStringExtra("detectedLang"));
        assertEquals("Russian", tap.getStringExtra("toLang"));
        TranslationCard card = history().get(0);
        assertEquals("Hello 'world'", card.getText());
        assertEquals("Привет мир", card.getTranslation());
        assertEquals("en", card.getDetectedLang());
        assertEquals("ru", card.getTargetLang());

        // The same text again is answered without the server and without a second history row.
        copy("Hello 'world'");
        // Sleep then idle gives any stray request time to happen before counting.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());
        assertEquals(1, history().size());
    }

    @Test
    public void historyHitAsksNoServiceAndNotificationOpensTranslationScreen() throws Exception {
        // With this card stored, copying cat is answered from history, with no request at all.
        ContextualTranslatorApp.getDatabase().b().a(TranslationCard.create("cat", "кошка", "en", "ru")).a().a();
        runService();
        copy("cat");
        assertEquals(0, server.getRequestCount());
        assertEquals("кошка", ShadowToast.getTextOfLatestToast());

        Intent tap = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(TranslationActivity.class.getName(), tap.getComponent().getClassName());
        // Built from the tap intent; with no langs rows saved, the fields show raw codes en and
        // ru.
        TranslationActivity screen = Robolectric.buildActivity(TranslationActivity.class, tap).setup().get();
        assertEquals("en", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
        assertEquals("cat", ((TextView) screen.findViewById(R.id.textView4)).getText().toString());
        assertEquals("ru", ((TextView) screen.findViewById(R.id.textView5)).getText().toString());
        assertEquals("кошка", ((TextView) screen.findViewById(R.id.textView6)).getText().toString());

        answerTranslation("en", "к_т");
        // c_t must not match the stored cat row; the toast only reads к_т if the server was asked.
        copy("c_t");
        waitFor(() -> "к_т".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void textInTargetLanguageEmptyOrClearedClipAndErrorAnswerShowNothing() throws Exception {
        answerTranslation("ru", "мир");
        // Queue order matters: мир gets the first answer and dog the 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        runService();
        // мир comes back detected as ru, the target, so nothing is shown or saved.
        copy("мир");
        // Empty and cleared clips make no request, which the count of 2 below confirms.
        copy("");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        shadowOf(getMainLooper()).idle();
        copy("dog");
        waitFor(() -> server.getRequestCount() == 2);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(history().isEmpty());
    }

    @Test
    public void notificationHidesAfterTimeoutOnlyWhenOn() throws Exception {
        // Timeout is in seconds, so the notification should go after about one second.
        prefs().edit().putInt("notification_timeout", 1).commit();
        answerTranslation("en", "собака");
        runService();
        copy("dog");
        waitFor(() -> shadowOf(notifications).size() == 1);
        Thread.sleep(1500);
        assertEquals(0, shadowOf(notifications).size());

        // Hiding by timeout is on by default; switching it off keeps the next notification past
        // the timeout.
        prefs().edit().putBoolean("hide_notification_by_timeout", false).commit();
        answerTranslation("en", "кошка");
        copy("cat");
        waitFor(() -> shadowOf(notifications).size() == 1);
        Thread.sleep(1500);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void actionButtonPausesAndResumesTranslation() throws Exception {
        // With this preference the foreground notification gets a Pause action sending TOGGLE.
        prefs().edit().putBoolean("show_notification_with_action_button", true).commit();
        runService();
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.pause), foreground.actions[0].title);
        assertEquals(TOGGLE, shadowOf(foreground.actions[0].actionIntent).getSavedIntent().getAction());

        // First toggle pauses: the action turns into Resume, the icon into the struck-through one,
        // and copies are ignored.
        app.sendBroadcast(new Intent(TOGGLE));
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.resume), shown().actions[0].title);
        assertEquals(R.mipmap.ic_launcher_disabled_strikethrough, shown().icon);
        answerTranslation("en", "собака");
        // The queued answer stays unused while paused and is consumed after resuming.
        copy("dog");
        Thread.sleep(300);
        assertEquals(0, server.getRequestCount());

        app.sendBroadcast(new Intent(TOGGLE));
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.pause), shown().actions[0].title);
        copy("dog");
        waitFor(() -> server.getRequestCount() == 1);
    }

    @Test
    public void bootStartsServiceOnlyWhenSwitchedOn() {
        // Without start_service set, boot starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        prefs().edit().putBoolean("start_service", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(ClipboardObserver.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
