/*
 * Raises progress from 35 to 95 in steps of 2, one step per second, giving 31 updates over about
 * 31 seconds. It stops at the next delay if cancelled.
 */
package app.splash

import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity
import kotlinx.coroutines.delay

class SplashProgressLoop(private val activity: SecondSplashActivity) {
    suspend fun run() {
        for (progress in 35..95 step 2) {
            activity.updateProgress(progress)
            delay(1000)
        }
    }
}
