package app.ads

import com.pelderio.v2ray.app.ui.home.MainActivity

/**
 * Run on the main thread once fresh settings are stored: the main screen settles its connection
 * state again, so a new connection limit takes effect.
 */
fun checkConnectionStatus(activity: MainActivity) {
    // All the settling happens inside restoreConnectionState; this wrapper does no thread switch
    // of its own.
    activity.restoreConnectionState()
}
