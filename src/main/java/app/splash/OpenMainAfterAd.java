/*
 * Coroutine lambda that ends the second splash: invoke creates a fresh instance through create and
 * runs invokeSuspend once. It reads App.smartDisconnectInterstitialAd, which the variant 1
 * InterstitialLoadCallback fills. It then sets progress to 100, starts MainActivity and finishes
 * the splash activity.
 */
package app.splash;

import android.content.Intent;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import com.pelderio.v2ray.app.App;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Sets progress to 100% and opens {@link com.pelderio.v2ray.app.ui.home.MainActivity},
 * passing the splash IP when one is present.
 */
public final class OpenMainAfterAd extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecondSplashActivity activity;

    public OpenMainAfterAd(SecondSplashActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenMainAfterAd(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        OpenMainAfterAd create = (OpenMainAfterAd) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        InterstitialAd interstitialAd = App.smartDisconnectInterstitialAd;
        SecondSplashActivity secondSplashActivity = activity;
        // A loaded disconnected ad stored on App clears disconnectClicked; a null ad leaves the flag as it
        // was.
        if (interstitialAd != null) {
            secondSplashActivity.disconnectClicked = false;
        }
        secondSplashActivity.updateProgress(100);
        Intent intent = new Intent(secondSplashActivity, MainActivity.class);
        // splashIp is read with length(), so it must be non-null; an empty string sends no extra,
        // while any non-empty IP is passed under EXTRA_SPLASH_IP.
        if (secondSplashActivity.splashIp.length() > 0) {
            intent.putExtra("EXTRA_SPLASH_IP", secondSplashActivity.splashIp);
        }
        secondSplashActivity.startActivity(intent);
        // Calling finish after startActivity removes the splash from the back stack once
        // MainActivity opens.
        secondSplashActivity.finish();
        return Unit.INSTANCE;
    }
}
