/*
 * Each invoke looks up the "pref_mode" preference in the stored settings fragment and returns it
 * cast to ListPreference.
 */
package com.pelderio.v2ray.app.ui.setting;

import androidx.preference.ListPreference;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ModePrefLookup extends Lambda implements Function0 {
    public final SettingActivity.SettingsFragment fragment;

    public ModePrefLookup(SettingActivity.SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        // findPreference yields null for an absent key, and casting null succeeds.
        return (ListPreference) this.fragment.findPreference("pref_mode");
    }
}
