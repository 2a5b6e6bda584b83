package compat

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * The main screen's callbacks whose outcome needs no action: kind 8 is the result of a screen
 * started for a result, kind 6 a failed consent update and kind 7 a consent form that failed to
 * load. Failures are logged.
 */
class FallbackCallback(private val kind: Int) : ActivityResultCallback<ActivityResult>,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener {

    /**
     * The result is ignored whatever its result code or data, so a screen started through this
     * callback gets no follow-up.
     */
    override fun onActivityResult(result: ActivityResult) {
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // Only the kind is logged; the form error's own details are dropped.
        Log.w("MainActivity", "consent update failed (kind $kind)")
    }

    override fun onConsentFormLoadFailure(formError: FormError) {
        // Uses the same tag as the update failure, so both failures show under one log filter.
        Log.w("MainActivity", "consent form failed to load (kind $kind)")
    }
}
