package tasks

import app.splash.SplashActionRunnable
import com.pelderio.v2ray.app.ui.splash.SplashActivity

/**
 * The launch once a network is there: the splash's routing (privacy on the first run, the second
 * splash for smart connect, else the main screen) on the UI thread.
 */
class NetworkReadyLaunch {
    fun launchAfterNetworkReady(activity: SplashActivity) {
        // runOnUiThread runs this at once when already on the UI thread; otherwise it posts it
        // there.
        activity.runOnUiThread(SplashActionRunnable(activity, 4))
    }
}
