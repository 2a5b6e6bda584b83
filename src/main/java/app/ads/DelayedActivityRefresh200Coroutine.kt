package app.ads

import com.pelderio.v2ray.app.ui.home.MainActivity
import kotlinx.coroutines.delay

/**
 * ===========================================
 * Waits 200 ms, then runs the activity's connect action again.
 * ===========================================
 */
internal class DelayedActivityRefresh200Coroutine(private val activity: MainActivity) {

    suspend fun run() {
        // The 200 ms pause gives earlier state changes time to settle before the connect action
        // runs.
        delay(200L)
        activity.onConnectButtonClicked()
    }
}
