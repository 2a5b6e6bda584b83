package com.pelderio.v2ray.app.ui.setting;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;

import app.config.ConfigManager;

import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.List;

/**
 * The settings screen's view model: SettingActivity hands it each change of the default
 * preferences, and it copies the VPN options into the "SETTING" store, where the main screen's
 * connect path reads the mode.
 */
public final class SettingViewModel extends AndroidViewModel implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final List<String> STRING_KEYS = Arrays.asList(ConfigManager.PREF_MODE, ConfigManager.PREF_SOCKS_PORT,
            ConfigManager.PREF_HTTP_PORT, ConfigManager.PREF_LOCAL_DNS_PORT, ConfigManager.PREF_REMOTE_DNS,
            ConfigManager.PREF_DOMESTIC_DNS, ConfigManager.PREF_VPN_DNS);
    private static final List<String> BOOLEAN_KEYS = Arrays.asList(ConfigManager.PREF_LOCAL_DNS_ENABLED,
            ConfigManager.PREF_FAKE_DNS_ENABLED, ConfigManager.PREF_PER_APP_PROXY, ConfigManager.PREF_BYPASS_APPS);

    public SettingViewModel(Application application) {
        super(application);
    }

    public Context getContext() {
        return getApplication();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (STRING_KEYS.contains(key)) {
            // Ports and DNS values are copied as strings, exactly as the preferences store them.
            // Calling getString on a key holding another type throws ClassCastException.
            MMKV.mmkvWithID("SETTING").encode(key, sharedPreferences.getString(key, null));
        } else if (BOOLEAN_KEYS.contains(key)) {
            // A removed boolean key is copied as false.
            MMKV.mmkvWithID("SETTING").encode(key, sharedPreferences.getBoolean(key, false));
        }
    }
}
