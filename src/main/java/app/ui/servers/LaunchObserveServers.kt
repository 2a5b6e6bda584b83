/*
 * Runs the operator-list observation on the IO dispatcher, logging rather than rethrowing any
 * Exception.
 */
package app.ui.servers

import com.pelderio.v2ray.app.utils.DeviceUtils.logToCrashlytics
import com.pelderio.v2ray.app.ui.servers.ServerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LaunchObserveServers(activity: ServerActivity) {
    try {
        withContext(Dispatchers.IO) {
            DelayedObserveServers(activity)
        }
    } catch (e: Exception) {
        // A ten-second timeout is also an Exception, so it is logged here.
        logToCrashlytics(
            activity.className,
            "fetchData",
            e,
            "lifecycleScope.launch lifecycleScope.launch"
        )
    }
}
