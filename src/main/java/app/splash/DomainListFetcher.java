/*
 * Coroutine lambda that starts an asynchronous download of a domain list text file; invoke creates
 * a fresh instance through create and runs invokeSuspend, which returns as soon as the call is
 * enqueued. Name resolution goes through DnsResolver variant 8, and the response is handed to
 * ResponseCallback variant 17, which is bound to the splash activity.
 */
package app.splash;

import app.callbacks.ResponseCallback;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.dns.DnsResolver;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import com.pelderio.v2ray.app.ui.splash.SplashActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Requests the domain list text file and hands the response to a callback.
 */
public final class DomainListFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;


    public DomainListFetcher(SplashActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DomainListFetcher(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DomainListFetcher create = (DomainListFetcher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // enqueue runs the request on OkHttp's dispatcher threads, so the callback fires later and
        // off this coroutine; a new client is built on every run.
        new OkHttpClient().newBuilder().dns(new DnsResolver(8)).build().newCall(new Request.Builder().url("https://files.example/main/domain.txt").build()).enqueue(new ResponseCallback(activity, 17));
        return Unit.INSTANCE;
    }
}
