/*
 * Runs a home-screen widget that switches the ClipboardObserver service on or off. The on/off
 * state is kept in default shared preferences under "start_service". When the toggle broadcast
 * arrives, onReceive flips that state, starts or stops the service and pushes a new label and icon
 * to every widget of this provider. onUpdate only redraws widgets from the stored state. Both
 * paths attach the same toggle broadcast as the click action, so a tap on the layout comes back to
 * onReceive.
 */
package ru.dradetor.contextualtranslator.widgets;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import ru.dradetor.contextualtranslator.R;
import ru.dradetor.contextualtranslator.services.ClipboardObserver;

public class WidgetReceiver extends AppWidgetProvider {
    /**
     * Written with apply(), so the disk write is asynchronous, but the next read already sees the
     * new value in memory.
     */
    private void setServiceEnabled (Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("start_service", value).apply();
    }

    /**
     * A missing key reads as false, so before any toggle the widget shows as off.
     */
    private boolean isServiceEnabled (Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("start_service", false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts, such as the update that
        // reaches onUpdate, before the custom action is checked here.
        super.onReceive(context, intent);

        RemoteViews rView = new RemoteViews(context.getPackageName(), R.layout.appwidget);

        Intent intentService = new Intent(context, ClipboardObserver.class);

        if (intent.getAction().equals("ru.dradetor.contextualtranslator.action.TOGGLE_CLIPBOARD_OBSERVER")) {
            if (isServiceEnabled(context)) {
                context.stopService(intentService);

                rView.setTextViewText(R.id.text, context.getString(R.string.off));

                // setTextViewCompoundDrawables exists only from API 16, so older devices change
                // only the text and keep the layout's own icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rView.setTextViewCompoundDrawables(R.id.text, 0, R.mipmap.ic_launcher_disabled, 0, 0);
                }

                setServiceEnabled(context, false);

                NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels every notification this app has posted, not only ones tied to the
                // service.
                nManager.cancelAll();
            } else {
                context.startService(intentService);

                rView.setTextViewText(R.id.text, context.getString(R.string.on));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rView.setTextViewCompoundDrawables(R.id.text, 0, R.mipmap.ic_launcher, 0, 0);
                }

                setServiceEnabled(context, true);
            }

            // The pushed view replaces the whole widget, so it carries the click intent too.
            rView.setOnClickPendingIntent(R.id.linear_layout, PendingIntent.getBroadcast(context, 0,
                    new Intent("ru.dradetor.contextualtranslator.action.TOGGLE_CLIPBOARD_OBSERVER"), 0));

            // Updating by component name sends the view to all placed instances of this widget at
            // once, so no widget ids are needed here.
            ComponentName widget = new ComponentName(context, WidgetReceiver.class);
            AppWidgetManager.getInstance(context).updateAppWidget(widget, rView);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        Intent intent = new Intent("ru.dradetor.contextualtranslator.action.TOGGLE_CLIPBOARD_OBSERVER");
        // This uses the same action, request code 0 and flags 0 as the intent built in onReceive,
        // so both resolve to an equal PendingIntent.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        RemoteViews rView = new RemoteViews(context.getPackageName(), R.layout.appwidget);

        // One RemoteViews is reused for every id, and each pass sets the same fields from the same
        // preference, so all widgets end up with identical content.
        for (int widgetId : appWidgetIds) {
            rView.setOnClickPendingIntent(R.id.linear_layout, pIntent);
            if (isServiceEnabled(context)) {
                rView.setTextViewText(R.id.text, context.getString(R.string.on));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rView.setTextViewCompoundDrawables(R.id.text, 0, R.mipmap.ic_launcher, 0, 0);
                }
            } else {
                rView.setTextViewText(R.id.text, context.getString(R.string.off));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rView.setTextViewCompoundDrawables(R.id.text, 0, R.mipmap.ic_launcher_disabled, 0, 0);
                }
            }

            appWidgetManager.updateAppWidget(widgetId, rView);
        }
    }
}
