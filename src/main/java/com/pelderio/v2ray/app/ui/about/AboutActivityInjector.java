package com.pelderio.v2ray.app.ui.about;

/**
 * The Hilt injector of AboutActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface AboutActivityInjector {
}
