/*
 * Wraps a card drawable in fixed insets while reporting no padding and a minimum width and height
 * of -1, so the inset never reshapes its host view.
 */
package app.anim;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class CardInsetDrawable extends InsetDrawable
{
@Override
public boolean getPadding(Rect padding) {
  return false;
}

@Override
public int getMinimumHeight() {
  return -1;
}

@Override
public int getMinimumWidth() {
  return -1;
}

public CardInsetDrawable(Drawable drawable, int left, int top, int right, int bottom) {
  super(drawable, left, top, right, bottom);
}
}
