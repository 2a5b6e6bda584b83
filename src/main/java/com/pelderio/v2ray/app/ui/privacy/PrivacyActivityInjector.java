package com.pelderio.v2ray.app.ui.privacy;

/**
 * The Hilt injector of PrivacyActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface PrivacyActivityInjector {
}
