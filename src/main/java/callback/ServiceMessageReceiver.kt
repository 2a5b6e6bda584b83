package callback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelderio.v2ray.app.ui.home.MainViewModel
import service.ServiceController

/**
 * The main screen's receiver of the VPN service's messages ("tara.com.tara_vpn.action.activity"):
 * keeps the view model's isRunning and testResultAction up to date. Kind 1 is the main view model's.
 */
class ServiceMessageReceiver(private val viewModel: MainViewModel, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A message without the extra reads as 0. Codes not listed below leave the state
        // unchanged.
        when (intent.getIntExtra(ServiceController.EXTRA_KEY, 0)) {
            ServiceController.MSG_STATE_RUNNING, ServiceController.MSG_STATE_START_SUCCESS ->
                viewModel.isRunning.value = true
            ServiceController.MSG_STATE_NOT_RUNNING, ServiceController.MSG_STATE_START_FAILURE,
            ServiceController.MSG_STATE_STOP_SUCCESS -> viewModel.isRunning.value = false
            ServiceController.MSG_MEASURE_DELAY_SUCCESS ->
                viewModel.testResultAction.value = intent.getStringExtra(ServiceController.EXTRA_CONTENT)
        }
    }
}
