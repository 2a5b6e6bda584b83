/*
 * Looks up the splash layout's three text views once and keeps them, so the activity reads fields
 * instead of searching the tree again. inflate builds the tree with no parent, and bind checks
 * each required child in turn, stopping at the first missing one.
 */
package com.pelderio.v2ray.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;

/**
 * View binding of layout activity_splash.
 */
public final class ActivitySplashBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView percentText;
    public final TextView retryText;
    public final TextViewRegular versionText;

    private ActivitySplashBinding(ConstraintLayout rootView, TextView percentText, TextView retryText, TextViewRegular versionText) {
        this.rootView = rootView;
        this.percentText = percentText;
        this.retryText = retryText;
        this.versionText = versionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated with no parent and not attached, so the caller places getRoot() itself, as with
     * setContentView.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_splash, null, false));
    }

    public static ActivitySplashBinding bind(View rootView) {
        // id is reassigned before each lookup so the exception names the view that failed; if
        // percent_text is found but retry_text is not, the message names retry_text.
        int id = R.id.percent_text;
        TextView percentText = ViewBindings.findChildViewById(rootView, id);
        if (percentText != null) {
            id = R.id.retry_text;
            TextView retryText = ViewBindings.findChildViewById(rootView, id);
            if (retryText != null) {
                id = R.id.version_text;
                TextViewRegular versionText = ViewBindings.findChildViewById(rootView, id);
                if (versionText != null) {
                    // The cast assumes the layout's root is a ConstraintLayout; any other root
                    // throws ClassCastException here.
                    return new ActivitySplashBinding((ConstraintLayout) rootView, percentText, retryText, versionText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
