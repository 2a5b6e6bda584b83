package com.pelderio.v2ray.app.ui.setting;

import androidx.preference.EditTextPreference;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Lazily resolves the "pref_socks_port" EditTextPreference; it returns null before inflation or
 * when the key is absent.
 */
public final class SocksPortPrefLookup extends Lambda implements Function0 {
    public final SettingActivity.SettingsFragment fragment;

    public SocksPortPrefLookup(SettingActivity.SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        return (EditTextPreference) this.fragment.findPreference("pref_socks_port");
    }
}
