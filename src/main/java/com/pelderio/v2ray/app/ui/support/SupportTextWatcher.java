package com.pelderio.v2ray.app.ui.support;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches one field of the support form (kind 0 the email, 1 the description): once something is
 * typed there, the error the send button put on it goes.
 */
public final class SupportTextWatcher implements TextWatcher {
    public final SupportActivity activity;
    public final int kind;

    public SupportTextWatcher(SupportActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            (kind == 0 ? activity.binding.nameInput : activity.binding.phoneInput).setError(null);
        }
    }
}
