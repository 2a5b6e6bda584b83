/*
 * Runs one of several splash-screen actions for SplashActivity, chosen by an action code fixed at
 * construction. Codes 0, 1 and 2 open MainActivity, SecondSplashActivity or PrivacyActivity and
 * finish the splash; code 3 shows a notice dialog that cannot be cancelled; code 4 picks among
 * those screens from stored preferences; any other code shows an error toast.
 * AdvertiseResponseHandler posts codes 3, 4 and 5, and code 4 in turn posts 0, 1 or 2.
 */
package app.splash;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import bindings.DialogActionsBinding;
import app.prefs.PrefKey;
import app.runtime.DebugUtils;
import app.ui.servers.ActionDialogClickListener;
import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.privacy.PrivacyActivity;
import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity;
import com.pelderio.v2ray.app.ui.splash.SplashActivity;

/**
 * Runnables used by {@link SplashActivity}: navigation, dialogs, and advertise handling.
 */
public final class SplashActionRunnable implements Runnable {
    /**
     * Action code; any value above 4, such as the 5 used after a failed advertise call, reaches
     * the toast in the default branch.
     */
    public final int action;
    public final SplashActivity activity;

    public SplashActionRunnable(SplashActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final SplashActivity splashActivity = activity;
        switch (action) {
            case 0:
                DebugUtils.checkParameter("this$0", splashActivity);
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                splashActivity.finish();
                return;
            case 1:
                DebugUtils.checkParameter("this$0", splashActivity);
                splashActivity.startActivity(new Intent(splashActivity, SecondSplashActivity.class));
                splashActivity.finish();
                return;
            case 2:
                DebugUtils.checkParameter("this$0", splashActivity);
                splashActivity.startActivity(new Intent(splashActivity, PrivacyActivity.class));
                splashActivity.finish();
                return;
            case 3:
                // The dialog keeps only the positive button, whose ActionDialogClickListener
                // variant 2 receives both the dialog and the splash activity.
                Dialog dialog = new Dialog(splashActivity);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setDimAmount(0.4f);
                }
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                DialogActionsBinding binding = DialogActionsBinding.inflate(dialog.getLayoutInflater());
                // Back and taps outside cannot close the dialog, so the positive button is the
                // only visible control.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                binding.negativeButton.setVisibility(View.GONE);
                binding.neutralButton.setVisibility(View.GONE);
                binding.positiveButton.setOnClickListener(new ActionDialogClickListener(dialog, splashActivity, 2));
                // Dialog width is 90% of the screen width
                int width = (int) (splashActivity.getResources().getDisplayMetrics().widthPixels * 0.9);
                dialog.setContentView(binding.root);
                View contentView = binding.container;
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                DebugUtils.checkExpression("getLayoutParams(...)", layoutParams);
                // The width is set on the inner container, not on the window; a screen 1080 px
                // wide, for example, gives 972 px.
                layoutParams.width = width;
                contentView.setLayoutParams(layoutParams);
                dialog.setCancelable(false);
                dialog.show();
                return;
            case 4:
                // First launch overrides everything else: the privacy screen opens and progress is
                // set to 100, whatever the smart config flags say.
                if (PrefKey.IS_FIRST_TIME_LAUNCH.getBoolean()) {
                    splashActivity.runOnUiThread(new SplashActionRunnable(splashActivity, 2));
                    splashActivity.updateProgress(100);
                    return;
                } else if (!PrefKey.IS_SMART_CONFIG_ENABLED.getBoolean(false) || ((!PrefKey.IS_CONNECTED_SMART_AD_ENABLED.getBoolean(false) || PrefKey.CONNECTED_SMART_INT_ID.getString() == null) && (!PrefKey.IS_DIS_CONNECTED_SMART_AD_ENABLED.getBoolean(false) || PrefKey.DIS_CONNECTED_SMART_INT_ID.getString() == null))) {
                    splashActivity.updateProgress(100);
                    splashActivity.runOnUiThread(new SplashActionRunnable(splashActivity, 0));
                    return;
                } else {
                    // Progress is not set to 100 on this path; SecondSplashActivity drives its own
                    // progress.
                    splashActivity.runOnUiThread(new SplashActionRunnable(splashActivity, 1));
                    return;
                }
            default:
                // Toast.show must run on the main thread, and the caller that posts code 5 does so
                // through runOnUiThread.
                Toast.makeText(splashActivity, splashActivity.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
