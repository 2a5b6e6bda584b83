/*
 * Receives interstitial ad load results for SecondSplashActivity and decides when the splash moves
 * on. Variant 0 handles the first ad: it stops the progress job, stores and shows the ad, and may
 * start the disconnected ad load. Variant 1 only stores its ad on
 * App.smartDisconnectInterstitialAd and sets isReadyToProceed. Both variants meet through the
 * activity's interstitialAd field, and whichever path finds it null calls navigateToMain.
 */
package app.splash;

import kotlinx.coroutines.Job;
import app.prefs.PrefKey;
import app.runtime.DebugUtils;
import com.pelderio.v2ray.app.App;
import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Smart interstitial load / failure callbacks for {@link SecondSplashActivity}.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * 0 selects the first-ad handling; any other value selects the disconnected-ad handling.
     */
    public final int variant;
    public final SecondSplashActivity activity;

    public InterstitialLoadCallback(SecondSplashActivity activity, int i) {
        super();
        this.variant = i;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (variant) {
            case 0:
                DebugUtils.checkParameter("adError", loadAdError);
                SecondSplashActivity secondSplashActivity = activity;
                secondSplashActivity.interstitialAd = null;
                secondSplashActivity.navigateToMain();
                return;
            default:
                DebugUtils.checkParameter("adError", loadAdError);
                SecondSplashActivity secondSplashActivity2 = activity;
                // The activity navigates here only when no first ad is stored; when one is stored,
                // this callback does not navigate.
                secondSplashActivity2.isReadyToProceed = true;
                if (secondSplashActivity2.interstitialAd == null) {
                    secondSplashActivity2.navigateToMain();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        switch (variant) {
            case 0:
                InterstitialAd interstitialAd = ad;
                DebugUtils.checkParameter("interstitialAd", interstitialAd);
                SecondSplashActivity secondSplashActivity = activity;
                Job job = secondSplashActivity.progressJob;
                if (job != null) {
                    job.cancel(null);
                }
                // The progress job is cancelled first so it cannot overwrite the 95 set here.
                secondSplashActivity.updateProgress(95);
                secondSplashActivity.interstitialAd = interstitialAd;
                // The second ad is requested only when the disconnected ad flag is on and its id
                // is stored; otherwise the splash is marked ready right away.
                if (!PrefKey.IS_DIS_CONNECTED_SMART_AD_ENABLED.getBoolean(false) || PrefKey.DIS_CONNECTED_SMART_INT_ID.getString() == null) {
                    secondSplashActivity.isReadyToProceed = true;
                } else {
                    secondSplashActivity.loadDisconnectedInterstitialAd();
                }
                InterstitialAd interstitialAd2 = secondSplashActivity.interstitialAd;
                // The field was set to a non-null ad just above, so the navigateToMain below runs
                // only if it became null in between.
                if (interstitialAd2 != null) {
                    interstitialAd2.setFullScreenContentCallback(secondSplashActivity.fullScreenCallback);
                    InterstitialAd interstitialAd3 = secondSplashActivity.interstitialAd;
                    if (interstitialAd3 != null) {
                        interstitialAd3.show(secondSplashActivity);
                        return;
                    }
                    return;
                }
                secondSplashActivity.navigateToMain();
                return;
            default:
                InterstitialAd interstitialAd4 = ad;
                DebugUtils.checkParameter("interstitialAd", interstitialAd4);
                SecondSplashActivity secondSplashActivity2 = activity;
                secondSplashActivity2.isReadyToProceed = true;
                // Stored on App so OpenMainAfterAd can read it later; a non-null value there
                // clears disconnectClicked.
                App.smartDisconnectInterstitialAd = interstitialAd4;
                if (secondSplashActivity2.interstitialAd == null) {
                    secondSplashActivity2.navigateToMain();
                    return;
                }
                return;
        }
    }
}
