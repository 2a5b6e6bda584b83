package app.ads

import com.pelderio.v2ray.app.ui.home.MainActivity
import kotlinx.coroutines.delay

/**
 * =====================================================================
 * Waits 100 ms, then runs the activity's connect action again.
 * =====================================================================
 */
internal class DelayedActivityRefresh100Coroutine(private val activity: MainActivity) {

    suspend fun run() {
        // This is the same as the 200 ms variant but with a 100 ms pause. The action then reruns
        // the activity's connect handler.
        delay(100L)
        activity.onConnectButtonClicked()
    }
}
