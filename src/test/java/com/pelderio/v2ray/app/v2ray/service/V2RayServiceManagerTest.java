package com.pelderio.v2ray.app.v2ray.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.config.ConfigManager;
import app.config.ConnectionHelper;
import com.tencent.mmkv.MMKV;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import service.ServiceController;
import vpnutil.V2rayUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowVpnServiceBuilder.class)
public class V2RayServiceManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // MMKV has to be initialised before ConfigManager stores the imported server.
        MMKV.initialize(app);
        ConnectionHelper.reset();
    }

    @After
    public void tearDown() {
        V2RayServiceManager.INSTANCE.stopCoreLoop(app);
    }

    /** Imports a server at 127.0.0.1:port, starts the VPN for it as the connect button does, and runs the service. */
    private V2RayVpnService connect(int port) {
        // importBatchConfig must report exactly one imported server; the part after the # is the
        // server's name.
        assertEquals(1, ConfigManager.importBatchConfig("trojan://pw@127.0.0.1:" + port + "#Local", "", true));
        V2RayServiceManager.startV2Ray(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(V2RayVpnService.class.getName(), started.getComponent().getClassName());
        // startV2Ray only asks for the service and Robolectric records the intent; buildService
        // with create and startCommand runs the service's creation and start by hand.
        return Robolectric.buildService(V2RayVpnService.class, started).create().startCommand(0, 1).get();
    }

    /** The "content" of the last message with code key that the service sent to the screens, or null. */
    private String lastUiMessage(int key) {
        // Keeps overwriting, so when several messages with the key were sent, the newest content
        // is returned.
        String content = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (ServiceController.ACTION_ACTIVITY.equals(intent.getAction())
                    && intent.getIntExtra(ServiceController.EXTRA_KEY, 0) == key) {
                content = intent.getStringExtra(ServiceController.EXTRA_CONTENT);
            }
        }
        return content;
    }

    /**
     * Matches on the intent action alone.
     */
    private boolean broadcastSent(String action) {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        return intents.stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void startReportsConnectedAndStopReportsDisconnected() {
        V2RayVpnService service = connect(443);
        assertTrue(V2RayServiceManager.INSTANCE.isRunning());
        assertNotNull(lastUiMessage(ServiceController.MSG_STATE_START_SUCCESS));
        assertTrue(broadcastSent(V2RayServiceManager.ACTION_STARTED));
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // the screens' register message is answered with "running"
        ServiceController.sendMessage(app, ServiceController.MSG_REGISTER_CLIENT);
        // Idles so the register message is handled and its reply broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(lastUiMessage(ServiceController.MSG_STATE_RUNNING));

        // Stops through V2rayUtils, then idles so the stop is handled before the state is checked.
        V2rayUtils.stopVpnService(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(V2RayServiceManager.INSTANCE.isRunning());
        assertNotNull(lastUiMessage(ServiceController.MSG_STATE_STOP_SUCCESS));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void delayIsMeasuredToTheServerAndFailsOnceItIsUnreachable() throws Exception {
        // A ServerSocket on a free port gives a reachable server, and closing it later makes the
        // same address unreachable.
        ServerSocket server = new ServerSocket(0);
        connect(server.getLocalPort());

        // A successful measurement answers with a non-negative number; once the socket is closed
        // the answer starts with -1*.
        assertTrue(Long.parseLong(measureDelay()) >= 0);

        server.close();
        String failed = measureDelay();
        assertTrue(failed, failed.startsWith("-1*"));
    }

    /** Asks the service for the delay (message 6) and waits for its answer (61). */
    private String measureDelay() throws InterruptedException {
        // Clears earlier broadcasts so lastUiMessage cannot return an answer from a previous
        // measurement.
        shadowOf(app).clearBroadcastIntents();
        ServiceController.sendMessage(app, ServiceController.MSG_MEASURE_DELAY);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 100 rounds of 50 ms, 5 s in all, sleeping without idling the looper, so the
        // answer has to be sent from outside the main looper.
        for (int i = 0; i < 100 && lastUiMessage(ServiceController.MSG_MEASURE_DELAY_SUCCESS) == null; i++) {
            Thread.sleep(50);
        }
        String content = lastUiMessage(ServiceController.MSG_MEASURE_DELAY_SUCCESS);
        assertNotNull(content);
        return content;
    }
}
