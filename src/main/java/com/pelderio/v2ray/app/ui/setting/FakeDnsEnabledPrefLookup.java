/*
 * Each invoke looks up the "pref_fake_dns_enabled" preference in the stored settings fragment and
 * returns it cast to CheckBoxPreference; a missing key gives null, which the cast lets through.
 */
package com.pelderio.v2ray.app.ui.setting;

import androidx.preference.CheckBoxPreference;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FakeDnsEnabledPrefLookup extends Lambda implements Function0 {
    public final SettingActivity.SettingsFragment fragment;

    public FakeDnsEnabledPrefLookup(SettingActivity.SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        return (CheckBoxPreference) this.fragment.findPreference("pref_fake_dns_enabled");
    }
}
