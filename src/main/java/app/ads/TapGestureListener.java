/*
 * Gesture listener that reports each single tap up as handled, so GestureDetector.onTouchEvent
 * returns true for it while other gestures keep the default false.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

import android.view.MotionEvent;

public final class TapGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
        return true;
    }
}
