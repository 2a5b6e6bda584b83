/*
 * Reads the public IP address as plain text from a web service, on the caller's dispatcher, and
 * hands it to SplashIpUpdater on the main thread. The "\A" delimiter makes next() return the whole
 * response as a single token. Any exception, including one thrown by SplashIpUpdater, falls back
 * to fetchSmartProfiles().
 */
package app.splash

import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.Scanner

class SecondSplashIpFetcher(private val activity: SecondSplashActivity) {
    suspend fun run() {
        try {
            val scanner = Scanner(URL("https://api.ipify.org").openStream(), "UTF-8").useDelimiter("\\A")
            val publicIP = scanner.use { it.next() }
            
            withContext(Dispatchers.Main) {
                SplashIpUpdater(activity, publicIP, null).invoke(this, null)
            }
        } catch (e: Exception) {
            activity.fetchSmartProfiles()
        }
    }
}
