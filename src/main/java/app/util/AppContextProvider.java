package app.util;

import android.content.Context;

import com.pelderio.v2ray.app.App;

/**
 * The application context, for code that holds no context of its own.
 */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    /**
     * Reads App.instance on every call; nothing is cached here.
     */
    public static Context getContext() {
        return App.instance;
    }
}
