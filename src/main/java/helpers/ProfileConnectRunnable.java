package helpers;

import android.content.Intent;
import android.net.VpnService;

import app.config.ConfigDecoder;
import app.config.ConfigManager;

import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity;

/**
 * Tries one smart profile: it becomes the tried index and is imported as the selected server (the
 * list was emptied just before), then the tunnel starts, or the VPN permission dialog shows first
 * when the system asks for one. The kind is the selector value the activity passes (4).
 */
public final class ProfileConnectRunnable implements Runnable {
    public final String server;
    public final int kind;
    public final SecondSplashActivity activity;

    public ProfileConnectRunnable(String server, int kind, SecondSplashActivity activity) {
        this.server = server;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The index is counted before the import, so it moves on even when this profile imports
        // nothing.
        activity.profileIndex++;
        // A profile is a share link, or share links in Base64, as the main screen imports them.
        if (ConfigManager.importBatchConfig(server, "", true) <= 0) {
            // Zero or fewer servers means no link was read as given, so the text is Base64-decoded
            // and imported once more.
            ConfigManager.importBatchConfig(ConfigDecoder.decode(server), "", true);
        }
        // prepare() returns null once the app holds VPN permission; otherwise it returns the
        // intent of the system consent dialog.
        Intent permission = VpnService.prepare(activity);
        if (permission != null) {
            activity.showConnectDialog(permission);
        } else {
            activity.startV2RayFromSelected();
        }
    }
}
