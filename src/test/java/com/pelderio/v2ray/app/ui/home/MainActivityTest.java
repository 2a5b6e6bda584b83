/*
 * Launches the main screen under Robolectric and drives it as a user would, through taps on
 * buttons and side menu rows, back presses, broadcasts and permission results. It then checks the
 * views, started intents, toasts, dialogs and stored preferences that result. Preferences the
 * screen reads at launch are set before start(), which grants the notification permission, stores
 * a backend address, builds the activity through setup and drains the main looper. Helpers replay
 * real touches on menu rows, advance time frame by frame for the drawer, and return the latest
 * showing dialog or the next started intent, failing when there is none.
 */
package com.pelderio.v2ray.app.ui.home;

import com.pelderio.v2ray.app.TestNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelderio.v2ray.app.App;
import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.faq.FaqActivity;
import com.pelderio.v2ray.app.ui.servers.ServerActivity;
import com.pelderio.v2ray.app.ui.support.SupportActivity;
import com.pelderio.v2ray.app.utils.ShellCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.io.File;
import java.time.Duration;

import app.prefs.PrefKey;
import app.settings.AppSettings;
import databinding.MainBinding;
import vpnutil.V2rayUtils;

/** The main screen as the app builds it: its views, side menu rows, buttons and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds the controller from the latest start() so a test can drive the lifecycle afterwards,
     * as the update test does with pause and resume; each start() replaces it.
     */
    private ActivityController<MainActivity> controller;

    /** The main screen, started with notifications already allowed unless a test asks otherwise. */
    private MainActivity start() {
        // Granted before launch so the screen finds notifications allowed;
        // startAskingForNotifications on its own leaves the permission ungranted, and the screen
        // then requests it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return startAskingForNotifications();
    }

    /**
     * Builds the screen through setup, which creates, starts, resumes and shows it, then drains
     * queued main-thread work so the menu and views are filled before the tests read them.
     */
    private MainActivity startAskingForNotifications() {
        // The launcher splash sets the backend address before the main screen opens.
        PrefKey.BASE_URL.setString("https://localhost:1/");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap (down, then up at the same point) on the menu row at position. */
    private static void tapRow(RecyclerView list, int position) {
        // getChildAt takes a child index, which matches the adapter position only while every row
        // is laid out from the top; the first test checks that all six rows are.
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share one down time; the up comes 10 ms later at the same point, so the pair
        // forms a tap and not a drag.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Time goes on while frames are drawn, as on a device, so the side menu slides. */
    private static void slide(MainActivity activity) {
        // A 1x1 bitmap is enough, because the drawing only has to run so the drawer's animation
        // can step forward.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty steps of 50 ms give 1000 ms of looper time in all.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(frame);
        }
    }

    private static Dialog latestDialog() {
        // Takes the most recently created dialog; the two asserts fail the test if there is none
        // or it is no longer showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static Intent nextStarted(MainActivity activity) {
        // Each call takes one intent off the shadow's queue, so successive calls in a test see
        // successive starts, and a start nobody checked would surface at the next call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Only wraps TestNetwork.wifi(); it must come before start() so the network state is in place
     * at launch.
     */
    private static void goOnline() {
        TestNetwork.wifi();
    }

    @Test
    public void mainScreenShowsTheStatusTheCountryFlagTheVersionAndTheMenu() throws Exception {
        // Set before start() so the screen has a country to show a flag for at launch.
        PrefKey.CURRENT_USER_COUNTRY.setString("de");
        MainActivity activity = start();
        MainBinding binding = activity.binding;

        assertEquals("Disconnected", binding.tvStatus.getText().toString());
        assertEquals("Disconnected", binding.tvServerName.getText().toString());
        assertEquals("Version 1.9", binding.tvVersion.getText().toString());
        assertNotNull(binding.ivCountryFlag.getDrawable());
        assertEquals(View.VISIBLE, binding.header.ivMenu.getVisibility());
        // Six items and six laid-out children mean every row is on screen, which the child indexes
        // used by tapRow depend on.
        assertEquals(6, binding.rvMenu.getAdapter().getItemCount());
        assertEquals(6, binding.rvMenu.getChildCount());
        assertEquals("Home", ((TextView) binding.rvMenu.getChildAt(0).findViewById(R.id.tv_menu_title)).getText().toString());
        assertEquals("Support", ((TextView) binding.rvMenu.getChildAt(5).findViewById(R.id.tv_menu_title)).getText().toString());

        // The routing data the VPN core reads is copied out of the assets in the background.
        File geoip = new File(V2rayUtils.getAssetDir(activity), "geoip.dat");
        File geosite = new File(V2rayUtils.getAssetDir(activity), "geosite.dat");
        // Polls up to 100 times at 20 ms, 2 s in all; a file still missing after that has length
        // 0, and the assert below fails.
        for (int i = 0; i < 100 && !(geoip.exists() && geosite.exists()); i++) {
            Thread.sleep(20);
        }
        assertTrue(geoip.length() > 0 && geosite.length() > 0);
    }

    @Test
    public void menuButtonOpensAndClosesTheSideMenu() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.binding.drawerLayout;

        activity.binding.header.ivMenu.performClick();
        // slide follows each click because the drawer opens and closes by animation, and before it
        // runs isDrawerOpen would not yet show the new state.
        slide(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        activity.binding.header.ivMenu.performClick();
        slide(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void menuLinkRowsOpenThePolicyAndAboutLinks() {
        PrefKey.POLICY_LINK.setString("https://links.example/policy");
        // Menu rows by position: 1 opens the policy link and 3 opens the about link; the about
        // link is stored empty here.
        PrefKey.ABOUT_LINK.setString("");
        MainActivity activity = start();

        tapRow(activity.binding.rvMenu, 1);
        Intent policy = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://links.example/policy", policy.getDataString());

        // Without a stored about link the row falls back to the app's own page.
        tapRow(activity.binding.rvMenu, 3);
        assertEquals("http://app-site.example/privacy.html", nextStarted(activity).getDataString());
    }

    @Test
    public void menuShareRowAndHeaderShareTheStoreLink() {
        PrefKey.GOOGLE_PLAY_LINK.setString("https://store.example/app");
        MainActivity activity = start();

        // Row 2 wraps an ACTION_SEND in a chooser, and the shared text ends with a newline
        // followed by the stored store link.
        tapRow(activity.binding.rvMenu, 2);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://store.example/app"));

        // The header's action button starts the same kind of chooser, a second route to sharing.
        activity.binding.header.ivAction.performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());
    }

    @Test
    public void menuScreenRowsOpenTheFaqAndSupportScreens() {
        MainActivity activity = start();

        tapRow(activity.binding.rvMenu, 4);
        assertEquals(FaqActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        tapRow(activity.binding.rvMenu, 5);
        assertEquals(SupportActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void socialButtonsOpenTheStoredLinksOnlyInTheirApps() {
        PrefKey.INSTAGRAM_ADDRESS.setString("vpn.insta");
        PrefKey.YOUTUBE_ADDRESS.setString("UC123");
        PrefKey.TELEGRAM_ADDRESS.setString("vpnchannel");
        MainActivity activity = start();

        // btnRefreshIp opens the first stored handle appended to the asserted web address and sets
        // that app's package on the intent.
        activity.binding.btnRefreshIp.performClick();
        Intent instagram = nextStarted(activity);
        assertEquals("http://instagram.com/_u/vpn.insta", instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());

        // YouTube is not installed: only a message shows.
        activity.binding.btnSettings.performClick();
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity is called directly here, because nextStarted would fail on the
        // null that is expected.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Registering the package with the shadow package manager makes the third button find its
        // app, so it starts the link instead of showing the message.
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(activity.getPackageManager()).installPackage(telegram);
        activity.binding.btnShare.performClick();
        assertEquals("https://t.me/vpnchannel", nextStarted(activity).getDataString());
    }

    @Test
    public void connectWithoutAChosenLocationOpensTheServerList() {
        // Auto connect is turned off before launch, and the connect button then opens the server
        // list.
        PrefKey.IS_AUTO_CONNECT_ENABLED.setBoolean(false);
        MainActivity activity = start();

        activity.binding.btnConnect.performClick();
        assertEquals(ServerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonSendsTheAppToTheBackground() {
        MainActivity activity = start();
        // Back only shows the exit dialog, and the task stays in front until the dialog's exit
        // button is pressed.
        activity.onBackPressed();
        Dialog dialog = latestDialog();
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        // The exit button dismisses the dialog and moves the task to the back without finishing
        // the screen.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theScreenClosesOnlyWhereTheSuLookupFindsSu() {
        // The command array is shared and mutable, so replacing its first element changes the
        // program the next launch runs; the finally block puts back the original so a failing
        // assert cannot leave it changed for other tests.
        String[] lookup = ShellCommand.check_su_binary.command;
        String which = lookup[0];
        try {
            // A lookup that runs and prints nothing, as `which su` does on a phone without su.
            lookup[0] = "true";
            assertFalse(start().isFinishing());
            // A lookup that prints what it found, as on a rooted phone.
            lookup[0] = "echo";
            // Each start() builds a new activity, so each launch runs the lookup with the program
            // set just before it; echo produces output, and the screen finishes after its toast.
            assertTrue(start().isFinishing());
            assertEquals("This app does not run on rooted or emulated devices", ShadowToast.getTextOfLatestToast());
        } finally {
            lookup[0] = which;
        }
    }

    @Test
    public void aboutDialogClosesWithItsButton() {
        MainActivity activity = start();
        // Called directly on the activity rather than reached through a view.
        activity.showAboutDialog();
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.button_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newerVersionInTheBackendSettingsShowsTheUpdateDialog() throws Exception {
        // goOnline comes before start() so the network state is in place for the screen's checks.
        goOnline();
        MainActivity activity = start();
        // The update block offers version 2.0 with force false, so the dialog keeps its cancel
        // button; googlePlay and userConnectionLimit are the values checked once the dialog shows.
        String json = "{\"general\":{\"googlePlay\":\"https://store.example/update\",\"userConnectionLimit\":3600,"
                + "\"adsForceByVPN\":false,\"adsForceByVPNInIran\":false,\"adsForceByVPNInForeign\":false},"
                + "\"ads\":{\"showAdmob\":false,\"adUnits\":{}},\"personalAds\":{\"show\":false,\"texts\":{}},"
                + "\"update\":{\"version\":2.0,\"force\":false}}";
        // Stored through the view model's save use case instead of being fetched from the backend.
        activity.getMainViewModel().saveSettingsConfigUseCase.invoke(new Gson().fromJson(json, AppSettings.class));
        // The stored settings are read again on every resume.
        controller.pause().resume();

        Dialog dialog = null;
        // Polls up to 100 times at 50 ms, about 5 s, draining the main looper each pass, and
        // accepts only a showing dialog that has btn_update, so another dialog that happens to be
        // latest is passed over.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(R.id.btn_update) != null) {
                dialog = latest;
            }
        }
        assertNotNull(dialog);
        // By then SHOWED_APP_VERSION_UPDATE holds the offered 2.0 and USER_CONNECTION_LIMIT holds
        // the 3600 from the JSON.
        assertEquals(2.0f, PrefKey.SHOWED_APP_VERSION_UPDATE.getFloat(), 0f);
        assertEquals(3600, PrefKey.USER_CONNECTION_LIMIT.getInt());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());

        // The update button opens the googlePlay address as a view intent and finishes the screen.
        dialog.findViewById(R.id.btn_update).performClick();
        Intent store = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/update", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateDialogOffersNoCancel() {
        MainActivity activity = start();
        // Built directly with force true, version 2.0 and the store address, with no settings
        // saved first.
        activity.showUpdateDialog(new config.SettingsConfig(new config.SettingsConfig.Update(2.0f, true),
                new config.SettingsConfig.Data("https://store.example/update")));
        Dialog dialog = latestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        // A back press leaves the forced dialog showing, so with the cancel button gone neither
        // route closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void pingResultsFromTheServiceShowTheResultDialog() {
        MainActivity activity = start();
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers. The extras carry key 61 and
        // content in the form number*text, which the screen turns into a ping result.
        app.sendBroadcast(new Intent("tara.com.tara_vpn.action.activity").setPackage(app.getPackageName())
                .putExtra("key", 61).putExtra("content", "9500*timeout"));
        idle();
        Dialog bad = latestDialog();
        // With 9500 before the star, the bad ping dialog shows that number; its try again button
        // only dismisses it, and the status stays Disconnected.
        assertEquals("Bad Ping!  - 9500 Ms", ((TextView) bad.findViewById(R.id.tv_message)).getText().toString());
        bad.findViewById(R.id.btn_try_again).performClick();
        assertFalse(bad.isShowing());
        assertEquals("Disconnected", activity.binding.tvStatus.getText().toString());

        app.sendBroadcast(new Intent("tara.com.tara_vpn.action.activity").setPackage(app.getPackageName())
                .putExtra("key", 61).putExtra("content", "-1*refused"));
        idle();
        Dialog failed = latestDialog();
        // With -1, the failure dialog shows the text part followed by the number, and its OK
        // button opens the server list.
        assertEquals("refused -1", ((TextView) failed.findViewById(R.id.tv_message)).getText().toString());
        failed.findViewById(R.id.btn_ok).performClick();
        assertFalse(failed.isShowing());
        assertEquals(ServerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void grantedNotificationsUnderBatteryOptimizationAskToLiftIt() {
        MainActivity activity = startAskingForNotifications();
        // Because start() did not grant it, the launch itself requests POST_NOTIFICATIONS.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The grant is applied before the result is delivered so a later permission check agrees
        // with it; 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        idle();
        Dialog dialog = latestDialog();
        assertEquals("Battery optimization", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.secondary_button).getVisibility());

        // The primary button raises App.externalActivityCount by exactly one and starts the
        // battery settings screen for a result.
        int before = App.externalActivityCount;
        dialog.findViewById(R.id.primary_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, App.externalActivityCount);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", settings.getAction());
    }

    @Test
    public void rewardButtonShowsTheWatchAdDialog() {
        PrefKey.REWARD_AD_UNIT.setString("");
        MainActivity activity = start();
        activity.binding.btnDouble.performClick();
        Dialog dialog = latestDialog();
        assertEquals("Double your time", ((TextView) dialog.findViewById(R.id.tv_dialog_ad_title)).getText().toString());

        // Pressing watch dismisses the dialog; only the dismissal is checked, not what the button
        // starts afterwards.
        dialog.findViewById(R.id.btn_dialog_ad_watch).performClick();
        assertFalse(dialog.isShowing());
    }
}
