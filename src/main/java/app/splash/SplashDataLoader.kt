package app.splash

import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity
import com.pelderio.v2ray.app.ui.splash.SecondSplashViewModel
import w7.r_2

class SplashDataLoader(private val activity: SecondSplashActivity) {
    suspend fun run() {
        val viewModel: SecondSplashViewModel = activity.smartViewModel

        // The country from r_2.b is passed into r_2.a, so this order must hold.
        val country = r_2.b(viewModel.repository.dataSource.loadFlow())
        r_2.a(country, SmartProfilesFetcher(activity))
    }
}
