package com.pelderio.v2ray.app.utils

/**
 * Whether the app runs on an emulator, as EmulatorDetector finds once (EmulatorHolder.isEmulator).
 */
object DeviceCheck {
    @JvmStatic
    val isCompromised: Boolean
        get() = EmulatorHolder.isEmulator.value as Boolean
}
