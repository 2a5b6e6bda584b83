package app.di;

import app.inject.ValueProvider;

import app.lifecycle.ComponentBuilder;

/**
 * Each get returns a new ComponentBuilder. Caching is left to the wrapper that holds this
 * provider.
 */
public final class ComponentBuilderProvider implements ValueProvider {
    @Override
    public final Object get() {
        return new ComponentBuilder();
    }
}
