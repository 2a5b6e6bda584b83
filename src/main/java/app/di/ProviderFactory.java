package app.di;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The singleton provider of one SwitchingProvider id: the value is made once, on the first get.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    /**
     * Each call wraps a new DoubleCheck, so two calls for one id build two separate values.
     */
    public static Provider create(SingletonComponent component, int id) {
        return DoubleCheck.provider(new SwitchingProvider(component, id));
    }
}
