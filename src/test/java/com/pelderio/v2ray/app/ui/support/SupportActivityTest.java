/*
 * Exercises SupportActivity's form under Robolectric. Sending with the description empty shows a
 * toast, starts nothing and puts an error on that field, which typing clears. A filled form starts
 * an ACTION_SENDTO mail intent to the address in EMAIL_ADDRESS with both fields in its text, and
 * the back button finishes the screen. The last test swaps the activity's Resources for one that
 * returns translated titles, checking that the red span still covers only the asterisk when the
 * title's length changes.
 */
package com.pelderio.v2ray.app.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PrefKey;

import com.pelderio.v2ray.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/**
 * The support form: both fields are required, and a filled form goes to the support address; each field's title ends
 * in a red asterisk, whatever the language.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    @Test
    public void anEmptyFieldStopsTheSendWithAMessage() {
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // Only the first field is filled, leaving the description empty.
        activity.binding.nameInput.setText("me@example.org");

        activity.binding.contactButton.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.support_empty_field), ShadowToast.getTextOfLatestToast());
        // The error lands on the empty description field.
        assertNotNull(activity.binding.phoneInput.getError());
        // typing into the field clears its error
        activity.binding.phoneInput.setText("It stops after a minute");
        assertNull(activity.binding.phoneInput.getError());
    }

    @Test
    public void aFilledFormIsMailedToTheSupportAddress() {
        // Set before the activity is built so the form sends to this address.
        PrefKey.EMAIL_ADDRESS.setString("help@example.org");
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        activity.binding.nameInput.setText("me@example.org");
        activity.binding.phoneInput.setText("It stops after a minute");

        activity.binding.contactButton.performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address is carried as a mailto URI in the intent's data.
        assertEquals("mailto:help@example.org", mail.getDataString());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("It stops after a minute") && text.contains("me@example.org"));

        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTitleColoursItsAsteriskInAnotherLanguage() {
        // The controller is built but not yet set up, so the resources can be replaced before
        // creation sets the titles.
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class);
        Resources base = controller.get().getResources();
        // the titles as a Persian translation gives them: "Email" in five letters, "Description" in seven
        Resources persian = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                // Only the two title ids are answered here; every other string comes from the base
                // resources, so the rest of the screen is unchanged.
                return id == R.string.support_email_title ? "ایمیل"
                        : id == R.string.support_description_title ? "توضیحات" : super.getString(id);
            }
        };
        // AppCompatActivity returns its private mResources field from getResources when it is set,
        // so writing it makes the activity read the translated titles.
        ReflectionHelpers.setField(AppCompatActivity.class, controller.get(), "mResources", persian);
        SupportActivity activity = controller.setup().get();

        for (CharSequence title : new CharSequence[] {activity.binding.titleText.getText(), activity.binding.titleText3.getText()}) {
            Spanned spanned = (Spanned) title;
            // The first ForegroundColorSpan is taken as the red one, and the text it covers must
            // be exactly the asterisk, so the span offsets have to follow the translated title's
            // length.
            ForegroundColorSpan red = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
            assertEquals("*", spanned.subSequence(spanned.getSpanStart(red), spanned.getSpanEnd(red)).toString());
        }
    }
}
