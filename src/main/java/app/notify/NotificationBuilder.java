/*
 * Collects notification settings in public mutable fields and in a Notification object that only
 * holds the icon and flag bits. build() then copies them into a NotificationCompat.Builder for the
 * stored channel. Callers set the fields first and call build() last.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * The main screen's notification, filled field by field; build() hands the fields on to
 * NotificationCompat.Builder.
 */
public final class NotificationBuilder {
    /**
     * The cap is 5120 characters. limitCharSequenceLength keeps the first 5120 of longer text and
     * returns null or shorter text as it is.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private final Context context;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int priority;
    public String channelId;
    public boolean showWhen = true;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /**
     * Sets or clears the given bits in notification.flags. For example, FLAG_AUTO_CANCEL with true
     * ORs the bit in, and build() turns it into setAutoCancel(true).
     */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public Notification build() {
        // Only the icon and the auto-cancel, ongoing and only-alert-once bits are read from the
        // held notification. Its other fields and flags are not copied.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(priority)
                .setShowWhen(showWhen)
                .setContentIntent(contentIntent)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .build();
    }
}
