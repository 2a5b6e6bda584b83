package com.pelderio.v2ray.app.ui.setting;

import i7.Function0;

import j7.Lambda;

/**
 * Resolves "pref_routing_custom" with no cast, so any preference type is accepted there.
 */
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
