package di;

import android.app.Application;

import app.di.SingletonComponent;
import app.dispatch.ApplicationContextModule;
import app.network.NetworkModule;
import app.util.AppModule;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The Hilt application base of App: it holds the application's one SingletonComponent, made on first
 * use, which Hilt's activity and view managers reach through generatedComponent().
 */
public abstract class BaseApp extends Application implements GeneratedComponentManager<Object> {
    /**
     * volatile, so the double-checked lock below hands a fully built component to threads that
     * never take the lock.
     */
    private volatile SingletonComponent component;

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (this) {
                // This is checked again under the lock, so two threads racing past the first check
                // still build only one component.
                if (component == null) {
                    component = new SingletonComponent(new NetworkModule(), new ApplicationContextModule(this), new AppModule());
                }
            }
        }
        return component;
    }
}
