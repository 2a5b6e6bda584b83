package config

import app.settings.AppSettings

/**
 * What the update dialog needs from the backend's settings: the newest version, whether the
 * update is forced, and the link that the update button opens (the app's store page).
 */
class SettingsConfig(@JvmField val update: Update, @JvmField val data: Data) {
    class Update(@JvmField val version: Float, @JvmField val isForce: Boolean)

    class Data(@JvmField val url: String)

    companion object {
        private const val STORE_LINK = "https://play.google.com/store/apps/details?id=tara.com.tara_vpn"

        @JvmStatic
        fun from(settings: AppSettings) = SettingsConfig(
            Update(settings.update.version, settings.update.force),
            Data(settings.general.googlePlay.takeUnless { it.isNullOrEmpty() } ?: STORE_LINK),
        )
    }
}
