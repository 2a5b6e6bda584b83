package service

import android.content.Context
import android.content.Intent

/**
 * Messages between the app and its VPN service, as broadcasts within the app: each carries the
 * message code in "key" and its text in "content". The service listens on [ACTION_SERVICE] while it
 * runs; its answers go out on [ACTION_ACTIVITY].
 */
object ServiceController {
    const val ACTION_SERVICE = "tara.com.tara_vpn.action.service"
    const val ACTION_ACTIVITY = "tara.com.tara_vpn.action.activity"
    /**
     * Receivers read the code with getIntExtra; a message without it gives them their default.
     */
    const val EXTRA_KEY = "key"
    const val EXTRA_CONTENT = "content"

    // to the service
    const val MSG_REGISTER_CLIENT = 1
    const val MSG_STATE_STOP = 4
    const val MSG_MEASURE_DELAY = 6

    // from the service
    const val MSG_STATE_RUNNING = 11
    const val MSG_STATE_NOT_RUNNING = 12
    /**
     * Replies follow the request code: success is code * 10 + 1 and failure is code * 10 + 2. For
     * example, 3 gives 31 or 32.
     */
    const val MSG_STATE_START_SUCCESS = 31
    const val MSG_STATE_START_FAILURE = 32
    const val MSG_STATE_STOP_SUCCESS = 41
    const val MSG_MEASURE_DELAY_SUCCESS = 61

    /** Sends message code what to the VPN service (nothing happens when it is not running). */
    @JvmStatic
    fun sendMessage(context: Context, what: Int) {
        // Requests to the service carry only their code, with empty content.
        send(context, ACTION_SERVICE, what, "")
    }

    /** Sends message code what, with its content, from the service to the screens. */
    @JvmStatic
    fun sendToUi(context: Context, what: Int, content: String) {
        send(context, ACTION_ACTIVITY, what, content)
    }

    private fun send(context: Context, action: String, what: Int, content: String) {
        // setPackage limits delivery to this app's own receivers, so other apps never get these
        // messages.
        val intent = Intent(action).setPackage(context.packageName)
            .putExtra(EXTRA_KEY, what)
            .putExtra(EXTRA_CONTENT, content)
        context.sendBroadcast(intent)
    }
}
