package app.ads

import androidx.lifecycle.viewModelScope
import com.pelderio.v2ray.app.ui.home.MainActivity
import com.pelderio.v2ray.app.utils.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hands the messaging token just stored (FCM_TOKEN) on to the backend through the main view
 * model's FCM use case. A failed upload is only logged; the token stays stored.
 */
object FcmTokenSender {
    @JvmStatic
    fun send(activity: MainActivity) {
        val viewModel = activity.getMainViewModel()
        // IO keeps the upload off the main thread; viewModelScope cancels it when the view model
        // is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                viewModel.sendFcmTokenToServerUseCase()
            } catch (e: Exception) {
                DeviceUtils.logToCrashlytics(activity.TAG, "sendFcmToken", e, "")
            }
        }
    }
}
