package app.ads

import com.pelderio.v2ray.app.ui.home.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * =====================================================================
 * Waits 100 ms, then runs the activity's connect action again.
 * =====================================================================
 */
internal class DelayedConnectClick100Coroutine(private val activity: MainActivity) {

    suspend fun run() {
        // This is the same as the 200 ms variant but with a 100 ms pause. The action then reruns
        // the activity's connect handler.
        delay(100L)
        // If the coroutine is cancelled during the wait, delay throws and this connect call never
        // runs.
        activity.onConnectButtonClicked()
    }

    companion object {
        /** This wait as a coroutine block, for launching from Java. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun block(activity: MainActivity): Function2<CoroutineScope, Continuation<Unit>, Any?> {
            val block: suspend CoroutineScope.() -> Unit = { DelayedConnectClick100Coroutine(activity).run() }
            // At runtime a suspend lambda with a receiver is a Function2 of the receiver and a
            // Continuation, so Java can pass this to launch.
            return block as Function2<CoroutineScope, Continuation<Unit>, Any?>
        }
    }
}
