/*
 * Thin wrappers that each forward a single call to an Android audio, display-cutout, view or
 * window API. Each call requires API level 28 or higher.
 */
package com.pelderio.v2ray.app.utils;

import android.media.AudioManager;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

public abstract class ScreenUtils {

    public static int getMinStreamVolume(AudioManager audioManager) {

        // Returns the lowest volume index allowed for the music stream.
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    public static void setAccessibilityHeading(View view) {
        view.setAccessibilityHeading(true);
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
