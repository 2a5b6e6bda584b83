/*
 * Launches SplashActivity under Robolectric in three situations and checks the bundled ip table on
 * its own. A first launch against a BackendServer on a free port posts the advertise info and ends
 * on PrivacyActivity. A saved disconnected state ends on MainActivity. With no active network the
 * splash stays open with a toast and a retry text. The first test reads the advertise answer back
 * through preferences, showing that its smart-connect settings were stored.
 */
package com.pelderio.v2ray.app.ui.splash;

import com.pelderio.v2ray.app.TestNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import app.di.SingletonComponent;
import app.prefs.PrefKey;

import backend.BackendServer;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.privacy.PrivacyActivity;

import di.BaseApp;

import ipdata.IpDatabase;
import ipdata.IpSource;

import java.io.InputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher splash as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void theFirstLaunchSendsTheAdvertiseInfoAndOpensThePrivacyScreen() throws Exception {
        TestNetwork.wifi();
        // The app's API client takes its address once; here the backend stand-in's.
        PrefKey.BASE_URL.setString("https://localhost:" + backend.port() + "/");
        ((SingletonComponent) ((BaseApp) RuntimeEnvironment.getApplication()).generatedComponent()).retrofitProvider.get();
        // Built only after the API client has taken the local address, so the splash's requests
        // reach the local server.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Up to 400 rounds of 20 ms looper time and 20 ms of real sleep, about 8 s, while the
        // network requests complete.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }

        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Both values come from the advertise answer, which BackendServer builds from its data
        // file's advertise object.
        assertTrue(PrefKey.IS_SMART_CONFIG_ENABLED.getBoolean(false));
        assertEquals("smart-connected-test", PrefKey.CONNECTED_SMART_INT_ID.getString());
        assertEquals("100%", activity.binding.percentText.getText().toString());
    }

    @Test
    public void withASavedDisconnectedStateTheLaunchOpensTheMainScreen() {
        // No base URL is set and one idle is enough, so this path hands off without waiting on a
        // network answer.
        PrefKey.CONNECTION_STATUS.setBoolean(false);
        PrefKey.SMART_VPN_CONNECTED.setBoolean(false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Version 1.9", activity.binding.versionText.getText().toString());
        assertEquals("100%", activity.binding.percentText.getText().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutANetworkTheSplashShowsTheToastAndStays() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network info is how the splash sees that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.no_connection_error), ShadowToast.getTextOfLatestToast());
        // Nothing is started and the activity stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Retrying while still offline shows a second, different message, and the retry text stays
        // visible for another try.
        activity.binding.retryText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.internet_connection_error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.binding.retryText.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBundledIpTableGivesTheCountryOfAnAddress() throws Exception {
        IpDatabase database = new IpDatabase();
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.ip)) {
            // The raw ip resource is read in full and wrapped in an IpSource, which load then
            // reads before any lookup.
            database.setSource(new IpSource(database, 14, in.readAllBytes()));
        }
        database.load();

        assertEquals("ir", database.lookup("2.176.0.0"));
        assertEquals("ir", database.lookup(" 2.191.255.255\n"));
        assertEquals("de", database.lookup("46.4.12.34"));
        assertNull(database.lookup("2.192.0.0"));
        assertNull(database.lookup("10.0.0.1"));
        assertNull(database.lookup("not an address"));
    }
}
