package storage;

import android.content.SharedPreferences;

/**
 * Holds the app's preferences file, set by App.onCreate; every app.prefs.PrefKey reads and writes it.
 */
public final class SharedPreferencesUtils {
    /**
     * This is null until App.onCreate assigns it, so no PrefKey may be used before then.
     */
    public static SharedPreferences sharedPreferences;

    private SharedPreferencesUtils() {
    }
}
