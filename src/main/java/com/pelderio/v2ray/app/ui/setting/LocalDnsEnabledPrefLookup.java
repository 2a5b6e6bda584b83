/*
 * Each call to invoke searches the held settings fragment for the "pref_local_dns_enabled"
 * preference and returns it as a CheckBoxPreference, or null when the hierarchy has no such key.
 */
package com.pelderio.v2ray.app.ui.setting;

import androidx.preference.CheckBoxPreference;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LocalDnsEnabledPrefLookup extends Lambda implements Function0 {
    public final SettingActivity.SettingsFragment fragment;

    public LocalDnsEnabledPrefLookup(SettingActivity.SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        return (CheckBoxPreference) this.fragment.findPreference("pref_local_dns_enabled");
    }
}
