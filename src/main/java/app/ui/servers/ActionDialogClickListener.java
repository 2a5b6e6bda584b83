/*
 * Handles a button click in a dialog shown by one of three activities, with action choosing both
 * the host's activity type and the behaviour. Action 0, and any value other than 0 or 1, dismisses
 * the dialog, opens a store page through a VIEW intent and finishes the host, logging any
 * exception instead of throwing it. Action 1 only dismisses the dialog and finishes the host. In
 * every branch the host is cast to its activity type before any try block, so a mismatched action
 * and host throws ClassCastException straight out of onClick.
 */
package app.ui.servers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelderio.v2ray.app.ui.servers.ServerActivity;
import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity;
import com.pelderio.v2ray.app.ui.splash.SplashActivity;
import com.pelderio.v2ray.app.utils.DeviceUtils;

import app.prefs.PrefKey;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

public final class ActionDialogClickListener implements View.OnClickListener {
    /**
     * 0 selects the ServerActivity branch, 1 the SecondSplashActivity branch, and every other
     * value the SplashActivity branch.
     */
    public final int action;
    public final Dialog dialog;
    /**
     * Stored as AppCompatActivity and cast in onClick, so the caller must pass the activity type
     * that matches action.
     */
    public final AppCompatActivity host;

    public ActionDialogClickListener(Dialog dialog, AppCompatActivity clickTargetHost, int i) {
        this.action = i;
        this.dialog = dialog;
        this.host = clickTargetHost;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String obj;
        AppCompatActivity clickTargetHost = this.host;
        Dialog dialog = this.dialog;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter((ServerActivity) clickTargetHost, "this$0");
                try {
                    dialog.dismiss();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    PrefKey prefKey = PrefKey.GOOGLE_PLAY_LINK;
                    String string = prefKey.getString();
                    // Fallback used when the stored link is null or empty; for example a stored ""
                    // has length 0, so the intent gets this URL.
                    String str = "https://play.google.com/store/apps/details?id=org.example.proxyclient";
                    if (string != null && string.length() != 0) {
                        // The preference is read a second time here, and checkNotNull throws if
                        // that second read returns null.
                        String string2 = prefKey.getString();
                        Intrinsics.checkNotNull(string2);
                        str = string2;
                    }
                    intent.setData(Uri.parse(str));
                    ((ServerActivity) clickTargetHost).startActivity(intent);
                    ((ServerActivity) clickTargetHost).finish();
                    break;
                } catch (Exception e) {
                    DeviceUtils.logToCrashlytics(((ServerActivity) clickTargetHost).className, "showInvalidUpdateDialog", e, "btnUpdate.setOnClickListener");
                    break;
                }
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                Intrinsics.checkNotNullParameter((SecondSplashActivity) clickTargetHost, "this$0");
                // No try block here, because this branch launches nothing and only closes the
                // dialog and its host.
                dialog.dismiss();
                ((SecondSplashActivity) clickTargetHost).finish();
                break;
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter((SplashActivity) clickTargetHost, "this$0");
                try {
                    dialog.dismiss();
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    PrefKey prefKey2 = PrefKey.GOOGLE_PLAY_LINK;
                    String string3 = prefKey2.getString();
                    // Same choice as the first branch with the test inverted: null or empty
                    // selects the fallback URL.
                    if (string3 == null || string3.length() == 0) {
                        obj = "https://play.google.com/store/apps/details?id=org.example.proxyclient";
                    } else {
                        String string4 = prefKey2.getString();
                        Intrinsics.checkNotNull(string4);
                        obj = string4;
                    }
                    intent2.setData(Uri.parse(obj));
                    ((SplashActivity) clickTargetHost).startActivity(intent2);
                    ((SplashActivity) clickTargetHost).finish();
                    break;
                } catch (Exception e2) {
                    // SplashActivity supplies its tag through logTag, while the ServerActivity
                    // branch uses className.
                    DeviceUtils.logToCrashlytics(((SplashActivity) clickTargetHost).logTag, "showInvalidUpdateDialog", e2, "btnUpdate.setOnClickListener");
                    break;
                }
        }
    }
}
