package vpnutil

import android.content.Context
import service.ServiceController

object V2rayUtils {
    /** Asks the running VPN service to stop its core and itself; it answers MSG_STATE_STOP_SUCCESS. */
    @JvmStatic
    fun stopVpnService(context: Context) {
        // The request is a broadcast, so this returns before the service stops;
        // MSG_STATE_STOP_SUCCESS tells when it has.
        ServiceController.sendMessage(context, ServiceController.MSG_STATE_STOP)
    }

    /** Where the core's routing data (geoip.dat, geosite.dat) is kept. */
    @JvmStatic
    fun getAssetDir(context: Context): String =
        (context.getExternalFilesDir("assets") ?: context.getDir("assets", Context.MODE_PRIVATE)).absolutePath
}
