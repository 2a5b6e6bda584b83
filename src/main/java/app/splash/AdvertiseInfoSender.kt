package app.splash

import androidx.lifecycle.ViewModelProvider
import app.prefs.PrefKey
import com.pelderio.v2ray.app.ui.splash.SplashActivity
import com.pelderio.v2ray.app.ui.splash.SplashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the advertise info (device id and country) through the splash's view model and hands each
 * answer to AdvertiseResponseHandler, which stores the smart-connect settings and routes on.
 */
class AdvertiseInfoSender(private val activity: SplashActivity) {
    suspend fun run() {
        // ViewModelProvider needs the main thread, so only the lookup moves there. Sending and
        // collecting stay on the caller's dispatcher.
        val viewModel = withContext(Dispatchers.Main) { ViewModelProvider(activity)[SplashViewModel::class.java] }
        viewModel.sendAdvertiseInfoToServerUseCase(PrefKey.UNIQUE_DEVICE_ID.getString(), PrefKey.CURRENT_USER_COUNTRY.getString())
            .collect { AdvertiseResponseHandler(activity, null).invoke(it, null) }
    }
}
