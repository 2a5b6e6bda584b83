/*
 * Opens SettingActivity under Robolectric and works on its SettingsFragment's preferences
 * directly. One test changes pref_mode from VPN to Proxy only, then checks that the new value
 * reaches both the default SharedPreferences and the MMKV SETTING store. The other clicks the
 * per-app proxy checkbox, then checks that it is saved as true and that PerAppProxyActivity is
 * started.
 */
package com.pelderio.v2ray.app.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.perapp.PerAppProxyActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen: its preferences, the view model they reach, and the per-app proxy option. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Idles first so that work posted during setup, including fragment transactions, has run
     * before the fragment is looked up by its container id.
     */
    private static SettingActivity.SettingsFragment open(SettingActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    @Test
    public void changedModeReachesTheStoreTheConnectPathReads() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListPreference mode = open(activity).findPreference("pref_mode");
        // VPN is the value the screen shows in a fresh test environment.
        assertEquals("VPN", mode.getValue());

        mode.setValue("Proxy only");
        // Idles so any work posted by the change has finished before both stores are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Proxy only", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_mode", null));
        // MainActivity.connectV2ray reads the mode from the "SETTING" store
        assertEquals("Proxy only", MMKV.mmkvWithID("SETTING").decodeString("pref_mode"));
    }

    @Test
    public void perAppOptionTurnsOnAndOpensTheAppList() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBoxPreference perApp = open(activity).findPreference("pref_per_app_proxy");

        // performClick toggles the checkbox from off to on as a tap would, firing its change
        // listeners.
        perApp.performClick();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_per_app_proxy", false));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerAppProxyActivity.class.getName(), started.getComponent().getClassName());
    }
}
