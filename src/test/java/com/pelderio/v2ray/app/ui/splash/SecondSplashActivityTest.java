/*
 * Runs SecondSplashActivity under Robolectric and follows where it goes next. With no ad it opens
 * MainActivity at once, and with the connected smart interstitial enabled it shows that ad first.
 * When a smart profile comes back it starts V2RayVpnService, and when the smart profile request
 * finds nothing it opens MainActivity. A BackendServer on a free port serves the profile requests
 * for the whole class. setUp puts statics and preferences back to their base values before each
 * test, so a value one test changes does not carry into the next.
 */
package com.pelderio.v2ray.app.ui.splash;

import com.pelderio.v2ray.app.TestNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.config.ConfigManager;
import app.prefs.PrefKey;

import backend.BackendServer;

import com.pelderio.v2ray.app.App;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.utils.DeviceUtils;
import com.pelderio.v2ray.app.v2ray.service.V2RayVpnService;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

/** The second splash's hand-off to the main screen, as the launcher splash opens it. */
@RunWith(RobolectricTestRunner.class)
public class SecondSplashActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        // These are statics and stored preferences that outlive a single test, so each is reset
        // here.
        DeviceUtils.isRooted = false;
        App.smartDisconnectInterstitialAd = null;
        PrefKey.IS_IRANIAN_USER.setBoolean(false);
        TestNetwork.wifi();
    }

    /** Runs the main looper, with time, until the activity starts another one. */
    private static Intent nextActivity(SecondSplashActivity activity) throws InterruptedException {
        // Up to 400 rounds of 20 ms looper time, each checking for a started activity, with a 20
        // ms real sleep when none has started yet. That is about 8 s; null means nothing was
        // started in that time.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void withoutAnAdTheMainScreenOpensAtOnce() throws Exception {
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        Intent next = nextActivity(activity);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The direct path carries no EXTRA_SPLASH_IP extra.
        assertFalse(next.hasExtra("EXTRA_SPLASH_IP"));
        // The progress text reaches 100% before the hand-off.
        assertEquals("Please Wait - 100%", activity.mBinding.progressText.getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSmartAdIsShownBeforeTheMainScreen() throws Exception {
        // Turns on the rooted flag and the connected smart ad with a known id, and turns off the
        // disconnected one, so only the connected ad can be shown.
        DeviceUtils.isRooted = true;
        PrefKey.IS_CONNECTED_SMART_AD_ENABLED.setBoolean(true);
        PrefKey.CONNECTED_SMART_INT_ID.setString("smart-connected-test");
        PrefKey.IS_DIS_CONNECTED_SMART_AD_ENABLED.setBoolean(false);
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        Intent next = nextActivity(activity);

        // The ad path logs "show" followed by the ad id under the InterstitialAd tag; that log
        // entry is the evidence the ad was shown.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(l -> l.msg.equals("show smart-connected-test")));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSmartProfileIsImportedAndItsTunnelStarts() throws Exception {
        // The Iranian-user flag together with LOAD_ADS_BY_VPN sends the splash to fetch smart
        // profiles from BASE_URL rather than straight to the main screen.
        PrefKey.IS_IRANIAN_USER.setBoolean(true);
        PrefKey.LOAD_ADS_BY_VPN.setBoolean(true);
        PrefKey.BASE_URL.setString("https://localhost:" + backend.port());
        ShadowVpnService.setPrepareResult(null); // the VPN was allowed before
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        Intent started = null;
        // Waits for a started service rather than an activity, read through the application's
        // shadow.
        for (int i = 0; i < 400 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            started = shadowOf(activity.getApplication()).getNextStartedService();
            Thread.sleep(20);
        }

        assertNotNull(started);
        assertEquals(V2RayVpnService.class.getName(), started.getComponent().getClassName());
        // Two servers were imported and index 0 chosen; the selected server's outbound address
        // confirms which profile was written to ConfigManager.
        assertEquals(2, activity.mServerList.size());
        assertEquals(0, activity.profileIndex);
        assertEquals("nl1.vpn.example:8443", ConfigManager.decodeServer(ConfigManager.getSelectedServer()).getProxyOutbound().getServerAddressAndPort());
    }

    @Test
    public void withNoSmartProfileTheMainScreenOpens() throws Exception {
        PrefKey.IS_IRANIAN_USER.setBoolean(true);
        PrefKey.LOAD_ADS_BY_VPN.setBoolean(true);
        // The /missing/ prefix gives a path BackendServer answers with 404, so no smart profile
        // arrives.
        PrefKey.BASE_URL.setString("https://localhost:" + backend.port() + "/missing/");
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        Intent next = nextActivity(activity);

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The empty list shows that nothing was imported before the main screen opened.
        assertTrue(activity.mServerList.isEmpty());
    }
}
