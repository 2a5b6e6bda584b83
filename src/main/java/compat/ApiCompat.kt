package compat

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

/** Calls of newer Android APIs, made only where the caller has checked the version. */
object ApiCompat {
    /** The VPN connection channel; notifications of the connection use its id. */
    const val CHANNEL_ID = "GEM_CONNECT_CH_ID"

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.O)
    fun newNotificationChannel(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, "VPN connection", NotificationManager.IMPORTANCE_HIGH)

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.O)
    fun configureChannel(channel: NotificationChannel) {
        channel.description = "Connection state and speed"
    }

    /** The connection notification is updated every few seconds: no light, sound or vibration. */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.O)
    fun configureChannelAlerts(channel: NotificationChannel) {
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.setSound(null, null)
    }

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.O)
    fun configureChannelDisplay(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        channel.setShowBadge(false)
    }

    /** Registers a receiver of the app's own broadcasts on the application context. */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    fun registerAppReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        context.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    /** Registers a receiver of the app's own broadcasts (and of system ones) on context. */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }
}
