package app.ui.servers

import t7.A_2

/**
 * Called from LaunchObserveServers on Dispatchers.IO, where its exceptions are caught and logged.
 */
suspend fun DelayedObserveServers(activity: ServerActivity) {
    // Observation is bounded to 10 seconds
    A_2.w(10000L) {
        ObserveServerFlow(activity)
    }
}
