/*
 * Sends a data-message intent to the messaging service and checks the notification it posts. The
 * notification goes on the push_notification_channel channel, which must exist, and its immutable
 * content intent opens the message's link extra as a view intent aimed at the store app's package.
 */
package com.pelderio.v2ray.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    @Test
    public void dataMessageRaisesANotificationThatOpensTheLinkInTheStore() {
        String link = "https://play.google.com/store/apps/details?id=org.example.app";
        // The link extra is the address the posted notification is expected to open; the other two
        // extras accompany it in the message intent.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "1234")
                .putExtra("google.message_id", "0:1")
                .putExtra("link", link);
        Robolectric.buildService(FirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("push_notification_channel"));
        // get(0) takes the first posted notification; if nothing was posted it throws.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("push_notification_channel", notification.getChannelId());
        // Android 12 and newer refuse a pending intent that does not say whether it is mutable
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        // getSavedIntent reads back the intent the pending intent wraps, without sending it.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        assertEquals("com.android.vending", opened.getPackage());
    }
}
