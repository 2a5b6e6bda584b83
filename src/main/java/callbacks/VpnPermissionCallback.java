package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity;

/**
 * The answer to the system's VPN permission dialog on the second splash: granted starts the tunnel
 * with the profile being tried; refused gives up the smart connect and opens the main screen. The
 * kind is the merged-class selector the activity passes (6).
 */
public final class VpnPermissionCallback implements ActivityResultCallback<ActivityResult> {
    public final SecondSplashActivity activity;
    public final int kind;

    public VpnPermissionCallback(SecondSplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any result other than RESULT_OK counts as a refusal, including the user backing out with
        // RESULT_CANCELED.
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.startV2RayFromSelected();
        } else {
            activity.resetAndProceed();
        }
    }
}
