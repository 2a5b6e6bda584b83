/*
 * Gives AdvertiseInfoSender at most 10 seconds. When the limit is reached it is cancelled, and
 * run() returns normally instead of throwing.
 */
package app.splash

import com.pelderio.v2ray.app.ui.splash.SplashActivity
import kotlinx.coroutines.withTimeoutOrNull

class SplashTimeoutLoad(private val activity: SplashActivity) {
    suspend fun run() {
        val timeoutDuration = 10000L
        withTimeoutOrNull(timeoutDuration) {
            AdvertiseInfoSender(activity).run()
        }
    }
}
