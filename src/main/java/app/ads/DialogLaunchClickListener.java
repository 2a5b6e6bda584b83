/*
 * Click handler for dialog buttons that first dismisses the dialog, then acts on a payload and
 * host activity captured at construction. Kind 0 launches the main screen's VPN permission request
 * with an Intent payload. Kind 1 opens the URL from a SettingsConfig and finishes the main screen.
 * Any other kind launches the second splash screen's VPN permission request. The two constructors
 * decide which payload type is stored, so kind and payload must match or the casts in onClick
 * fail.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import config.SettingsConfig;

import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity;

public final class DialogLaunchClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final Object payload;
    public final AppCompatActivity activity;

    /**
     * Always sets kind 1, so the payload is the SettingsConfig whose data.url is opened on click.
     */
    public DialogLaunchClickListener(Dialog dialog, SettingsConfig settingsConfig, MainActivity mainActivity) {
        this.kind = 1;
        this.dialog = dialog;
        this.payload = settingsConfig;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Object obj = this.payload;
        AppCompatActivity hostActivity = this.activity;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                MainActivity mainActivity = (MainActivity) hostActivity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intent intent = (Intent) obj;
                Intrinsics.checkNotNullParameter(intent, "$permissionIntent");
                dialog.dismiss();
                mainActivity.vpnPermissionLauncher.launch(intent);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                SettingsConfig settingsConfig = (SettingsConfig) obj;
                Intrinsics.checkNotNullParameter(settingsConfig, "$settingsConfig");
                MainActivity mainActivity = (MainActivity) hostActivity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.VIEW");
                // The URL string goes to Uri.parse unchanged. The main screen is finished only
                // after the view intent has been started.
                intent.setData(Uri.parse(settingsConfig.data.url));
                mainActivity.startActivity(intent);
                mainActivity.finish();
                return;
            }
            default: {
                int state = SecondSplashActivity.STATE_IDLE;
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                SecondSplashActivity secondSplashActivity = (SecondSplashActivity) hostActivity;
                Intrinsics.checkNotNullParameter(secondSplashActivity, "this$0");
                Intent intent = (Intent) obj;
                Intrinsics.checkNotNullParameter(intent, "$permissionIntent");
                dialog.dismiss();
                secondSplashActivity.vpnPermissionLauncher.launch(intent);
                return;
            }
        }
    }

    /**
     * The caller picks kind. With 0, hostActivity must be a MainActivity, and with any value other
     * than 0 or 1 it must be a SecondSplashActivity, because onClick casts it. Kind 1 must not be
     * passed here, since onClick would then cast the Intent to SettingsConfig.
     */
    public DialogLaunchClickListener(Dialog dialog, AppCompatActivity hostActivity, Intent intent, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = hostActivity;
        this.payload = intent;
    }
}
