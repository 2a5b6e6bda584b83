package com.pelderio.v2ray.app.utils;

import kotlin.Lazy;

import kotlin.LazyKt;

public abstract class EmulatorHolder {
    /**
     * Runs EmulatorDetector once, on first read, then reuses the cached Boolean.
     */
    public static final Lazy isEmulator = LazyKt.lazy(EmulatorDetector.INSTANCE);
}
