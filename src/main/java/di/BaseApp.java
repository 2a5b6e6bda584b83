package di;

import android.app.Application;

/**
 * The Hilt application base of App.
 */
public abstract class BaseApp extends Application {
}
