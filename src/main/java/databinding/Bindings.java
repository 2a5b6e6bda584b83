package databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The look-up the generated bindings share: a required child view, or the error that names it.
 */
public final class Bindings {
    private Bindings() {
    }

    /**
     * T is inferred at the call site, so a field of the wrong type fails there with
     * ClassCastException, not here.
     */
    public static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
