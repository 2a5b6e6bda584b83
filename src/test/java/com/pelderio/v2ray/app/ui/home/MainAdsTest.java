/*
 * Drives the main screen under Robolectric and checks its ads, its reward, its consent and its
 * messaging token by what appears in the log, in dialogs, in the prefs and at a local backend. The
 * backend starts once for the class, but only the token test points the app at it. Every other
 * test keeps BASE_URL on an unused port, so the screen runs only from the prefs each test sets.
 * Each test builds the screen with start(), acts on it through a bus event, a click or a
 * broadcast, idles the main looper, then asserts.
 */
package com.pelderio.v2ray.app.ui.home;

import com.pelderio.v2ray.app.TestNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.events.LocationSelectedEvent;
import app.prefs.PrefKey;

import backend.BackendServer;

import bus.RxBus;

import com.google.gson.JsonObject;
import com.pelderio.v2ray.app.App;
import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.dto.LocationModel;
import com.pelderio.v2ray.app.dto.ServerModel;
import com.pelderio.v2ray.app.utils.DeviceUtils;
import com.pelderio.v2ray.app.ui.servers.ServerActivity;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The main screen's ads, reward, consent and messaging token, through the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class MainAdsTest {
    /**
     * Started in startBackend and stopped in stopBackend. It is shared by all tests, but only
     * theMessagingTokenReachesTheBackend sends requests to it.
     */
    private static BackendServer backend;
    /**
     * Set by start(). closeScreen dereferences it, so every test must call start() or the teardown
     * throws on null.
     */
    private ActivityController<MainActivity> controller;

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
        // These statics outlive a single test in the same JVM, so they are reset here. The
        // smart-disconnect test fills App.smartDisconnectInterstitialAd and then expects it to be
        // cleared.
        DeviceUtils.isRooted = false;
        App.smartDisconnectInterstitialAd = null;
        // Granted before the screen starts, so the notification permission is already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // No backend: its settings would replace the ad settings each test sets.
        PrefKey.BASE_URL.setString("https://localhost:1/");
        // The ad keys turn on the connect interstitial for unit inter-connect-test. That is the
        // unit the connect tests count in the log.
        PrefKey.IS_AUTO_CONNECT_ENABLED.setBoolean(false);
        PrefKey.IS_IRANIAN_USER.setBoolean(false);
        PrefKey.LOAD_ADS_BY_VPN.setBoolean(false);
        PrefKey.SHOW_ADMOB_ADS.setBoolean(true);
        PrefKey.INT_CON_ACTIVE.setBoolean(true);
        PrefKey.INTERSTITIAL_CONNECT_AD_UNIT.setString("inter-connect-test");
    }

    /** The bus outlives the test: a screen left open would take the next test's events too. */
    @After
    public void closeScreen() {
        controller.pause().stop().destroy();
    }

    /**
     * setup() takes the activity from create through resume. Idling for zero time then runs tasks
     * already due, so that work posted during setup has finished, e.g. the connect ad that
     * connectShowsThePreloadedConnectAdThenConnects expects to be preloaded.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(Duration.ZERO);
        return controller.get();
    }

    /**
     * Moves the paused main looper's clock forward by time and runs every task due in it.
     * Duration.ZERO runs only what is already due.
     */
    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Counts log entries under tag whose message equals "show " + unit. For example,
     * shownAds("InterstitialAd", "inter-connect-test") counts entries reading exactly "show
     * inter-connect-test".
     */
    private static long shownAds(String tag, String unit) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals("show " + unit)).count();
    }

    /** Chooses a location in the server list (the bus event it sends); the main screen connects to it. */
    private static void chooseLocation() {
        // A location with a single server, so index 0 in the event below picks it.
        ServerModel server = new ServerModel("Frankfurt 1", "", "vless://7f4c1f0e-52b1-4a8e-9c3d-2f6a9b8e1d01@de1.vpn.example:443"
                + "?encryption=none&security=tls&type=ws&host=de1.vpn.example&path=%2Fws#Frankfurt%201", false);
        // The main screen subscribes to RxBus while it is open and reacts to this event.
        RxBus.publisher.onNext(new LocationSelectedEvent(new LocationModel("Germany", "", Collections.singletonList(server), false), 0));
        // One second of looper time lets the connect ad be shown and the connect step post its
        // dialog.
        idle(Duration.ofSeconds(1));
    }

    /**
     * The connect step has run: it first asks for the system's VPN consent (not given in these tests).
     * The tunnel itself is the v2ray layer's.
     */
    private static void assertConnectStepRan() {
        // A showing dialog with a positive button is taken as the VPN consent prompt of the
        // connect step.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btn_positive));
    }

    @Test
    public void connectShowsThePreloadedConnectAdThenConnects() {
        MainActivity activity = start();
        // Loaded during start(), before any location is chosen.
        assertNotNull(activity.preloadedConnectAd);
        chooseLocation();

        // One show and one load in total: the preloaded ad is used, and no second load happens on
        // connect.
        assertEquals(1, shownAds("InterstitialAd", "inter-connect-test"));
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").stream().filter(l -> l.msg.startsWith("loaded")).count());
        assertConnectStepRan();
    }

    @Test
    public void thePreparedSmartDisconnectAdShowsBeforeTheConnectTapGoesOn() {
        // The smart-disconnect ad has its own unit, apart from the connect unit, so the count
        // below can only come from this ad.
        PrefKey.IS_DIS_CONNECTED_SMART_AD_ENABLED.setBoolean(true);
        PrefKey.DIS_CONNECTED_SMART_INT_ID.setString("smart-disconnected-test");
        // The second splash prepares the ad.
        InterstitialAd.load(RuntimeEnvironment.getApplication(), "smart-disconnected-test", new AdManagerAdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        App.smartDisconnectInterstitialAd = ad;
                    }
                });
        idle(Duration.ZERO);
        MainActivity activity = start();
        // Connect tapped with no location chosen; the prepared ad must come first.
        activity.binding.btnConnect.performClick();
        idle(Duration.ofSeconds(1));

        assertEquals(1, shownAds("InterstitialAd", "smart-disconnected-test"));
        // After one show the holder is empty, so the same ad cannot be shown twice.
        assertNull(App.smartDisconnectInterstitialAd);
        // Then the tap is handled again: with no location chosen, the server list opens.
        assertEquals(ServerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAConnectAdUnitTheTunnelStartsAtOnce() {
        // An empty unit means no connect ad. Nothing may be logged under InterstitialAd, not even
        // a load.
        PrefKey.INTERSTITIAL_CONNECT_AD_UNIT.setString("");
        start();
        chooseLocation();

        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertConnectStepRan();
    }

    @Test
    public void anEarnedRewardDoublesTheConnectionLimit() {
        // Each earned reward doubles the last limit: 600 becomes 1200, then 2400, as the asserts
        // below check.
        PrefKey.REW_ACTIVE.setBoolean(true);
        PrefKey.REWARD_AD_UNIT.setString("reward-test");
        PrefKey.USER_CONNECTION_LIMIT.setInt(600);
        MainActivity activity = start();
        // The action the screen listens for to switch to its connected state. setPackage keeps
        // delivery inside the app's own package.
        activity.sendBroadcast(new Intent("changeUiStateToConnectedBroadCastIntentFilterTaraVpn").setPackage(activity.getPackageName()));
        idle(Duration.ZERO);
        // The double button is shown in the connected state.
        assertEquals(View.VISIBLE, activity.binding.btnDouble.getVisibility());

        // The ad preloaded on resume is shown at once.
        activity.binding.btnDouble.performClick();
        idle(Duration.ZERO);
        assertEquals(1, shownAds("RewardedInterstitialAd", "reward-test"));
        assertEquals(1200, PrefKey.USER_CONNECTION_LIMIT_INCREASED.getInt());
        // The button is hidden now. performClick still runs its listener, and the second round
        // below relies on that.
        assertEquals(View.INVISIBLE, activity.binding.btnDouble.getVisibility());

        // With none preloaded, the dialog waits for one to load and it is shown.
        activity.binding.btnDouble.performClick();
        // No ad is preloaded any more, so a waiting dialog with a watch button appears instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btn_dialog_ad_watch));
        idle(Duration.ZERO);
        // Once the load finishes on the looper, the dialog closes and the ad is shown.
        assertFalse(dialog.isShowing());
        assertEquals(2, shownAds("RewardedInterstitialAd", "reward-test"));
        assertEquals(2400, PrefKey.USER_CONNECTION_LIMIT_INCREASED.getInt());
    }

    @Test
    public void requiredConsentShowsTheFormOnce() {
        PrefKey.IS_GDPR_ACTIVE.setBoolean(true);
        MainActivity activity = start();
        // With GDPR on, the first start logs the consent form once.
        assertEquals(1, ShadowLog.getLogsForTag("ConsentForm").size());
        assertNotNull(activity.consentForm);

        // Once given, the consent is not asked for again.
        controller.pause().stop().destroy();
        start();
        // Still one entry: the second screen did not show the form.
        assertEquals(1, ShadowLog.getLogsForTag("ConsentForm").size());
    }

    @Test
    public void withConsentOffNoConsentIsAsked() {
        PrefKey.IS_GDPR_ACTIVE.setBoolean(false);
        MainActivity activity = start();
        // consentInformation stays null, so the consent path is never entered.
        assertNull(activity.consentInformation);
        assertEquals(0, ShadowLog.getLogsForTag("ConsentForm").size());
    }

    @Test
    public void theMessagingTokenReachesTheBackend() throws Exception {
        // The id under which the backend is expected to store the token.
        PrefKey.UNIQUE_DEVICE_ID.setString("ads-test-device");
        // Replaces setUp's unused port with the class backend.
        PrefKey.BASE_URL.setString("https://localhost:" + backend.port() + "/");
        TestNetwork.wifi();
        start();

        JsonObject saved = null;
        // Polls up to 200 times, 20 ms apart, for about four seconds. Each round idles the looper
        // to deliver the request's results, then checks the backend's token map.
        for (int i = 0; i < 200 && saved == null; i++) {
            Thread.sleep(20);
            idle(Duration.ZERO);
            saved = backend.tokens.get("ads-test-device");
        }
        assertNotNull(saved);
        assertNotNull(PrefKey.FCM_TOKEN.getString());
        // The token the app saved locally must be the one the backend received.
        assertEquals(PrefKey.FCM_TOKEN.getString(), saved.get("token").getAsString());
    }
}
