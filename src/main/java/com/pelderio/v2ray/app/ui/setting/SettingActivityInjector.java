package com.pelderio.v2ray.app.ui.setting;

/**
 * The Hilt injector of SettingActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface SettingActivityInjector {
}
