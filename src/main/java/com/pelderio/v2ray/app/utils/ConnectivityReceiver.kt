package com.pelderio.v2ray.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by the main screen for "android.net.conn.CONNECTIVITY_CHANGE"; the screen in front
 * sets itself as [listener] on resume. The listener has no callback, so a change is only received.
 */
class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }

    companion object {
        @JvmStatic
        var listener: NetworkStateListener? = null
    }
}
