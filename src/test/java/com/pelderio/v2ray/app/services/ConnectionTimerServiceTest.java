/*
 * Runs the connection timer service under Robolectric and reads back the TIMER_UPDATED broadcasts
 * it sends, each carrying its count in TIME_EXTRA. Each test starts the service with a starting
 * count and polls the application's recorded broadcasts in real time until enough counts arrive.
 * It then checks the sequence, the value kept in PrefKey.CONNECTION_TIMER, and what a destroy or a
 * second start does to the count.
 */
package com.pelderio.v2ray.app.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.prefs.PrefKey;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTimerServiceTest {
    @Test
    public void broadcastsAdvancingSecondsUntilStopped() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, ConnectionTimerService.class).putExtra(ConnectionTimerService.TIME_EXTRA, 5);
        ServiceController<ConnectionTimerService> service =
                Robolectric.buildService(ConnectionTimerService.class, start).create().startCommand(0, 1);

        List<Integer> counts = new ArrayList<>();
        // Polls every 100 ms for at most 5000 ms, 50 polls, and stops once two counts are seen;
        // with fewer, subList below throws and the test fails.
        for (int waited = 0; counts.size() < 2 && waited < 5000; waited += 100) {
            Thread.sleep(100);
            // Each poll rescans every recorded broadcast from the first, so the list is emptied to
            // keep earlier counts from being added twice.
            counts.clear();
            // The scan runs over a snapshot of the recorded broadcasts, while the service keeps
            // sending in real time.
            for (Intent sent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
                if (ConnectionTimerService.TIMER_UPDATED.equals(sent.getAction())) {
                    counts.add(sent.getIntExtra(ConnectionTimerService.TIME_EXTRA, -1));
                }
            }
        }
        // Started at 5, the first two broadcasts carry 5 and then 6, and the stored timer holds
        // the latest count.
        assertEquals(List.of(5, 6), counts.subList(0, 2));
        assertEquals(6, PrefKey.CONNECTION_TIMER.getInt());

        service.destroy();
        assertEquals(0, PrefKey.CONNECTION_TIMER.getInt());
    }

    @Test
    public void aSecondStartRestartsTheOneCounterFromItsValue() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<ConnectionTimerService> service = Robolectric.buildService(ConnectionTimerService.class,
                new Intent(app, ConnectionTimerService.class).putExtra(ConnectionTimerService.TIME_EXTRA, 5)).create().startCommand(0, 1);
        Thread.sleep(1500);
        // a reconnect starts the running service again
        service.withIntent(new Intent(app, ConnectionTimerService.class).putExtra(ConnectionTimerService.TIME_EXTRA, 100)).startCommand(0, 2);

        List<Integer> counts = new ArrayList<>();
        for (int waited = 0; counts.size() < 3 && waited < 5000; waited += 100) {
            Thread.sleep(100);
            counts.clear();
            for (Intent sent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
                int count = sent.getIntExtra(ConnectionTimerService.TIME_EXTRA, -1);
                // Counts from the first start (5, 6, ...) are skipped until the first value of at
                // least 100 appears; from then on every count is kept. Broadcasts 5, 6, 100, 101,
                // 102 give 100, 101, 102, and a late tick from the old counter would break the
                // match.
                if (ConnectionTimerService.TIMER_UPDATED.equals(sent.getAction()) && (count >= 100 || !counts.isEmpty())) {
                    counts.add(count);
                }
            }
        }
        assertEquals(List.of(100, 101, 102), counts.subList(0, 3));
        service.destroy();
    }
}
