/*
 * Shows the about screen: it inflates a layout with a header, shows the header's menu icon and
 * makes it act as back. attachBaseContext rebuilds the base context with the locale from
 * App.language, so the screen's resources follow the app's chosen language. A lazily created
 * component manager supplies the generated component and the view model factory. onCreate runs
 * injectOnCreate, which calls super.onCreate, and onDestroy runs releaseBinding, which calls
 * super.onDestroy before clearing the saved-state holder and dropping the binding.
 */
package com.pelderio.v2ray.app.ui.about;

import androidx.appcompat.app.AppCompatActivity;

import actions.ContextListener;
import actions.BackClickListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;

import com.pelderio.v2ray.app.App;
import databinding.HeaderBinding;

import app.image.LoadingBinding;

import java.util.Locale;

import androidx.viewbinding.ViewBindings;

public final class AboutActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public static final int DEFAULT_VALUE;
    public LoadingBinding binding;
    /**
     * Volatile together with componentLock gives double-checked locking, so racing threads still
     * create only one manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Stays null when the Application does not implement GeneratedComponentManager, and
     * releaseBinding then skips clearing.
     */
    public SavedStateHandleHolder holder;

    static {
        DEFAULT_VALUE = 0;
    }

    public AboutActivity() {
        // Registered in the constructor, so the listener runs once the activity's context is
        // available, before this class's own onCreate code.
        addOnContextAvailableListener(new ContextListener(this, 0));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    public final void injectOnCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the holder is wired up. The extras are set only while the
        // holder is invalid.
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            holder = getComponentManager().getSavedStateHandleHolder();
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final void releaseBinding() {
        super.onDestroy();
        if (holder != null) {
            // Clears the holder's extras after destruction so that it stops pointing at this activity's
            // value.
            holder.clear();
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        App app = App.instance;
        Locale locale = new Locale(App.language);
        // Sets the default locale for the whole process, not just this activity.
        Locale.setDefault(locale);
        Resources resources;
        // A null base, or a base without resources, leaves the base unchanged; only the default
        // locale changes.
        Configuration configuration = base == null || (resources = base.getResources()) == null ? null : resources.getConfiguration();
        if (configuration != null) {
            configuration.setLocale(locale);
            // A new context carries the locale; if none is returned, the original base is kept.
            Context localizedContext = base.createConfigurationContext(configuration);
            if (localizedContext != null) {
                base = localizedContext;
            }
        }
        super.attachBaseContext(base);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that view models come through the generated component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        injectOnCreate(savedInstanceState);

        // Inflated without a parent. The root must be a LinearLayoutCompat, otherwise the cast
        // below throws ClassCastException.
        View view = getLayoutInflater().inflate(2131492893, null, false);
        View toolbarView = ViewBindings.findChildViewById(view, 2131296308);
        // A missing header view fails at once, and the exception names the missing resource.
        if (toolbarView == null) {
            String resourceName = view.getResources().getResourceName(2131296308);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        HeaderBinding headerBinding = HeaderBinding.bind(toolbarView);
        LinearLayoutCompat root = (LinearLayoutCompat) view;
        binding = new LoadingBinding(root, headerBinding);
        setContentView(root);

        // The action icon is hidden, and the menu icon is shown and reused as the back button.
        binding.binding.ivAction.setVisibility(View.GONE);
        binding.binding.ivMenu.setVisibility(View.VISIBLE);

        binding.binding.ivMenu.setOnClickListener(new BackClickListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        releaseBinding();
        // Cleared after release so that the destroyed activity no longer holds its view hierarchy.
        binding = null;
    }
}
