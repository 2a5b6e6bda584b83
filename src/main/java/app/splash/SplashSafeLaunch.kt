/*
 * Runs SplashDelayedLoad on the IO dispatcher. Only an exception thrown from it sends the user to
 * the main screen; its ten-second timeout ends quietly.
 */
package app.splash

import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashSafeLaunch(private val activity: SecondSplashActivity) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                SplashDelayedLoad(activity).run()
            }
        } catch (e: Exception) {
            activity.navigateToMain()
        }
    }
}
