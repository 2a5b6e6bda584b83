/*
 * Handles button clicks inside dialogs shown by the main screen. Each listener holds its dialog
 * and the activity, and the action code picks the branch. Every branch dismisses that dialog
 * first, then acts: it sends the app to the background, finishes, resets the UI to disconnected,
 * opens the server list, asks to ignore battery optimizations, or disconnects. The disconnect
 * branch may first load an interstitial ad. It does this either at once while the tunnel is still
 * up, or after disconnecting and waiting 500 ms through MainRunnable code 3. In both cases the
 * load result continues in MainInterstitialLoadCallback.
 */
package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelderio.v2ray.app.App;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.servers.ServerActivity;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.checks.DebugUtils;
import app.prefs.PrefKey;

/**
 * Codes 0 to 4 pick named branches. Any other code falls to the default branch, which resets the
 * UI and also opens ServerActivity.
 */
public final class MainDialogClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Dialog that each branch dismisses before it acts.
     */
    public final Dialog dialog;
    public final MainActivity activity;
    public MainDialogClickListener(Dialog dialog, MainActivity activity, int action) {
        this.action = action;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Dialog dialog = this.dialog;

        switch (action){
            case 0:
                DebugUtils.checkNotNullParameter("$dialog", dialog);
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                dialog.dismiss();
                // Moves the whole task to the background instead of finishing, so the activity
                // stays alive.
                mainActivity.moveTaskToBack(true);
                return;
            case 1:
                DebugUtils.checkNotNullParameter("$dialog", dialog);

                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                dialog.dismiss();
                PrefKey prefKey = PrefKey.SHOW_ADMOB_ADS;
                // An interstitial on disconnect needs the ads flag on, the disconnect interstitial
                // switched on and a non-empty ad unit. If any of these is missing, the tunnel is
                // stopped directly with no ad.
                if (prefKey.getBoolean() && prefKey.getBoolean() && PrefKey.INT_DIS_ACTIVE.getBoolean()) {
                    PrefKey prefKey2 = PrefKey.INTERSTITIAL_DISCONNECT_AD_UNIT;
                    String string = prefKey2.getString();
                    if (string != null && string.length() != 0) {
                        // With LOAD_ADS_BY_VPN set, the ad loads while the VPN is still up, and
                        // MainInterstitialLoadCallback with code 2 carries on the disconnect.
                        if (PrefKey.LOAD_ADS_BY_VPN.getBoolean()) {
                            // The ad time is recorded before the load starts, so it is kept even
                            // when the load fails.
                            long currentTimeMillis = System.currentTimeMillis();
                            PrefKey.LAST_DISCONNECT_ADS_TIME.setLong(currentTimeMillis);
                            String string2 = prefKey2.getString();
                            DebugUtils.checkNotNull(string2);
                            AdManagerAdRequest build = new AdManagerAdRequest.Builder().build();
                            DebugUtils.checkNotNullExpressionValue("build(...)", build);
                            mainActivity.isDialogShowing = true;
                            mainActivity.showStatusDialog(0);
                            InterstitialAd.load(mainActivity, string2, build, new MainInterstitialLoadCallback(mainActivity, 2));
                            return;
                        }
                        // Without LOAD_ADS_BY_VPN, the tunnel is disconnected first and
                        // MainRunnable code 3 is posted to the main thread 500 ms later. That code
                        // records the ad time and starts the same load, with callback code 3.
                        mainActivity.disconnectV2ray();
                        new Handler(Looper.getMainLooper()).postDelayed(new MainRunnable(mainActivity, 3), 500L);
                        return;
                    }
                }
                mainActivity.broadcastStopV2ray();
                return;
            case 2:
                DebugUtils.checkNotNullParameter("$this_apply", dialog);
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                dialog.dismiss();
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                // Adds this launch of an outside screen to the shared App counter before the
                // launcher starts it. The result comes back through the activity's
                // startActivityLauncher.
                App.externalActivityCount++;
                mainActivity.startActivityLauncher.launch(intent);
                return;
            case 3:
                DebugUtils.checkNotNullParameter("$this_apply", dialog);
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                dialog.dismiss();
                // Ends the activity, unlike code 0, which keeps it alive in the background.
                mainActivity.finish();
                return;
            case 4:
                DebugUtils.checkNotNullParameter("$dialog", dialog);

                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                dialog.dismiss();
                mainActivity.changeUiStateToDisconnected();
                return;
            default:
                DebugUtils.checkNotNullParameter("$dialog", dialog);
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                dialog.dismiss();
                mainActivity.changeUiStateToDisconnected();
                // Opens the server list after the same UI reset that code 4 does.
                mainActivity.startActivity(new Intent(mainActivity, ServerActivity.class));
                return;
        }
    }

}
