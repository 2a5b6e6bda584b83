/*
 * Responds to the consent form closing by rereading the activity's consent status and asking the
 * activity to load a consent form again. refreshConsent can also be called directly.
 */
package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import kotlin.jvm.internal.Intrinsics;

import com.pelderio.v2ray.app.ui.home.MainActivity;

public final class ConsentHelper implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentHelper(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Throws if the activity's consentInformation has not been set yet. The status it reads is
     * discarded before loadConsentForm is called.
     */
    public final void refreshConsent() {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        ConsentInformation consentInformation = mainActivity.consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        consentInformation.getConsentStatus();
        mainActivity.loadConsentForm();
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        refreshConsent();
    }
}
