package com.pelderio.v2ray.app.ui.faq;

/**
 * The Hilt injector of FaqActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface FaqActivityInjector {
}
