/*
 * Forwards Google Mobile Ads full-screen callbacks to one of two activities, picking the behaviour
 * from the integer mode fixed at construction. Modes 0 and 4 log Firebase Analytics events and
 * clear MainActivity's rewarded interstitial. Modes 1, 2 and 3 drive MainActivity's connect,
 * disconnect and smart-disconnect flows, and any other mode treats the owner as
 * SecondSplashActivity. A branch that touches the owner first casts it to the activity its mode
 * expects, so a wrong pairing throws ClassCastException only when such a branch runs. State is
 * shared only through public fields on the owner, which the callbacks set or clear as the ad
 * progresses.
 */
package app.ads;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.AppContextProvider;

public final class FullScreenAdListener extends FullScreenContentCallback {
    /**
     * Picks the branch in every callback; modes 0 and 4 behave identically in all five callbacks,
     * and any value outside 0 to 4 falls to the splash branch.
     */
    public final int mode;
    /**
     * Must be a MainActivity for modes 0 to 4 and a SecondSplashActivity for any other mode, or
     * the cast in the matching branch fails.
     */
    public final AppCompatActivity owner;

    public FullScreenAdListener(AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        AppCompatActivity holder = owner;
        switch (this.mode) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("label", "RewardedInterstitialDisconnect");
                bundle.putString("detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdClicked1.9", bundle);
                return;
            }
            case 1: {
                // A click on the connect ad clears the pending ad and flag at once; if the VPN is
                // already connected it saves the ping and broadcasts the connected state,
                // otherwise the click changes nothing else.
                com.pelderio.v2ray.app.ui.home.MainActivity mainActivity = (com.pelderio.v2ray.app.ui.home.MainActivity) holder;
                mainActivity.readyConnectAd = null;
                mainActivity.isConnectAdPending = false;
                if (mainActivity.isVpnConnected()) {
                    mainActivity.savePingAndBroadcastConnected();
                    return;
                }
                return;
            }
            case 2: {
                com.pelderio.v2ray.app.ui.home.MainActivity mainActivity2 = (com.pelderio.v2ray.app.ui.home.MainActivity) holder;
                // A click on the disconnect ad stops V2Ray right away instead of waiting for the
                // ad to be dismissed.
                mainActivity2.disconnectAd = null;
                mainActivity2.broadcastStopV2ray();
                return;
            }
            // Mode 3 ignores clicks; its work happens only on dismissal or failure to show.
            case 3:
                return;
            case 4: {
                Bundle bundle2 = new Bundle();
                bundle2.putString("label", "RewardedInterstitialDisconnect");
                bundle2.putString("detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdClicked1.9", bundle2);
                return;
            }
            default: {
                // Splash interstitial: the ad reference is dropped, and navigation to the main
                // screen happens only if isReadyToProceed is already true; otherwise this callback
                // does nothing more.
                com.pelderio.v2ray.app.ui.splash.SecondSplashActivity secondSplashActivity = (com.pelderio.v2ray.app.ui.splash.SecondSplashActivity) holder;
                secondSplashActivity.interstitialAd = null;
                if (secondSplashActivity.isReadyToProceed) {
                    secondSplashActivity.navigateToMain();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AppCompatActivity holder = owner;
        switch (this.mode) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("label", "RewardedInterstitialDisconnect");
                bundle.putString("detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdDismissedFullScreenContent1.9", bundle);
                ((com.pelderio.v2ray.app.ui.home.MainActivity) holder).rewardedInterstitialAd = null;
                return;
            }
            case 1: {
                com.pelderio.v2ray.app.ui.home.MainActivity mainActivity = (com.pelderio.v2ray.app.ui.home.MainActivity) holder;
                mainActivity.isConnectAdPending = false;
                mainActivity.readyConnectAd = null;
                // With LOAD_ADS_BY_VPN on, the outcome follows the current VPN state: connected
                // saves the ping, broadcasts and opens the report with true, and disconnected
                // broadcasts a stop. With it off, connectV2ray is called only here, once the ad
                // has closed.
                if (app.prefs.PrefKey.LOAD_ADS_BY_VPN.getBoolean()) {
                    if (mainActivity.isVpnConnected()) {
                        mainActivity.savePingAndBroadcastConnected();
                        mainActivity.openConnectionReport(true);
                        return;
                    } else {
                        mainActivity.broadcastStopV2ray();
                        return;
                    }
                }
                mainActivity.connectV2ray();
                return;
            }
            case 2: {
                com.pelderio.v2ray.app.ui.home.MainActivity mainActivity2 = (com.pelderio.v2ray.app.ui.home.MainActivity) holder;
                mainActivity2.disconnectAd = null;
                mainActivity2.openConnectionReport(false);
                // The report opens first; MainRunnable with mode 4 is then posted to the main
                // looper to run about 1000 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new MainRunnable(mainActivity2, 4), 1000L);
                return;
            }
            case 3: {
                com.pelderio.v2ray.app.ui.home.MainActivity mainActivity3 = (com.pelderio.v2ray.app.ui.home.MainActivity) holder;
                mainActivity3.shownSmartDisconnectAd = null;
                // The preference defaults to false, so the smart VPN state is reset only when it
                // was explicitly stored as connected.
                if (app.prefs.PrefKey.SMART_VPN_CONNECTED.getBoolean(false)) {
                    mainActivity3.resetSmartVpnState();
                }
                Log.i("handleUserTouchMainButton", "call");
                // Runs DelayedConnectClick200Coroutine on the main dispatcher inside the
                // activity's lifecycle scope, so the work is cancelled if that lifecycle is
                // destroyed first. The failure path below differs from this one only by logging
                // and by using DelayedConnectClick100Coroutine.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity3), Dispatchers.getMain(), CoroutineStart.DEFAULT, DelayedConnectClick200Coroutine.block(mainActivity3));
                return;
            }
            case 4: {
                Bundle bundle2 = new Bundle();
                bundle2.putString("label", "RewardedInterstitialDisconnect");
                bundle2.putString("detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdDismissedFullScreenContent1.9", bundle2);
                ((com.pelderio.v2ray.app.ui.home.MainActivity) holder).rewardedInterstitialAd = null;
                return;
            }
            default: {
                com.pelderio.v2ray.app.ui.splash.SecondSplashActivity secondSplashActivity = (com.pelderio.v2ray.app.ui.splash.SecondSplashActivity) holder;
                secondSplashActivity.interstitialAd = null;
                if (secondSplashActivity.isReadyToProceed) {
                    secondSplashActivity.navigateToMain();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AppCompatActivity holder = owner;
        switch (this.mode) {
            case 0: {
                // Every branch of this callback checks adError first and throws if it is null,
                // before any logging or state change.
                Intrinsics.checkNotNullParameter(adError, "adError");
                // Builds the analytics detail; for domain "d", code 3 and message "m" the result
                // is "ByVPN - Error : domain: d, code: 3, message: m". Modes 0 and 4 put a space
                // before the colon after Error, while the other modes do not.
                String str = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();
                String str2 = "ByVPN - Error : " + str;
                Intrinsics.checkNotNullParameter(str2, "detail");
                Bundle bundle = new Bundle();
                bundle.putString("label", "RewardedInterstitialDisconnect");
                bundle.putString("detail", str2);
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdFailedToShowFullScreenContent1.9", bundle);
                ((com.pelderio.v2ray.app.ui.home.MainActivity) holder).rewardedInterstitialAd = null;
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(adError, "adError");
                String str3 = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();
                String str4 = "ByVPN - Error: " + str3;
                Intrinsics.checkNotNullParameter(str4, "detail");
                Bundle bundle2 = new Bundle();
                // The connect-ad failure is logged under the Interstitial label, unlike the
                // rewarded disconnect modes.
                bundle2.putString("label", "Interstitial");
                bundle2.putString("detail", str4);
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("IntConAdFailedToShowFullScreenContent1.9", bundle2);
                com.pelderio.v2ray.app.ui.home.MainActivity mainActivity = (com.pelderio.v2ray.app.ui.home.MainActivity) holder;
                mainActivity.isConnectAdPending = false;
                mainActivity.readyConnectAd = null;
                // After the ad fields are cleared, a stopped activity skips all VPN state
                // handling.
                if (mainActivity.isStopped) {
                    return;
                }
                // Unlike dismissal in this mode, a failure never calls connectV2ray or opens the
                // connection report; it only confirms the connected state or broadcasts a stop.
                if (mainActivity.isVpnConnected()) {
                    mainActivity.savePingAndBroadcastConnected();
                    return;
                } else {
                    mainActivity.broadcastStopV2ray();
                    return;
                }
            }
            case 2: {
                Intrinsics.checkNotNullParameter(adError, "adError");
                com.pelderio.v2ray.app.ui.home.MainActivity mainActivity2 = (com.pelderio.v2ray.app.ui.home.MainActivity) holder;
                // A failure to show the disconnect ad stops V2Ray just as a click does, but
                // without opening the connection report.
                mainActivity2.disconnectAd = null;
                mainActivity2.broadcastStopV2ray();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(adError, "adError");
                String str5 = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();
                String str6 = "ByVPN - Error: " + str5;
                Intrinsics.checkNotNullParameter(str6, "detail");
                Bundle bundle3 = new Bundle();
                bundle3.putString("label", "Interstitial");
                bundle3.putString("detail", str6);
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("IntConAdFailedToShowFullScreenContent1.9", bundle3);
                com.pelderio.v2ray.app.ui.home.MainActivity mainActivity3 = (com.pelderio.v2ray.app.ui.home.MainActivity) holder;
                mainActivity3.shownSmartDisconnectAd = null;
                if (app.prefs.PrefKey.SMART_VPN_CONNECTED.getBoolean(false)) {
                    mainActivity3.resetSmartVpnState();
                }
                Log.i("handleUserTouchMainButton", "call");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity3), Dispatchers.getMain(), CoroutineStart.DEFAULT, DelayedConnectClick100Coroutine.block(mainActivity3));
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(adError, "adError");
                String str7 = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();
                String str8 = "ByVPN - Error : " + str7;
                Intrinsics.checkNotNullParameter(str8, "detail");
                Bundle bundle4 = new Bundle();
                bundle4.putString("label", "RewardedInterstitialDisconnect");
                bundle4.putString("detail", str8);
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdFailedToShowFullScreenContent1.9", bundle4);
                ((com.pelderio.v2ray.app.ui.home.MainActivity) holder).rewardedInterstitialAd = null;
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(adError, "adError");
                String str9 = "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage();
                String str10 = "ByVPN - Error: " + str9;
                Intrinsics.checkNotNullParameter(str10, "detail");
                Bundle bundle5 = new Bundle();
                bundle5.putString("label", "Interstitial");
                bundle5.putString("detail", str10);
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("IntConAdFailedToShowFullScreenContent1.9", bundle5);
                com.pelderio.v2ray.app.ui.splash.SecondSplashActivity secondSplashActivity = (com.pelderio.v2ray.app.ui.splash.SecondSplashActivity) holder;
                secondSplashActivity.interstitialAd = null;
                if (secondSplashActivity.isReadyToProceed) {
                    secondSplashActivity.navigateToMain();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onAdImpression() {
        // Only modes 0 and 4 record impressions; every other mode ignores them.
        switch (this.mode) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("label", "RewardedInterstitialDisconnect");
                bundle.putString("detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdImpression1.9", bundle);
                return;
            }
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4: {
                Bundle bundle2 = new Bundle();
                bundle2.putString("label", "RewardedInterstitialDisconnect");
                bundle2.putString("detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdImpression1.9", bundle2);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.mode) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("label", "RewardedInterstitialDisconnect");
                bundle.putString("detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdShowedFullScreenContent1.9", bundle);
                return;
            }
            case 1: {
                // Marks the connect ad as pending while it is on screen; click, dismissal and
                // failure to show in mode 1 each set the flag back to false.
                com.pelderio.v2ray.app.ui.home.MainActivity mainActivity = (com.pelderio.v2ray.app.ui.home.MainActivity) owner;
                mainActivity.isConnectAdPending = true;
                // With LOAD_ADS_BY_VPN on, the VPN state is already acted on when the ad appears,
                // and dismissal acts on it again and also opens the report.
                if (app.prefs.PrefKey.LOAD_ADS_BY_VPN.getBoolean()) {
                    if (mainActivity.isVpnConnected()) {
                        mainActivity.savePingAndBroadcastConnected();
                        return;
                    } else {
                        mainActivity.broadcastStopV2ray();
                        return;
                    }
                }
                return;
            }
            case 2:
                return;
            case 3:
                return;
            case 4: {
                Bundle bundle2 = new Bundle();
                bundle2.putString("label", "RewardedInterstitialDisconnect");
                bundle2.putString("detail", "ByVPN");
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisAdShowedFullScreenContent1.9", bundle2);
                return;
            }
            default:
                return;
        }
    }
}
