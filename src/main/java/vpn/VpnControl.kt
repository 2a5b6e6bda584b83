package vpn

import android.content.Context
import vpnutil.V2rayUtils

/**
 * Stops the VPN tunnel of a smart-connect attempt, as the main screen's disconnect does.
 */
object VpnControl {
    fun stop(context: Context) {
        // This only sends a stop request, which does nothing when the service is not running.
        V2rayUtils.stopVpnService(context)
    }
}
