/*
 * Builds the explicit Intent that opens the connection report screen, naming the screen by class
 * name rather than by class reference, and carrying six extras under the keys below.
 */
package report

import android.content.Context
import android.content.Intent

/** Opens the connection report screen with what it shows. */
object ReportIntents {
    /**
     * setClassName resolves this name inside the given context's package, so a renamed or moved
     * report activity has to be renamed here too.
     */
    const val REPORT_ACTIVITY = "com.pelderio.v2ray.app.ui.connectionStatus.ConnectionStatusActivity"
    const val EXTRA_SERVER_NAME = "serverName"
    const val EXTRA_LOCATION_NAME = "locationName"
    const val EXTRA_FLAG_URL = "flagUrl"
    const val EXTRA_PING = "ping"
    const val EXTRA_IS_CONNECTED = "isConnected"
    /**
     * The seconds are put as an Int extra, so the screen must read them with getIntExtra.
     */
    const val EXTRA_DURATION_SECONDS = "durationSeconds"

    @JvmStatic
    fun create(
        context: Context, serverName: String, locationName: String, flagUrl: String, ping: String,
        isConnected: Boolean, seconds: Int
    ): Intent = Intent().setClassName(context, REPORT_ACTIVITY)
        .putExtra(EXTRA_SERVER_NAME, serverName)
        .putExtra(EXTRA_LOCATION_NAME, locationName)
        .putExtra(EXTRA_FLAG_URL, flagUrl)
        .putExtra(EXTRA_PING, ping)
        .putExtra(EXTRA_IS_CONNECTED, isConnected)
        .putExtra(EXTRA_DURATION_SECONDS, seconds)
}
