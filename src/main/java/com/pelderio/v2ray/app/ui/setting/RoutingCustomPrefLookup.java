/*
 * Each invoke returns whatever the stored settings fragment holds under "pref_routing_custom",
 * with no cast, so any Preference subclass passes through, and null when absent.
 */
package com.pelderio.v2ray.app.ui.setting;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RoutingCustomPrefLookup extends Lambda implements Function0 {
    public final SettingActivity.SettingsFragment fragment;

    public RoutingCustomPrefLookup(SettingActivity.SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.findPreference("pref_routing_custom");
    }
}
