/*
 * Bounds the operator-list observation to ten seconds; overrunning throws
 * TimeoutCancellationException to the caller.
 */
package app.ui.servers

import com.pelderio.v2ray.app.ui.servers.ServerActivity
import kotlinx.coroutines.withTimeout

suspend fun DelayedObserveServers(activity: ServerActivity) {
    // Observation is bounded to 10 seconds
    withTimeout(10000L) {
        ObserveServerFlow(activity)
    }
}
