/*
 * Handles clicks on the main screen's views. The action code fixed at construction picks one
 * behaviour, so one class serves several buttons. Each branch reads and writes public state on the
 * MainActivity it holds. The rewarded-ad branch either moves a preloaded ad into the slot it shows
 * from, or builds and stores the watch-ad dialog and its binding; a later click with code 9 reads
 * that dialog back to dismiss it. Other branches toggle or close the start drawer, open social
 * links built from saved preferences, or forward to activity methods for connecting, sharing and
 * showing the connect ad.
 */
package app.ads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelderio.v2ray.app.App;
import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.cv.ButtonRegular;
import com.pelderio.v2ray.app.ui.cv.TextViewBold;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.utils.DeviceUtils;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.AppContextProvider;
import databinding.DialogAdBinding;
import databinding.MainBinding;
import app.checks.DebugUtils;
import app.prefs.PrefKey;
import androidx.viewbinding.ViewBindings;

/**
 * Codes 0 to 8 each pick a branch in onClick. Every other code, including the 9 used for the
 * watch-ad button, falls to the default branch, which dismisses the watch-ad dialog.
 */
public final class MainClickListener implements View.OnClickListener {

    /**
     * Branch selector for onClick, fixed for the life of the listener.
     */
    public final int action;
    /**
     * Activity that every branch reads fields from or calls methods on; the listener keeps this
     * reference for as long as a view holds the listener.
     */
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                // A preloaded rewarded ad, if there is one, is shown at once. Otherwise this click
                // starts a load and shows the watch-ad dialog.
                RewardedInterstitialAd preloadAd = mainActivity.rewardPreloadAd;
                if (preloadAd == null) {
                    // A null or empty ad unit skips the load, but the dialog below is still built
                    // and shown.
                    String string = PrefKey.REWARD_AD_UNIT.getString();
                    AdManagerAdRequest build = new AdManagerAdRequest.Builder().build();
                    DebugUtils.checkNotNullExpressionValue("build(...)", build);
                    if (string != null && string.length() != 0) {
                        // The load result goes to MainRewardedLoadCallback with code 0. This click
                        // does not wait for it and never shows the ad itself.
                        RewardedInterstitialAd.load(mainActivity, string, build, new MainRewardedLoadCallback(mainActivity, 0));
                        // The analytics event is logged only when a load was actually requested.
                        Bundle bundle = new Bundle();
                        bundle.putString("label", "RewardedInterstitialDisconnect");
                        bundle.putString("detail", "ByVPN");
                        App appInstance = App.instance;
                        FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("RewIntDisReqload1.9", bundle);
                    }
                    // No ad is ready yet: show the "watch ad" dialog instead
                    View inflate = mainActivity.getLayoutInflater().inflate(R.layout.dialog_ad, null, false);
                    // i holds the ID being looked up, so the exception at the end names the first
                    // required child that was not found.
                    int i = R.id.btn_dialog_ad_watch;
                    ButtonRegular buttonRegular = (ButtonRegular) ViewBindings.findChildViewById(inflate, R.id.btn_dialog_ad_watch);
                    if (buttonRegular != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        i = R.id.iv_dialog_ad_icon;
                        if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_dialog_ad_icon)) != null) {
                            i = R.id.pb_dialog_ad_loading;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.pb_dialog_ad_loading);
                            if (progressBar != null) {
                                i = R.id.tv_dialog_ad_title;
                                TextViewBold textViewBold = (TextViewBold) ViewBindings.findChildViewById(inflate, R.id.tv_dialog_ad_title);
                                if (textViewBold != null) {
                                    i = R.id.tv_dialog_ad_watch_ad;
                                    TextViewRegular textViewRegular = (TextViewRegular) ViewBindings.findChildViewById(inflate, R.id.tv_dialog_ad_watch_ad);
                                    if (textViewRegular != null) {
                                        // The root layout is passed twice, as root and as
                                        // container, so the width set on the container below sizes
                                        // the whole dialog content.
                                        mainActivity.watchAdDialogBinding = new DialogAdBinding(constraintLayout, buttonRegular, constraintLayout, progressBar, textViewBold, textViewRegular);
                                        mainActivity.watchAdDialog = new Dialog(mainActivity);
                                        mainActivity.watchAdDialog.setCancelable(false);
                                        Dialog dialog = mainActivity.watchAdDialog;
                                        if (dialog != null) {
                                            // Dialog width is 90% of the screen width, truncated
                                            // by the cast: a 1081 px wide display gives 972.9,
                                            // which becomes 972.
                                            int i2 = (int) (((double) mainActivity.getResources().getDisplayMetrics().widthPixels) * 0.9d);
                                            DialogAdBinding dialogAdBinding = mainActivity.watchAdDialogBinding;
                                            DebugUtils.checkNotNull(dialogAdBinding);
                                            // The binding field is read back before each use; it
                                            // was assigned just above, so every read sees the same
                                            // binding.
                                            dialog.setContentView((ConstraintLayout) dialogAdBinding.root);
                                            DialogAdBinding dialogAdBinding2 = mainActivity.watchAdDialogBinding;
                                            DebugUtils.checkNotNull(dialogAdBinding2);
                                            ViewGroup.LayoutParams layoutParams = ((ConstraintLayout) dialogAdBinding2.container).getLayoutParams();
                                            DebugUtils.checkNotNullExpressionValue("getLayoutParams(...)", layoutParams);
                                            layoutParams.width = i2;
                                            DialogAdBinding dialogAdBinding3 = mainActivity.watchAdDialogBinding;
                                            DebugUtils.checkNotNull(dialogAdBinding3);
                                            ((ConstraintLayout) dialogAdBinding3.container).setLayoutParams(layoutParams);
                                            // Dims what is behind the dialog and gives the window
                                            // a transparent background, so only the layout itself
                                            // is drawn.
                                            Window window = dialog.getWindow();
                                            if (window != null) {
                                                window.setDimAmount(0.4f);
                                            }
                                            Window window2 = dialog.getWindow();
                                            if (window2 != null) {
                                                window2.setBackgroundDrawable(new ColorDrawable(0));
                                            }
                                            DialogAdBinding dialogAdBinding4 = mainActivity.watchAdDialogBinding;
                                            DebugUtils.checkNotNull(dialogAdBinding4);
                                            ((ButtonRegular) dialogAdBinding4.watchButton).setOnClickListener(new MainClickListener(mainActivity, 9));
                                            // Overrides the earlier setCancelable(false), so the
                                            // dialog can still be cancelled with the back key.
                                            dialog.setCancelable(true);
                                            dialog.show();
                                        }
                                        // Returns after showing; the exception below is reached
                                        // only when a required child view was not found.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                }
                // Moves the preloaded ad into the slot used for showing and clears the preload
                // slot, so the same ad is not shown twice.
                mainActivity.rewardedInterstitialAd = preloadAd;
                mainActivity.rewardPreloadAd = null;
                // The full-screen callback is attached before show, so FullScreenAdListener with
                // code 4 receives every show event.
                preloadAd.setFullScreenContentCallback(new FullScreenAdListener(mainActivity, 4));
                try {
                    RewardedInterstitialAd rewardedInterstitialAd = mainActivity.rewardedInterstitialAd;
                    if (rewardedInterstitialAd != null) {
                        // The activity is passed both as host and as the reward listener, so it
                        // receives the earned reward. Any exception from show is caught and
                        // dropped.
                        rewardedInterstitialAd.show(mainActivity, mainActivity);
                    }
                } catch (Exception unused) {
                }
                return;
            case 1:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                MainBinding mainBinding = mainActivity.binding;
                DebugUtils.checkNotNull(mainBinding);
                // Closes the start drawer only; the open/close toggle is code 6.
                mainBinding.drawerLayout.closeDrawer(8388611);
                return;
            case 2:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                try {
                    PrefKey prefKey = PrefKey.INSTAGRAM_ADDRESS;
                    String string2 = prefKey.getString();
                    // A null or empty saved address becomes an empty string, so the URL ends at
                    // the path prefix instead of containing null.
                    String string3 = string2 != null && string2.length() != 0 ? prefKey.getString() : "";
                    DebugUtils.checkNotNull(string3);
                    Uri parse = Uri.parse("http://instagram.com/_u/".concat(string3));
                    DebugUtils.checkNotNullExpressionValue("parse(...)", parse);
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    intent.setPackage("com.instagram.android");
                    try {
                        mainActivity.startActivity(intent);
                    } catch (ActivityNotFoundException unused2) {
                        mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/".concat(string3))));
                    }
                } catch (Exception e) {
                    // Any other failure, including no handler for the fallback link, is logged
                    // under initViews instead of escaping the click.
                    DeviceUtils.logToCrashlytics(mainActivity.TAG, "initViews", e, "btnInstagram.setOnClickListener");
                }
                return;
            case 3:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                try {
                    PackageManager packageManager = mainActivity.getPackageManager();
                    DebugUtils.checkNotNullExpressionValue("getPackageManager(...)", packageManager);
                    try {
                        // Used only as an installed check. NameNotFoundException jumps to the
                        // toast below instead of opening the link.
                        packageManager.getPackageInfo("com.google.android.youtube", 1);
                        PrefKey prefKey2 = PrefKey.YOUTUBE_ADDRESS;
                        String string4 = prefKey2.getString();
                        String string5 = string4 != null && string4.length() != 0 ? prefKey2.getString() : "";
                        DebugUtils.checkNotNull(string5);
                        // Opens the saved channel through the vnd.youtube scheme; the channel part
                        // is empty when no address is saved.
                        mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube://channel/".concat(string5))));
                    } catch (PackageManager.NameNotFoundException unused3) {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.app_not_installed), 1).show();
                    }
                } catch (Exception e2) {
                    DeviceUtils.logToCrashlytics(mainActivity.TAG, "initViews", e2, "btnYoutube.setOnClickListener");
                }
                return;
            case 4:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                try {
                    PackageManager packageManager2 = mainActivity.getPackageManager();
                    DebugUtils.checkNotNullExpressionValue("getPackageManager(...)", packageManager2);
                    try {
                        // Same installed check as the YouTube branch, for the Telegram package.
                        packageManager2.getPackageInfo("org.telegram.messenger", 1);
                        PrefKey prefKey3 = PrefKey.TELEGRAM_ADDRESS;
                        String string6 = prefKey3.getString();
                        String string7 = string6 != null && string6.length() != 0 ? prefKey3.getString() : "";
                        DebugUtils.checkNotNull(string7);
                        // No package is set on this intent, so the system picks which app handles
                        // the t.me link.
                        mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://t.me/".concat(string7))));
                    } catch (PackageManager.NameNotFoundException unused4) {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.app_not_installed), 1).show();
                    }
                } catch (Exception e3) {
                    DeviceUtils.logToCrashlytics(mainActivity.TAG, "initViews", e3, "btnTelegram.setOnClickListener");
                }
                return;
            case 5:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                // The connect logic lives in the activity; this branch only forwards to it.
                mainActivity.onConnectButtonClicked();
                return;
            case 6:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                MainBinding mainBinding2 = mainActivity.binding;
                DebugUtils.checkNotNull(mainBinding2);
                // Checks the same start drawer that it then closes or opens, so one button toggles
                // it.
                if (mainBinding2.drawerLayout.isDrawerOpen(8388611)) {
                    MainBinding mainBinding3 = mainActivity.binding;
                    DebugUtils.checkNotNull(mainBinding3);
                    // Closes the same start drawer, so the button toggles it.
                    mainBinding3.drawerLayout.closeDrawer(8388611);
                    return;
                }
                MainBinding mainBinding4 = mainActivity.binding;
                DebugUtils.checkNotNull(mainBinding4);
                DrawerLayout drawerLayout = mainBinding4.drawerLayout;
                // Opens the start drawer. When no drawer view has start gravity, openDrawer
                // throws IllegalArgumentException.
                drawerLayout.openDrawer(8388611);
                return;
            case 7:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                mainActivity.shareGooglePlayLink();
                return;
            case 8:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                // Skipped while isStopped is set. Otherwise the current dialog is dismissed before
                // the connect ad is shown or the connection goes on.
                if (!mainActivity.isStopped) {
                    mainActivity.dismissCurrentDialog();
                    mainActivity.showConnectAdOrProceed();
                }
                return;
            default:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                // Requires watchAdDialog to be set, which the action 0 path does before wiring
                // this code to the watch button.
                Dialog dialog2 = mainActivity.watchAdDialog;
                DebugUtils.checkNotNull(dialog2);
                dialog2.dismiss();
                return;
        }
    }

}
