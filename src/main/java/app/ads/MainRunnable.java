/*
 * Runs deferred work for the main screen, with the action code picking one task; instances are
 * posted to handlers, as the disconnect dialog does with code 3 and a 500 ms delay. Tasks include
 * clearing the first-connection flag after the about dialog, loading the disconnect or connect
 * interstitial with a status dialog up until MainInterstitialLoadCallback handles the result,
 * forwarding to activity methods, and posting the connection notification. The two notification
 * branches build the same notification apart from its text. Each stores the builder on the
 * activity and posts it under ID 121, so a later post replaces the earlier one.
 */
package app.ads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.utils.DeviceUtils;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import databinding.MainBinding;
import app.checks.DebugUtils;
import app.prefs.PrefKey;
import app.notify.NotificationBuilder;

/**
 * Codes 0 to 9 pick named branches. Any other code falls to the default, which posts the
 * notification with the connect_vpn_by_btn text.
 */
public final class MainRunnable implements Runnable {

    public final int action;
    public final MainActivity activity;

    public MainRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        // The notification channel ID stays empty below API 26, where channels do not exist. It
        // becomes connectChannelId only after the channel is created.
        String notificationChannelId = "";
        // Used as the channel ID only after createNotificationChannel has run on API 26 and up.
        String connectChannelId = "GEM_CONNECT_CH_ID";
        switch (action) {
            case 0:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                try {
                    // The flag is cleared only if the about dialog opens without throwing. A
                    // failure leaves the flag set, and the exception is dropped.
                    mainActivity.showAboutDialog();
                    PrefKey.IS_FIRST_CONNECTION.setBoolean(Boolean.FALSE);
                } catch (Exception e) {

                }
                return;
            case 1:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                mainActivity.setDoubleButtonVisibility(4);
                return;
            case 2:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                mainActivity.showPingResultDialog(0L, "");
                return;
            case 3:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                // Records the disconnect ad time when this runs, which is 500 ms after the
                // disconnect when MainDialogClickListener posts this code.
                long currentTimeMillis = System.currentTimeMillis();
                PrefKey.LAST_DISCONNECT_ADS_TIME.setLong(currentTimeMillis);
                String string = PrefKey.INTERSTITIAL_DISCONNECT_AD_UNIT.getString();
                // The ad unit must be non-empty here; MainDialogClickListener checks this before
                // posting code 3.
                DebugUtils.checkNotNull(string);
                AdManagerAdRequest build = new AdManagerAdRequest.Builder().build();
                DebugUtils.checkNotNullExpressionValue("build(...)", build);
                // Marks a dialog as showing and shows status dialog 0 while the interstitial
                // loads. The result is handled by MainInterstitialLoadCallback with code 3.
                mainActivity.isDialogShowing = true;
                mainActivity.showStatusDialog(0);
                InterstitialAd.load(mainActivity, string, build, new MainInterstitialLoadCallback(mainActivity, 3));
                return;
            case 4:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                mainActivity.broadcastStopV2ray();
                return;
            case 5:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                Log.i("LoadAdLog", "loadInterstitialConnectByVPN");
                try {
                    // The connect ad time is stored first, whether the ad turns out to be
                    // preloaded, loaded now, or the step fails.
                    long currentTimeMillis2 = System.currentTimeMillis();
                    PrefKey.LAST_CONNECT_ADS_TIME.setLong(currentTimeMillis2);
                    // A preloaded ad is moved to readyConnectAd and the preload slot is cleared,
                    // so it is used only once and no new load starts.
                    if (mainActivity.preloadedConnectAd != null) {
                        mainActivity.readyConnectAd = mainActivity.preloadedConnectAd;
                        mainActivity.preloadedConnectAd = null;
                        if (!mainActivity.isStopped) {
                            mainActivity.dismissCurrentDialog();
                            mainActivity.showConnectAdOrProceed();
                        }
                        return;
                    }
                    String string2 = PrefKey.INTERSTITIAL_CONNECT_AD_UNIT.getString();
                    DebugUtils.checkNotNull(string2);
                    AdManagerAdRequest build2 = new AdManagerAdRequest.Builder().build();
                    DebugUtils.checkNotNullExpressionValue("build(...)", build2);
                    // The loading flag and status dialog 1 stay up until MainInterstitialLoadCallback
                    // with code 0 handles the result.
                    mainActivity.isConnectAdLoading = true;
                    mainActivity.showStatusDialog(1);
                    InterstitialAd.load(mainActivity, string2, build2, new MainInterstitialLoadCallback(mainActivity, 0));
                } catch (Exception e2) {
                    // Any failure is logged, and the connection then carries on without an ad.
                    DeviceUtils.logToCrashlytics(mainActivity.TAG, "loadInterstitialConnectByVPN", e2, "");
                    mainActivity.savePingAndBroadcastConnected();
                }
                return;
            case 6:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                MainBinding mainBinding = mainActivity.binding;
                DebugUtils.checkNotNull(mainBinding);
                // Closes the start drawer, as code 1 of MainClickListener does on click.
                mainBinding.drawerLayout.closeDrawer(8388611);
                return;
            case 7:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                mainActivity.savePingAndBroadcastConnected();
                return;
            case 8:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                mainActivity.changeUiStateToConnecting();
                return;
            case 9:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                try {
                    // Channels exist only from API 26; below that the builder gets the empty
                    // channel ID.
                    if (Build.VERSION.SDK_INT >= 26) {
                        mainActivity.createNotificationChannel();
                        notificationChannelId = connectChannelId;
                    }
                    Intent mainActivityIntent = new Intent(mainActivity, (Class<?>) MainActivity.class);

                    // Tapping the notification opens MainActivity.
                    PendingIntent activity = PendingIntent.getActivity(mainActivity, 0, mainActivityIntent, 201326592);

                    PendingIntent.getBroadcast(mainActivity, mainActivity.notificationRequestCode, new Intent("com.example.tunnel.action.service").setPackage("com.example.tunnel").putExtra("key", 4), 201326592);

                    NotificationBuilder builder = new NotificationBuilder(mainActivity, notificationChannelId);
                    Notification notification = builder.notification;
                    notification.icon = R.drawable.simv2;
                    builder.contentTitle = NotificationBuilder.limitCharSequenceLength(mainActivity.getString(R.string.gemconnect));
                    builder.contentText = NotificationBuilder.limitCharSequenceLength(mainActivity.getString(R.string.vpn_is_connecting));

                    builder.setFlag(16, true);
                    builder.priority = 2;
                    builder.setFlag(2, true);
                    // Sets the same channel ID that was passed to the constructor.
                    builder.channelId = notificationChannelId;
                    builder.showWhen = false;
                    builder.setFlag(8, true);
                    builder.contentIntent = activity;
                    // Stored on the activity and then read back from there to post.
                    mainActivity.vpnNotificationBuilder = builder;
                    NotificationManager notificationManager = mainActivity.getNotificationManager();
                    if (notificationManager != null) {
                        NotificationBuilder savedBuilder = mainActivity.vpnNotificationBuilder;
                        DebugUtils.checkNotNull(savedBuilder);
                        // ID 121 is shared with the default branch, so posting from either branch
                        // replaces the other's notification.
                        notificationManager.notify(121, savedBuilder.build());
                        return;
                    }
                    // With no NotificationManager nothing is posted, but the builder is still
                    // stored on the activity.
                    return;
                } catch (Exception e3) {
                    // Any failure while building or posting is logged under addNotification and
                    // does not escape run.
                    DeviceUtils.logToCrashlytics(mainActivity.TAG, "addNotification", e3, "");
                    return;
                }
            default:
                DebugUtils.checkNotNullParameter("this$0", mainActivity);
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        mainActivity.createNotificationChannel();
                        notificationChannelId = connectChannelId;
                    }
                    Intent mainActivityIntent = new Intent(mainActivity, (Class<?>) MainActivity.class);


