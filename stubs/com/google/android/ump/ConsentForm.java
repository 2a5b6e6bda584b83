// Stand-in for Google UMP's ConsentForm: showing it stores consent as obtained and reports it dismissed.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentForm {
    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        Log.i("ConsentForm", "consent asked and obtained");
        // Unlike UMP, no form appears; consent is stored at once.
        ConsentInformation.prefs(activity).edit().putInt("consent_status", ConsentInformation.OBTAINED).apply();
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
