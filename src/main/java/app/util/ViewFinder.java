package app.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The view look-up of hand-built bindings; hands on to ViewBindings.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
