/*
 * Main screen callbacks for consent, activity results and the FCM token. A successful consent-info
 * update goes through ConsentHelper, which has the activity load the form. Once loaded, the form
 * is stored and shown when the consent status equals 2, and closing it runs ConsentHelper again.
 * An activity result of RESULT_OK starts V2Ray and any other code finishes the screen. A granted
 * permission can open a battery-optimisation dialog. The FCM token is saved to preferences and
 * sent with FcmTokenSender.
 */
package app.ads;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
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
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Serves four listener roles at once. In onActivityResult, kind 3 means an activity result and any
 * other kind means a boolean permission result; the other three callbacks ignore kind.
 */
public final class MainScreenCallback implements OnCompleteListener<String>, UserMessagingPlatform.OnConsentFormLoadSuccessListener, ActivityResultCallback, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final int kind;
    public final MainActivity activity;

    public MainScreenCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm loadedForm) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNull(loadedForm);
        // The form is stored on the activity before the status check, so it stays available even
        // when it is not shown now.
        mainActivity.consentForm = loadedForm;
        ConsentInformation consentInformation = mainActivity.consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        if (consentInformation.getConsentStatus() == 2) {
            ConsentForm form = mainActivity.consentForm;
            if (form == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentForm");
                throw null;
            }
            ConsentHelper consentHelper = new ConsentHelper(mainActivity);
            // The form must be shown on the main thread. On any other thread this throws
            // IllegalStateException and the form is not shown.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            // ConsentHelper is the dismiss listener, so closing the form rereads the status and
            // loads the form again.
            form.show(mainActivity, consentHelper);
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 3: {
                ActivityResult activityResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A result code of -1, Activity.RESULT_OK, starts the selected V2Ray
                // configuration. Any other code, a cancel included, finishes the main screen.
                if (activityResult.getResultCode() == -1) {
                    mainActivity.startV2RayIfSelected();
                    return;
                } else {
                    mainActivity.finish();
                    return;
                }
            }
            default: {
                // The result here is a Boolean, as a permission request delivers it. The dialog
                // appears only when it is true and the app is not yet exempt from battery
                // optimisations.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (booleanValue && !((PowerManager) mainActivity.powerManagerLazy.getValue()).isIgnoringBatteryOptimizations(mainActivity.getPackageName())) {
                    Dialog dialog = new Dialog(mainActivity);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setDimAmount(0.4f);
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    DialogMessageBinding binding = DialogMessageBinding.inflate(dialog.getLayoutInflater());
                    // The dialog is 90% of the screen width, for example 972 px on a 1080 px
                    // display. The width is applied to the inner container's layout params.
                    int dialogWidth = (int) (mainActivity.getResources().getDisplayMetrics().widthPixels * 0.9d);
                    dialog.setContentView((LinearLayoutCompat) binding.root);
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) binding.container;
                    ViewGroup.LayoutParams layoutParams = linearLayoutCompat.getLayoutParams();
                    Intrinsics.checkNotNullExpressionValue(layoutParams, "getLayoutParams(...)");
                    layoutParams.width = dialogWidth;
                    linearLayoutCompat.setLayoutParams(layoutParams);
                    String string = mainActivity.getString(R.string.no_battery_permission_title);
                    ((TextViewBold) binding.titleText).setText(string);
                    String string2 = mainActivity.getString(R.string.no_battery_permission_desc);
                    ((TextViewRegular) binding.descriptionText).setText(string2);
                    String string3 = mainActivity.getString(R.string.no_battery_permission_button);
                    ButtonRegular buttonRegular = (ButtonRegular) binding.primaryButton;
                    buttonRegular.setText(string3);
                    // The primary button is the only action, and MainDialogClickListener with kind
                    // 2 handles its click.
                    buttonRegular.setOnClickListener(new MainDialogClickListener(dialog, mainActivity, 2));
                    ((ButtonRegular) binding.secondaryButton).setVisibility(8);
                    dialog.show();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Kind 0: the consent information is up to date; the form is loaded through ConsentHelper.
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        new ConsentHelper(this.activity).refreshConsent();
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        // A failed token fetch only builds a message and returns; nothing is stored or sent.
        if (!task.isSuccessful()) {
            Intrinsics.checkNotNullParameter("Fetching FCM registration token failed " + task.getException(), "responseData");
            return;
        }
        String token = (String) task.getResult();
        // The token is saved to FCM_TOKEN before FcmTokenSender.send is called with the activity.
        PrefKey.FCM_TOKEN.setString(token);
        FcmTokenSender.send(mainActivity);
        Intrinsics.checkNotNullParameter(mainActivity.getString(R.string.msg_fcm_token) + " : " + token, "responseData");
    }
}
