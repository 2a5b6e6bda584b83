package app.di;

import app.util.resource.ValueProvider;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * Each get returns a new ComponentBuilder. Caching is left to the wrapper that holds this
 * provider.
 */
public final class ComponentBuilderProvider implements ValueProvider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
