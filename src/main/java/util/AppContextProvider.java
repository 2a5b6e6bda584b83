package util;

import dagger.internal.Preconditions;

/**
 * The null check the custom views run on the application context the component provides.
 */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Object checkContext(Object value) {
        return Preconditions.checkNotNullFromProvides(value);
    }
}
