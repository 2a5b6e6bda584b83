package service;

import android.content.Context;

import vpnutil.V2rayUtils;

/**
 * Service helpers for the application class.
 */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** Stops the VPN service, as the main screen's disconnect does. */
    public static void stopVpnService(Context context) {
        // This only sends a request; the service stops itself when it gets the message.
        V2rayUtils.stopVpnService(context);
    }
}
