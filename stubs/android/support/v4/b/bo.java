package android.support.v4.b;

import android.support.v4.app.NotificationCompat;

/** Stand-in for NotificationCompat.BigTextStyle under its short name; hands on to the served support library. */
public class bo extends NotificationCompat.BigTextStyle {

    /** bigText */
    public bo a(CharSequence text) {
        bigText(text);
        return this;
    }
}
