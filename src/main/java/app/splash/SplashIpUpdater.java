/*
 * Coroutine lambda that records an IP on SecondSplashActivity and then starts the smart profiles
 * request; create carries the activity and ip into a fresh instance, and invoke runs it once.
 */
package app.splash;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity;

/**
 * Stores {@link #ip} on the activity and passes it on via
 * {@link com.pelderio.v2ray.app.ui.splash.SecondSplashActivity#fetchSmartProfiles}.
 */
public final class SplashIpUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecondSplashActivity activity;
    public final String ip;


    public SplashIpUpdater(SecondSplashActivity activity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.ip = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SplashIpUpdater(activity, ip, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SplashIpUpdater create = (SplashIpUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SecondSplashActivity secondSplashActivity = activity;
        // The IP is stored before the fetch starts; OpenMainAfterAd later reads splashIp with
        // length(), so a null ip here would throw there, and an empty one sends no extra.
        secondSplashActivity.splashIp = ip;
        secondSplashActivity.fetchSmartProfiles();
        return Unit.INSTANCE;
    }
}
