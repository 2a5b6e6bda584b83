/*
 * Sets up Robolectric's connectivity manager so the active network reads as connected Wi-Fi
 * through both the network-info query and the capabilities query; tests call wifi() before
 * launching a screen.
 */
package com.pelderio.v2ray.app;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The tests' device is online over Wi-Fi, as the screens' network checks ask. */
public final class TestNetwork {
    private TestNetwork() {
    }

    /**
     * Stores the connected Wi-Fi network info first, then attaches capabilities carrying the Wi-Fi
     * transport to whichever network the shadow now reports as active.
     */
    public static void wifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
