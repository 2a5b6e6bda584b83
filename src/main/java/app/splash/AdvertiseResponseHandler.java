/*
 * Handles the result of the advertise request as a Kotlin coroutine lambda: invoke builds a fresh
 * copy through create holding the AdvertiseResponse, then runs invokeSuspend on it. On a 200 or
 * 201 status the response is logged as JSON, its flags and interstitial ids are written to PrefKey
 * preferences, and SplashActionRunnable is scheduled with action 3 (notice dialog) or, one second
 * later on the main looper, action 4 (routing). Any other status sets the launch status and posts
 * action 5, the error toast.
 */
package app.splash;

import android.os.Handler;
import android.os.Looper;

import app.api.AdvertiseResponse;
import app.api.SmartAdConfig;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.google.gson.Gson;
import app.prefs.PrefKey;
import app.runtime.DebugUtils;
import kotlin.ResultKt;
import com.pelderio.v2ray.app.ui.splash.SplashActivity;

/**
 * After the splash advertise API completes: persists remote config and navigation hints.
 */
public final class AdvertiseResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;
    /**
     * Set only by create; holds the AdvertiseResponse that invokeSuspend casts and reads.
     */
    public Object response;


    public AdvertiseResponseHandler(SplashActivity splashActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = splashActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AdvertiseResponseHandler c = new AdvertiseResponseHandler(activity, continuation);
        c.response = obj;
        return c;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AdvertiseResponseHandler create = (AdvertiseResponseHandler) create((AdvertiseResponse) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AdvertiseResponse advertise = (AdvertiseResponse) response;
        SplashActivity activity2 = activity;
        // Only 200 and 201 count as success; a 204, for example, takes the else branch just like a
        // 500.
        if (advertise.statusCode == 200 || advertise.statusCode == 201) {
            String json = new Gson().toJson(advertise);
            // The endpoint and JSON text are only passed to DebugUtils.checkParameter; nothing is
            // sent from here.
            String str = PrefKey.BASE_URL.getString() + "/api/v1/users/advertise";
            String str2 = "Advertise Api Response  : " + json + ".";
            DebugUtils.checkParameter("endPoint", str);
            DebugUtils.checkParameter("responseData", str2);
            boolean z = advertise.iranianUser;
            PrefKey.IS_IRANIAN_USER_BY_SERVER.setBoolean(z);
            boolean z2 = advertise.smartConfigEnabled;
            PrefKey.IS_SMART_CONFIG_ENABLED.setBoolean(z2);
            // Action 4 of SplashActionRunnable later reads these four values, together with
            // IS_SMART_CONFIG_ENABLED, to choose between MainActivity and SecondSplashActivity.
            SmartAdConfig adConfig = advertise.adConfig;
            boolean z3 = adConfig.connectedAdEnabled;
            PrefKey.IS_CONNECTED_SMART_AD_ENABLED.setBoolean(z3);
            boolean z4 = adConfig.disconnectedAdEnabled;
            PrefKey.IS_DIS_CONNECTED_SMART_AD_ENABLED.setBoolean(z4);
            String str3 = adConfig.connectedIntId;
            PrefKey.CONNECTED_SMART_INT_ID.setString(str3);
            String str4 = adConfig.disconnectedIntId;
            PrefKey.DIS_CONNECTED_SMART_INT_ID.setString(str4);
            if (advertise.showNotice) {
                activity2.runOnUiThread(new SplashActionRunnable(activity2, 3));
            } else {
                // This post comes after every preference write above, so action 4 sees the new
                // values; the 1000 ms delay runs on the main looper whatever thread this coroutine
                // runs on.
                new Handler(Looper.getMainLooper()).postDelayed(new SplashActionRunnable(activity2, 4), 1000);
            }
        } else {
            // The launch status flag is set only on this failure path, before the toast is posted.
            activity2.updateLaunchStatus(true);
            activity2.runOnUiThread(new SplashActionRunnable(activity2, 5));
        }
        return Unit.INSTANCE;
    }
}
