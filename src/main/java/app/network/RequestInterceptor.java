package app.network;

import java.io.IOException;

import app.prefs.PrefKey;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks every backend request as JSON and names the device, whose id the server needs to encrypt
 * the profile lists for it (DeviceUtils.decryptWithDeviceKey reads them with the same id).
 */
public final class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // header() replaces any value set earlier under the same name, so every backend request
        // leaves with exactly one Accept and one Device-Id.
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Device-Id", String.valueOf(PrefKey.UNIQUE_DEVICE_ID.getString()))
                .build();
        return chain.proceed(request);
    }
}
