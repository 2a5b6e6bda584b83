/*
 * Handles the result of an interstitial load for the main screen. It writes the outcome into
 * MainActivity's ad fields and flags, then continues the flow chosen by kind. On success the
 * connect flows store the ad and call showConnectAdOrProceed, the disconnect and smart flows
 * attach the activity's full-screen callback and show the ad, and the preload flow only stores it.
 * On failure each flow clears its ad field and flag. Unless the activity is stopped, the connect
 * and disconnect flows then carry on without an ad.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One load callback for six flows chosen by kind: 0 and 1 connect, 2 and 3 disconnect, 4 the
 * smart ad, any other value the connect-ad preload.
 */
public final class MainInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final int kind;
    public final MainActivity activity;

    public MainInterstitialLoadCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            // Kind 0 failure: with no ad, the flow either reports a connected VPN through
            // savePingAndBroadcastConnected or switches the UI to disconnected.
            case 0:
                Intrinsics.checkNotNullParameter(loadAdError, "adError");
                mainActivity.isConnectAdLoading = false;
                mainActivity.dismissCurrentDialog();
                mainActivity.readyConnectAd = null;
                // When isStopped is set, the flag, dialog and ad field are still reset, but the
                // flow ends here.
                if (!mainActivity.isStopped) {
                    if (mainActivity.isVpnConnected()) {
                        mainActivity.savePingAndBroadcastConnected();
                        return;
                    } else {
                        mainActivity.changeUiStateToDisconnected();
                        return;
                    }
                }
                return;
            // Kind 1 differs from kind 0 by calling connectV2ray instead of checking the VPN
            // state.
            case 1:
                Intrinsics.checkNotNullParameter(loadAdError, "adError");
                mainActivity.isConnectAdLoading = false;
                mainActivity.dismissCurrentDialog();
                mainActivity.readyConnectAd = null;
                if (!mainActivity.isStopped) {
                    mainActivity.connectV2ray();
                    return;
                }
                return;
            // Kinds 2 and 3 both stop V2Ray when no ad is available. Only kind 2 dismisses the
            // current dialog, and onAdLoaded has the same difference.
            case 2:
                Intrinsics.checkNotNullParameter(loadAdError, "adError");
                mainActivity.isDialogShowing = false;
                mainActivity.dismissCurrentDialog();
                mainActivity.disconnectAd = null;
                if (!mainActivity.isStopped) {
                    mainActivity.broadcastStopV2ray();
                    return;
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(loadAdError, "adError");
                mainActivity.isDialogShowing = false;
                mainActivity.disconnectAd = null;
                if (!mainActivity.isStopped) {
                    mainActivity.broadcastStopV2ray();
                    return;
                }
                return;
            // On a smart ad failure the smart VPN state is reset whether or not the activity is
            // stopped.
            case 4:
                Intrinsics.checkNotNullParameter(loadAdError, "adError");
                mainActivity.shownSmartDisconnectAd = null;
                mainActivity.dismissCurrentDialog();
                mainActivity.resetSmartVpnState();
                return;
            // A preload failure clears preloadedConnectAd and the preloading flag, so
            // InterstitialPreloader can start another load.
            default:
                Intrinsics.checkNotNullParameter(loadAdError, "adError");
                mainActivity.preloadedConnectAd = null;
                mainActivity.isConnectAdPreloading = false;
                Log.i("intConPreload", "fail");
                return;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd obj) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            // Success for kinds 0 and 1 is the same: clear the loading flag, dismiss the dialog
            // and, unless stopped, hand the ad to showConnectAdOrProceed through readyConnectAd.
            case 0:
                InterstitialAd interstitialAd = (InterstitialAd) obj;
                Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
                mainActivity.isConnectAdLoading = false;
                mainActivity.dismissCurrentDialog();
                // A load that finishes after the activity has stopped is dropped: readyConnectAd
                // keeps its previous value and nothing is shown.
                if (!mainActivity.isStopped) {
                    mainActivity.readyConnectAd = interstitialAd;
                    mainActivity.showConnectAdOrProceed();
                    return;
                }
                return;
            case 1:
                InterstitialAd interstitialAd2 = (InterstitialAd) obj;
                Intrinsics.checkNotNullParameter(interstitialAd2, "interstitialAd");
                mainActivity.isConnectAdLoading = false;
                mainActivity.dismissCurrentDialog();
                if (!mainActivity.isStopped) {
                    mainActivity.readyConnectAd = interstitialAd2;
                    mainActivity.showConnectAdOrProceed();
                    return;
                }
                return;
            case 2:
                InterstitialAd interstitialAd3 = (InterstitialAd) obj;
                Intrinsics.checkNotNullParameter(interstitialAd3, "interstitialAd");
                mainActivity.isDialogShowing = false;
                mainActivity.dismissCurrentDialog();
                if (!mainActivity.isStopped) {
                    mainActivity.disconnectAd = interstitialAd3;
                    // The activity's callback is attached before show, so it receives the
                    // full-screen events of this showing.
                    interstitialAd3.setFullScreenContentCallback(mainActivity.disconnectAdCallback);
                    InterstitialAd interstitialAd4 = mainActivity.disconnectAd;
                    if (interstitialAd4 != null) {
                        interstitialAd4.show(mainActivity);
                        return;
                    }
                    return;
                }
                return;
            // Kind 3 leaves the current dialog open, on success as well as on failure.
            case 3:
                InterstitialAd interstitialAd5 = (InterstitialAd) obj;
                Intrinsics.checkNotNullParameter(interstitialAd5, "interstitialAd");
                mainActivity.isDialogShowing = false;
                if (!mainActivity.isStopped) {
                    mainActivity.disconnectAd = interstitialAd5;
                    interstitialAd5.setFullScreenContentCallback(mainActivity.disconnectAdCallback);
                    InterstitialAd interstitialAd6 = mainActivity.disconnectAd;
                    if (interstitialAd6 != null) {
                        interstitialAd6.show(mainActivity);
                        return;
                    }
                    return;
                }
                return;
            // Unlike the connect and disconnect kinds, the smart ad is shown without checking
            // isStopped.
            case 4:
                InterstitialAd interstitialAd7 = (InterstitialAd) obj;
                Intrinsics.checkNotNullParameter(interstitialAd7, "interstitialAd");
                mainActivity.dismissCurrentDialog();
                mainActivity.shownSmartDisconnectAd = interstitialAd7;
                interstitialAd7.setFullScreenContentCallback(mainActivity.smartDisconnectAdCallback);
                InterstitialAd interstitialAd8 = mainActivity.shownSmartDisconnectAd;
                if (interstitialAd8 != null) {
                    interstitialAd8.show(mainActivity);
                    return;
                }
                return;
            // A preload success only stores the ad and clears the flag; nothing is shown here.
            default:
                InterstitialAd interstitialAd9 = (InterstitialAd) obj;
                Intrinsics.checkNotNullParameter(interstitialAd9, "interstitialAd");
                mainActivity.isConnectAdPreloading = false;
                mainActivity.preloadedConnectAd = interstitialAd9;
                Log.i("intConPreload", "done");
                return;
        }
    }
}
