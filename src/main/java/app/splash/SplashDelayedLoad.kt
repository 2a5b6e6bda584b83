/*
 * Runs SplashDataLoader for at most 10 seconds. On timeout the collection is cancelled and run()
 * returns normally.
 */
package app.splash

import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity
import kotlinx.coroutines.withTimeoutOrNull

class SplashDelayedLoad(private val activity: SecondSplashActivity) {
    suspend fun run() {
        withTimeoutOrNull(10000L) {
            SplashDataLoader(activity).run()
        }
    }
}
