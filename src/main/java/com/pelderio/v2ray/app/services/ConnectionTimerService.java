/*
 * Counts seconds while started: each tick stores the current count in CONNECTION_TIMER and
 * broadcasts it under TIMER_UPDATED, with the value in TIME_EXTRA. Each start command restarts the
 * count from the value it carries. Destroying the service cancels the timer and zeroes the stored
 * count, and binding is not supported.
 */
package com.pelderio.v2ray.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.prefs.PrefKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

public final class ConnectionTimerService extends Service {

    public static final Companion Companion = new Companion(null);
    public static final String TIME_EXTRA = "tara.com.tara_vpn.timeExtra";
    public static final String TIMER_UPDATED = "tara.com.tara_vpn.timerUpdated";
    /**
     * A single Timer thread runs every TimeTask. Once cancelled in onDestroy it cannot schedule
     * again, so this instance is not reused.
     */
    private final Timer timer = new Timer();
    private TimeTask task;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancelled before CONNECTION_TIMER is reset, so no new tick is scheduled after the reset.
        this.timer.cancel();
        PrefKey.CONNECTION_TIMER.setInt(0);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The first tick fires immediately, counting from TIME_EXTRA (default 0). Each start
        // command replaces the running task, so one counter ticks. START_NOT_STICKY means the service
        // is not restarted after being killed.
        if (this.task != null) {
            this.task.cancel();
        }
        this.task = new TimeTask(intent.getIntExtra(TIME_EXTRA, 0));
        this.timer.scheduleAtFixedRate(this.task, 0, 1000);
        return START_NOT_STICKY;
    }

    public final class TimeTask extends TimerTask {
        private int time;

        public TimeTask(int defaultTimeValue) {
            this.time = defaultTimeValue;
        }

        @Override
        public void run() {
            Intent intent = new Intent(ConnectionTimerService.TIMER_UPDATED);
            // The value sent is the count before the increment. Example: starting at 5 broadcasts
            // 5, 6 and 7 at 0, 1 and 2 seconds.
            intent.putExtra(TIME_EXTRA, this.time);
            int time = this.time;
            PrefKey.CONNECTION_TIMER.setInt(time);
            ConnectionTimerService.this.sendBroadcast(intent);
            this.time = time + 1;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
