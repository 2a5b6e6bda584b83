/*
 * Coroutine body that handles the operator-list HTTP response and picks a location to connect to
 * automatically. For a 2xx status with a non-empty body, it decrypts the body with the device key,
 * parses it with Gson into a list of OperatorModel, and takes the first country of the first
 * operator. A location with servers is stored in autoConnectLocation, and connectToNextServer is
 * called. Every other outcome, from an error code to an empty list, turns the connected visuals
 * off.
 */
package app.ads;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import app.network.HttpResult;
import app.prefs.PrefKey;

import com.pelderio.v2ray.app.dto.LocationModel;
import com.pelderio.v2ray.app.dto.OperatorModel;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.home.OperatorListTypeToken;
import com.pelderio.v2ray.app.utils.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class OperatorListHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object pendingResponse;
    public final CoroutineScope scope;

    public OperatorListHandler(MainActivity mainActivity, CoroutineScope coroutineScope, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.scope = coroutineScope;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        OperatorListHandler operatorListHandler = new OperatorListHandler(this.activity, this.scope, continuation);
        // The response comes in as the coroutine argument and is read back from pendingResponse in
        // invokeSuspend.
        operatorListHandler.pendingResponse = obj;
        return operatorListHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first invoke argument must be an HttpResult. The scope field comes from the
        // constructor, not from invoke.
        OperatorListHandler operatorListHandler = (OperatorListHandler) create((HttpResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        operatorListHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        HttpResult response = (HttpResult) this.pendingResponse;
        int code = response.code;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        // Codes 200 to 299 count as success. For example, a 204 with an empty body still falls
        // through to the disconnected visuals.
        if (200 <= code && code < 300 && response.body.length() > 0) {
            Type type = new OperatorListTypeToken().getType();
            String decryptWithDeviceKey = DeviceUtils.decryptWithDeviceKey(mainActivity, response.body);
            PrefKey prefKey = PrefKey.BASE_URL;
            String endPoint = prefKey.getString() + "/api/v5/profiles";
            Intrinsics.checkNotNullParameter(endPoint, "endPoint");
            // Gson throws if the decrypted text is not valid JSON for the list type, and that
            // exception leaves invokeSuspend uncaught.
            Object parsed = new Gson().fromJson(decryptWithDeviceKey, TypeToken.get(type));
            Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
            // Only the first operator and its first country are used. Later entries are ignored
            // even when the first location has no servers.
            OperatorModel operatorModel = (OperatorModel) CollectionsKt.firstOrNull((List) parsed);
            List<LocationModel> countries;
            LocationModel locationModel;
            Unit result;
            if (operatorModel != null && (countries = operatorModel.getCountries()) != null
                    && (locationModel = (LocationModel) CollectionsKt.firstOrNull(countries)) != null) {
                if (!locationModel.getServers().isEmpty()) {
                    mainActivity.autoConnectLocation = locationModel;
                    mainActivity.connectToNextServer();
                } else {
                    mainActivity.setConnectedVisuals(false);
                }
                result = unit;
            } else {
                // A null result marks the case where the operator, its country list or its first
                // location is missing.
                result = null;
            }
            if (result == null) {
                mainActivity.setConnectedVisuals(false);
            }
            return unit;
        }
        mainActivity.setConnectedVisuals(false);
        return unit;
    }
}
