package app.data.source

import app.prefs.PrefKey

/**
 * The messaging token as the app stored it on arrival (PrefKey.FCM_TOKEN).
 */
class FcmLocalDataSourceImpl {
    /**
     * May return null; callers send it on unchanged.
     */
    fun getToken(): String? = PrefKey.FCM_TOKEN.getString()
}
