package app.ads;

import com.pelderio.v2ray.app.ui.home.MainActivity;

public final class ConsentHelper {
    public final MainActivity activity;

    public ConsentHelper(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Reloads the consent form through the activity. Throws when consentInformation was never set.
     */
    public final void refreshConsent() {
        int state = MainActivity.DEFAULT_CONNECTION_STATE;
        MainActivity mainActivity = this.activity;
        j7.h_2.f("this$0", mainActivity);
        v3.E_2 consentInformation = mainActivity.consentInformation;
        if (consentInformation == null) {
            j7.h_2.l("consentInformation");
            throw null;
        }
        consentInformation.a.b.getInt("consent_status", 0);
        mainActivity.loadConsentForm();
    }
}
