/*
 * Keeps a MaterialCardView's background, foreground, ripple and checked-foreground drawables in
 * step with its shape model, compat padding and checked state. The constructor styles cardShape
 * from attributes and passes the resulting shape through setShapeAppearance to every shaped
 * drawable that already exists. ensureLayerDrawable lazily stacks ripple, content shape and
 * checked foreground into one LayerDrawable, which updateLayerInsets and setCheckedForeground
 * later adjust. wrapWithInset, updateLayerInsets and updateContentPadding derive sizes from the
 * card's max elevation and computeMaxInset, which reads the current shape. setCheckedState fades
 * the checked foreground at once or through a ValueAnimator whose progress lives in
 * checkedProgress.
 */
package app.anim;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.viewtree.ViewDirection;
import app.viewtree.ViewStateStore;

import cardshadow.RoundRectBackground;
import cardshadow.ShadowPadding;

import com.google.android.gms.internal.ads.vG;
import com.google.android.material.card.MaterialCardView;

import corner.CornerStyle;

import interp.Interpolators;

import res.Styleables;

import ripple.RippleStates;

import shape.AbsoluteSize;
import shape.CutCorner;
import shape.RoundedCorner;
import shape.ShapeModel;
import shape.ShapedDrawable;

import shapemodel.ShapeModelBuilder;

import tint.DrawableTint;

import widgetutil.MotionResolver;

import java.util.WeakHashMap;

