/*
 * Runs one refresh pass for a stored installation entry. It reads the entry under
 * InstallationsClient.LOCK and then, outside the lock, either registers the entry, fetches a new
 * auth token, or stops, depending on the entry's status and the force flag. Any
 * FirebaseInstallationsException from the network step is passed to notifyFailure and ends the
 * pass. Otherwise the new entry is saved and compared with the old one. Its final status decides
 * whether notifyFailure or notifyStateReached is called.
 */
package app.installations;

import app.installations.InstallationErrorCode;
import app.installations.InstallationsClient;
import app.installations.local.InstallationEntry;
import app.installations.local.RegistrationStatus;
import app.platform.CoreApp;
import app.views.SplashBinding;
import com.google.firebase.installations.FirebaseInstallationsException;
import java.io.IOException;

/**
 * Kind 1 beside app.splash.RetryVisibilityUpdater's kind 0: a copy of Firebase Installations'
 * network call (FirebaseInstallations.doNetworkCallIfNecessary). Nothing in the app starts it; it
 * stays out of the build as a library copy.
 */
public final class InstallationNetworkCall implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Force flag: when true, a registered entry gets a new token even if isTokenExpired reports it
     * as valid. The constructor always sets it false.
     */
    public final boolean flag;

    public InstallationNetworkCall(InstallationsClient installations) {
        this.kind = 1;
        this.target = installations;
        this.flag = false;
    }

    @Override
    public final void run() {
        // Only the default branch exists, so every kind takes the same path, including the 1 the
        // constructor sets.
        switch (this.kind) {
            default:
                InstallationsClient installations = (InstallationsClient) this.target;
                boolean z2 = this.flag;
                installations.getClass();
                InstallationEntry original;
                // The read runs under the static lock and the acquired SplashBinding. The binding
                // is released in finally even if readEntry throws, and a null from acquire just
                // skips the release.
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
                // original is kept unchanged so notifyIdChanged can compare the entry before and
                // after the call.
                InstallationEntry entry = original;
                try {
                    // Unregistered entries and entries with an earlier register error are
                    // registered first, and only other entries have their token checked. An entry
                    // that is fresh and not forced returns without saving anything.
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
                // The entry is saved before any notification, so the stored entry already matches
                // the one being reported.
                installations.saveEntry(entry);
                installations.notifyIdChanged(original, entry);
                if (entry.status == RegistrationStatus.REGISTERED) {
                    installations.cacheId(entry.id);
                }
                // A register error left after the call, or a status back at not-generated or
                // migration, is reported as a failure. Every other status is reported as reached.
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
