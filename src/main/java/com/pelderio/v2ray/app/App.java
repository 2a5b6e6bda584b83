/*
 * Application subclass that loads a native library when the class is initialized and registers
 * itself for every activity's lifecycle callbacks. It keeps two counters: created-minus-destroyed
 * activities and started-minus-stopped activities. When the created count falls to zero with
 * SMART_VPN_CONNECTED set, it stops the VPN service. When the started count falls to zero with
 * CONNECTION_STATUS set, it marks the app so the next activity start sends the user back through
 * SplashActivity. onCreate prepares the WebView directory, MMKV and shared preferences, then fills
 * the device ID and language from stored keys and recomputes the Iranian-user flag from the time
 * zone. Other classes read the static fields, for example AboutActivity reads language.
 */
package com.pelderio.v2ray.app;

import di.BaseApp;

import service.ServiceUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleObserver;

import com.pelderio.v2ray.app.ui.splash.SplashActivity;
import com.pelderio.v2ray.app.utils.DeviceUtils;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tencent.mmkv.MMKV;

import app.prefs.PrefKey;
import app.startup.AppInitializer;
import storage.SharedPreferencesUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.TimeZone;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.jdk8.Jdk8Methods;

public final class App extends BaseApp implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Assigned in onCreate, so it is null until the Application has been created.
     */
    public static App instance;
    /**
     * Counts activities that are started but not yet stopped; a drop to 0 in onActivityStopped
     * means no activity is visible.
     */
    public static int startedActivityCount;
    /**
     * Counts activities that are created but not yet destroyed; a drop to 0 means the last
     * activity is gone.
     */
    public static int createdActivityCount;
    /**
     * Set when the last activity stops while CONNECTION_STATUS is true, and consumed by the next
     * onActivityStarted.
     */
    public static boolean showSplashWhenForeground;
    public static InterstitialAd interstitialAd;
    public static InterstitialAd smartDisconnectInterstitialAd;
    public static int externalActivityCount;
    /**
     * Stays "en" unless onCreate finds a non-empty LANGUAGE_LOCALE value, which then replaces it
     * for every activity attached afterwards.
     */
    public static String language = "en";

    static {
        // Runs once when the class is initialized, so the native method below is linked before any
        // call to it.
        System.loadLibrary("best-lib");
    }

    public static final native String doENC(String passphrase, String hexKey);

    /**
     * Any exception from the preference writes or from stopping the service is swallowed, so the
     * lifecycle callback that called this method still finishes.
     */
    public final void resetVpnState() {
        try {
            PrefKey.CONNECTION_STATUS.setBoolean(true);
            PrefKey.SMART_VPN_CONNECTED.setBoolean(false);
            ServiceUtils.stopVpnService(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        createdActivityCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivityCount--;
        // The service is stopped only when the last created activity is destroyed and the smart
        // VPN flag is set.
        if (createdActivityCount == 0) {
            if (PrefKey.SMART_VPN_CONNECTED.getBoolean(false)) {
                resetVpnState();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (showSplashWhenForeground) {
            // The flag is cleared before SplashActivity is launched, because that launch calls
            // onActivityStarted again and must not start a second splash.
            showSplashWhenForeground = false;
            if (PrefKey.SMART_VPN_CONNECTED.getBoolean(false)) {
                resetVpnState();
            }
            Intent intent = new Intent(activity, SplashActivity.class);
            // NEW_TASK is needed because startActivity runs on the Application context, not on the
            // activity. CLEAR_TASK removes the existing task, so the splash screen becomes its
            // root.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
            );
            startActivity(intent);
        }
        // Incremented after the check for every start, including the start that triggered the
        // splash.
        startedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        // Example: two activities started give a count of 2, and stopping both brings it back to
        // 0, which arms the splash only if CONNECTION_STATUS is true.
        if (startedActivityCount == 0) {
            if (PrefKey.CONNECTION_STATUS.getBoolean()) {
                showSplashWhenForeground = true;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered before anything else, so every activity created from here on updates the
        // counters.
        registerActivityLifecycleCallbacks(this);

        instance = this;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android P, processes may not share one WebView data directory. Each process
                // whose name differs from the package name gets its own suffix, and a null process
                // name leaves the default.
                String processName = Application.getProcessName();
                String packageName = getPackageName();
                if (!packageName.equals(processName) && processName != null) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            DeviceUtils.logToCrashlytics("App", "onCreate", e, "WebView Directory");
        }

        try {
            // On failure the app logs the error, shows a toast and continues, so the steps below
            // still run.
            MMKV.initialize(this);
        } catch (Exception e) {
            DeviceUtils.logToCrashlytics("App", "onCreate", e, "MMKV.initialize(this)");
            Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }

        // These steps share one try block, so an exception stops the remaining steps here (device
        // ID, language, the Iranian-user flag) and is only logged. The preferences are assigned
        // before the PrefKey reads below.
        try {
            String sharedName = "tara.com.tara_vpn.shared.preferences";
            SharedPreferencesUtils.sharedPreferences = getSharedPreferences(sharedName, Context.MODE_PRIVATE);

            AppInitializer.init(this);

            PrefKey deviceIdKey = PrefKey.UNIQUE_DEVICE_ID;
            String currentDeviceId = deviceIdKey.getString();
            // The ID is written only when missing or empty, so the first ANDROID_ID stored is kept
            // across launches.
            if (currentDeviceId == null || currentDeviceId.isEmpty()) {
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                deviceIdKey.setString(androidId);
            }

            PrefKey languageLocaleKey = PrefKey.LANGUAGE_LOCALE;
            String languageLocaleValue = languageLocaleKey.getString();
            if (languageLocaleValue != null && !languageLocaleValue.isEmpty()) {
                String localeValue = languageLocaleKey.getString();
                // Throws if the second read returns null; the check above has already rejected
                // null and empty.
                Intrinsics.checkNotNull(localeValue);
                language = localeValue;
            }

            // Also runs inside this try block, so a DateTimeException from an unusual zone ID is
            // logged here.
            updateIranianUserFlag();

        } catch (Exception e) {
            DeviceUtils.logToCrashlytics("App", "onCreate", e, "");
        }

    }

    // Resolves the device's default time zone and marks the user as Iranian
    // only when the zone is Asia/Tehran and the server agrees.
    public static void updateIranianUserFlag() {
        String id = TimeZone.getDefault().getID();
        Jdk8Methods.requireNonNull(id, "zoneId");
        // SHORT_IDS maps some three-letter IDs to full IDs; for example "EST" becomes "-05:00" and
        // then takes the offset branch below.
        Map aliasMap = ZoneId.SHORT_IDS;
        Jdk8Methods.requireNonNull(aliasMap, "aliasMap");
        String alias = (String) aliasMap.get(id);
        if (alias != null) {
            id = alias;
        }
        ZoneId zone;
        if (id.equals("Z")) {
            zone = ZoneOffset.UTC;
        } else {
            // Any single-character ID other than "Z" is rejected. This method does not catch the
            // exception, so IS_IRANIAN_USER is left unchanged.
            if (id.length() == 1) {
                String message = "Invalid zone: ".concat(id);
                throw new DateTimeException(message);
            }
            if (!id.startsWith("+") && !id.startsWith("-")) {
                // Bare "UTC", "GMT" or "UT" keep their own text as the name, with rules from
                // ZoneOffset.UTC.
                if (!id.equals("UTC") && !id.equals("GMT") && !id.equals("UT")) {
                    if (!id.startsWith("UTC+") && !id.startsWith("GMT+") && !id.startsWith("UTC-")
                            && !id.startsWith("GMT-")) {
                        if (!id.startsWith("UT+") && !id.startsWith("UT-")) {
                            // Region IDs such as "Asia/Tehran" reach this call; an unknown region
                            // throws.
                            zone = ZoneId.of(id);
                        } else {
                            // The prefix is two characters, so parsing starts at the sign; e.g.
                            // "UT+03:30" parses "+03:30". When the offset is 0 the name stays plain
                            // "UT".
                            ZoneOffset offset = ZoneOffset.of(id.substring(2));
                            if (offset.getTotalSeconds() == 0) {
                                zone = ZoneId.of("UT");
                            } else {
                                String regionId = "UT" + offset.getId();
                                zone = ZoneId.of(regionId);
                            }
                        }
                    } else {
                        // Three-character prefix: "GMT+02" parses "+02". When the offset is 0 the
                        // name is just "GMT".
                        ZoneOffset offset = ZoneOffset.of(id.substring(3));
                        if (offset.getTotalSeconds() == 0) {
                            String regionId = id.substring(0, 3);
                            zone = ZoneId.of(regionId);
                        } else {
                            String regionId = id.substring(0, 3) + offset.getId();
                            zone = ZoneId.of(regionId);
                        }
                    }
                } else {
                    zone = ZoneId.of(id);
                }
            } else {
                // An ID starting with a sign becomes a fixed offset whose ID is the offset text,
                // so it can never equal "Asia/Tehran".
                zone = ZoneOffset.of(id);
            }
        }
        String timeZoneName = zone.getId();
        Intrinsics.checkNotNullExpressionValue(timeZoneName, "getId(...)");

        // Both conditions are required. Example: a device in Asia/Tehran whose server flag is
        // false gets false.
        boolean isIranian = timeZoneName.equals("Asia/Tehran") && PrefKey.IS_IRANIAN_USER_BY_SERVER.getBoolean();
        // Written on every call, so an earlier true can turn back to false.
        PrefKey.IS_IRANIAN_USER.setBoolean(isIranian);
    }
}
