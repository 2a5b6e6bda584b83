package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component that AppInitializer creates at startup, after the initializers it depends on.
 */
public interface Initializer<T> {
    T create(Context context);

    /**
     * The listed initializers are created before this one. An empty list means none.
     */
    List<Class<? extends Initializer<?>>> dependencies();
}
