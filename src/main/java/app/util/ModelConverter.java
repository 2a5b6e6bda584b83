package app.util;

import com.google.gson.Gson;

import java.io.IOException;

import app.api.AdvertiseResponse;
import app.network.HttpResult;
import app.settings.AppSettings;

/**
 * Turns the settings and advertise answers into their models. The kind is the merged-class
 * selector the component passes (12).
 */
public final class ModelConverter {
    public final int kind;
    private final Gson gson = new Gson();

    public ModelConverter(int kind) {
        this.kind = kind;
    }

    /** A failed status throws, so the settings flow ends in its caller's error path. */
    public AppSettings toSettings(HttpResult result) throws IOException {
        // Only 2xx counts as success; redirects and 1xx codes throw as well.
        if (result.code < 200 || result.code >= 300) {
            throw new IOException("settings: HTTP " + result.code);
        }
        return gson.fromJson(result.body, AppSettings.class);
    }

    /** A failed status gives an empty answer that carries only that status. */
    public AdvertiseResponse toAdvertiseResponse(HttpResult result) {
        AdvertiseResponse response = null;
        if (result.code >= 200 && result.code < 300) {
            response = gson.fromJson(result.body, AdvertiseResponse.class);
        }
        // Gson returns null for a null or empty body, so a 2xx without a body also gets an empty
        // answer.
        if (response == null) {
            response = new AdvertiseResponse();
        }
        // The status is set on every path, so callers can tell a failed call from an empty
        // success.
        response.statusCode = result.code;
        return response;
    }
}
