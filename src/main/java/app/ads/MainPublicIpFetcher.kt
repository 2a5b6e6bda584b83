/*
 * Waits 500 ms, then reads the whole response body from the public IP service as one string. It
 * falls back to empty on failure and hands the result to SetIpTextCoroutine on the main thread.
 */
package app.ads

import com.pelderio.v2ray.app.ui.home.MainActivity
import java.net.URL
import java.util.Scanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MainPublicIpFetcher(private val activity: MainActivity) {

    suspend fun start() {
        delay(500);
        // falls back to an empty string when the address can't be fetched
        val publicIp: String = try {
            // The "\\A" delimiter matches only the start of input, so next() returns the entire
            // body, and use closes the scanner.
            Scanner(URL("https://api.ipify.org").openStream(), "UTF-8").useDelimiter("\\A").use { it.next() }
        } catch (e: Exception) {
            ""
        }

        withContext(Dispatchers.Main) {
            SetIpTextCoroutine(activity, publicIp, null).invokeSuspend(Unit)
        }
    }
}
