/*
 * Coroutine lambda that handles the smart profiles HTTP result for SecondSplashActivity; create
 * stores the HttpResult in response, and invoke runs invokeSuspend once. A 2xx result with a
 * non-blank body is decrypted with DeviceUtils.decryptWithDeviceKey and parsed by Gson into a list
 * through ProfileListTypeToken, and then connectNextProfile is called. Every failure path, whether
 * a bad status, a blank body or an empty list, ends in navigateToMain.
 */
package app.splash;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.google.gson.GsonBuilder;
import app.network.HttpResult;
import app.runtime.DebugUtils;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity;
import com.pelderio.v2ray.app.ui.splash.ProfileListTypeToken;
import com.pelderio.v2ray.app.utils.DeviceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Parses the smart profiles JSON from the response and adds the profiles to the activity's list.
 */
public final class SmartProfilesFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecondSplashActivity activity;
    /**
     * Set by create; holds the HttpResult that invokeSuspend reads.
     */
    public Object response;


    public SmartProfilesFetcher(SecondSplashActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SmartProfilesFetcher c = new SmartProfilesFetcher(activity, continuation);
        c.response = obj;
        return c;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SmartProfilesFetcher create = (SmartProfilesFetcher) create((HttpResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        HttpResult httpResult = (HttpResult) response;
        int code = httpResult.code;
        SecondSplashActivity secondSplashActivity = activity;
        // Only 200 to 299 count as success; every other code goes to navigateToMain.
        if (200 <= code && code < 300) {
            String str = httpResult.body;
            // A body of only whitespace, such as " \n", trims to length 0 and is treated like a
            // failed request.
            if (StringsKt.trim((CharSequence) str).toString().length() > 0) {
                // Progress goes to 20 only once a non-blank body has arrived, before decryption
                // and parsing.
                secondSplashActivity.updateProgress(20);
                // The raw body is encrypted text; Gson parses the decrypted result, not
                // httpResult.body.
                String json = DeviceUtils.decryptWithDeviceKey(secondSplashActivity, str);
                Object parsed = new GsonBuilder().create()
                        .fromJson(json, TypeToken.get(new ProfileListTypeToken().getType()));
                // checkExpression rejects a null parse result, which Gson returns for empty input,
                // so the cast below always sees a list.
                DebugUtils.checkExpression("fromJson(...)", parsed);
                ArrayList arrayList = (ArrayList) parsed;
                // Profiles are appended, not replaced, so existing entries in mServerList stay;
                // connectNextProfile runs only when at least one was added.
                if (!arrayList.isEmpty()) {
                    secondSplashActivity.mServerList.addAll(arrayList);
                    secondSplashActivity.connectNextProfile();
                } else {
                    secondSplashActivity.navigateToMain();
                }
            } else {
                secondSplashActivity.navigateToMain();
            }
        } else {
            secondSplashActivity.navigateToMain();
        }
        return Unit.INSTANCE;
    }
}
