/*
 * Runnable that shows the update dialog on the main screen for a given SettingsConfig. Both kind
 * branches call showUpdateDialog with the same config, so kind does not change what happens.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

import config.SettingsConfig;

import com.pelderio.v2ray.app.ui.home.MainActivity;

public final class ShowUpdateDialogRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final SettingsConfig settingsConfig;

    /**
     * Both references are required. A null activity or config makes run throw in the null checks
     * before any dialog is shown.
     */
    public ShowUpdateDialogRunnable(MainActivity mainActivity, SettingsConfig settingsConfig, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.settingsConfig = settingsConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SettingsConfig settingsConfig = this.settingsConfig;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(settingsConfig, "$settingsConfig");
                mainActivity.showUpdateDialog(settingsConfig);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(settingsConfig, "$settingsConfig");
                mainActivity.showUpdateDialog(settingsConfig);
                return;
            }
        }
    }
}
