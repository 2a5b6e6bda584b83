package app.splash;

import android.view.View;

import app.runtime.DebugUtils;
import com.pelderio.v2ray.app.ui.splash.SplashActivity;

/**
 * {@link Runnable}s with two kinds:
 * - kind 0: shows or hides a view of the splash screen.
 * - kind 1: installation registration or auth token refresh, a library copy now standing apart
 *   (app.installations.InstallationNetworkCall).
 */
public final class RetryVisibilityUpdater implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * This is the only constructor and it sets kind 0, so run() always takes the view path.
     */
    public RetryVisibilityUpdater(SplashActivity splashActivity, boolean z) {
        this.kind = 0;
        this.target = splashActivity;
        this.flag = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) this.target;
                DebugUtils.checkParameter("this$0", splashActivity);
                View view;
                // Binding or view lookup errors end the run quietly instead of crashing the
                // splash.
                try {
                    com.pelderio.v2ray.app.databinding.ActivitySplashBinding splashBinding = splashActivity.binding;
                    DebugUtils.checkNotNull(splashBinding);
                    view = splashBinding.retryText;
                } catch (Exception unused) {
                    return;
                }
                // true shows the retry text. false hides it with GONE, so it also takes no layout
                // space.
                final boolean z = this.flag;
                // Any exception from setVisibility is swallowed too, so a visibility change never
                // ends in a crash.
                try {
                    view.setVisibility(z ? View.VISIBLE : View.GONE);
                    return;
                } catch (Exception unused2) {
                    return;
                }
        }
    }
}
