package app.preconditions;

import dagger.internal.Preconditions;

/**
 * The null check that generated components run on each value a module provides.
 */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Object checkValue(Object value) {
        return Preconditions.checkNotNullFromProvides(value);
    }
}
