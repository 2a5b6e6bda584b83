package app.splash;

import android.view.View;
import android.widget.TextView;

import app.installations.InstallationErrorCode;
import app.installations.InstallationsClient;
import app.installations.local.InstallationEntry;
import app.installations.local.RegistrationStatus;
import app.platform.CoreApp;
import app.runtime.DebugUtils;
import app.views.SplashBinding;
import com.pelderio.v2ray.app.ui.splash.SplashActivity;
import com.google.firebase.installations.FirebaseInstallationsException;

import java.io.IOException;

/**
 * {@link Runnable}s with two kinds:
 * - kind 0: shows or hides a view of the splash screen.
 * - kind 1: installation registration or auth token refresh for {@link InstallationsClient}.
 */
public final class InstallationRegistrar implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public InstallationRegistrar(InstallationsClient installations) {
        this.kind = 1;
        this.target = installations;
        this.flag = false;
    }

    public InstallationRegistrar(SplashActivity splashActivity, boolean z) {
        this.kind = 0;
        this.target = splashActivity;
        this.flag = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = SplashActivity.MARKER;
                SplashActivity splashActivity = (SplashActivity) this.target;
                DebugUtils.checkParameter("this$0", splashActivity);
                View view;
                // Binding or view lookup errors end the run quietly instead of crashing the
                // splash.
                try {
                    com.google.firebase.messaging.n_2 splashBinding = splashActivity.binding;
                    DebugUtils.checkNotNull(splashBinding);
                    view = (TextView) splashBinding.e;
                } catch (Exception unused) {
                    return;
                }
                final boolean z = this.flag;
                try {
                    view.setVisibility(z ? 0 : 8);
                    return;
                } catch (Exception unused2) {
                    return;
                }
            default:
                InstallationsClient installations = (InstallationsClient) this.target;
                boolean z2 = this.flag;
                installations.getClass();
                InstallationEntry original;
                // The entry is read under both the class lock and a cross-process lock, so a
                // concurrent writer cannot be seen half way.
                synchronized (InstallationsClient.LOCK) {
                    CoreApp coreApp = installations.app;
                    coreApp.ensureActive();
                    SplashBinding lock = SplashBinding.acquire(coreApp.applicationContext);
                    try {
                        original = installations.store.readEntry();
                    } finally {
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                InstallationEntry entry = original;
                try {
                    // Unregistered or failed entries are registered again; otherwise the token is
                    // refreshed only when forced or expired, and a valid entry returns without
                    // saving.
                    if (entry.status == RegistrationStatus.REGISTER_ERROR || entry.status == RegistrationStatus.UNREGISTERED) {
                        entry = installations.registerWithServer(entry);
                    } else if (z2 || installations.tokenUtils.isTokenExpired(entry)) {
                        entry = installations.fetchAuthToken(entry);
                    } else {
                        return;
                    }
                } catch (FirebaseInstallationsException e) {
                    installations.notifyFailure(e);
                    return;
                }
                // The new entry is saved before listeners hear of it, so they read what was
                // stored.
                installations.saveEntry(entry);
                installations.notifyIdChanged(original, entry);
                if (entry.status == RegistrationStatus.REGISTERED) {
                    installations.cacheId(entry.id);
                }
                if (entry.status == RegistrationStatus.REGISTER_ERROR) {
                    InstallationErrorCode badConfig = InstallationErrorCode.BAD_CONFIG;
                    installations.notifyFailure(new FirebaseInstallationsException());
                } else if (entry.status == RegistrationStatus.NOT_GENERATED || entry.status == RegistrationStatus.ATTEMPT_MIGRATION) {
                    installations.notifyFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                } else {
                    installations.notifyStateReached(entry);
                }
                return;
        }
    }
}
