/*
 * Runs MainActivity end to end under Robolectric with a shadowed VPN builder, and plays the
 * system's part by starting and stopping the services the app asks for. Connect and disconnect
 * therefore pass through the VPN service, the v2ray core loop and the timer service. Servers are
 * loopback trojan addresses: one port is kept listening (up) and one is opened and closed at once
 * (down). The backend serves a copy of its data in which Down is listed before Up. Each test
 * builds the screen with start(), triggers work through a bus event, a click or an activity
 * result, and waits with await(). await() moves the looper at about real speed and calls drive()
 * each round. After each test, the screen and every service still running are destroyed, and the
 * core loop is stopped.
 */
package com.pelderio.v2ray.app.ui.home;

import com.pelderio.v2ray.app.TestNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.dto.LocationModel;
import com.pelderio.v2ray.app.dto.ServerModel;
import com.pelderio.v2ray.app.services.ConnectionTimerService;
import com.pelderio.v2ray.app.ui.connectionStatus.ConnectionStatusActivity;
import com.pelderio.v2ray.app.v2ray.service.ShadowVpnServiceBuilder;
import com.pelderio.v2ray.app.v2ray.service.V2RayServiceManager;
import com.pelderio.v2ray.app.v2ray.service.V2RayVpnService;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import app.config.ConfigManager;
import app.events.LocationSelectedEvent;
import app.prefs.PrefKey;
import backend.BackendServer;
import bus.RxBus;

