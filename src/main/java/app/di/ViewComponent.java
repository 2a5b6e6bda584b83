/*
 * Supplies typefaces to the injection points of the custom text, edit-text and button views. It
 * loads the font files from the application's assets through the context held by the singleton
 * component.
 */
package app.di;

import android.content.Context;
import android.graphics.Typeface;

import app.checks.DebugUtils;
import dagger.hilt.internal.GeneratedComponent;
import views.EditTextRegularInjector;
import views.TextViewMediumInjector;
import views.TextViewBoldInjector;
import views.ButtonRegularInjector;
import views.TextViewRegularInjector;
import views.TextViewExtraBoldInjector;
import dagger.internal.Preconditions;
import app.util.ModelMapper;

/**
 * The view component of the app's custom views, which reads their fonts.
 * Font entry points. Each call loads the typeface from assets again, with no caching here.
 */
public final class ViewComponent implements ButtonRegularInjector, EditTextRegularInjector, TextViewBoldInjector, TextViewExtraBoldInjector, TextViewMediumInjector, TextViewRegularInjector, dagger.hilt.android.components.ViewComponent, GeneratedComponent {
    public final SingletonComponent applicationComponent;
    /**
     * Typed ModelMapper and used only as a null check before each font load.
     */
    public final ModelMapper fontModule;

    public ViewComponent(SingletonComponent singletonComponent, ModelMapper fontModule) {
        this.applicationComponent = singletonComponent;
        this.fontModule = fontModule;
    }

    public final Typeface getYekanBakhTypeface() {
        Context context = this.applicationComponent.applicationModule.context;
        // Throws NullPointerException if the application context module holds no context.
        Preconditions.checkNotNullFromProvides(context);
        this.fontModule.getClass();
        // createFromAsset throws a RuntimeException when the asset path does not exist. Renaming
        // or removing a file under assets/fonts therefore breaks every view that asks for that
        // font.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/yekan_bakh_regular.ttf");
        DebugUtils.checkNotNullExpressionValue("createFromAsset(...)", typeface);
        return typeface;
    }

    public final Typeface getGilroyTypeface() {
        Context context = this.applicationComponent.applicationModule.context;
        Preconditions.checkNotNullFromProvides(context);
        this.fontModule.getClass();
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Gilroy-Regular.ttf");
        DebugUtils.checkNotNullExpressionValue("createFromAsset(...)", typeface);
        return typeface;
    }
}
