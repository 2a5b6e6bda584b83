package com.pelderio.v2ray.app.utils

/**
 * A screen that NetworkChangeReceiver keeps as its listener while it is in front. It asks nothing
 * of the screen.
 */
interface NetworkStateListener