/** Connecting and disconnecting from the main screen, through the VPN service, the timer and the report. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnServiceBuilder.class)
public class MainConnectTest {
    /**
     * Its port is the server that is up. It stays open until stopServers, so every test can reach
     * it.
     */
    private static ServerSocket reachable;
    private static BackendServer backend;
    private Application app;
    private ActivityController<MainActivity> controller;
    /**
     * Set by start(); status() and nextReport() read it.
     */
    private MainActivity activity;
    /** The services the system runs for the app, as it runs them: one instance each until it stops. */
    private final Map<Class<?>, ServiceController<? extends Service>> running = new HashMap<>();

    /** A server that is up, and the backend offering it second, after one that is down. */
    @BeforeClass
    public static void startServers() throws Exception {
        reachable = new ServerSocket(0);
        // Nothing listens here once the socket closes, so this port is the server that is down.
        int closed;
        try (ServerSocket gone = new ServerSocket(0)) {
            closed = gone.getLocalPort();
        }
        // Copies the backend's own data.json and replaces the servers of the first country of the
        // first operator with Down and then Up, in that order. The auto-connect test depends on
        // that order.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get(BackendServer.DIR, "data.json"))).getAsJsonObject();
        JsonArray servers = new JsonArray();
        for (String address : new String[]{trojan(closed, "Down"), trojan(reachable.getLocalPort(), "Up")}) {
            JsonObject server = new JsonObject();
            server.addProperty("name", address.substring(address.indexOf('#') + 1));
            server.addProperty("ping", "");
            server.addProperty("address", address);
            servers.add(server);
        }
        data.getAsJsonArray("operators").get(0).getAsJsonObject().getAsJsonArray("countries").get(0)
                .getAsJsonObject().add("servers", servers);
        // Written to a fresh temp directory, with server.p12 copied next to it as it sits in
        // BackendServer.DIR.
        Path file = Files.createTempDirectory("backend").resolve("data.json");
        Files.copy(Paths.get(BackendServer.DIR, "server.p12"), file.resolveSibling("server.p12"));
        Files.writeString(file, data.toString());
        backend = BackendServer.start(0, file);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        backend.stop();
        reachable.close();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // VPN use was allowed before, unless a test says otherwise.
        ShadowVpnService.setPrepareResult(null);
        // An unused port. Only the auto-connect test points the app at the class backend.
        PrefKey.BASE_URL.setString("https://localhost:1/");
        PrefKey.IS_GDPR_ACTIVE.setBoolean(false);
        PrefKey.IS_AUTO_CONNECT_ENABLED.setBoolean(false);
        // 3600 seconds, one hour: the timer counts down from here, hence the 00:59:5x expected in
        // the first test.
        PrefKey.USER_CONNECTION_LIMIT.setInt(3600);
        // The backend's ad settings: connect and disconnect interstitials, loaded before the VPN is up.
        PrefKey.SHOW_ADMOB_ADS.setBoolean(true);
        PrefKey.LOAD_ADS_BY_VPN.setBoolean(false);
        PrefKey.INT_CON_ACTIVE.setBoolean(true);
        PrefKey.INTERSTITIAL_CONNECT_AD_UNIT.setString("inter-connect-test");
        PrefKey.INT_DIS_ACTIVE.setBoolean(true);
        PrefKey.INTERSTITIAL_DISCONNECT_AD_UNIT.setString("inter-disconnect-test");
    }

    @After
    public void tearDown() {
        // Every test calls start(), so controller is set.
        controller.destroy();
        // Services the test ran on the system's behalf are destroyed too, so none carries over
        // into the next test.
        for (ServiceController<? extends Service> service : running.values()) {
            service.destroy();
        }
        // The core is a process-wide singleton: a test that ends connected leaves it running.
        V2RayServiceManager.INSTANCE.stopCoreLoop(app);
    }

    /**
     * Runs drive() once after setup, so services requested while the screen started are already
     * running.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        drive();
        return activity;
    }

    private static String trojan(int port, String name) {
        return "trojan://pw@127.0.0.1:" + port + "#" + name;
    }

    /**
     * Each server is named by its address's fragment, as in startServers.
     */
    private static LocationModel location(String... addresses) {
        ServerModel[] servers = new ServerModel[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            servers[i] = new ServerModel(addresses[i].substring(addresses[i].indexOf('#') + 1), "", addresses[i], false);
        }
        return new LocationModel("Germany", "https://files.example/flags/de.png", Arrays.asList(servers), false);
    }

    /** Runs the main looper, and starts and stops the services the app asked for, as the system does. */
    private void drive() {
        // Runs posted work first, so the service requests it makes are queued before they are
        // handled below.
        shadowOf(Looper.getMainLooper()).idle();
        // Copied to an array because entries are removed while looping. A service that stopped
        // itself is removed and destroyed.
        for (ServiceController<? extends Service> service : running.values().toArray(new ServiceController[0])) {
            if (shadowOf(service.get()).isStoppedBySelf()) {
                running.remove(service.get().getClass()).destroy();
            }
        }
        // Repeats until no start request is left, because starting one service can queue more
        // requests.
        Intent started;
        do {
            // Starting a service runs the looper, where the app may stop a service and start it again: the
            // stops asked for before the next start are taken first.
            Intent stopped;
            while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<? extends Service> service = running.remove(classOf(stopped));
                if (service != null) service.destroy();
            }
            // Only the first start of a class creates the service. Later starts reuse the running
            // instance and deliver another onStartCommand with flags 0 and start id 1.
            started = shadowOf(app).getNextStartedService();
            if (started != null) {
                Class<? extends Service> type = classOf(started);
                ServiceController<? extends Service> service = running.get(type);
                if (service == null) {
                    service = Robolectric.buildService(type, started).create();
                    running.put(type, service);
                }
                service.withIntent(started).startCommand(0, 1);
            }
        } while (started != null);
        // Runs the work the started services posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> classOf(Intent intent) {
        try {
            return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // The looper's clock moves about as fast as the real one, so that the app's timeouts
        // do not run out before the real connections in the background are made.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drive();
            Thread.sleep(20);
        }
        // Checked once more, so a timeout fails here as a plain assertion.
        assertTrue(done.getAsBoolean());
    }

    private String status() {
        return activity.binding.tvStatus.getText().toString();
    }

    /** Chooses the location as the server list does, and waits until the main screen shows it connected. */
    private void connectTo(LocationModel location, int serverIndex) throws InterruptedException {
        // The same event the server list sends. serverIndex picks the server inside the location.
        RxBus.publisher.onNext(new LocationSelectedEvent(location, serverIndex));
        // Connecting may already be over by the time the status is read.
        await(() -> "Connecting".equals(status()) || "Connected".equals(status()));
        await(() -> "Connected".equals(status()));
    }

    private Intent nextReport() {
        Intent intent;
        // Reading a started activity takes it from the queue. Non-report intents are skipped and
        // dropped, so a later call returns a later report.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (ConnectionStatusActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("no connection report opened");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingALocationConnectsWithTimerNotificationAndReport() throws Exception {
        start();
        // A single reachable server, at index 0.
        connectTo(location(trojan(reachable.getLocalPort(), "Frankfurt")), 0);

        assertTrue(V2RayServiceManager.INSTANCE.isRunning());
        assertEquals("Germany", activity.binding.tvServerName.getText().toString());
        // The VPN service's notification is titled with the server name, not the location.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(V2RayVpnService.NOTIFICATION_ID);
        assertNotNull(notification);
        assertEquals("Frankfurt", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The speeds the service reports, and the timer service counting the remaining hour down
        // once a second.
        await(() -> activity.binding.tvDownloadSpeed.getText().toString().equals("0.00Mbp/s"));
        // Starting from 3600 seconds, "00:59:5" means between 1 and 10 seconds have passed.
        await(() -> activity.binding.tvTimer.getText().toString().startsWith("00:59:5"));

        // The report the screen opened on connect, built here from the intent it sent.
        Intent report = nextReport();
        ConnectionStatusActivity screen = Robolectric.buildActivity(ConnectionStatusActivity.class, report).setup().get();
        assertEquals("Connected", text(screen, R.id.report_title));
        assertEquals("Frankfurt", text(screen, R.id.report_server_name));
        assertEquals("Germany", text(screen, R.id.report_location_name));
    }

    @Test
    public void confirmedDisconnectStopsTheVpnAndReportsTheDuration() throws Exception {
        start();
        connectTo(location(trojan(reachable.getLocalPort(), "Frankfurt")), 0);
        // Takes the connect report out of the queue, so the report read later is the one from
        // disconnecting.
        nextReport();
        // At least one second counted, so the reported duration cannot be 00:00:00.
        await(() -> activity.getTimerSeconds() >= 1);

        // While connected, the button first asks for confirmation.
        activity.binding.btnConnect.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button_yes).performClick();
        await(() -> "Disconnected".equals(status()));

        assertFalse(V2RayServiceManager.INSTANCE.isRunning());
        // drive() has removed both services once they were stopped.
        assertEquals(null, running.get(V2RayVpnService.class));
        assertEquals(null, running.get(ConnectionTimerService.class));
        Intent report = nextReport();
        ConnectionStatusActivity screen = Robolectric.buildActivity(ConnectionStatusActivity.class, report).setup().get();
        assertEquals("Disconnected", text(screen, R.id.report_title));
        assertEquals("Frankfurt", text(screen, R.id.report_server_name));
        assertNotEquals("00:00:00", text(screen, R.id.report_duration));
    }

    @Test
    public void autoConnectTriesTheNextServerWhenOneFails() throws Exception {
        // Only this test uses the backend, whose first location lists Down before Up.
        PrefKey.BASE_URL.setString("https://localhost:" + backend.port() + "/");
        PrefKey.UNIQUE_DEVICE_ID.setString("device-1");
        PrefKey.IS_AUTO_CONNECT_ENABLED.setBoolean(true);
        // The connect interstitial is off, so no ad takes part in this connect.
        PrefKey.INT_CON_ACTIVE.setBoolean(false);
        TestNetwork.wifi();
        start();

        // The backend's first location has a server that is down, then one that is up.
        activity.binding.btnConnect.performClick();
        await(() -> "Connected".equals(status()));
        assertEquals("Up", ConfigManager.decodeServer(ConfigManager.getSelectedServer()).getRemarks());
        assertTrue(V2RayServiceManager.INSTANCE.isRunning());
        // Index 1 is the second server: Down at index 0 was passed over, and Up was used.
        assertEquals(1, activity.selectedServerIndex);
    }

    @Test
    public void withoutVpnPermissionTheDialogAsksForItBeforeStarting() throws Exception {
        // Ads off, so the only dialog is the VPN consent one.
        PrefKey.SHOW_ADMOB_ADS.setBoolean(false);
        Intent consent = new Intent("android.net.vpn.SETUP_VPN");
        // A non-null prepare result is the consent intent, so the app must ask before starting.
        ShadowVpnService.setPrepareResult(consent);
        start();
        RxBus.publisher.onNext(new LocationSelectedEvent(location(trojan(reachable.getLocalPort(), "Frankfurt")), 0));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The VPN service is not started before consent is given.
        assertEquals(null, running.get(V2RayVpnService.class));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The positive button launched the consent intent for a result.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(consent.getAction(), asked.getAction());
        // Cleared before the result arrives, so the next prepare check finds consent given.
        ShadowVpnService.setPrepareResult(null);
        // Delivers RESULT_OK, as the system does once the user agrees.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        await(() -> "Connected".equals(status()));
        assertTrue(V2RayServiceManager.INSTANCE.isRunning());
    }
}
