package helpers;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers the second splash's receivers on API 33 and later, where a receiver must say whether
 * other apps may reach it: both hear only the app's own broadcasts.
 */
@TargetApi(Build.VERSION_CODES.TIRAMISU)
public final class ReceiverHelper {
    private ReceiverHelper() {
    }

    /** The VPN service's events for the activity ("tara.com.tara_vpn.action.activity"). */
    public static void registerActivityReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 34, leaving out an exported flag throws SecurityException here. Not exported
        // keeps other apps' broadcasts out.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** The VPN service's start notice. */
    public static void registerServiceReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The same flag applies here: ServiceController sends with setPackage, so no other app
        // needs to reach this receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
