package actions;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.splash.MainFailureCoroutine;
import app.view.ViewInjector;
import app.host.HostInjector;
import app.screen.ScreenInjector;

import com.pelderio.v2ray.app.ui.about.AboutActivity;
import com.pelderio.v2ray.app.ui.privacy.PrivacyActivity;
import com.pelderio.v2ray.app.ui.support.SupportActivity;
import com.pelderio.v2ray.app.ui.splash.SplashActivity;

/**
 * The context-available listener of the Hilt activities (R8 merged them; the kind names the
 * activity): once the context is there, the activity is injected once, as Hilt's generated base
 * does, which builds its component. Kind 5 is PrivacyActivity, 9 SplashActivity.
 */
public final class ContextListener implements OnContextAvailableListener {
    public final Object activity;
    public final int kind;

    public ContextListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        switch (kind) {
            case 0: {
                // AboutActivity
                AboutActivity aboutActivity = (AboutActivity) activity;
                if (!aboutActivity.injected) {
                    aboutActivity.injected = true;
                    ScreenInjector injector = (ScreenInjector) aboutActivity.generatedComponent();
                }
                return;
            }
            case 10: {
                // SupportActivity
                SupportActivity supportActivity = (SupportActivity) activity;
                if (!supportActivity.injected) {
                    supportActivity.injected = true;
                    HostInjector injector = (HostInjector) supportActivity.generatedComponent();
                }
                return;
            }
            case 5: {
                PrivacyActivity privacyActivity = (PrivacyActivity) activity;
                if (!privacyActivity.injected) {
                    privacyActivity.injected = true;
                    ViewInjector injector = (ViewInjector) privacyActivity.generatedComponent();
                }
                return;
            }
            default: {
                SplashActivity splashActivity = (SplashActivity) activity;
                if (!splashActivity.getInjected()) {
                    splashActivity.setInjected(true);
                    MainFailureCoroutine injector = (MainFailureCoroutine) splashActivity.generatedComponent();
                }
            }
        }
    }
}
