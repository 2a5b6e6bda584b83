package com.pelderio.v2ray.app.ui.support;

/**
 * The Hilt injector of SupportActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface SupportActivityInjector {
}
