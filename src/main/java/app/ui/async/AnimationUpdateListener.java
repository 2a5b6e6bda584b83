/*
 * A single animator update listener that drives one of five widget types, chosen by kind. On each
 * frame it reads the animator's current value and pushes it into the matching target. Targets are
 * a sheet's shape interpolation, a progress sweep angle, a tab strip's horizontal scroll, a text
 * field's label expansion, or a fast scroller's alpha. The target is cast on every frame, so kind
 * and target must match.
 */
package app.ui.async;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.FastScroller;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	/**
	 * 0 bottom sheet, 1 circular progress, 2 tab layout, 3 text input layout, any other value fast
	 * scroller. A mismatched target throws ClassCastException on the first frame.
	 */
	public final int kind;
	public final Object target;
	
	public AnimationUpdateListener(Object obj, int i) {
		this.kind = i;
		this.target = obj;
	}
	
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		switch (kind) {
			case 0: {
				float floatValue = (Float) animator.getAnimatedValue();
				MaterialShapeDrawable shapeDrawable = ((BottomSheetBehavior) this.target).materialShapeDrawable;
				// A null shape drawable simply skips the frame.
				if (shapeDrawable != null) {
					shapeDrawable.setInterpolation(floatValue);
					return;
				}
				return;
			}
			case 1: {
				// Reads the property named angle, so the animator must define a value holder with
				// that name; the new sweep appears only after invalidate.
				int intValue = (Integer) animator.getAnimatedValue("angle");
				CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) this.target;
				circularProgressIndicator.sweepAngle = intValue;
				circularProgressIndicator.invalidate();
				return;
			}
			case 2: {
				// Scrolls horizontally only; y stays 0.
				int scrollX = (Integer) animator.getAnimatedValue();
				((TabLayout) this.target).scrollTo(scrollX, 0);
				return;
			}
			case 3:
				((TextInputLayout) this.target).collapsingTextHelper.setExpansionFraction((Float) animator.getAnimatedValue());
				return;
			default:
				// Maps the animated fraction to 0 to 255 alpha; for example 0.5f gives 127.5,
				// truncated to 127. Thumb and track fade together, and the RecyclerView redraw
				// makes the change visible.
				int alpha = (int) (((Float) animator.getAnimatedValue()).floatValue() * 255.0f);
				FastScroller fastScroller = (FastScroller) this.target;
				fastScroller.mVerticalThumbDrawable.setAlpha(alpha);
				fastScroller.mVerticalTrackDrawable.setAlpha(alpha);
				fastScroller.mRecyclerView.invalidate();
		}
	}
}
