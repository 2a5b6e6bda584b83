package app.factory;

import app.di.SingletonComponent;
import app.di.SwitchingProvider;
import app.inject.CachedProvider;
import app.util.resource.ValueProvider;

/**
 * The singleton provider of one SwitchingProvider id: the value is made once, on the first get.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static ValueProvider create(SingletonComponent component, int id) {
        return CachedProvider.wrap(new SwitchingProvider(component, id));
    }
}
