package com.pelderio.v2ray.app.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The "push_notification_channel" channel that FirebaseMessagingService posts push notifications
 * on (Android O and later).
 */
public final class NotificationChannelHelper {

    private NotificationChannelHelper() {
    }

    /** Nothing to set up before the channel is made: its id, name and importance are fixed. */
    public static void prepare() {
    }

    /**
     * Needs API 26 or later. Each call builds a new object; registering an id that already exists
     * keeps the user's settings for that channel.
     */
    public static NotificationChannel createChannel() {
        return new NotificationChannel("push_notification_channel", "Push notifications",
                NotificationManager.IMPORTANCE_DEFAULT);
    }
}
