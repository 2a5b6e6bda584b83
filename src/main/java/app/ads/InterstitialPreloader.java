/*
 * Coroutine body that starts a background load of the connect interstitial. When every condition
 * in the class comment holds, it sets isConnectAdPreloading and then calls InterstitialAd.load.
 * MainInterstitialLoadCallback with kind 5 later either stores the ad in preloadedConnectAd or
 * clears it, and in both cases resets the flag. invoke recreates the instance through create and
 * runs invokeSuspend once without suspending.
 */
package app.ads;

import android.util.Log;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

import app.prefs.PrefKey;

import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Preloads the connect interstitial. It needs ads enabled, the ad ready, no connect ad pending or
 * loading, the user not flagged Iranian, and isConnectAdPreloading still false.
 */
public final class InterstitialPreloader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public InterstitialPreloader(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InterstitialPreloader(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        InterstitialPreloader interstitialPreloader = (InterstitialPreloader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        interstitialPreloader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (PrefKey.SHOW_ADMOB_ADS.getBoolean()) {
            MainActivity mainActivity = this.activity;
            mainActivity.getClass();
            if (mainActivity.isConnectAdReady()) {
                if (!mainActivity.isConnectAdPending && !mainActivity.isConnectAdLoading && !PrefKey.IS_IRANIAN_USER.getBoolean() && !mainActivity.isConnectAdPreloading) {
                    // The flag is set before the load call, so another run of this coroutine
                    // before the callback fires returns without starting a second load.
                    mainActivity.isConnectAdPreloading = true;
                    Log.i("intConPreload", "start");
                    String string = PrefKey.INTERSTITIAL_CONNECT_AD_UNIT.getString();
                    // The ad unit id comes from preferences and is null-checked before use.
                    app.runtime.DebugUtils.checkNotNull(string);
                    AdManagerAdRequest build = new AdManagerAdRequest.Builder().build();
                    app.runtime.DebugUtils.checkExpression("build(...)", build);
                    // Kind 5 falls into the callback's default branch, which handles the preload.
                    InterstitialAd.load(mainActivity, string, build, new MainInterstitialLoadCallback(mainActivity, 5));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
