/*
 * Base for the Robolectric tests. Before each test it starts a MockWebServer and stores its root
 * URL under the api_url preference, so the app's requests reach queued answers. Helpers copy text
 * to the clipboard, read stored history, and poll a condition while draining the main looper,
 * since answers come back asynchronously and may need pending main-looper tasks to run.
 */
package ru.dradetor.contextualtranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import ru.dradetor.contextualtranslator.b.HistoryTable;
import ru.dradetor.contextualtranslator.b.TranslationCard;

/**
 * Points the app at a mock web server and waits for its answers on the main looper; copies text
 * and reads the history table as the service stores it.
 */
public abstract class AppTest {
    protected static final String LANGS =
            "{\"langs\":{\"en\":\"English\",\"ru\":\"Russian\",\"de\":\"German\"}}";

    protected final MockWebServer server = new MockWebServer();
    protected Application app;

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        // commit, not apply, so the URL is written before the app reads it.
        prefs().edit().putString("api_url", server.url("/").toString()).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    protected void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    protected void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
        // Idling lets clipboard listeners react before the helper returns.
        shadowOf(getMainLooper()).idle();
    }

    protected static List<TranslationCard> history() {
        return ContextualTranslatorApp.getDatabase().a().a(TranslationCard.class).a(HistoryTable.historyQuery).a().a();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 100 rounds of 50 ms, about five seconds, then fails with this message.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
