package com.pelderio.v2ray.app.utils

/**
 * A screen that ConnectivityReceiver keeps as its listener while it is in front. It asks nothing
 * of the screen.
 */
interface NetworkStateListener
