/*
 * Runs as a background service that watches the system clipboard and translates each newly copied
 * text into the language chosen in preferences. A clip change feeds processText, which skips a
 * repeat of the last text. It answers from the stored history when a matching entry exists, and
 * otherwise enqueues a Retrofit call whose result comes back through onResponse or onFailure.
 * Results appear as a toast and as a single notification, each switched by a preference, and new
 * translations are written to the history. onCreate must run first to register the listener and
 * build the API client.
 */
package ru.dradetor.contextualtranslator;

import a.c.a.b.c.i;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.b.bo;
import android.support.v7.a.ax;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.dradetor.contextualtranslator.activities.TranslationActivity;
import ru.dradetor.contextualtranslator.db.LanguageEntry;
import ru.dradetor.contextualtranslator.db.HistoryEntry;
import ru.dradetor.contextualtranslator.gsonmodel.Translation;

/**
 * Acts as both the clip listener and the Retrofit callback, so every clipboard change and every
 * translation reply arrives on this one instance.
 */
public class ClipboardObserver extends Service implements ClipboardManager
    .OnPrimaryClipChangedListener, Callback<Translation> {

  private ClipboardManager clipboardManager;
  private Timer timer;
  /**
   * Holds the last trimmed text sent for translation, and is cleared on failure so the same copy
   * can be retried.
   */
  private String lastText;
  private TranslateApi api;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    clipboardManager = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
    // Registering here and removing in onDestroy ties the listener to the service's lifetime.
    getClipboardManager().addPrimaryClipChangedListener(this);

    Gson gson = new GsonBuilder().a()
                                 .create();

    api = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
                                .baseUrl("https://translate.yandex.net/")
                                .build()
                                .create(TranslateApi.class);
  }

  @Override
  public void onDestroy() {
    getClipboardManager().removePrimaryClipChangedListener(this);
    if (getTimer() != null) {
      getTimer().cancel();
    }
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    // START_STICKY asks the system to recreate the service after it is killed, so clipboard
    // watching resumes without a new start request.
    return START_STICKY;
  }

  @Override
  public void onPrimaryClipChanged() {
    if (!getClipboardManager().hasPrimaryClip()) {
      return;
    }
    // Only the first item of the clip is read; it is coerced to text so that a non-text clip still
    // yields a string.
    final String text = getClipboardManager().getPrimaryClip().getItemAt(0).coerceToText(this)
                                             .toString();
    if (!text.isEmpty()) {
      processText(text, getPrefs().getString("lang", getString(R.string.ui_lang)));
    }
  }

  @Override
  public void onResponse(Call<Translation> call, Response<Translation> response) {
    // Unsuccessful responses carry no body; the same text is translated again when copied again
    if (response.body() == null) {
      setLastText(null);
      return;
    }
    String detectedLang = response.body().getDetectedLang();
    String lang = getPrefs().getString("lang", getString(R.string.ui_lang));
    // When the detected source language already equals the target, nothing is shown or stored.
    // lastText stays set, so copying that text again does not resend the request.
    if (!detectedLang.equals(lang)) {
      final String translation = response.body().getText(),
          text = call.request().a().c("text");

      showToast(translation);
      notifyTranslation(translation, text, detectedLang);

      // Store the translation in the history table
      ContextualTranslatorApp.getDatabase().b().a(
          HistoryEntry.create(text, translation, detectedLang, lang)).a().a();
    }
  }

  @Override
  public void onFailure(Call<Translation> call, Throwable t) {
    // Network or conversion failures reset lastText just as an empty body does.
    setLastText(null);
  }

  private void createTimer() {
    this.timer = new Timer();
  }

  /**
   * Cancels any pending timeout and starts a new Timer, because a cancelled Timer cannot schedule
   * further tasks. Only the latest notification's timeout therefore runs.
   */
  private void scheduleTimeout(long timeout) {
    if (getTimer() != null) {
      getTimer().cancel();
    }

    createTimer();
    TimeoutTask task = new TimeoutTask(this);
    getTimer().schedule(task, timeout);
  }

  private void showToast(String translation) {
    if (getPrefs().getBoolean("enable_toast", true)) {
      Toast.makeText(this, translation, Toast.LENGTH_LONG).show();
    }
  }

  private void processText(String text, String lang) {
    // Trimming before the comparison makes "word" and " word " count as the same copy.
    text = text.trim();

    if (!text.equals(getLastText())) {

      setLastText(text);

      // Look up a cached translation before asking the service
      HistoryEntry entry = ContextualTranslatorApp.getDatabase().a().b(HistoryEntry.class).a(
          i.j().a("history").a("text = ? COLLATE NOCASE AND source_lang = ?").a(text,
              getPrefs().getString("lang", getString(R.string.ui_lang))).a()).a().a();

      // A history hit is shown without a network call and is not written to the history again.
      if (entry != null) {
        String translation = entry.getTranslation();
        showToast(translation);
        notifyTranslation(translation, text, entry.getDetectedLang());
      } else {
        getApi().translate("YOUR_TRANSLATE_API_KEY", text, lang, 1)
                .enqueue(this);
      }
    }
  }

  private void notifyTranslation(String translation, String text, String detectedLang) {
    if (getPrefs().getBoolean("enable_notification", true)) {
      String toLang = getPrefs().getString("lang", getString(R.string.ui_lang));
      String detected = findLanguageName(detectedLang);
      String to = findLanguageName(toLang);

      // Both display names must be found. If either lookup fails, both raw language codes are
      // shown instead, so the pair stays consistent.
      if (detected != null && to != null) {
        postNotification(translation, text, detected, to);
      } else {
        postNotification(translation, text, detectedLang, toLang);
      }
    }
  }

  private void postNotification(String translation, String text, String detectedLang, String
      toLang) {
    Intent notificationIntent = new Intent(Intent.makeMainActivity(
        new ComponentName(this, TranslationActivity.class)));
    notificationIntent.setFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    notificationIntent.putExtra("translation", translation);
    notificationIntent.putExtra("text", text);
    notificationIntent.putExtra("detectedLang", detectedLang);
    notificationIntent.putExtra("toLang", toLang);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras, so
    // the notification always opens the latest translation.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    ax builder = new ax(this);
    builder
        .a(R.mipmap.ic_launcher)
        .a(getString(R.string.app_name))
        .b(translation)
        .a(false)
        .a(pendingIntent)
        .a(new bo().a(translation));
    NotificationManager manager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
    // Cancelling everything before posting under id 0 keeps at most one translation notification
    // visible.
    manager.cancelAll();
    manager.notify(0, builder.a());

    if (getPrefs().getBoolean("hide_notification_by_timeout", true)) {
      // The stored value is in seconds and Timer expects milliseconds, so the default 60 becomes
      // 60000 ms.
      scheduleTimeout(getPrefs().getInt("notification_timeout", 60) * 1000);
    }
  }

  private Timer getTimer() {
    return timer;
  }

  private void setLastText(String text) {
    this.lastText = text;
  }

  private String findLanguageName(String lang) {
    LanguageEntry langEntry = ContextualTranslatorApp.getDatabase().a().b(LanguageEntry.class).a(
        i.j().a("langs").a("lang LIKE '" + lang + "'").a()).a().a();

    return langEntry != null ? langEntry.getName() : null;
  }

  private TranslateApi getApi() {
    return api;
  }

  private String getLastText() {
    return lastText;
  }

  private ClipboardManager getClipboardManager() {
    return clipboardManager;
  }

  private SharedPreferences getPrefs() {
    // Fetched on each use, so changed settings apply to the next clip without restarting the
    // service.
    return PreferenceManager.getDefaultSharedPreferences(this);
  }
}
