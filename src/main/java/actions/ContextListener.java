package actions;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.splash.SplashActivityInjector;
import app.view.ViewInjector;
import app.host.HostInjector;
import app.screen.ScreenInjector;

import com.pelderio.v2ray.app.ui.about.AboutActivity;
import com.pelderio.v2ray.app.ui.privacy.PrivacyActivity;
import com.pelderio.v2ray.app.ui.servers.ServerActivity;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.faq.FaqActivity;

import app.page.PageInjector;

import app.ads.MainActivityInjector;

import app.ui.servers.ServerActivityInjector;
import com.pelderio.v2ray.app.ui.support.SupportActivity;
import com.pelderio.v2ray.app.ui.splash.SplashActivity;

/**
 * The context-available listener of the Hilt activities (R8 merged them; the kind names the
 * activity): once the context is there, the activity is injected once, as Hilt's generated base
 * does, which builds its component. Kind 2 is FaqActivity, 3 MainActivity, 5 PrivacyActivity, 6 ServerActivity, 9 SplashActivity.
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
            case 2: {
                FaqActivity faqActivity = (FaqActivity) activity;
                if (!faqActivity.injected) {
                    faqActivity.injected = true;
                    PageInjector injector = (PageInjector) faqActivity.generatedComponent();
                }
                return;
            }
            case 3: {
                MainActivity mainActivity = (MainActivity) activity;
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    MainActivityInjector injector = (MainActivityInjector) mainActivity.generatedComponent();
                }
                return;
            }
            case 6: {
                ServerActivity serverActivity = (ServerActivity) activity;
                if (!serverActivity.getInjected()) {
                    serverActivity.setInjected(true);
                    ServerActivityInjector injector = (ServerActivityInjector) serverActivity.generatedComponent();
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
                    SplashActivityInjector injector = (SplashActivityInjector) splashActivity.generatedComponent();
                }
            }
        }
    }
}
