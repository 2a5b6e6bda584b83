/*
 * Finds initializer classes named in the application manifest's metadata and runs each one,
 * creating its declared dependencies first. A single process-wide instance, created lazily, keeps
 * the classes found and the object each initializer returned. A class reached more than once is
 * therefore created only once.
 */
package app.startup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * Declared volatile so that the double-checked read outside the lock sees a fully constructed
     * instance.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet discoveredInitializers;
    public final HashMap createdInstances;

    public AppInitializer(Context context) {
        // Only the application context is kept, so passing an activity here does not hold that
        // activity.
        this.appContext = context.getApplicationContext();
        this.discoveredInitializers = new HashSet();
        this.createdInstances = new HashMap();
    }

    /**
     * The first caller's context becomes the stored one; contexts passed on later calls are
     * ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs the initializers that the application's manifest metadata names. A package that cannot be
     * read has none.
     */
    public static void init(Context context) {
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        getInstance(context).discoverInitializers(metaData);
    }

    public final void discoverInitializers(Bundle bundle) {
        // Keys whose metadata value matches this string name initializer classes.
        String string = this.appContext.getString(2131886110);
        // With no metadata bundle, nothing is discovered or run.
        if (bundle != null) {
            try {
                // One in-progress set is shared by every top-level call in this run;
                // initializeComponent uses it to spot cycles.
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        // A key whose value matches but names no class ends discovery with a
                        // StartupException wrapping ClassNotFoundException. A class that exists
                        // but is not an Initializer is skipped without error.
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discoveredInitializers.add(cls);
                        }
                    }
                }
                // discoveredInitializers keeps classes from earlier calls too, so each call walks
                // all of them; those already created are only looked up.
                Iterator it = this.discoveredInitializers.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        Object obj = null;
        try {
            if (tracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // A class still in the in-progress set is being created further up this same chain,
            // which means a cycle. If A depends on B and B on A, creating A adds A, creating B
            // adds B, and B's dependency A is then found in the set. The IllegalStateException
            // reaches A's call wrapped in a StartupException.
            if (hashSet.contains(cls)) {
                StringBuilder sb = new StringBuilder("Cannot initialize ");
                sb.append(cls.getName());
                sb.append(". Cycle detected.");
                throw new IllegalStateException(sb.toString());
            }
            if (!this.createdInstances.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Each initializer needs a no-argument constructor; any failure to construct
                    // it or to run create is rethrown as StartupException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List list = initializer.dependencies();
                    if (!list.isEmpty()) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            if (!this.createdInstances.containsKey(cls2)) {
                                initializeComponent(cls2, hashSet);
                            }
                        }
                    }
                    Object create = initializer.create(this.appContext);
                    // Removing the class once it is created lets another path reach it without a
                    // false cycle. With A depending on B and C, and B on C, C is created under B
                    // and is later found in createdInstances when A's loop reaches it.
                    hashSet.remove(cls);
                    this.createdInstances.put(cls, create);
                    obj = create;
                } catch (Throwable th2) {
                    throw new StartupException(th2);
                }
            } else {
                obj = this.createdInstances.get(cls);
            }
        } catch (Throwable th) {
            // The trace section is closed also when initialization fails.
            Trace.endSection();
            throw th;
        }
        Trace.endSection();
        return obj;
    }
}
