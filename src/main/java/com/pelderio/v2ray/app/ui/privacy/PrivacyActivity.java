/*
 * Shows the privacy screen in the language set in App.language, applied in attachBaseContext
 * before the activity's context is attached. onCreate runs the Hilt setup, inflates the layout,
 * checks five child views in turn, keeps only the TextViewMedium in a PrivacyBinding and attaches
 * a PrivacyClickListener to it. If any view is missing, onCreate throws a NullPointerException
 * naming it. The Hilt component manager is created lazily under a lock, and onDestroy clears the
 * saved-state holder and drops the binding.
 */
package com.pelderio.v2ray.app.ui.privacy;

import androidx.appcompat.app.AppCompatActivity;

import actions.ContextListener;
import listener.PrivacyClickListener;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.pelderio.v2ray.app.App;
import com.pelderio.v2ray.app.ui.cv.TextViewBold;
import com.pelderio.v2ray.app.ui.cv.TextViewMedium;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;

import binding.PrivacyBinding;

import checks.DebugUtils;

import java.util.Locale;

import views.ViewLookup;

public final class PrivacyActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Null unless the application is a GeneratedComponentManager, which is why releaseOnDestroy
     * checks it.
     */
    public SavedStateHandleHolder injector;

    /**
     * Volatile so the double-checked creation in componentManager publishes a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
    public final Object componentLock = new Object();
    /**
     * Set in onCreate only after all five lookups succeed, and reset to null in onDestroy.
     */
    public PrivacyBinding binding;
    public boolean injected = false;
    public static final int INITIAL_STATE = 0;


    /**
     * Variant 5 of ContextListener is registered as a context listener at construction, before any
     * lifecycle callback.
     */
    public PrivacyActivity() {
        super();
        addOnContextAvailableListener(new ContextListener(this, 5));
    }

    /**
     * The outer check avoids the lock once the manager exists; the inner check stops two racing
     * threads from each creating one.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Performs the super.onCreate call itself; when the holder is invalid, it gets the default
     * creation extras for saved-state-aware view models.
     */
    public final void injectOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentManager) {
            injector = componentManager().getSavedStateHandleHolder();
            if (injector.isInvalid()) {
                injector.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Calls super.onDestroy first and then clears the holder if one was obtained.
     */
    public final void releaseOnDestroy() {
        super.onDestroy();
        if (injector != null) {
            injector.clear();
        }
    }

    /**
     * A null context or missing configuration skips the locale change, and the context is passed
     * to super unchanged. So does a null result from createConfigurationContext.
     */
    @Override
    public final void attachBaseContext(Context context) {
        String str = App.language;
        Locale locale = new Locale(str);
        // Changes the default locale for the whole process, not only for this activity.
        Locale.setDefault(locale);
        Configuration configuration = null;
        Resources resources = context != null ? context.getResources() : null;
        if (resources != null) {
            configuration = resources.getConfiguration();
        }
        if (configuration != null) {
            // Changes the configuration object taken from the context's resources, then builds a
            // new context from it that carries the chosen locale.
            configuration.setLocale(locale);
            Context createConfigurationContext = context.createConfigurationContext(configuration);
            if (createConfigurationContext != null) {
                context = createConfigurationContext;
            }
        }
        // Must be called exactly once, with either the localized context or the original one.
        super.attachBaseContext(context);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come first because it makes the super.onCreate call.
        injectOnCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131492901, null, false);
        // Id of the view being looked up, reported if it is missing from the layout
        int id = 2131296383;
        // The lookups run in order, and each sets id first. For example, if the TextViewBold is
        // missing, id is 2131296992 at the throw. Only the TextViewMedium is kept; the other four
        // are only checked for presence.
        TextViewMedium textView = (TextViewMedium) ViewLookup.findChild(view, 2131296383);
        if (textView != null) {
            id = 2131296591;
            if ((ImageView) ViewLookup.findChild(view, 2131296591) != null) {
                id = 2131296633;
                if ((ImageView) ViewLookup.findChild(view, 2131296633) != null) {
                    id = 2131296984;
                    if ((TextViewRegular) ViewLookup.findChild(view, 2131296984) != null) {
                        id = 2131296992;
                        if ((TextViewBold) ViewLookup.findChild(view, 2131296992) != null) {
                            // The inflated root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            ConstraintLayout layout = (ConstraintLayout) view;
                            binding = new PrivacyBinding(layout, textView);
                            setContentView(layout);

                            PrivacyBinding privacyBinding = binding;
                            // Fails at once if binding is null instead of later, inside
                            // setOnClickListener.
                            DebugUtils.checkNotNull(privacyBinding);
                            // Built with this activity and the argument 2; it is attached to the
                            // kept text view, the only view with a listener here.
                            PrivacyClickListener privacyClickListener = new PrivacyClickListener(this, 2);
                            privacyBinding.textView.setOnClickListener(privacyClickListener);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the recorded id forms the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Runs super.onDestroy and clears the holder first, then drops the binding so the
        // destroyed activity no longer references its views.
        releaseOnDestroy();
        binding = null;
    }
}
