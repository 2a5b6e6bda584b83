/*
 * Wraps an application Context and answers package lookups through its PackageManager. The checked
 * constructor stores the context's application context, so the module does not keep the activity
 * or service it was given. The two-argument constructor stores whatever it receives, without any
 * checks.
 */
package app.dispatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dagger.internal.Preconditions;

/**
 * The app's Hilt application-context module; SingletonComponent keeps it as applicationModule.
 */
public final class ApplicationContextModule {

  public final Context context;


    /**
     * Takes the flags before the package name, the reverse of PackageManager's order; an unknown
     * package surfaces as NameNotFoundException.
     */
    public ApplicationInfo getApplicationInfo2(int flags, String packageName)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }


    public PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }


    /**
     * @throws NullPointerException if {@code context} is null
     */
    public ApplicationContextModule(Context context) {
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.context = applicationContext;
    }

    public ApplicationContextModule(Context context, boolean ignored) {
        this.context = context;
    }
}
