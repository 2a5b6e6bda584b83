package notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import compat.ApiCompat

/** The notification channel of the VPN connection (see [ApiCompat.CHANNEL_ID]). */
object ChannelSetup {
    /** Called before the channel is built; the channel needs nothing set up beforehand. */
    @JvmStatic
    fun prepare() {
    }

    /** Creates the connection channel (API 26 and up), as the main screen does, for a service started without it. */
    @JvmStatic
    fun createChannel(context: Context) {
        // Notification channels exist only from API 26 (O). Earlier versions need none, so nothing
        // is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        prepare()
        val channel = ApiCompat.newNotificationChannel()
        ApiCompat.configureChannel(channel)
        ApiCompat.configureChannelAlerts(channel)
        ApiCompat.configureChannelDisplay(channel)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }
}
