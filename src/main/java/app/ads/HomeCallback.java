package app.ads;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.LinearLayoutCompat;

import databinding.DialogMessageBinding;
import app.prefs.PrefKey;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.cv.ButtonRegular;
import com.pelderio.v2ray.app.ui.cv.TextViewBold;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Serves three listener roles at once. In g, kind 3 means an activity result and any other kind
 * means a boolean permission result; the other two callbacks ignore kind.
 */
public final class HomeCallback implements OnCompleteListener, k4.b_2, androidx.activity.result.b_2 {
    public final int kind;
    public final MainActivity activity;

    public HomeCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    /**
     * Stores the loaded consent form on the activity, but shows it only when the stored consent
     * status is 2. For any other status the form is kept and not shown.
     */
    @Override // k4.b_2
    public final void a(v3.i loadedForm) {
        int state = MainActivity.DEFAULT_CONNECTION_STATE;
        MainActivity mainActivity = this.activity;
        j7.h_2.f("this$0", mainActivity);
        j7.h_2.c(loadedForm);
        mainActivity.consentForm = loadedForm;
        v3.E_2 consentInformation = mainActivity.consentInformation;
        if (consentInformation == null) {
            j7.h_2.l("consentInformation");
            throw null;
        }
        // A missing "consent_status" reads as 0, so the form is not shown when the status was
        // never saved.
        if (consentInformation.a.b.getInt("consent_status", 0) == 2) {
            v3.i form = mainActivity.consentForm;
            if (form == null) {
                j7.h_2.l("consentForm");
                throw null;
            }
            ConsentHelper consentHelper = new ConsentHelper(mainActivity);
            Handler handler = v3.x_2.a;
            // Any thread other than the main one throws here, before the form or activity is
            // touched.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            // Only the first call passes. A later call logs the once-only message and refreshes
            // consent instead of opening a second dialog.
            if (form.h.compareAndSet(false, true)) {
                v3.g_2 lifecycleCallbacks = new v3.g_2(form, mainActivity);
                form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                form.k.set(lifecycleCallbacks);
                form.b.a = mainActivity;
                Dialog dialog = new Dialog(mainActivity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(form.g);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                // Without a window no dialog appears, and consent is refreshed at once so the flow
                // still moves on.
                if (window == null) {
                    new zzj(3, "Activity with null windows is passed in.").a();
                    consentHelper.refreshConsent();
                } else {
                    // -1 is MATCH_PARENT for width and height. The transparent background keeps
                    // the translucent theme see-through.
                    window.setLayout(-1, -1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    form.j.set(consentHelper);
                    dialog.show();
                    form.f = dialog;
                    form.g.a("UMP_messagePresented", "");
                }
            } else {
                new zzj(3, "ConsentForm#show can only be invoked once.").a();
                consentHelper.refreshConsent();
            }
        }
    }

    /**
     * Kind 3 needs an activity-result argument; any other kind needs a Boolean, or the cast fails.
     */
    @Override // androidx.activity.result.b_2
    public final void g(Object obj) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 3: {
                androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) obj;
                int state = MainActivity.DEFAULT_CONNECTION_STATE;
                j7.h_2.f("this$0", mainActivity);
                // -1 is Activity.RESULT_OK. Any other code, cancel included, finishes the home
                // screen.
                if (activityResult.a == -1) {
                    mainActivity.startV2RayIfSelected();
                    return;
                } else {
                    mainActivity.finish();
                    return;
                }
            }
            default: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int state = MainActivity.DEFAULT_CONNECTION_STATE;
                j7.h_2.f("this$0", mainActivity);
                // The dialog appears only if permission was granted while the app is still under
                // battery optimization.
                if (booleanValue && !((PowerManager) mainActivity.menuLazy.getValue()).isIgnoringBatteryOptimizations(mainActivity.getPackageName())) {
                    Dialog dialog = new Dialog(mainActivity);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setDimAmount(0.4f);
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    DialogMessageBinding binding = DialogMessageBinding.inflate(dialog.getLayoutInflater());
                    // 90% of screen width, e.g. 1080 px gives 972.
                    int dialogWidth = (int) (mainActivity.getResources().getDisplayMetrics().widthPixels * 0.9d);
                    dialog.setContentView((LinearLayoutCompat) binding.root);
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) binding.container;
                    ViewGroup.LayoutParams layoutParams = linearLayoutCompat.getLayoutParams();
                    j7.h_2.e("getLayoutParams(...)", layoutParams);
                    layoutParams.width = dialogWidth;
                    linearLayoutCompat.setLayoutParams(layoutParams);
                    String string = mainActivity.getString(R.string.no_battery_permission_title);
                    ((TextViewBold) binding.titleText).setText(string);
                    String string2 = mainActivity.getString(R.string.no_battery_permission_desc);
                    ((TextViewRegular) binding.descriptionText).setText(string2);
                    String string3 = mainActivity.getString(R.string.no_battery_permission_button);
                    ButtonRegular buttonRegular = (ButtonRegular) binding.primaryButton;
                    buttonRegular.setText(string3);
                    // The secondary button below is set to 8 (View.GONE), leaving this as the only
                    // button.
                    buttonRegular.setOnClickListener(new DialogClickListener(dialog, mainActivity, 2));
                    ((ButtonRegular) binding.secondaryButton).setVisibility(8);
                    dialog.show();
                    return;
                }
                return;
            }
        }
    }

    /**
     * A failed fetch leaves the stored token unchanged. On success, setString replaces any earlier
     * token.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        int state = MainActivity.DEFAULT_CONNECTION_STATE;
        MainActivity mainActivity = this.activity;
        j7.h_2.f("this$0", mainActivity);
        j7.h_2.f("task", task);
        if (!task.isSuccessful()) {
            j7.h_2.f("responseData", "Fetching FCM registration token failed " + task.getException());
            return;
        }
        String token = (String) task.getResult();
        PrefKey.FCM_TOKEN.setString(token);
        j7.h_2.f("responseData", mainActivity.getString(R.string.msg_fcm_token) + " : " + token);
    }
}
