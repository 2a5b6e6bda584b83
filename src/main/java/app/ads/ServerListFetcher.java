package app.ads;

import network.ApiResponse;
import app.prefs.PrefKey;

import com.pelderio.v2ray.app.dto.LocationModel;
import com.pelderio.v2ray.app.dto.OperatorModel;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.home.MainActivity$fetchServerList$1$1$2$1$listType$1;
import com.pelderio.v2ray.app.utils.DeviceUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A 2xx code with a non-empty body selects the first location of the first operator. Every other
 * outcome turns the connection UI off.
 */
public final class ServerListFetcher extends b7.j_2 implements i7.p_2 {
    public final MainActivity activity;
    public Object L$0;
    public final t7.x_2 scope;

    public ServerListFetcher(MainActivity mainActivity, t7.x_2 coroutineScope, Z6.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.scope = coroutineScope;
    }

    @Override // b7.j_2
    public final Z6.d_2 create(Object obj, Z6.d_2 continuation) {
        ServerListFetcher serverListFetcher = new ServerListFetcher(this.activity, this.scope, continuation);
        // The response comes in as the coroutine argument and is read back from L$0 in
        // invokeSuspend.
        serverListFetcher.L$0 = obj;
        return serverListFetcher;
    }

    @Override // i7.p_2
    public final Object invoke(Object obj, Object obj2) {
        ServerListFetcher serverListFetcher = (ServerListFetcher) create((ApiResponse) obj, (Z6.d_2) obj2);
        V6.l_2 unit = V6.l_2.a;
        serverListFetcher.invokeSuspend(unit);
        return unit;
    }

    @Override // b7.j_2
    public final Object invokeSuspend(Object obj) {
        a7.a_2 coroutineSuspended = a7.a_2.COROUTINE_SUSPENDED;
        n3.a_2.q(obj);
        ApiResponse response = (ApiResponse) this.L$0;
        int code = response.code;
        V6.l_2 unit = V6.l_2.a;
        MainActivity mainActivity = this.activity;
        // Accepts 200 through 299 inclusive. A 204 with an empty body still fails the length check
        // and takes the off path.
        if (200 <= code && code < 300 && response.body.length() > 0) {
            Type type = new MainActivity$fetchServerList$1$1$2$1$listType$1().getType();
            // The body is decrypted before parsing. Decryption or JSON errors are not caught here.
            String decryptWithDeviceKey = DeviceUtils.decryptWithDeviceKey(mainActivity, response.body);
            PrefKey prefKey = PrefKey.BASE_URL;
            String endPoint = prefKey.getString() + "/api/v5/profiles";
            j7.h_2.f("endPoint", endPoint);
            Object parsed = new H5.m_2().c(decryptWithDeviceKey, TypeToken.get(type));
            j7.h_2.e("fromJson(...)", parsed);
            // Only the first operator and its first country count. An empty list at either level
            // yields null and the off path.
            OperatorModel operatorModel = (OperatorModel) W6.k_2.F((List) parsed);
            List<LocationModel> countries;
            LocationModel locationModel;
            V6.l_2 result;
            if (operatorModel != null && (countries = operatorModel.getCountries()) != null
                    && (locationModel = (LocationModel) W6.k_2.F(countries)) != null) {
                // A location with no servers turns the UI off and is not stored as the last
                // selection.
                if (!locationModel.getServers().isEmpty()) {
                    mainActivity.lastSelectedLocation = locationModel;
                    MainActivity.onNetworkChecked(mainActivity);
                } else {
                    int state = MainActivity.DEFAULT_CONNECTION_STATE;
                    mainActivity.updateConnectionUi(false);
                }
                result = unit;
            } else {
                result = null;
            }
            // Null only when the operator, its countries or the first country was missing.
            if (result == null) {
                int state = MainActivity.DEFAULT_CONNECTION_STATE;
                mainActivity.updateConnectionUi(false);
            }
            return unit;
        }
        int state = MainActivity.DEFAULT_CONNECTION_STATE;
        mainActivity.updateConnectionUi(false);
        return unit;
    }
}
