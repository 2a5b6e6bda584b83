/*
 * Checks that a boot-completed broadcast makes the app's receiver set CONNECTION_STATUS to true.
 */
package com.pelderio.v2ray.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PrefKey;

@RunWith(RobolectricTestRunner.class)
public class MyBroadcastReceiverTest {
    @Test
    public void bootBroadcastSetsTheConnectionStatus() {
        PrefKey.CONNECTION_STATUS.setBoolean(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so the looper is idled before the
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefKey.CONNECTION_STATUS.getBoolean(false));
    }
}
