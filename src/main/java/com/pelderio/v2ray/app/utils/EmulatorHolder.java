package com.pelderio.v2ray.app.utils;

import V6.j_2;

import com.google.android.gms.internal.measurement.j1_2;

public abstract class EmulatorHolder {
    public static final j_2 isEmulator = j1_2.f(EmulatorDetector.INSTANCE);
}
