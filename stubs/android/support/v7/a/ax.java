package android.support.v7.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.b.bo;
import android.support.v7.app.NotificationCompat;

/** Stand-in for NotificationCompat.Builder under its short name; hands on to the served support library. */
public class ax extends NotificationCompat.Builder {

    public ax(Context context) {
        super(context);
    }

    /** setSmallIcon */
    public ax a(int icon) {
        setSmallIcon(icon);
        return this;
    }

    /** setContentTitle */
    public ax a(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** setContentText */
    public ax b(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** setContentIntent */
    public ax a(PendingIntent intent) {
        setContentIntent(intent);
        return this;
    }

    /** setStyle */
    public ax a(bo style) {
        // The library's setStyle takes any NotificationCompat.Style, but this stub accepts only
        // bo.
        setStyle(style);
        return this;
    }

    /** setOngoing */
    public ax a(boolean ongoing) {
        setOngoing(ongoing);
        return this;
    }

    /** setAutoCancel */
    public ax b(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    /** setPriority */
    public ax b(int priority) {
        setPriority(priority);
        return this;
    }

    /** addAction */
    public ax a(int icon, CharSequence title, PendingIntent intent) {
        addAction(icon, title, intent);
        return this;
    }

    /** build */
    public Notification a() {
        return build();
    }
}
