package com.pelderio.v2ray.app.utils

/**
 * The main screen's name for helpers that DeviceUtils holds: each call hands on to DeviceUtils.
 */
object AppUtils {
    @JvmStatic
    fun logError(className: String, functionName: String, exception: Exception, otherString: String) =
        DeviceUtils.logToCrashlytics(className, functionName, exception, otherString)

    @JvmStatic
    fun isRooted(): Boolean = DeviceUtils.checkRoot()

    @JvmStatic
    fun formatTime(seconds: Int): String = DeviceUtils.formatDuration(seconds)
}
