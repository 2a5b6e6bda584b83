package app.splash

import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity
import com.pelderio.v2ray.app.ui.splash.SecondSplashViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class SplashDataLoader(private val activity: SecondSplashActivity) {
    suspend fun run() {
        val viewModel: SecondSplashViewModel = activity.smartViewModel

        // The country from r_2.b is passed into r_2.a, so this order must hold.
        val country = viewModel.operatorRepository.dataSource.loadFlow().distinctUntilChanged()
        country.collectLatest { SmartProfilesFetcher(activity, null).invoke(it, null) }
    }
}
