package app.callbacks;

import app.prefs.PrefKey;

import com.pelderio.v2ray.app.ui.splash.SplashActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to DomainListFetcher's request: the domain list holds the backend's addresses, one a
 * line, and the first becomes the base URL; a failed request keeps the one set. The kind is the
 * selector value the fetcher passes (17).
 */
public final class ResponseCallback implements Callback {
    public final SplashActivity activity;
    public final int kind;

    public ResponseCallback(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * A failed request stores nothing, so the base URL already set stays in use.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Try-with-resources closes the response and its body on every return path, early ones
        // included.
        try (Response answer = response) {
            if (!answer.isSuccessful() || answer.body() == null) {
                return;
            }
            // Blank lines are skipped and only the first non-blank line is stored, trimmed; "\n
            // h1 \nh2" stores "h1".
            for (String line : answer.body().string().split("\n")) {
                if (!line.trim().isEmpty()) {
                    PrefKey.BASE_URL.setString(line.trim());
                    return;
                }
            }
        }
    }
}
