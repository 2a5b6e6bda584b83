/*
 * A button that sets its typeface once, when it is constructed, based on the default locale. It
 * gets two typefaces from the view's Hilt component, which getComponent builds lazily, and applies
 * the right-to-left one when LocaleUtils reports direction 1.
 */
package com.pelderio.v2ray.app.ui.cv;

import text.LocaleUtils;

import component.ComponentHolder;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.di.ViewComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import java.util.Locale;

import views.ButtonRegularInjector;

import widget.BaseButton;

public final class ButtonRegular extends BaseButton implements ComponentHolder {
    public ViewComponentManager componentManager;
    public boolean injected;
    public Typeface typeFace;
    public Typeface typeFaceRTL;

    public ButtonRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fresh instance has injected set to false, so each constructor run assigns both fields
        // here, and the flag then marks them as set.
        if (!injected) {
            injected = true;
            ButtonRegularInjector componentData = (ButtonRegularInjector) getComponent();
            ViewComponent typefaceProvider = (ViewComponent) componentData;
            typeFace = typefaceProvider.getGilroyTypeface();
            typeFaceRTL = typefaceProvider.getYekanBakhTypeface();
        }
        // direction 1 is right-to-left
        setTypeface(LocaleUtils.getDirection(Locale.getDefault()) == 1 ? getTypeFaceRTL() : getTypeFace());
    }

    @Override
    public final Object getComponent() {
        if (componentManager == null) {
            // The manager is built on the first call and kept, so later calls go through the same
            // manager.
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }

    public final Typeface getTypeFace() {
        return typeFace;
    }

    /**
     * This only stores the field; the displayed typeface changes only when setTypeface is called
     * with the new value.
     */
    public final void setTypeFace(Typeface typeface) {
        typeFace = typeface;
    }

    public final Typeface getTypeFaceRTL() {
        return typeFaceRTL;
    }

    public final void setTypeFaceRTL(Typeface typeface) {
        typeFaceRTL = typeface;
    }
}
