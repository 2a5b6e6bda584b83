package app.ads

import app.settings.AppSettings
import com.pelderio.v2ray.app.ui.home.MainActivity
import config.SettingsConfig

/** The update dialog of the backend's settings, posted to the main screen ([ShowUpdateDialogRunnable]). */
object UpdateRunnable {
    /**
     * Forced and optional differ only in kind, which ShowUpdateDialogRunnable does not act on. The
     * settings are converted once, when the runnable is created.
     */
    fun newForcedUpdate(activity: MainActivity, settings: AppSettings): Runnable =
        ShowUpdateDialogRunnable(activity, SettingsConfig.from(settings), 0)

    fun newOptionalUpdate(activity: MainActivity, settings: AppSettings): Runnable =
        ShowUpdateDialogRunnable(activity, SettingsConfig.from(settings), 1)
}
