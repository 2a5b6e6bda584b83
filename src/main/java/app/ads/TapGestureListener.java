package app.ads;

import android.view.MotionEvent;

/**
 * Accepts every single tap up, so the detector reports taps.
 */
public final class TapGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        j7.h_2.f("e", event);
        return true;
    }
}
