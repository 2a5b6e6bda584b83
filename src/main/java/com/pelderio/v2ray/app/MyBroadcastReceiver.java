package com.pelderio.v2ray.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.prefs.PrefKey;

import j7.h_2;

public final class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only on boot completion. Other actions and a null intent leave CONNECTION_STATUS
        // untouched.
        if (h_2.a(intent != null ? intent.getAction() : null, "android.intent.action.BOOT_COMPLETED")) {
            PrefKey.CONNECTION_STATUS.setBoolean(true);
        }
    }
}
