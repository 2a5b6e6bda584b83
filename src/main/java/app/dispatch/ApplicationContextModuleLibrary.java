// Library code merged into ApplicationContextModule (the app's context module): androidx.sqlite's
// open-helper factory and a GMS instant-app check. A library copy, kept out of the build (pom.xml's list).
package app.dispatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.wrappers.InstantApps;

import callbacks.HelperCallback;
import helper.HelperFactory;
import helper.OpenHelper;
import openhelper.DatabaseOpenHelper;
import util.SdkLevels;

/**
 * Builds database open helpers for a named configuration and answers whether the calling app is an
 * instant app, both from the held context.
 */
public final class ApplicationContextModuleLibrary implements HelperFactory {

  public final Context context;


    /**
     * Same-process callers are checked against this app's own context. Other callers are resolved
     * by uid to a package name, because PackageManager.isInstantApp needs API 26. Older systems
     * and uids with no name therefore answer false.
     */
    public boolean isCallerInstantApp() {
        PackageManager packageManager;
        String nameForUid;
        Context context = this.context;
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantApps.isInstantApp(context);
        }
        if (SdkLevels.isAtLeastO()) {
            packageManager = context.getPackageManager();
            int callingUid = Binder.getCallingUid();
            nameForUid = packageManager.getNameForUid(callingUid);
            if (nameForUid == null) {
                return false;
            }
            packageManager = this.context.getPackageManager();
            return packageManager.isInstantApp(nameForUid);
        }
        return false;
    }


    @Override
    public OpenHelper create(HelperConfiguration configuration) {
        Context context = this.context;
        HelperCallback callback = (HelperCallback) configuration.callback;
        String name = (String) configuration.name;
        if (name != null) {
            if (name.length() != 0) {
                HelperConfiguration configuration2 = new HelperConfiguration(context, name, callback, true);
                boolean useNoBackupDirectory = configuration2.noBackupDirectory;
                Context helperContext = (Context) configuration2.context;
                Object name2 = configuration2.name;
                Object callback2 = configuration2.callback;
                return new DatabaseOpenHelper(
                        helperContext,
                        (String) name2,
                        (HelperCallback) callback2,
                        useNoBackupDirectory);
            } else {

                throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory."
                        .toString());
            }
        }

        throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory."
                .toString());
    }

}
