@file:JvmName("OperatorListHandlerFactory")

package app.ads

import app.network.HttpResult
import com.pelderio.v2ray.app.ui.home.MainActivity
import kotlinx.coroutines.CoroutineScope

/** The handler of each operator list answer that OperatorListCollector collects ([OperatorListHandler]). */
@Suppress("UNCHECKED_CAST")
fun operatorListHandler(activity: MainActivity, scope: CoroutineScope) =
    OperatorListHandler(activity, scope, null) as suspend (HttpResult) -> Unit
