/*
 * Background service that translates text copied to the clipboard and shows the result as a toast
 * and a notification. onCreate registers the clipboard listener, builds TranslationApi from the
 * "api_url" preference and registers ToggleReceiver. On each clipboard change, translate first
 * looks for the text in the "history" table and only sends a network request when no match is
 * found; the reply arrives in onResponse or onFailure. lastText keeps the same text from being
 * handled twice, and the active flag, flipped by ToggleReceiver, decides whether clipboard changes
 * are handled at all.
 */
package ru.dradetor.contextualtranslator.services;

import a.c.a.b.c.i;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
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

import ru.dradetor.contextualtranslator.ContextualTranslatorApp;
import ru.dradetor.contextualtranslator.R;
import ru.dradetor.contextualtranslator.activities.MainActivity;
import ru.dradetor.contextualtranslator.activities.TranslationActivity;
import ru.dradetor.contextualtranslator.b.Lang;
import ru.dradetor.contextualtranslator.b.TranslationCard;
import ru.dradetor.contextualtranslator.gsonmodel.Translation;

public class ClipboardObserver extends Service
    implements ClipboardManager.OnPrimaryClipChangedListener, Callback<Translation> {
  private ClipboardManager clipboardManager;
  private TranslationApi api;

  /**
   * Trimmed text of the last clip handled. It is reset to null when a request fails, so the same
   * text can be sent again.
   */
  private String lastText;
  /**
   * Replaced on each scheduling, so at most one notification-cancel task is pending.
   */
  private Timer timer;

  private BroadcastReceiver toggleReceiver;
  /**
   * Package-private so ToggleReceiver can flip it. When false, clipboard changes are ignored and
   * the action button offers resume.
   */
  boolean active = true;

  private void resetTimer() {
    timer = new Timer();
  }

  /**
   * Cancelling the old Timer drops any pending cancel task, so a new notification gets its full
   * timeout. A cancelled Timer cannot take new tasks, which is why a fresh one is created.
   */
  private void scheduleNotificationCancel(long delay) {
    if (getTimer() != null)
      getTimer().cancel();

    resetTimer();
    NotificationCancelTask action = new NotificationCancelTask(this);
    getTimer().schedule(action, delay);
  }

  private void showToast(String message) {
    if (getPrefs().getBoolean("enable_toast", true))
      Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  /**
   * Trimming before the comparison means " hello " and "hello" count as the same text. The cache
   * query matches text with COLLATE NOCASE, so copying "Hello" can reuse a stored "hello" row.
   */
  private void translate(String text, String lang) {
    text = text.trim();

    if (!text.equals(getLastText())) {
      // Set before the lookup and before the request, so copying the same text again while the
      // request is pending is also ignored.
      setLastText(text);

      TranslationCard card = ContextualTranslatorApp.getDatabase().a()
          .b(TranslationCard.class)
          .a(i.j()
                 .a("history")
                 .a("text = ? COLLATE NOCASE AND source_lang = ?")
                 .a(text, getPrefs().getString("lang", getString(R.string.ui_lang)))
                 .a())
          .a().a();

      // On a cache hit the result is shown at once with no network call and is not written to
      // history again.
      if (card != null) {
        String translation = card.getTranslation();
        showToast(translation);
        showTranslation(translation, text, card.getDetectedLang());
      } else {
        // Runs asynchronously, and the result comes back through this service's onResponse or
        // onFailure.
        getApi().translate("YOUR_TRANSLATE_API_KEY", text, lang, 1).enqueue(this);
      }
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Does nothing when "enable_notification" is off. Language codes are replaced by display names
   * only when both lookups succeed; if either fails, both raw codes are shown so the pair stays in
   * the same form.
   */
  private void showTranslation(String translation, String originalText, String fromLang) {
    if (getPrefs().getBoolean("enable_notification", true)) {
      String lang = getPrefs().getString("lang", getString(R.string.ui_lang));

      String fromLangName = lookupLangName(fromLang);
      String langName = lookupLangName(lang);

      if (fromLangName != null && langName != null) {
        postNotification(translation, originalText, fromLangName, langName);
      } else {
        postNotification(translation, originalText, fromLang, lang);
      }
    }
  }

  /**
   * Package-private so ToggleReceiver can redraw the notification. All notifications are cleared
   * before id 1 is posted; onStartCommand uses the same id for startForeground. The timeout cancel
   * is scheduled only when the action-button mode is off.
   */
  final void postNotification(final String translation, final String originalText, final String fromLang,
                      final String lang) {
    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancelAll();
    manager.notify(1, buildNotification(translation, originalText, fromLang, lang));
    
    if (!getPrefs().getBoolean("show_notification_with_action_button", false)) {
      if (getPrefs().getBoolean("hide_notification_by_timeout", true)) {
        int timeout = getPrefs().getInt("notification_timeout", 60) * 1000; // setting is in seconds, delay in milliseconds
        scheduleNotificationCancel(timeout);
      }
    }
  }
  
  /**
   * An empty translation gives a status-only notification that opens MainActivity; this is how
   * onStartCommand and ToggleReceiver call it. Otherwise a tap opens TranslationActivity with the
   * translation, the original text and both languages as extras.
   */
  private Notification buildNotification(final String translation, final String originalText, 
																				 final String fromLang, final String lang) {
    ax notificationBuilder = new ax(this);
    
    notificationBuilder.a(getString(R.string.app_name)).b(false);
    
    Intent resultIntent;
    if (!translation.isEmpty()) {
			notificationBuilder.b(translation)
					.a(new bo().a(translation));
			
      resultIntent = new Intent(Intent.makeMainActivity(new ComponentName(this, TranslationActivity.class)));
      // CLEAR_TASK with NEW_TASK replaces any existing task, so the activity starts fresh with
      // these extras.
      resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      resultIntent.putExtra("translation", translation);
      resultIntent.putExtra("text", originalText);
      resultIntent.putExtra("detectedLang", fromLang);
      resultIntent.putExtra("toLang", lang);

    } else {
      resultIntent = new Intent(Intent.makeMainActivity(new ComponentName(this, MainActivity.class)));
      resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    
    // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
    // whose extras are overwritten each time. cancelAll in postNotification keeps only the newest
    // notification visible.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    notificationBuilder.a(pendingIntent);

    // The action broadcasts TOGGLE_TRANSLATIONS, which the ToggleReceiver registered in onCreate
    // catches. Its label and icon reflect the current active state.
    if (getPrefs().getBoolean("show_notification_with_action_button", false)) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) notificationBuilder.b(Notification.PRIORITY_MAX);

      Intent intent = new Intent("ru.dradetor.contextualtranslator.action.TOGGLE_TRANSLATIONS");
      String actionText;
      if (active) {
        actionText = getString(R.string.pause);
        notificationBuilder.a(R.mipmap.ic_launcher);
      } else {
        actionText = getString(R.string.resume);
        notificationBuilder.a(R.mipmap.ic_launcher_disabled_strikethrough);
      }

      notificationBuilder
          .a(0, actionText, PendingIntent.getBroadcast(this, 0, intent, 0))
          .a(true);
    } else {
      notificationBuilder.a(R.mipmap.ic_launcher);
    }
    
    return notificationBuilder.a();
  }

  @Override
  public void onPrimaryClipChanged() {
    // hasPrimaryClip is checked before getPrimaryClip is read. Only the first item is used, and
    // coerceToText turns non-text items into text.
    if (active && getClipboardManager().hasPrimaryClip()) {
      String text = getClipboardManager().getPrimaryClip().getItemAt(0)
          .coerceToText(this).toString();
      // Empty text is skipped here. Whitespace-only text passes this check and is trimmed to an
      // empty string in translate.
      if (!text.isEmpty()) translate(text, getPrefs().getString("lang", getString(R.string.ui_lang)));
    }
  }

  private Timer getTimer() {
    return timer;
  }

  private void setLastText(String lastText) {
    this.lastText = lastText;
  }

  private ClipboardManager getClipboardManager() {
    return clipboardManager;
  }

  /**
   * Returns the display name of the first langs row whose lang matches the code, or null when
   * there is none. The condition is built by string concatenation, so the code is escaped first.
   */
  private String lookupLangName(String shortName) {
    Lang lang = ContextualTranslatorApp.getDatabase().a()
        .b(Lang.class)
        .a(i.j()
               .a("langs")
               .a("lang LIKE '" + escapeLiteral(shortName) + '\'')
               .a())
        .a().a();
    return lang != null ? lang.getDisplayLang() : null;
  }

  /**
   * Doubles single quotes so the value closes at the quote added by the caller, for example it's
   * becomes it''s. A null value is returned as null, which the concatenation then writes as the
   * text null.
   */
  private static String escapeLiteral(String value) {
    return value != null ? value.replace("'", "''") : null;
  }

  private TranslationApi getApi() {
    return api;
  }

  private String getLastText() {
    return lastText;
  }

  /**
   * Fetched on every call, so changed settings take effect at once. The exception is api_url,
   * which is read only in onCreate.
   */
  private SharedPreferences getPrefs() {
    return PreferenceManager.getDefaultSharedPreferences(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    getClipboardManager().addPrimaryClipChangedListener(this);

    // Only @Expose fields are read from the JSON, which is why Translation marks its fields.
    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    Retrofit retrofit = new Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .baseUrl(getPrefs().getString("api_url", "https://translate.yandex.net/")).build();
    api = retrofit.create(TranslationApi.class);

    toggleReceiver = new ToggleReceiver(this);
    IntentFilter intentFilter = new IntentFilter("ru.dradetor.contextualtranslator.action.TOGGLE_TRANSLATIONS");
    registerReceiver(toggleReceiver, intentFilter);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Runs in the foreground only when both the action-button mode and notifications are on. The
    // empty strings make buildNotification produce the status notification. START_STICKY asks the
    // system to recreate the service after it is killed.
    if (getPrefs().getBoolean("show_notification_with_action_button", false) &&
        getPrefs().getBoolean("enable_notification", true))
      startForeground(1, buildNotification("", "", "", ""));

    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    // Undoes onCreate's registrations and cancels the Timer, so no cancel task runs after the
    // service is gone.
    getClipboardManager().removePrimaryClipChangedListener(this);

    if (toggleReceiver != null)
      unregisterReceiver(toggleReceiver);

    if (getTimer() != null)
      getTimer().cancel();

    super.onDestroy();
  }

  @Override
  public void onResponse(Call<Translation> call, Response<Translation> response) {
    // error responses carry no body; the same text is translated again when copied again
    if (response.body() == null) {
      setLastText(null);
      return;
    }

    String fromLang = response.body().getDetectedLang();
    String lang = getPrefs().getString("lang", getString(R.string.ui_lang));

    // A reply whose detected language equals the target language is neither shown nor stored.
    // lastText stays set, so that text is not requested again.
    if (!fromLang.equals(lang)) {
      String translation = response.body().getText();
      // The original text is read back from the request's text query parameter rather than a
      // field, so each reply is paired with its own request even when several are in flight.
      String originalText = call.request().url().queryParameter("text");

      showToast(translation);
      showTranslation(translation, originalText, fromLang);

      // Only network results are saved to history, and translate later finds them there for the
      // same text.
      ContextualTranslatorApp.getDatabase().b()
          .a(TranslationCard.create(originalText, translation, fromLang, lang))
          .a().a();
    }
  }

  @Override
  public void onFailure(Call<Translation> call, Throwable t) {
    // Clearing lastText lets the user retry by copying the same text again.
    setLastText(null);
  }
}
