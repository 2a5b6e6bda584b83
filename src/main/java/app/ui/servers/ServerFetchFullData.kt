package app.ui.servers

import com.pelderio.v2ray.app.utils.DeviceUtils.decryptWithDeviceKey
import com.pelderio.v2ray.app.utils.DeviceUtils.logToCrashlytics
import com.pelderio.v2ray.app.ui.servers.ServerActivity
import com.pelderio.v2ray.app.dto.OperatorModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes the encrypted full operator list for encryptedList and shows it; every failure is logged,
 * and only some failures reach the UI.
 */
suspend fun ServerFetchFullData(activity: ServerActivity, encryptedList: String) {
    try {
        // The anonymous subclass keeps List<OperatorModel> at runtime, which type erasure would
        // otherwise hide from Gson.
        val listType = object : TypeToken<List<OperatorModel>>() {}.type

        val originalList: List<OperatorModel> = Gson().fromJson<List<OperatorModel>>(
            decryptWithDeviceKey(activity, encryptedList), listType
        )

        // Revealing the list touches views, so it runs on the main thread.
        withContext(Dispatchers.Main) {
            ServerRevealWithFullListCoroutine(activity, originalList, null).invokeSuspend(Unit)
        }

    } catch (e: Throwable) {
        logToCrashlytics("ServerActivity", "fetchData", e as Exception, "")

        // UnknownHostException is an IOException, so its branch must stay first; unmatched errors
        // are only logged.
        when (e) {
            is UnknownHostException -> {
                activity.runOnUiThread {
                    activity.showServerErrorPopupDialog(ServerActivity.DEFAULT_FLAG)
                }
            }

            is IOException -> {
                activity.runOnUiThread {
                    activity.showServerErrorPopupDialog(ServerActivity.DEFAULT_FLAG)
                }
            }

            is IllegalStateException -> {
                withContext(Dispatchers.Main) {
                    ServerUpdateDialogFullCoroutine(activity, null).invokeSuspend(Unit)
                }
            }
        }
    }
}
