/*
 * Robolectric tests of App. onCreate keeps a stored device id, falls back to the Android id when
 * the stored one is empty, and takes the saved language. updateIranianUserFlag sets
 * IS_IRANIAN_USER only when the default zone is Asia/Tehran and the server's flag is true.
 */
package com.pelderio.v2ray.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PrefKey;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The default zone is saved here because the tests change it for the whole process;
     * restoreZone puts it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        // App.language is static, so it is reset to keep the next test from seeing this one's
        // value.
        App.language = "en";
    }

    @Test
    public void onCreateKeepsAStoredDeviceIdAndTakesTheSavedLanguage() {
        App app = (App) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        PrefKey.UNIQUE_DEVICE_ID.setString("stored-id");
        PrefKey.LANGUAGE_LOCALE.setString("fa");
        app.onCreate();
        assertEquals("stored-id", PrefKey.UNIQUE_DEVICE_ID.getString());
        assertEquals("fa", App.language);

        PrefKey.UNIQUE_DEVICE_ID.setString("");
        app.onCreate();
        assertEquals("android-id-1", PrefKey.UNIQUE_DEVICE_ID.getString());
    }

    @Test
    public void iranianUserNeedsTehranZoneAndTheServersFlag() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        PrefKey.IS_IRANIAN_USER_BY_SERVER.setBoolean(true);
        App.updateIranianUserFlag();
        assertTrue(PrefKey.IS_IRANIAN_USER.getBoolean(false));

        PrefKey.IS_IRANIAN_USER_BY_SERVER.setBoolean(false);
        App.updateIranianUserFlag();
        assertFalse(PrefKey.IS_IRANIAN_USER.getBoolean(false));

        // This zone has a fixed offset of plus three and a half hours but a different id, and it
        // still gives false.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:30"));
        PrefKey.IS_IRANIAN_USER_BY_SERVER.setBoolean(true);
        App.updateIranianUserFlag();
        assertFalse(PrefKey.IS_IRANIAN_USER.getBoolean(false));
    }
}
