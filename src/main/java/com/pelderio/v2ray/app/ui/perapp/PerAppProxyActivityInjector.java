package com.pelderio.v2ray.app.ui.perapp;

/**
 * The Hilt injector of PerAppProxyActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface PerAppProxyActivityInjector {
}
