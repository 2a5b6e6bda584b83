/*
 * Drives ServerActivity under Robolectric against a BackendServer on a free local HTTPS port,
 * started once for the class and stopped after it. Each test goes through start, which writes the
 * base URL and device id and sets a Wi-Fi network before the activity is built, then polls with
 * await while background requests finish. One test waits for the operator tabs, expands the first
 * country and clicks its second server, then checks the LocationSelectedEvent posted on RxBus and
 * that the screen closes. The other points the base URL at port 1 so the request fails, then
 * checks that the error dialog's button opens the saved store link.
 */
package com.pelderio.v2ray.app.ui.servers;

import com.pelderio.v2ray.app.TestNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.events.LocationSelectedEvent;
import app.prefs.PrefKey;
import backend.BackendServer;
import bus.RxBus;

import com.pelderio.v2ray.app.R;

import io.reactivex.rxjava3.disposables.Disposable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The server list: operators and countries from the backend, a server chosen, the error dialog. */
@RunWith(RobolectricTestRunner.class)
public class ServerActivityTest {
    /**
     * Shared by both tests; start is given 0, so the operating system picks the port, which tests
     * read through port().
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * The preferences and network are set before buildActivity().setup(), because setup runs the
     * activity through its lifecycle and the activity reads them while starting.
     */
    private static ServerActivity start(String baseUrl) {
        PrefKey.BASE_URL.setString(baseUrl);
        // BackendServer encrypts the profile list for the Device-Id header, so the device id is
        // part of what the response depends on.
        PrefKey.UNIQUE_DEVICE_ID.setString("device-1");
        TestNetwork.wifi();
        return Robolectric.buildActivity(ServerActivity.class).setup().get();
    }

    /**
     * Polls up to 400 times. Each round advances the main looper by 20 ms and also sleeps 20 ms of
     * real time so network threads can deliver, about 8 s at most. The final assert fails the test
     * if the condition never became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theServedOperatorsAreListedAndAChosenServerReachesTheBus() throws Exception {
        ServerActivity activity = start("https://localhost:" + backend.port() + "/");
        // Two tabs and an adapter mean the operators response has arrived and the pager has been
        // filled.
        await(() -> activity.binding.pager.getAdapter() != null && activity.binding.tabLayout.getTabCount() == 2);

        assertEquals(View.VISIBLE, activity.binding.pager.getVisibility());
        assertEquals(View.GONE, activity.binding.loader.getVisibility());
        assertEquals("All", activity.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Mobile", activity.binding.tabLayout.getTabAt(1).getText().toString());
        await(() -> activity.findViewById(R.id.tv_country_name) != null);
        // Walks down to the country list: the pager's first child is a RecyclerView, its item at
        // position 0 is a ViewGroup, and that group's first child is the countries RecyclerView.
        RecyclerView countries = (RecyclerView) ((android.view.ViewGroup) ((RecyclerView) activity.binding.pager.getChildAt(0)).getLayoutManager().findViewByPosition(0)).getChildAt(0);
        assertNotNull(countries);

        List<LocationSelectedEvent> chosen = new ArrayList<>();
        // The subscription is made before the click so the event from the server click is
        // captured, and it is disposed afterwards so it does not outlive the test.
        Disposable subscription = RxBus.listen(LocationSelectedEvent.class).subscribe(chosen::add);
        View germany = countries.getLayoutManager().findViewByPosition(0);
        assertEquals("Germany", ((android.widget.TextView) germany.findViewById(R.id.tv_country_name)).getText().toString());
        assertEquals("2 servers", ((android.widget.TextView) germany.findViewById(R.id.txt_server_count)).getText().toString());
        // Clicking the location row expands it; idling lets the expansion run before the row is
        // looked up again.
        germany.findViewById(R.id.ll_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View row = countries.getLayoutManager().findViewByPosition(0);
        RecyclerView servers = row.findViewById(R.id.rv_servers);
        assertEquals(View.VISIBLE, row.findViewById(R.id.expandable_layout).getVisibility());
        // The nested server list is measured and laid out by hand so its layout manager holds
        // child views that findViewByPosition can return.
        servers.measure(0, 0);
        servers.layout(0, 0, 1000, 1000);
        servers.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_server).performClick();
        // Advances 300 ms of looper time so work posted after the click can run before the
        // collected events are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        subscription.dispose();

        assertEquals(1, chosen.size());
        assertEquals("Germany", chosen.get(0).location.getName());
        // Index 1 is the second of Germany's two servers, the row that was clicked.
        assertEquals(1, chosen.get(0).serverIndex);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedRequestShowsTheErrorDialogWhoseButtonOpensTheStore() throws Exception {
        // Set before start so the dialog's button has a link to open.
        PrefKey.GOOGLE_PLAY_LINK.setString("https://store.example/app");
        ServerActivity activity = start("https://localhost:1/");
        // The request to port 1 fails, and the test waits until the resulting dialog appears.
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://store.example/app", store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
