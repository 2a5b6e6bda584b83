@file:JvmName("StateHandlerKt")

package app.ads

import app.network.HttpResult
import com.pelderio.v2ray.app.ui.home.MainActivity
import kotlinx.coroutines.CoroutineScope

/** The handler of each operators answer that StateCollector collects ([ServerListFetcher]). */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun StateHandler(activity: MainActivity, scope: CoroutineScope) =
    ServerListFetcher(activity, scope, null) as suspend (HttpResult) -> Unit
