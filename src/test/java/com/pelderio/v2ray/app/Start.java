package com.pelderio.v2ray.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (README): boots the app under Robolectric as a phone would and acts on typed commands, one a
 * line on standard input: tap ID or TEXT, type ID TEXT, back, wait MS, screen, open ACTIVITY, quit. The backend
 * stand-in (stubs/backend) runs beside it.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Start {
    /**
     * The activity back stack, with the top screen last.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The running services, one instance a class as on a device. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Numbers the PNG files, from 1 each run.
     */
    private int screens;
    /**
     * Each service start gets the next ID.
     */
    private int startIds;
    /**
     * How many toasts have already been printed, so each toast is printed once.
     */
    private int toastsSeen;
    /**
     * A 1x1 target only so the views draw, and the picture is thrown away.
     */
    private final Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

    public static void main(String[] args) {
        // Runs this class as a JUnit test so the Robolectric runner sets up the app. The exit code
        // is 0 only when the test passed.
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The backend stand-in, on the host names that tools/start.sh points at this machine.
        backend.BackendServer.start(Integer.getInteger("backend.port", 443));
        Application app = RuntimeEnvironment.getApplication();
        // Online, and with other apps installed, before the first screen starts, so its first
        // checks already see them.
        TestNetwork.wifi();
        installApps(app, "org.example.browser", "org.example.chat");
        System.out.println("booted " + app.getClass().getName() + "; its preferences: "
                + (storage.SharedPreferencesUtils.sharedPreferences == null ? "none" : storage.SharedPreferencesUtils.sharedPreferences.getAll()));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class may be missing from the build, and starting it would then fail.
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
            // At most three parts: the command, an id, and the rest of the line kept as one text
            // with its spaces.
            String[] cmd = line.trim().split(" ", 3);
            if (cmd[0].isEmpty()) continue;
            any = true;
            System.out.println("> " + line.trim());
            try {
                switch (cmd[0]) {
                    case "quit": return;
                    // Takes the whole rest of the line, so a text with spaces can be tapped: "tap
                    // Connect now" looks for "Connect now".
                    case "tap": tap(find(app, line.trim().substring(4).trim())); break;
                    case "type": ((EditText) find(app, cmd[1])).setText(cmd.length > 2 ? cmd[2] : ""); break;
                    case "back": back(); break;
                    // wait settles by itself and screen does not settle, so both skip the 200 ms
                    // below.
                    case "wait": settle(app, Long.parseLong(cmd[1])); continue;
                    case "screen": screen(); continue;
                    case "open": app.startActivity(new Intent(app, Class.forName(className(app, cmd[1]))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); break;
                    default: System.out.println("unknown command"); continue;
                }
            } catch (Exception e) {
                System.out.println("failed: " + e);
            }
            // Every acting command gets 200 ms for the app to react, even after a failure.
            settle(app, 200);
        }
        // With empty or closed input, the first screen is still printed.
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

    /** Runs the main looper with time for ms, starting the activities and services the app asks for. */
    private void settle(Application app, long ms) throws InterruptedException {
        // Runs at least one round even when ms is 0. Each round advances the looper clock by 50 ms
        // and also sleeps 50 ms, so work on other threads gets real time too.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent intent;
            stopServices(app);
            // Starting a service runs the looper, where the app may stop a service and start it again: the stops
            // asked for before the next start are taken first.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                startService(intent);
                stopServices(app);
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) startActivity(intent);
            // As on a device, a screen finishing under the top one, already stopped, is destroyed where it stands.
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) closed(stack.remove(i).destroy());
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                // As on a device, the screen below comes back before the closing one stops.
                ActivityController<? extends Activity> closing = stack.remove(stack.size() - 1).pause();
                if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                closed(closing.stop().destroy());
            }
            // A device draws a frame as time goes on, which moves what slides as it is drawn (the side menu).
            if (!stack.isEmpty()) top().getWindow().getDecorView().draw(frame);
            // An open dialog has its own window, so it is drawn as well.
            if (dialog() != null) dialog().getWindow().getDecorView().draw(frame);
        } while (System.currentTimeMillis() < end);
    }

    private void closed(ActivityController<? extends Activity> closing) {
        System.out.println("screen closed: " + closing.get().getClass().getSimpleName() + "; now "
                + (stack.isEmpty() ? "no screen" : top().getClass().getSimpleName()));
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        if (intent.getComponent() == null || !exists(intent.getComponent().getClassName())) {
            // A screen of the system (the VPN or a permission request): the user allows it.
            System.out.println("system screen " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()) + ": allowed");
            String[] asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            if (asked != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            } else {
                // A null prepare intent is what VpnService.prepare returns once consent is given,
                // so later checks pass without this screen.
                ShadowVpnService.setPrepareResult(null); // the VPN consent is remembered
            }
            if (!stack.isEmpty()) shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, null);
            return;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // This only marks the screens finishing. Later in settle, they are destroyed under the
            // new top screen.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : stack) c.get().finish();
            }
            // As on a device, the new screen starts before the one below it stops.
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1).pause();
            // setup runs the screen through create, start and resume.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            if (below != null) below.stop();
            System.out.println("screen opened: " + cls.getSimpleName());
        } catch (Exception e) {
            System.out.println("could not open " + intent + ": " + e);
        }
    }

    /** A service started again gets the new command; one not running is created first. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
                System.out.println("service started: " + service.get().getClass().getSimpleName());
            }
            // Every start, the first or a later one, runs startCommand with a new start ID
            // counting up from 1.
            service.withIntent(intent).startCommand(0, ++startIds);
        } catch (Exception e) {
            System.out.println("could not start " + intent + ": " + e);
        }
    }

    /** Destroys the services stopped by stopService or stopSelf. */
    private void stopServices(Application app) {
        List<String> stopped = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) stopped.add(intent.getComponent().getClassName());
        services.entrySet().removeIf(entry -> {
            Service service = entry.getValue().get();
            // A service is destroyed if stopService named its class or if it called stopSelf; all
            // others keep running.
            if (!stopped.contains(entry.getKey()) && !shadowOf(service).isStoppedBySelf()) return false;
            entry.getValue().destroy();
            System.out.println("service stopped: " + service.getClass().getSimpleName());
            return true;
        });
    }

    /**
     * Throws on an empty stack, so every caller checks the stack first.
     */
    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The dialog shown last that still shows over the top screen (one of its own or of no screen), else none. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first. With no screen, there is no dialog.
        for (int i = shown.size() - 1; i >= 0 && !stack.isEmpty(); i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            // A dialog of another activity stays behind and is skipped. One with no activity shows
            // over any screen.
            if (shown.get(i).isShowing() && (owner == top() || !(owner instanceof Activity))) return shown.get(i);
        }
        return null;
    }

    /** The window on top: the showing dialog's, else the top screen's. */
    private View window() {
        Dialog dialog = dialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        if (stack.isEmpty()) throw new IllegalStateException("no screen");
        return top().getWindow().getDecorView();
    }

    private void back() {
        Dialog dialog = dialog();
        // The dialog takes the back press before the screen, as on a device.
        if (dialog != null) dialog.onBackPressed();
        else if (!stack.isEmpty()) top().onBackPressed();
    }

    /** A finger lands on the shown part of the view: down and up at its centre, sent through the window. */
    private static void tap(View view) {
        Rect shown = new Rect();
        // A view wholly off screen fails. A partly hidden view is tapped at the centre of its
        // visible part.
        if (!view.getGlobalVisibleRect(shown)) throw new IllegalStateException("the view is off the screen");
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            // Sent from the root, so the view's parents handle the touch on its way down, as on a
            // device.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * The view on the window on top with the id NAME, the app's or else android's (android:NAME: android's only), or
     * else the one showing the text NAME (or a line NAME); a shown one before a hidden one, and a hidden one fails.
     */
    private View find(Application app, String name) {
        View root = window();
        View view = null;
        boolean android = name.startsWith("android:");
        for (String pkg : android ? new String[] {"android"} : new String[] {app.getPackageName(), "android"}) {
            // getIdentifier gives 0 for an unknown name. If the app's id has no view here,
            // android's id is tried next.
            int id = app.getResources().getIdentifier(android ? name.substring(8) : name, "id", pkg);
            if (view == null && id != 0) view = first(root, v -> v.getId() == id);
        }
        // Each line is trimmed and compared on its own, so a label "Connect\nnow" matches "now".
        if (view == null) view = first(root, v -> v instanceof TextView && ((TextView) v).getText().toString().lines().anyMatch(t -> t.trim().equals(name)));
        if (view == null) throw new IllegalArgumentException("no view " + name + " on this screen");
        // A view that matches only while hidden fails here, rather than being tapped or typed
        // into.
        if (!view.isShown()) throw new IllegalStateException(name + " is not shown");
        return view;
    }

    /** The first shown view under view that matches, else the first hidden one. */
    private static View first(View view, Predicate<View> match) {
        // hidden keeps the first hidden match in tree order, so a shown match anywhere below wins
        // over it.
        View hidden = match.test(view) ? view : null;
        if (hidden != null && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null && found.isShown()) return found;
            if (hidden == null) hidden = found;
        }
        return hidden;
    }

    private void screen() throws Exception {
        if (stack.isEmpty()) {
            System.out.println("no screen");
            return;
        }
        Activity activity = top();
        View root = window();
        System.out.println("screen: " + activity.getClass().getSimpleName() + (root == activity.getWindow().getDecorView() ? "" : " (dialog)"));
        texts(root, "  ");
        // The toasts shown since the last screen.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        // A view not yet laid out has a width or height of 0, and createBitmap needs at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A file from an earlier run with the same number is overwritten.
        File file = new File("target/screens/" + (++screens) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }

    private static void texts(View view, String indent) {
        // Hidden views and everything under them are left out.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            try {
                // A view without an id prints without a name. An id with no resource entry throws,
                // and that view also prints without one.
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
        // A full class name is used as given. A short one matches the end of a declared activity,
        // so "Home" finds "a.b.Home".
        if (name.contains(".") && exists(name)) return name;
        for (android.content.pm.ActivityInfo info : packageActivities(app)) {
            if (info.name.endsWith("." + name)) return info.name;
        }
        // With no match, the name is returned as is, and Class.forName fails on it, which prints
        // as a failed command.
        return name;
    }

    private static android.content.pm.ActivityInfo[] packageActivities(Application app) {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities;
        } catch (Exception e) {
            // If the lookup fails, no activities are listed, so only full class names can be
            // opened.
            return new android.content.pm.ActivityInfo[0];
        }
    }

    private static boolean exists(String cls) {
        try {
            // Loading the class also initializes it.
            Class.forName(cls);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
