/*
 * A text view that loads its bold typefaces straight from the app's assets during construction and
 * applies one of them based on locale direction. It reaches the application context through the
 * singleton component behind the view's Hilt component, checks that the context is not null, and
 * uses it to open two font files. The right-to-left face is applied when LocaleUtils reports
 * direction 1.
 */
package com.pelderio.v2ray.app.ui.cv;

import app.di.SingletonComponent;

import views.BaseTextView;
import views.TextViewBoldInjector;

import text.LocaleUtils;

import component.ComponentHolder;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.di.ViewComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import java.util.Locale;

import dagger.internal.Preconditions;

public final class TextViewBold extends BaseTextView implements ComponentHolder {
    public ViewComponentManager componentManager;
    public boolean injected;
    public Typeface typeFace;
    public Typeface typeFaceRTL;

    public TextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!injected) {
            injected = true;
            TextViewBoldInjector componentData = (TextViewBoldInjector) getComponent();
            ViewComponent typefaceProvider = (ViewComponent) componentData;
            SingletonComponent appComponent = typefaceProvider.applicationComponent;
            Context appContext = appComponent.applicationModule.context;
            // checkNotNullFromProvides throws NullPointerException if the context is null, so a
            // missing context fails here instead of at getAssets.
            Preconditions.checkNotNullFromProvides(appContext);
            // Calling getClass() on fontModule throws NullPointerException if the module is null;
            // the module is not used after this.
            typefaceProvider.fontModule.getClass();
            // createFromAsset throws if the file is missing from the assets, and each new view
            // loads a new Typeface because nothing here caches it.
            Typeface createFromAsset = Typeface.createFromAsset(appContext.getAssets(), "fonts/Gilroy-Bold.ttf");
            typeFace = createFromAsset;
            Context appContext2 = appComponent.applicationModule.context;
            Preconditions.checkNotNullFromProvides(appContext2);
            Typeface createFromAsset2 = Typeface.createFromAsset(appContext2.getAssets(), "fonts/yekan_bakh_bold.ttf");
            typeFaceRTL = createFromAsset2;
        }
        // direction 1 is right-to-left
        setTypeface(LocaleUtils.getDirection(Locale.getDefault()) == 1 ? getTypeFaceRTL() : getTypeFace());
    }

    @Override
    public final Object getComponent() {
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

    public final Typeface getTypeFaceRTL() {
        return typeFaceRTL;
    }

    public final void setTypeFaceRTL(Typeface typeface) {
        typeFaceRTL = typeface;
    }
}
