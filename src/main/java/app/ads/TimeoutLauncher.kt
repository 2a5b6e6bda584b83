/*
 * Runs InitLauncher under a 10 s limit. A timeout throws TimeoutCancellationException, which the
 * catch handles like any other exception: it resets the connected visuals and logs the failure.
 */
package app.ads

import com.pelderio.v2ray.app.ui.home.MainActivity
import com.pelderio.v2ray.app.utils.DeviceUtils
import kotlinx.coroutines.withTimeout

class TimeoutLauncher(private val activity: MainActivity) {

    suspend fun start() {
        try {
            withTimeout(10 * 1000) {
                InitLauncher(activity).start()
            }
        } catch (e: Exception) {
            activity.setConnectedVisuals(false)
            DeviceUtils.logToCrashlytics(
                activity.TAG, "fetchData", e, "lifecycleScope.launch TimeoutCancellationException"
            )
        }
    }
}
