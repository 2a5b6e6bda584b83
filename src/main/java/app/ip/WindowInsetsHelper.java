/*
 * Static pass-throughs to the platform window-insets API, covering animation bounds, insets
 * animations and builder insets. Callers reach those constructors and setters through one class;
 * doNothing has no effect.
 */
package app.ip;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
	public static WindowInsetsAnimation.Bounds newBounds(Insets lowerBound, Insets upperBound) {
		return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
	}
	
	public static WindowInsetsAnimation newAnimation(int i, Interpolator interpolator, long l) {
		return new WindowInsetsAnimation(i, interpolator, l);
	}
	
	public static void doNothing() {
	}
	
	/**
	 * i is the insets type mask, passed unchanged to WindowInsets.Builder.setInsets.
	 */
	public static void setInsets(WindowInsets.Builder builder, int i, Insets insets) {
		builder.setInsets(i, insets);
	}
}
