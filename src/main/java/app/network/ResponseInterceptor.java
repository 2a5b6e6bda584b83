/*
 * Passes each request on unchanged and logs its method, URL and resulting status code under the
 * ApiService tag.
 */
package app.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each backend answer with its status code.
 */
public final class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // This runs only after proceed returns, so a request whose call throws IOException is
        // never logged.
        Log.d("ApiService", request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
