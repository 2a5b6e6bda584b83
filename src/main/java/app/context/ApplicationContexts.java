package app.context;

import android.app.Application;
import android.content.Context;

import dagger.hilt.android.internal.Contexts;

/**
 * The application behind a context, as the generated components look it up (Hilt's Contexts).
 */
public final class ApplicationContexts {
    private ApplicationContexts() {
    }

    public static Application getApplication(Context context) {
        return Contexts.getApplication(context);
    }
}
