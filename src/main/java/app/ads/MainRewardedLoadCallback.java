/*
 * Receives the result of loading a rewarded interstitial ad for MainActivity, working in one of
 * two modes. In mode 0 the load is tied to the watch-ad dialog. A failure logs to Firebase
 * Analytics, changes the dialog's texts, hides its progress bar and makes it cancelable. A success
 * stores and shows the ad with a mode 0 FullScreenAdListener, then cancels the dialog. Any other
 * mode is a silent preload that only stores or clears rewardPreloadAd and writes to Logcat.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelderio.v2ray.app.ui.cv.ButtonRegular;
import com.pelderio.v2ray.app.ui.cv.TextViewBold;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.DialogAdBinding;
import app.util.AppContextProvider;

public final class MainRewardedLoadCallback extends com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback {
    /**
     * 0 means the load was started for the watch-ad dialog; any other value is handled as a
     * preload.
     */
    public final int mode;
    public final com.pelderio.v2ray.app.ui.home.MainActivity activity;

    public MainRewardedLoadCallback(com.pelderio.v2ray.app.ui.home.MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        com.pelderio.v2ray.app.ui.home.MainActivity mainActivity = this.activity;
        int i = this.mode;
        // Throws for a null error before the mode is even looked at, so both branches depend on
        // this check.
        Intrinsics.checkNotNullParameter(loadAdError, "adError");
        switch (i) {
            case 0:
                String str = "domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode() + ", message: " + loadAdError.getMessage();
                String str2 = "ByVPN - Error: " + str;
                Intrinsics.checkNotNullParameter(str2, "detail");
                Bundle bundle = new Bundle();
                bundle.putString("label", "RewardedInterstitialDisconnect");
                bundle.putString("detail", str2);
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdFailedToLoad1.9", bundle);
                mainActivity.rewardedInterstitialAd = null;
                // If the binding or one of its views is missing, checkNotNull throws and the catch
                // prints and returns. For a null binding the two text updates are skipped by their
                // null checks, then the progress bar check throws, so the button text and
                // cancelable flag are never set.
                try {
                    DialogAdBinding dialogAdBinding = mainActivity.watchAdDialogBinding;
                    if (dialogAdBinding != null) {
                        TextView textViewRegular = (TextViewRegular) dialogAdBinding.messageText;
                        if (textViewRegular != null) {
                            textViewRegular.setText(2131886385);
                        }
                    }
                    DialogAdBinding dialogAdBinding2 = mainActivity.watchAdDialogBinding;
                    if (dialogAdBinding2 != null) {
                        TextView textViewBold = (TextViewBold) dialogAdBinding2.titleText;
                        if (textViewBold != null) {
                            textViewBold.setText(2131886386);
                        }
                    }
                    DialogAdBinding dialogAdBinding3 = mainActivity.watchAdDialogBinding;
                    View progressBar = dialogAdBinding3 != null ? (ProgressBar) dialogAdBinding3.progressBar : null;
                    Intrinsics.checkNotNull(progressBar);
                    // 8 is View.GONE, which hides the spinner and frees its layout space.
                    progressBar.setVisibility(8);
                    DialogAdBinding dialogAdBinding4 = mainActivity.watchAdDialogBinding;
                    TextView buttonRegular = dialogAdBinding4 != null ? (ButtonRegular) dialogAdBinding4.watchButton : null;
                    Intrinsics.checkNotNull(buttonRegular);
                    buttonRegular.setText(mainActivity.getString(2131886359));
                    Dialog dialog = mainActivity.watchAdDialog;
                    if (dialog != null) {
                        // Lets the user dismiss the dialog now that the load has failed.
                        dialog.setCancelable(true);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Preload failure clears both the stored ad and the flag and only writes to
                // Logcat; no analytics event is sent.
                mainActivity.rewardPreloadAd = null;
                mainActivity.isRewardPreloaded = false;
                Log.i("RewardPreload", "preload fail:" + loadAdError.getMessage());
                return;
        }
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd obj) {
        com.pelderio.v2ray.app.ui.home.MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                final RewardedInterstitialAd rewardedInterstitialAd = (RewardedInterstitialAd) obj;
                Intrinsics.checkNotNullParameter(rewardedInterstitialAd, "rewardInterstitialAd");
                Dialog dialog = mainActivity.watchAdDialog;
                // Goes ahead only if the dialog is missing or still showing. If the user closed
                // the dialog before the load finished, the ad is discarded without being stored or
                // logged.
                if (dialog == null || dialog.isShowing()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("label", "RewardedInterstitialDisconnect");
                    bundle.putString("detail", "ByVPN");
                    FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdLoaded1.9", bundle);
                    mainActivity.rewardedInterstitialAd = rewardedInterstitialAd;
                    rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenAdListener(mainActivity, 0));
                    try {
                        RewardedInterstitialAd rewardedInterstitialAd2 = mainActivity.rewardedInterstitialAd;
                        Dialog dialog2;
                        // Checks again before showing. With no showing dialog, including the null
                        // dialog case above, show is skipped and only the TAG null check runs, but
                        // the ad stays stored in rewardedInterstitialAd.
                        if (rewardedInterstitialAd2 == null || (dialog2 = mainActivity.watchAdDialog) == null || !dialog2.isShowing()) {
                            Intrinsics.checkNotNullParameter(mainActivity.TAG, "className");
                        } else if (rewardedInterstitialAd2 != null) {
                            // The activity is passed both as the Activity that hosts the ad and as
                            // its reward listener.
                            rewardedInterstitialAd2.show(mainActivity, mainActivity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cancels the dialog whether or not show was reached or threw, since
                    // exceptions from show are caught and printed above.
                    Dialog dialog3 = mainActivity.watchAdDialog;
                    if (dialog3 != null) {
                        dialog3.cancel();
                        return;
                    }
                    return;
                }
                return;
            default:
                RewardedInterstitialAd rewardedInterstitialAd3 = (RewardedInterstitialAd) obj;
                Intrinsics.checkNotNullParameter(rewardedInterstitialAd3, "rewardInterstitialAd");
                // Stores the preloaded ad and logs success; no Firebase event is sent for
                // preloads.
                mainActivity.rewardPreloadAd = rewardedInterstitialAd3;
                mainActivity.isRewardPreloaded = false;
                Log.i("RewardPreload", "preload done");
                return;
        }
    }
}
