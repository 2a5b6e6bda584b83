@file:JvmName("MainScreenNames")

package mainscreen

import app.ads.MainInterstitialLoadCallback
import app.ads.GeoAssetCopier
import app.ads.ProgressAnimator
import app.ads.TimeoutLauncher
import com.pelderio.v2ray.app.ui.home.MainActivity
import databinding.DialogLoadingBinding
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/*
 * The names under which MainActivity reaches classes of app.ads. The coroutine bodies are launched
 * as suspend blocks.
 */

typealias InterstitialLoadCallback = MainInterstitialLoadCallback

/** Copies the geo assets ([GeoAssetCopier]) into [folder]. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun CopyAssetsCoroutine(activity: MainActivity, folder: String, continuation: Continuation<Unit>?) =
    GeoAssetCopier(activity, folder, continuation) as suspend CoroutineScope.() -> Unit

/** Fetches the servers to auto-connect to, within the time limit ([TimeoutLauncher]). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun FetchServerListCoroutine(activity: MainActivity, continuation: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { TimeoutLauncher(activity).start() }

/** Counts the loading dialog's percentage ([ProgressAnimator]). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LoadingTextCoroutine(binding: DialogLoadingBinding, continuation: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { ProgressAnimator(binding).start() }
