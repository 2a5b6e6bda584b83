package app.ads

import com.pelderio.v2ray.app.ui.home.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * ===========================================
 * Waits 200 ms, then runs the activity's connect action again.
 * ===========================================
 */
internal class DelayedConnectClick200Coroutine(private val activity: MainActivity) {

    suspend fun run() {
        // The 200 ms pause gives earlier state changes time to settle before the connect action
        // runs.
        delay(200L)
        // Cancellation during the 200 ms wait makes delay throw, so this call is skipped.
        activity.onConnectButtonClicked()
    }

    companion object {
        /** This wait as a coroutine block, for launching from Java. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun block(activity: MainActivity): Function2<CoroutineScope, Continuation<Unit>, Any?> {
            val block: suspend CoroutineScope.() -> Unit = { DelayedConnectClick200Coroutine(activity).run() }
            // The same runtime-shape cast as the 100 ms variant: receiver plus Continuation.
            return block as Function2<CoroutineScope, Continuation<Unit>, Any?>
        }
    }
}
