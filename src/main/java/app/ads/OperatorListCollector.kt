/*
 * Collects operator responses from the view model's repository, skipping consecutive equal values.
 * collectLatest cancels the handler still running for an older value when a newer one arrives.
 */
package app.ads

import com.pelderio.v2ray.app.ui.home.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class OperatorListCollector(private val activity: MainActivity) {

    suspend fun collect(scope: CoroutineScope) {
        val model = activity.getMainViewModel()
        model.operatorRepository.dataSource.getOperatorsResponse().distinctUntilChanged().collectLatest(
            operatorListHandler(activity, scope)
        )
    }
}
