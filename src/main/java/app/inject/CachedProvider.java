package app.inject;

import app.util.resource.ValueProvider;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger's DoubleCheck for the components' providers: the value is made once, on the first get.
 */
public final class CachedProvider {
    private CachedProvider() {
    }

    public static ValueProvider wrap(ValueProvider provider) {
        Provider<Object> cached = DoubleCheck.provider((Provider<Object>) provider::get);
        return cached::get;
    }
}
