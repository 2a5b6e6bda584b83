package app.splash

import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity
import com.pelderio.v2ray.app.ui.splash.SecondSplashViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class SplashDataLoader(private val activity: SecondSplashActivity) {
    suspend fun run() {
        val viewModel: SecondSplashViewModel = activity.smartViewModel

        // Repeated answers are dropped, and a new answer cancels the handling of the one before.
        val profileResults = viewModel.operatorRepository.dataSource.getSmartProfilesResponse().distinctUntilChanged()
        profileResults.collectLatest { SmartProfilesFetcher(activity, null).invoke(it, null) }
    }
}
