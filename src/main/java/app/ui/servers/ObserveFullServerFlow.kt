package app.ui.servers

import com.pelderio.v2ray.app.ui.servers.ServerActivity
import java.io.IOException
import kotlinx.coroutines.flow.catch

/**
 * A failed request shows the error dialog; each encrypted list handed to the block is decoded and shown by ServerFetchFullData.
 */
suspend fun ObserveFullServerFlow(activity: ServerActivity) {
    activity.viewModel.getOperatorsFull().catch { if (it !is IOException) throw it; activity.runOnUiThread { activity.showServerErrorPopupDialog(ServerActivity.DEFAULT_FLAG) } }.collect { encryptedList: String ->
        ServerFetchFullData(activity, encryptedList)
    }
}
