/*
 * Connects an activity to Hilt's generated component. The component manager is built lazily and
 * cached. The default view model factory is wrapped by Hilt's activity factory. A saved-state
 * handle holder is fetched from the manager in onCreate and cleared in onDestroy. The constructor
 * casts this to MainActivity, so a subclass of any other type throws ClassCastException as soon as
 * it is constructed.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import androidx.lifecycle.ViewModelProvider;

import actions.ContextListener;

import com.pelderio.v2ray.app.ui.home.MainActivity;

public abstract class BaseHiltActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Assigned only in onCreate, and only when the application is a generated component manager;
     * otherwise it stays null, which onDestroy checks before clearing.
     */
    public SavedStateHandleHolder stateHolder;

    public boolean injected;
    public final Object lock;
    /**
     * volatile so that the double-checked locking in getComponentManager hands other threads a
     * fully built manager.
     */
    public volatile ActivityComponentManager componentManagerCache;


    public BaseHiltActivity() {
        this.lock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        this.addOnContextAvailableListener(new ContextListener((MainActivity) this, 3));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is given the superclass default factory to wrap, rather than
        // replacing it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The assignment sits inside the condition: the holder is fetched only for a
        // generated-component application, and extras are set only when that holder reports itself
        // invalid.
        if (this.getApplication() instanceof GeneratedComponentManager &&
                (this.stateHolder = this.getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.stateHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.stateHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // The unsynchronized check skips the lock once the cache is set. The second check inside
        // the lock stops two racing threads from both creating a manager.
        if (this.componentManagerCache == null) {
            synchronized (this.lock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.componentManagerCache;
    }
}
