/*
 * Runs the one-time Hilt injection step of several activities once each activity's context becomes
 * available. The listener holds the activity as a plain Object with an int kind.
 * onContextAvailable switches on the kind, casts the object to the matching activity class, and
 * only while that activity's injected flag is false, sets the flag and fetches its generated
 * component as that activity's injector interface. The kind must match the activity's runtime
 * class, because a mismatched pairing throws ClassCastException at the cast.
 */
package actions;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.splash.SplashActivityInjector;
import com.pelderio.v2ray.app.ui.privacy.PrivacyActivityInjector;
import com.pelderio.v2ray.app.ui.support.SupportActivityInjector;
import com.pelderio.v2ray.app.ui.about.AboutActivityInjector;

import com.pelderio.v2ray.app.ui.about.AboutActivity;
import com.pelderio.v2ray.app.ui.privacy.PrivacyActivity;
import com.pelderio.v2ray.app.ui.servers.ServerActivity;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.faq.FaqActivity;

import com.pelderio.v2ray.app.ui.faq.FaqActivityInjector;

import app.ads.MainActivityInjector;

import app.ui.servers.ServerActivityInjector;
import com.pelderio.v2ray.app.ui.support.SupportActivity;
import com.pelderio.v2ray.app.ui.splash.SplashActivity;

/**
 * The context-available listener of the Hilt activities (the kind names the
 * activity): once the context is there, the activity is injected once, as Hilt's generated base
 * does, which builds its component. Kind 2 is FaqActivity, 3 MainActivity, 5 PrivacyActivity, 6 ServerActivity, 9 SplashActivity.
 */
public final class ContextListener implements OnContextAvailableListener {
    /**
     * Typed as Object so one listener class can serve every activity; each switch branch casts it
     * back to the class its kind names.
     */
    public final Object activity;
    /**
     * Chooses the switch branch, and so the class the activity is cast to.
     */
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
                // The flag is set before the component is fetched, so a second callback on the
                // same activity finds it true and skips the branch.
                if (!aboutActivity.injected) {
                    aboutActivity.injected = true;
                    // The cast checks that the generated component implements this activity's
                    // injector interface; a component of another type fails here with
                    // ClassCastException.
                    AboutActivityInjector injector = (AboutActivityInjector) aboutActivity.generatedComponent();
                }
                return;
            }
            // Kind 10 casts to SupportActivity and follows the same check-then-set pattern.
            case 10: {
                // SupportActivity
                SupportActivity supportActivity = (SupportActivity) activity;
                if (!supportActivity.injected) {
                    supportActivity.injected = true;
                    SupportActivityInjector injector = (SupportActivityInjector) supportActivity.generatedComponent();
                }
                return;
            }
            case 2: {
                FaqActivity faqActivity = (FaqActivity) activity;
                if (!faqActivity.injected) {
                    faqActivity.injected = true;
                    FaqActivityInjector injector = (FaqActivityInjector) faqActivity.generatedComponent();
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
                // ServerActivity exposes its flag through getInjected and setInjected rather than
                // a public field, but the order of steps is the same as in the other branches.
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
                    PrivacyActivityInjector injector = (PrivacyActivityInjector) privacyActivity.generatedComponent();
                }
                return;
            }
            // Every kind with no case above, 9 included, lands here, so any activity that is not a
            // SplashActivity throws ClassCastException at this cast.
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
