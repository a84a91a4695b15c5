/*
 * Exercises MainActivity against queued language-list answers: loading and saving languages,
 * restoring the chosen one, retrying after failure, and the checkbox that starts and stops
 * ClipboardObserver. Each test opens a fresh activity through open, which keeps the controller so
 * spinner reads the current instance even after recreate. Waiting on the spinner's count of 3 is
 * how tests know the LANGS answer has been applied.
 */
package ru.dradetor.contextualtranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ru.dradetor.contextualtranslator.a.LanguageAdapter;
import ru.dradetor.contextualtranslator.activities.MainActivity;
import ru.dradetor.contextualtranslator.b.Lang;
import ru.dradetor.contextualtranslator.b.LangTable;
import ru.dradetor.contextualtranslator.services.ClipboardObserver;
import ru.dradetor.contextualtranslator.widgets.WidgetReceiver;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    private ActivityController<MainActivity> controller;

    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private Spinner spinner() {
        return (Spinner) controller.get().findViewById(R.id.spinner);
    }

    private List<Lang> savedLangs() {
        // Reads stored langs rows in the order langQuery returns them, which need not match the
        // service's order.
        return ContextualTranslatorApp.getDatabase().a().a(Lang.class).a(LangTable.langQuery).a().a();
    }

    @Test
    public void languageListLoadsAndReplacesSavedLanguages() throws Exception {
        // A stale row that a fresh load must remove.
        ContextualTranslatorApp.getDatabase().b().a(Lang.create("xx", "Old")).a().a();
        answer(LANGS);
        open();
        waitFor(() -> spinner().getCount() == 3);

        assertEquals("/api/v1.5/tr.json/getLangs?key=YOUR_TRANSLATE_API_KEY&ui=en",
                server.takeRequest().getPath());
        // Spinner keeps the service order en, ru, de, so ru sits at 1.
        assertEquals("ru", ((String[]) spinner().getItemAtPosition(1))[0]);
        assertEquals(View.GONE, controller.get().findViewById(R.id.progress).getVisibility());
        List<Lang> saved = savedLangs();
        // Three rows means the old xx row was replaced, not kept alongside.
        assertEquals(3, saved.size());
        assertEquals("English", saved.get(0).getDisplayLang());
        // Stored order differs from the spinner: de comes second here.
        assertEquals("de", saved.get(1).getLang());
    }

    @Test
    public void savedLanguageIsSelectedAgainAndKeptAcrossRecreation() throws Exception {
        prefs().edit().putString("lang", "de").commit();
        answer(LANGS);
        open();
        waitFor(() -> spinner().getCount() == 3);
        // Saved code de is found at position 2 and selected once the list arrives.
        assertEquals(2, spinner().getSelectedItemPosition());

        controller.recreate();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, spinner().getCount());
        assertEquals(2, spinner().getSelectedItemPosition());
        // One request in total: the recreated screen reuses the list instead of asking again.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void languageNotInListLeavesSelection() throws Exception {
        prefs().edit().putString("lang", "ja").commit();
        answer(LANGS);
        open();
        waitFor(() -> spinner().getCount() == 3);
        // getLangPosition returns -1 for ja, and the selection stays on the first row.
        assertEquals(0, spinner().getSelectedItemPosition());
    }

    @Test
    public void pickingLanguageSavesIt() throws Exception {
        answer(LANGS);
        open();
        waitFor(() -> spinner().getCount() == 3);
        // Selecting position 1 stores its code, ru, under lang.
        spinner().setSelection(1);
        shadowOf(getMainLooper()).idle();
        assertEquals("ru", prefs().getString("lang", null));
    }

    @Test
    public void emptyListRowIsNeverSaved() {
        LanguageAdapter adapter = new LanguageAdapter(new ArrayList<String[]>(), app);
        assertEquals(1, adapter.getCount());
        // The placeholder row is what an empty list shows; its code is emptyList.
        assertEquals("emptyList", ((String[]) adapter.getItem(0))[0]);
        // Not found because the search skips the placeholder.
        assertEquals(-1, adapter.getLangPosition("emptyList"));

        // Dropped connection keeps the list empty so the placeholder is the only row.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        open();
        // Calls the listener directly, as the spinner would on selecting the placeholder.
        spinner().getOnItemSelectedListener().onItemSelected(spinner(), null, 0, 0);
        assertFalse(prefs().contains("lang"));
    }

    @Test
    public void failedRequestOrErrorStatusOffersRetry() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        // 401 is treated as failure just like the dropped connection; only the third answer
        // succeeds.
        server.enqueue(new MockResponse().setResponseCode(401));
        answer(LANGS);
        MainActivity activity = open();
        // Failure shows a snackbar whose action retries; progress hides and the spinner holds only
        // the placeholder.
        waitFor(() -> activity.findViewById(R.id.snackbar_action) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(1, spinner().getCount());

        activity.findViewById(R.id.snackbar_action).performClick();
        // Waits for both the second request and the end of loading, so the count check sees the
        // finished retry.
        waitFor(() -> server.getRequestCount() == 2
                && activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(1, spinner().getCount());

        activity.findViewById(R.id.snackbar_action).performClick();
        waitFor(() -> spinner().getCount() == 3);
        // Each retry makes exactly one request: three in total.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void serviceBoxStartsAndStopsTheService() throws Exception {
        answer(LANGS);
        MainActivity activity = open();
        CheckBox box = (CheckBox) activity.findViewById(R.id.checkBox);
        assertFalse(box.isChecked());
        // textView4 and textView5 swap visibility with the service state.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView4).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textView5).getVisibility());

        // Checking starts the service, shows a toast, saves start_service and broadcasts a widget
        // update.
        box.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ClipboardObserver.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getString(R.string.service_started), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.textView4).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView5).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView6).getVisibility());
        assertTrue(prefs().getBoolean("start_service", false));
        // The update is explicit, aimed at WidgetReceiver.
        Intent update = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(WidgetReceiver.class.getName(), update.getComponent().getClassName());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification posted here must be cleared by unchecking.
        notifications.notify(1, new android.app.Notification());
        box.performClick();
        assertEquals(ClipboardObserver.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.service_stopped), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(prefs().getBoolean("start_service", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView4).getVisibility());
    }

    @Test
    public void serviceBoxFollowsSavedState() throws Exception {
        prefs().edit().putBoolean("start_service", true).commit();
        answer(LANGS);
        MainActivity activity = open();
        CheckBox box = (CheckBox) activity.findViewById(R.id.checkBox);
        assertTrue(box.isChecked());
        // Opening with start_service true only ticks the box; it does not start the service again.
        assertEquals(null, shadowOf(app).getNextStartedService());

        // The box follows preference changes while the screen is open.
        prefs().edit().putBoolean("start_service", false).commit();
        assertFalse(box.isChecked());
    }
}
