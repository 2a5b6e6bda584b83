package app.di;

import javax.inject.Provider;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * Each get returns a new RetainedLifecycleImpl. Caching is left to the wrapper that holds this
 * provider.
 */
public final class RetainedLifecycleProvider implements Provider {
    @Override
    public final Object get() {
        // A new object on every call, so two gets never share one lifecycle.
        return new RetainedLifecycleImpl();
    }
}
