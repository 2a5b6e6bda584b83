/*
 * Shows the connecting state on the main thread, then collects the operator list on the IO
 * dispatcher; start() returns only when that collection ends.
 */
package app.ads

import com.pelderio.v2ray.app.ui.home.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitLauncher(private val activity: MainActivity) {

    suspend fun start() {
        withContext(Dispatchers.Main) {
            ShowConnectingCoroutine(activity, null).invokeSuspend(Unit)
        }

        withContext(Dispatchers.IO) {
            OperatorListCollector(activity).collect(this)
        }
    }
}
