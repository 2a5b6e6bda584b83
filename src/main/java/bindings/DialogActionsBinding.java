/*
 * Finds the container and the three ButtonRegular views inside an inflated dialog_actions root and
 * keeps them as fields. inflate creates the layout with no parent and hands it to bind. bind looks
 * each child up by id in a fixed order and builds the binding only when all four are found.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.cv.ButtonRegular;

/**
 * View binding of layout dialog_actions: the action dialog of the splash screens (update notice,
 * VPN permission) with its three buttons.
 */
public final class DialogActionsBinding implements ViewBinding {
    /**
     * root is the inflated view itself cast to LinearLayoutCompat, so the layout's top view must
     * be of that type.
     */
    public final LinearLayoutCompat root;
    public final LinearLayoutCompat container;
    public final ButtonRegular negativeButton;
    public final ButtonRegular neutralButton;
    public final ButtonRegular positiveButton;

    private DialogActionsBinding(LinearLayoutCompat root, LinearLayoutCompat container, ButtonRegular negativeButton, ButtonRegular neutralButton, ButtonRegular positiveButton) {
        this.root = root;
        this.container = container;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.positiveButton = positiveButton;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    public static DialogActionsBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with a null parent and attachToRoot false, so the root has no
        // parent layout params and the caller must attach it.
        return bind(inflater.inflate(R.layout.dialog_actions, null, false));
    }

    public static DialogActionsBinding bind(View rootView) {
        // id is reassigned before each lookup, so the exception names the first view that is
        // missing. For example, a missing neutral_button is reported even if positive_button is
        // also missing.
        int id = R.id.container;
        LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.negative_button;
            ButtonRegular negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton != null) {
                id = R.id.neutral_button;
                ButtonRegular neutralButton = ViewBindings.findChildViewById(rootView, id);
                if (neutralButton != null) {
                    id = R.id.positive_button;
                    ButtonRegular positiveButton = ViewBindings.findChildViewById(rootView, id);
                    if (positiveButton != null) {
                        // If the root is not a LinearLayoutCompat, this cast throws
                        // ClassCastException instead of the message below.
                        return new DialogActionsBinding((LinearLayoutCompat) rootView, container, negativeButton, neutralButton, positiveButton);
                    }
                }
            }
        }
        // This is reached when any lookup returns null, and getResourceName gives that id's full
        // package:type/name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
