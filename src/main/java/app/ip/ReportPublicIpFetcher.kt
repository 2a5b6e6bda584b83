/*
 * Waits one second, reads the public IP from api.ipify.org, then hands that text to
 * ConnectionStatusUpdater on the main thread.
 */
package app.ip

import com.pelderio.v2ray.app.ui.connectionStatus.ConnectionStatusActivity
import java.net.URL
import java.util.Scanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ReportPublicIpFetcher(private val activity: ConnectionStatusActivity) {
    suspend operator fun invoke() {
        delay(1000)
        // "\\A" as delimiter makes next() return the whole response body
        val html = try {
            Scanner(URL("https://api.ipify.org").openStream(), "UTF-8")
                .useDelimiter("\\A").use { it.next() }
        } catch (e: Exception) {
            ""
        }

        // A failed request arrives here as an empty string, so the updater always runs, including
        // after errors.
        withContext(Dispatchers.Main) { ConnectionStatusUpdater(activity, html, null).invokeSuspend(Unit) }
    }
}
