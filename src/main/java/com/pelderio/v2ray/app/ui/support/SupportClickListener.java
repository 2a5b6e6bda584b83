package com.pelderio.v2ray.app.ui.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.prefs.PrefKey;

import com.pelderio.v2ray.app.R;

/**
 * The support screen's buttons. Kind 0, back: closes the screen. Kind 1, send: with both fields filled,
 * writes a mail to the support address (EMAIL_ADDRESS) with the description and the user's address,
 * or, with no mail app, opens the support Telegram (TELEGRAM_ADDRESS); an empty field stops it with a
 * message.
 */
public final class SupportClickListener implements View.OnClickListener {
    public final SupportActivity activity;
    public final int kind;

    public SupportClickListener(SupportActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        EditText emailInput = activity.binding.nameInput;
        EditText descriptionInput = activity.binding.phoneInput;
        String email = emailInput.getText().toString().trim();
        String description = descriptionInput.getText().toString().trim();
        if (email.isEmpty() || description.isEmpty()) {
            String message = activity.getString(R.string.support_empty_field);
            (email.isEmpty() ? emailInput : descriptionInput).setError(message);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        String address = PrefKey.EMAIL_ADDRESS.getString();
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address != null ? address : "")));
        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.support_mail_subject));
        mail.putExtra(Intent.EXTRA_TEXT, description + "\n\n" + email);
        try {
            activity.startActivity(mail);
        } catch (ActivityNotFoundException e) {
            String telegram = PrefKey.TELEGRAM_ADDRESS.getString();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/" + (telegram != null ? telegram : ""))));
        }
    }
}
