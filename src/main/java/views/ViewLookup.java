package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The child look-up of the generated view bindings.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static <T extends View> T findChild(View rootView, int id) {
        // This returns null when no child has the id. T is not checked, so a wrong type fails at
        // the caller.
        return ViewBindings.findChildViewById(rootView, id);
    }
}
