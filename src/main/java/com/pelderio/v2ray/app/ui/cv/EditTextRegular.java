/*
 * An edit text that chooses its typeface once, during construction, from the text direction of the
 * default locale. It reads both typefaces from the view's Hilt component through getComponent and
 * keeps them in typeFace and typeFaceRTL.
 */
package com.pelderio.v2ray.app.ui.cv;

import views.EditTextRegularInjector;

import text.LocaleUtils;

import component.ComponentHolder;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.di.ViewComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import java.util.Locale;

import widget.BaseEditText;

public final class EditTextRegular extends BaseEditText implements ComponentHolder {
    public ViewComponentManager componentManager;
    public boolean injected;
    public Typeface typeFace;
    public Typeface typeFaceRTL;

    public EditTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (!injected) {
            injected = true;
            EditTextRegularInjector componentData = (EditTextRegularInjector) getComponent();
            // The component object is cast to both the injector type and ViewComponent, and this
            // one instance supplies both typeface getters.
            ViewComponent typefaceProvider = (ViewComponent) componentData;
            typeFace = typefaceProvider.getGilroyTypeface();
            typeFaceRTL = typefaceProvider.getYekanBakhTypeface();
        }
        // direction 1 is right-to-left
        setTypeface(LocaleUtils.getDirection(Locale.getDefault()) == 1 ? getTypeFaceRTL() : getTypeFace());
    }

    @Override
    public final Object getComponent() {
        // The manager is created on first use and then reused, so every call goes through one
        // manager per view.
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }

    public final Typeface getTypeFace() {
        return typeFace;
    }

    public final void setTypeFace(Typeface typeface) {
        typeFace = typeface;
    }

    /**
     * Setting this field does not restyle the view, because the locale-based choice in the
     * constructor is not run again.
     */
    public final Typeface getTypeFaceRTL() {
        return typeFaceRTL;
    }

    public final void setTypeFaceRTL(Typeface typeface) {
        typeFaceRTL = typeface;
    }
}