public final class CardViewHelper
{
/**
 * Running check animation, if any; setCheckedState cancels and replaces it so only one runs at a
 * time.
 */
public ValueAnimator checkAnimator;
/**
 * When true, updateBackground leaves the card's background alone and only replaces the foreground.
 */
public boolean backgroundSet = false;
public boolean pendingUpdate;
/**
 * Check fade fraction from 0 (unchecked) to 1 (checked); set directly when not animating and used
 * as the start value of each new animation.
 */
public float checkedProgress = 0;

public final ShapedDrawable contentShape;
public final ShapedDrawable cardShape;
public       ShapedDrawable rippleShapeDrawable;
public ColorStateList checkedTint;
public final TimeInterpolator checkInterpolator;
/**
 * Full-length fade time used when checking; exitDuration is used when unchecking, and both are
 * scaled by the travel still remaining.
 */
public final int enterDuration;
public final int exitDuration;
public       Drawable foregroundDrawable;
public       Drawable checkedForeground;
/**
 * Built once by ensureLayerDrawable; layer index 2 holds the checked foreground and carries an id
 * so it can be swapped in place.
 */
public        LayerDrawable layerDrawable;
public       RippleDrawable rippleDrawable;
public final MaterialCardView card;
public ColorStateList rippleColor;
public  ColorStateList strokeColor;
/**
 * Per-side amounts added by updateContentPadding on top of the shared corner shift.
 */
public final  Rect contentPadding;
public int cardPadding;
/**
 * In updateLayerInsets this is the checked layer's margin from its pinned edges, while
 * contentInsetEnd plus the compat padding becomes the layer's own width and height.
 */
public int contentInsetStart;
public int contentInsetEnd;
/**
 * Gravity bits that decide which corner updateLayerInsets pins the checked foreground layer to.
 */
public int gravity;
/**
 * A ColorDrawable only on SDK 28 and below and null otherwise, so clearing the checked foreground
 * on newer SDKs leaves that slot empty.
 */
public static final ColorDrawable LEGACY_BACKGROUND;
public final static double COS_45_DEGREES;
/**
 * Current shape; computeMaxInset reads its corner styles and ensureLayerDrawable builds the ripple
 * mask from it, so set it through setShapeAppearance to reach every drawable.
 */
public ShapeModel shapeAppearance;

public CardViewHelper(MaterialCardView materialCardView, AttributeSet attributeSet) {
  this.contentPadding = new Rect();
  this.card = materialCardView;
  // cardShape is styled from the same attributes before its resolved shape is copied into a
  // builder, so corners not overridden below keep their styled values.
  this.cardShape = new ShapedDrawable(
    materialCardView.getContext(), attributeSet, 2130969413,
    2131952685);
  this.cardShape.initElevationOverlay(materialCardView.getContext());
  this.cardShape.applyDefaults();

  ShapedDrawable cardShapeDrawable = this.cardShape;
  ShapeModelBuilder shapeAppearanceModelBuilder =
    cardShapeDrawable.state.shapeModel.toBuilder();
  TypedArray cardAttrs = materialCardView.getContext().obtainStyledAttributes(
    attributeSet, Styleables.MATERIAL_CARD_VIEW, 2130969413, 2131951900);

  // When the styled attribute at index 3 exists, its dimension replaces all four corner sizes with
  // one absolute size.
  if (cardAttrs.hasValue(3)) {
    float cornerRadius =
      cardAttrs.getDimension(3, 0f);
    shapeAppearanceModelBuilder.topLeftSize = new AbsoluteSize(cornerRadius);
    shapeAppearanceModelBuilder.topRightSize = new AbsoluteSize(cornerRadius);
    shapeAppearanceModelBuilder.bottomRightSize = new AbsoluteSize(cornerRadius);
    shapeAppearanceModelBuilder.bottomLeftSize = new AbsoluteSize(cornerRadius);
  }

  // Must exist before setShapeAppearance runs, because that method only reshapes contentShape when
  // it is non-null.
  this.contentShape = new ShapedDrawable();
  setShapeAppearance(shapeAppearanceModelBuilder.build());
  this.checkInterpolator = MotionResolver.resolveInterpolator(
    materialCardView.getContext(), 2130969484,
    Interpolators.DEFAULT);

  // 300 is passed as the default value for both the enter and the exit duration.
  int duration = MotionResolver.resolveDuration(materialCardView.getContext(), 2130969474, 300);
  this.enterDuration = duration;
  this.exitDuration = MotionResolver.resolveDuration(materialCardView.getContext(), 2130969473, 300);
  // Recycled only after every read from cardAttrs is done.
  cardAttrs.recycle();
}

/**
 * How far a corner's curve or cut reaches inward: rounded corners give (1 − cos 45°) × size, about
 * 0.293 × size, so 10 gives 2.93; cut corners give half the size, so 10 gives 5; any other style
 * gives 0.
 */
public static float getCornerInset(CornerStyle cornerTreatment, float cornerSize) {
  if (cornerTreatment instanceof RoundedCorner) {
    return (float) ((1.0D - COS_45_DEGREES) * cornerSize);
  }

  if (cornerTreatment instanceof CutCorner) {
    return cornerSize / 2.0f;
  }

  return 0.0f;
}

/**
 * Largest getCornerInset over the four corners, pairing each style from shapeAppearance with the
 * size cardShape resolves against its bounds rect, so the result can change once the card has real
 * bounds.
 */
public final float computeMaxInset() {
  CornerStyle topLeftCorner = this.shapeAppearance.topLeftCorner;
  ShapedDrawable cardShapeDrawable = this.cardShape;

  float maxInsetTopLeft =
    getCornerInset(topLeftCorner, cardShapeDrawable.getTopLeftSize());

  float maxInsetTopRight =
    getCornerInset(this.shapeAppearance.topRightCorner,
      cardShapeDrawable.state.shapeModel.topRightSize.getSize(cardShapeDrawable.getBoundsRect()));

  float maxInsetBottomRight =
    getCornerInset(this.shapeAppearance.bottomRightCorner,
      cardShapeDrawable.state.shapeModel.bottomRightSize.getSize(cardShapeDrawable.getBoundsRect()));

  float maxInsetBottomLeft =
    getCornerInset(this.shapeAppearance.bottomLeftCorner,
      cardShapeDrawable.state.shapeModel.bottomLeftSize.getSize(cardShapeDrawable.getBoundsRect()));

  return Math.max(
    Math.max(maxInsetTopLeft, maxInsetTopRight),
    Math.max(maxInsetBottomRight, maxInsetBottomLeft));
}

/**
 * Creates the ripple once, with rippleColor as its color and a ShapedDrawable of the current shape
 * as its mask, then the layer stack once; later calls return the cached stack.
 */
public final LayerDrawable ensureLayerDrawable() {
  if (this.rippleDrawable == null) {
    int[] drawableState = RippleStates.STATES;
    this.rippleShapeDrawable = new ShapedDrawable(this.shapeAppearance);
    ColorStateList rippleTint = this.rippleColor;
    ShapedDrawable rippleShape = this.rippleShapeDrawable;
    this.rippleDrawable = new RippleDrawable(rippleTint, null, rippleShape);
  }

  if (this.layerDrawable == null) {
    // Array order is draw order: ripple at the bottom, then content shape, then the checked
    // foreground on top at index 2.
    Drawable[] layers = {
      this.rippleDrawable,
      this.contentShape,
      this.checkedForeground
    };
    LayerDrawable layers2 = new LayerDrawable(layers);
    this.layerDrawable = layers2;
    // Giving index 2 an id lets setCheckedForeground swap the checked foreground without
    // rebuilding the stack.
    layers2.setId(2, 2131296688);
  }

  return this.layerDrawable;
}

/**
 * With compat padding on, the vertical inset is ceil(1.5 × max elevation + corner inset) and the
 * horizontal one ceil(max elevation + corner inset), otherwise both are 0; elevation 4 with corner
 * inset 2.93 gives 9 and 7.
 */
public final CardInsetDrawable wrapWithInset(Drawable drawable) {
  int paddingVertical = 0;
  int paddingHorizontal = 0;
  boolean compatPaddingEnabled = this.card.getUseCompatPadding();
  if (compatPaddingEnabled) {
    float inset = isCornerPaddingEnabled() ? computeMaxInset() : 0.0f;
    paddingVertical = (int) Math.ceil(this.card.getMaxCardElevation() * 1.5f + inset);
  }

  if (compatPaddingEnabled) {
    float inset = isCornerPaddingEnabled() ? computeMaxInset() : 0.0f;
    paddingHorizontal = (int) Math.ceil(this.card.getMaxCardElevation() + inset);
  }

  return new CardInsetDrawable(drawable, paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
}

/**
 * Positions the checked foreground layer inside a width × height card; does nothing until
 * ensureLayerDrawable has built the stack.
 */
public final void updateLayerInsets(int width, int height) {
  if (this.layerDrawable != null) {
    boolean compatPaddingEnabled = this.card.getUseCompatPadding();

    int paddingVertical = 0;
    int paddingHorizontal = 0;

    // Here compat padding counts both sides: vertical is ceil(2 × (corner inset + 1.5 × max
    // elevation)), horizontal ceil(2 × (corner inset + max elevation)); elevation 4 with no corner
    // inset gives 12 and 8.
    if (compatPaddingEnabled) {
      float factor = isCornerPaddingEnabled() ? computeMaxInset() : 0.0f;
      factor += 1.5f * this.card.getMaxCardElevation();
      paddingVertical = (int) Math.ceil(factor * 2.0f);
    }
    if (compatPaddingEnabled) {
      float factor = isCornerPaddingEnabled() ? computeMaxInset() : 0.0f;
      factor += this.card.getMaxCardElevation();
      paddingHorizontal = (int) Math.ceil(factor * 2.0f);
    }

    int gravity = this.gravity;
    // When gravity holds every bit of the 8388613 mask the layer is pushed to the end edge: start
    // takes the rest of the width and end is contentInsetStart. Example: width 100,
    // contentInsetStart 8, contentInsetEnd 24, horizontal padding 8 give start 60 and end 8, a
    // layer 32 wide.
    int startInset = (gravity & 8388613) == 8388613
      ? width - this.contentInsetStart - this.contentInsetEnd - paddingHorizontal
      : this.contentInsetStart;

    // The bit-80 test works the same way vertically: when set, the layer sits at the bottom with
    // contentInsetStart below it and the rest of the height above.
    int bottomInset = (gravity & 80) == 80
      ? this.contentInsetStart
      : height - this.contentInsetStart - this.contentInsetEnd - paddingVertical;

    int endInset = (gravity & 8388613) == 8388613
      ? this.contentInsetStart
      : width - this.contentInsetStart - this.contentInsetEnd - paddingHorizontal;

    int topInset = (gravity & 80) == 80
      ? height - this.contentInsetStart - this.contentInsetEnd - paddingVertical
      : this.contentInsetStart;

    WeakHashMap viewStateMap = ViewStateStore.VIEW_MAP;

    int layoutDirection = ViewDirection.getLayoutDirection(this.card);

    // setLayerInset takes left and right, so in right-to-left layout start and end are swapped to
    // keep the layer on its logical side.
    if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
      int swapped = endInset;
      endInset = startInset;
      startInset = swapped;
    }
    this.layerDrawable.setLayerInset(
      2,
      startInset,
      topInset,
      endInset,
      bottomInset);
  }
}

public final void setCheckedState(boolean isChecked, boolean animate) {
  Drawable checkedForeground = this.checkedForeground;
  // Does nothing while there is no checked foreground.
  if (checkedForeground != null) {
    // Without animation the foreground jumps to fully opaque (255) or transparent (0) and
    // checkedProgress to 1 or 0.
    if (!animate) {
      Drawable drawable = this.checkedForeground;
      int alpha = (isChecked ? 255 : 0);
      drawable.setAlpha(alpha);

      float value = isChecked ? 1.0f : 0.0f;
      this.checkedProgress = value;
    } else {
      float end = isChecked ? 1.0f : 0.0f;

      // Fraction of travel still to cover: 1 − progress when checking, progress when unchecking.
      float start = isChecked ? 1.0f - this.checkedProgress : this.checkedProgress;

      ValueAnimator activeAnimator = this.checkAnimator;
      if (activeAnimator != null) {
        // Cancelling first stops the old updates before the new animation starts from the current
        // checkedProgress.
        activeAnimator.cancel();
        this.checkAnimator = null;
      }

      this.checkAnimator = ValueAnimator.ofFloat(this.checkedProgress, end);
      ValueAnimator.AnimatorUpdateListener listener =
        new AnimatorUpdateHandler(this, 0);
      this.checkAnimator.addUpdateListener(listener);

      TimeInterpolator interpolator = this.checkInterpolator;
      this.checkAnimator.setInterpolator(interpolator);

      int duration = (isChecked ? this.enterDuration : this.exitDuration);
      // Duration scales with the remaining travel: checking from 0.25 with an enter duration of
      // 300 lasts 0.75 × 300 = 225 ms, while unchecking from 0.25 lasts 0.25 × the exit duration.
      this.checkAnimator.setDuration((long) (duration * start));

      this.checkAnimator.start();
    }
  }
}

/**
 * Installs a new checked foreground, or LEGACY_BACKGROUND on null, and swaps it into the id-tagged
 * layer once the stack exists.
 */
public final void setCheckedForeground(Drawable checkedForeground) {
  if (checkedForeground != null) {
    // mutate gives this drawable its own state, so tint and alpha changes do not spread to other
    // users of the same resource.
    Drawable foreground = checkedForeground.mutate();
    this.checkedForeground = foreground;

    DrawableTint.setTintList(foreground, this.checkedTint);

    boolean checked = this.card.w;
    // Syncs alpha and checkedProgress at once, without animation; the null branch skips this step.
    setCheckedState(checked, false);
  } else {
    checkedForeground = LEGACY_BACKGROUND;
    this.checkedForeground = checkedForeground;
  }

  LayerDrawable layerDrawable = this.layerDrawable;
  if (layerDrawable != null) {
    layerDrawable.setDrawableByLayerId(2131296688, this.checkedForeground);
  }
}

/**
 * Stores the shape and applies it to cardShape, to contentShape and, once created, to the ripple
 * mask.
 */
public final void setShapeAppearance(ShapeModel shapeAppearance) {
  this.shapeAppearance = shapeAppearance;
  ShapedDrawable cardShape = this.cardShape;
  cardShape.setShapeAppearanceModel(shapeAppearance);

  boolean cornerPaddingEnabledx = !cardShape.isRoundRect();
  // The shadow bitmap flag is on only for shapes that are not plain round rects.
  cardShape.shadowBitmapEnabled = cornerPaddingEnabledx;

  ShapedDrawable contentShape = this.contentShape;
  if (contentShape != null) {
    contentShape.setShapeAppearanceModel(shapeAppearance);
  }

  ShapedDrawable rippleShapeDrawable = this.rippleShapeDrawable;
  if (rippleShapeDrawable != null) {
    rippleShapeDrawable.setShapeAppearanceModel(shapeAppearance);
  }
}

/**
 * True only when corner-overlap prevention, a round-rect shape and compat padding are all on; only
 * then do wrapWithInset and updateLayerInsets add computeMaxInset.
 */
public final boolean isCornerPaddingEnabled() {
  MaterialCardView card = this.card;
  return card.getPreventCornerOverlap()
         && this.cardShape.isRoundRect()
         && card.getUseCompatPadding();
}

public final void updateContentPadding() {
  boolean cornerPaddingEnabled =
    (this.card.getPreventCornerOverlap() && !this.cardShape.isRoundRect()) || isCornerPaddingEnabled();

  float inset = cornerPaddingEnabled ? computeMaxInset() : 0.0f;

  float shapeOffset = 0.0f;
  // With overlap prevention and compat padding, (1 − cos 45°) × the card view radius is taken off;
  // a radius of 10 against a corner inset of 2.93 from size 10 leaves a shift of 0.
  cornerPaddingEnabled = this.card.getPreventCornerOverlap()
                         && this.card.getUseCompatPadding();
  if (cornerPaddingEnabled) {
    float radius = this.card.getCardViewRadius();
    shapeOffset = (float) ((1.0D - COS_45_DEGREES) * radius);
  }

  // The int cast truncates toward zero, so 2.9 becomes 2 and −0.5 becomes 0.
  int leftShift = (int) (inset - shapeOffset);
  int topShift = leftShift;
  int rightShift = leftShift;
  int bottomShift = leftShift;
  
  MaterialCardView card = this.card;
  Rect padding = this.contentPadding;
  
  rightShift += padding.right;
  bottomShift += padding.bottom;
  leftShift += padding.left;
  topShift += padding.top;
  card.e.set(leftShift, topShift, rightShift, bottomShift);
  
  vG cardHelper = card.g;
  CardView cardView = ((CardView) cardHelper.e);
  boolean compatPadding = cardView.getUseCompatPadding();

  // Without compat padding all four shadow paddings are zero; otherwise left and right come from
  // ShadowPadding.horizontal and top and bottom from ShadowPadding.vertical, using the
  // RoundRectBackground's shadow size and corner radius, each rounded up.
  if (!compatPadding) {
    cardHelper.B(0, 0, 0, 0);
    return;
  } else {
    RoundRectBackground cardShapeDelegate =
      (RoundRectBackground) ((Drawable) cardHelper.d);

    float shadowSize = cardShapeDelegate.shadowSize;
    float cornerRadius = cardShapeDelegate.cornerRadius;

    CardView cardView2 = ((CardView) cardHelper.e);

    boolean preventCornerOverlap = cardView2.getPreventCornerOverlap();
    int horizontalPadding = (int) Math.ceil(
      ShadowPadding.horizontal(shadowSize, cornerRadius, preventCornerOverlap));

    CardView cardView3 = ((CardView) cardHelper.e);
    preventCornerOverlap = cardView3.getPreventCornerOverlap();
    int verticalPadding = (int) Math.ceil(
      ShadowPadding.vertical(shadowSize, cornerRadius, preventCornerOverlap));

    cardHelper.B(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
  }
}

/**
 * Rewraps the shaped background, unless backgroundSet, and always the foreground, giving both the
 * same wrapWithInset insets so they line up.
 */
public final void updateBackground() {
  boolean backgroundSet = this.backgroundSet;
  MaterialCardView cardView = this.card;
  if (!backgroundSet) {
    Drawable insetDrawable = wrapWithInset(this.cardShape);
    cardView.setBackgroundInternal(insetDrawable);
  }

  Drawable foregroundInsetDrawable = wrapWithInset(this.foregroundDrawable);
  cardView.setForeground(foregroundInsetDrawable);
}

static {
  ColorDrawable colorDrawable = null;

  if (Build.VERSION.SDK_INT <= 28) {
    colorDrawable = new ColorDrawable();
  }

  LEGACY_BACKGROUND = colorDrawable;
  // About 0.7071; shared by getCornerInset and updateContentPadding.
  COS_45_DEGREES = Math.cos(Math.toRadians(45.0));
}
}
