package com.pelderio.v2ray.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The start command (README): boots the app under Robolectric as a phone would and acts on typed commands, one a
 * line on standard input: tap ID, type ID TEXT, back, wait MS, screen, open ACTIVITY, quit. The backend stand-in
 * (stubs/backend) runs beside it.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Start {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int screens;

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The backend stand-in, on the host names that tools/start.sh points at this machine.
        backend.BackendServer.start(Integer.getInteger("backend.port", 443));
        Application app = RuntimeEnvironment.getApplication();
        connectWifi(app);
        installApps(app, "org.example.browser", "org.example.chat");
        System.out.println("booted " + app.getClass().getName() + "; its preferences: "
                + (storage.SharedPreferencesUtils.sharedPreferences == null ? "none" : storage.SharedPreferencesUtils.sharedPreferences.getAll()));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch != null && exists(launch.getComponent().getClassName())) {
            app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            System.out.println("no launcher activity in the build yet");
        }
        settle(app, 3000);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        boolean any = false;
        while ((line = in.readLine()) != null) {
            String[] cmd = line.trim().split(" ", 3);
            if (cmd[0].isEmpty()) continue;
            any = true;
            System.out.println("> " + line.trim());
            try {
                switch (cmd[0]) {
                    case "quit": return;
                    case "tap": tap(find(app, cmd[1])); break;
                    case "type": ((EditText) find(app, cmd[1])).setText(cmd.length > 2 ? cmd[2] : ""); break;
                    case "back": back(); break;
                    case "wait": settle(app, Long.parseLong(cmd[1])); continue;
                    case "screen": screen(); continue;
                    case "open": app.startActivity(new Intent(app, Class.forName(className(app, cmd[1]))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); break;
                    default: System.out.println("unknown command"); continue;
                }
            } catch (Exception e) {
                System.out.println("failed: " + e);
            }
            settle(app, 200);
        }
        if (!any) screen();
    }

    /** A phone has other apps too, which the per-app proxy screen lists. */
    private static void installApps(Application app, String... packages) {
        for (String name : packages) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = name;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.name = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    private static void connectWifi(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Runs the main looper with time for ms, starting the activities and services the app asks for. */
    private void settle(Application app, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) startService(intent);
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) startActivity(intent);
            while (!stack.isEmpty() && top().isFinishing()) {
                // As on a device, the screen below comes back before the closing one stops.
                ActivityController<? extends Activity> closing = stack.remove(stack.size() - 1).pause();
                if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                closing.stop().destroy();
                System.out.println("screen closed; now " + (stack.isEmpty() ? "no screen" : top().getClass().getSimpleName()));
            }
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        if (intent.getComponent() == null || !exists(intent.getComponent().getClassName())) {
            // A screen of the system (the VPN or a permission request): the user allows it.
            System.out.println("system screen " + intent.getAction() + ": allowed");
            String[] asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            if (asked != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            } else {
                ShadowVpnService.setPrepareResult(null); // the VPN consent is remembered
            }
            if (!stack.isEmpty()) shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, null);
            return;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : stack) c.get().finish();
            }
            // As on a device, the new screen starts before the one below it stops.
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1).pause();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            if (below != null && !below.get().isFinishing()) below.stop();
            System.out.println("screen opened: " + cls.getSimpleName());
        } catch (Exception e) {
            System.out.println("could not open " + intent + ": " + e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            System.out.println("service started: " + cls.getSimpleName());
        } catch (Exception e) {
            System.out.println("could not start " + intent + ": " + e);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else if (!stack.isEmpty()) top().onBackPressed();
    }

    /** A touch lands on the view, or on the first of its parents that takes clicks. */
    private static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        (target.isClickable() ? target : view).performClick();
    }

    private View find(Application app, String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null && !stack.isEmpty()) view = top().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + name + " on this screen");
        return view;
    }

    private void screen() throws Exception {
        if (stack.isEmpty()) {
            System.out.println("no screen");
            return;
        }
        Activity activity = top();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getSimpleName() + (root == activity.getWindow().getDecorView() ? "" : " (dialog)"));
        texts(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++screens) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }

    private static void texts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            try {
                id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
            } catch (RuntimeException ignored) {
            }
            System.out.println(indent + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private static String className(Application app, String name) {
        if (name.contains(".") && exists(name)) return name;
        for (android.content.pm.ActivityInfo info : packageActivities(app)) {
            if (info.name.endsWith("." + name)) return info.name;
        }
        return name;
    }

    private static android.content.pm.ActivityInfo[] packageActivities(Application app) {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities;
        } catch (Exception e) {
            return new android.content.pm.ActivityInfo[0];
        }
    }

    private static boolean exists(String cls) {
        try {
            Class.forName(cls);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
