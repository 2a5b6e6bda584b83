package actions;

import android.view.View;

import com.pelderio.v2ray.app.ui.splash.SplashActivity;

/**
 * The splash's retry label, shown when the launch found no connection: a tap tries the launch
 * again. The kind is the merged-class selector the splash passes (5).
 */
public final class RetryClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final int kind;

    public RetryClickListener(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every tap calls launchMainActivity again, including taps made while an earlier attempt
        // is still running.
        activity.launchMainActivity();
    }
}
