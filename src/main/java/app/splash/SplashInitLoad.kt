/*
 * Runs SplashTimeoutLoad on the IO dispatcher and waits for it to finish. If it throws, the error
 * is logged, the base URL is stored again and the main activity is launched. Its own timeout never
 * reaches this catch.
 */
package app.splash

import com.pelderio.v2ray.app.ui.splash.SplashActivity
import com.pelderio.v2ray.app.utils.DeviceUtils
import app.prefs.PrefKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashInitLoad(private val activity: SplashActivity) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                SplashTimeoutLoad(activity).run()
            }
        } catch (e: Exception) {
            DeviceUtils.logToCrashlytics(activity.logTag, "initRepoBaseUrl", e, "")
            PrefKey.BASE_URL.setString("https://api.backend.example")
            activity.launchMainActivity()
        }
    }
}
