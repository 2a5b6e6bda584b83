/*
 * On the boot-completed broadcast, sets CONNECTION_STATUS to true; any other action, or a null
 * intent, leaves the preferences unchanged.
 */
package com.pelderio.v2ray.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.prefs.PrefKey;

import kotlin.jvm.internal.Intrinsics;

public final class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.BOOT_COMPLETED")) {
            PrefKey.CONNECTION_STATUS.setBoolean(true);
        }
    }
}
