/*
 * Turns incoming push messages that carry a data payload into a notification whose tap opens the
 * payload's "link" in the Google Play app, and saves each newly issued messaging token to
 * preferences. Any exception while building or posting the notification is sent to Crashlytics
 * instead of being rethrown.
 */
package com.pelderio.v2ray.app.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.pelderio.v2ray.app.R
import com.pelderio.v2ray.app.utils.DeviceUtils
import com.google.firebase.messaging.RemoteMessage
import app.prefs.PrefKey

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    private var TAG = "FCM"

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            // Messages with no data entries post nothing.
            if (message.data.isNotEmpty()) {
                val link = message.data["link"]

                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(link)
                // Limits the view intent to the com.android.vending package, so the link opens in
                // that app only.
                i.setPackage("com.android.vending")
                // Every message uses request code 0, and FLAG_IMMUTABLE sets the mutability flag
                // that Android 12 and later require.
                val pendingIntent =
                    PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                val builder = NotificationCompat.Builder(this, "push_notification_channel")
                builder.setSmallIcon(R.drawable.pushnotification)
                builder.setContentTitle(getString(R.string.app_name))
                builder.setContentText("Click to open in Google Play")
                builder.setContentIntent(pendingIntent)
                builder.priority = NotificationCompat.PRIORITY_DEFAULT

                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Notification channels exist only from API 26, and older versions skip this step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannelHelper.prepare()
                    NotificationChannelHelper.createChannel()
                        .let { notificationManager.createNotificationChannel(it) }
                }
                //New Notification
                notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
            }
        } catch (e: Exception) {
            DeviceUtils.logToCrashlytics(
                "FirebaseMessagingService",
                "onMessageReceived",
                e,
                ""
            )
        }
    }

    /**
     * Called with each new token, which replaces the stored value.
     */
    override fun onNewToken(s: String) {
        PrefKey.FCM_TOKEN.setString(s)
    }

}
