package listener;

import android.content.Intent;
import android.view.View;

import app.prefs.PrefKey;

import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.privacy.PrivacyActivity;

/**
 * The privacy screen's accept button: the first run is over (the splash stops opening this screen)
 * and the main screen opens. The kind is the selector value the screen passes (2).
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;
    public final int kind;

    public PrivacyClickListener(PrivacyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The flag is stored before the main screen opens, so the splash skips this screen even if
        // the app stops right after.
        PrefKey.IS_FIRST_TIME_LAUNCH.setBoolean(false);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // finish() keeps the privacy screen off the back stack.
        activity.finish();
    }
}