                    PendingIntent activity = PendingIntent.getActivity(mainActivity, 0, mainActivityIntent, 201326592);


                    PendingIntent.getBroadcast(mainActivity, mainActivity.notificationRequestCode, new Intent("com.example.tunnel.action.service").setPackage("com.example.tunnel").putExtra("key", 4), 201326592);

                    NotificationBuilder builder = new NotificationBuilder(mainActivity, notificationChannelId);

                    Notification notification = builder.notification;
                    notification.icon = R.drawable.simv2;
                    builder.contentTitle = NotificationBuilder.limitCharSequenceLength(mainActivity.getString(R.string.gemconnect));
                    // Differs from code 9 only in this content text.
                    builder.contentText = NotificationBuilder.limitCharSequenceLength(mainActivity.getString(R.string.connect_vpn_by_btn));
                    builder.setFlag(16, true);
                    builder.priority = 2;
                    builder.setFlag(2, true);
                    builder.channelId = notificationChannelId;
                    builder.showWhen = false;
                    builder.setFlag(8, true);
                    builder.contentIntent = activity;
                    mainActivity.vpnNotificationBuilder = builder;
                    NotificationManager notificationManager = mainActivity.getNotificationManager();
                    if (notificationManager != null) {
                        NotificationBuilder savedBuilder = mainActivity.vpnNotificationBuilder;
                        DebugUtils.checkNotNull(savedBuilder);
                        // Posted under the same ID 121 as code 9, so it replaces that
                        // notification.
                        notificationManager.notify(121, savedBuilder.build());
                    }
                } catch (Exception e4) {
                    DeviceUtils.logToCrashlytics(mainActivity.TAG, "addNotification", e4, "");
                }
                return;
        }
    }

}
