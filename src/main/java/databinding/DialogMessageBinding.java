/*
 * Gives typed access to the message dialog's views, so callers skip repeated id lookups. inflate
 * builds the layout without a parent and hands it to bind. bind fetches each child by id through
 * Bindings.require, casts the root and passes everything to the constructor, which only stores it.
 * Callers then read the public final fields and give getRoot() to the dialog.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.cv.ButtonRegular;
import com.pelderio.v2ray.app.ui.cv.TextViewBold;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;

/**
 * Binding of the message dialog (dialog_message).
 */
public final class DialogMessageBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final LinearLayoutCompat container;
    public final TextViewBold titleText;
    public final TextViewRegular descriptionText;
    public final ButtonRegular primaryButton;
    public final ButtonRegular secondaryButton;

    public DialogMessageBinding(LinearLayoutCompat root, LinearLayoutCompat container, TextViewBold titleText, TextViewRegular descriptionText, ButtonRegular primaryButton, ButtonRegular secondaryButton) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    public static DialogMessageBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, no parent layout params exist, so the root's own layout_
        // attributes are not applied until whatever receives getRoot() places the view.
        return bind(inflater.inflate(R.layout.dialog_message, null, false));
    }

    public static DialogMessageBinding bind(View rootView) {
        LinearLayoutCompat container = Bindings.require(rootView, R.id.container);
        TextViewBold titleText = Bindings.require(rootView, R.id.title_text);
        TextViewRegular descriptionText = Bindings.require(rootView, R.id.description_text);
        ButtonRegular primaryButton = Bindings.require(rootView, R.id.primary_button);
        ButtonRegular secondaryButton = Bindings.require(rootView, R.id.secondary_button);
        // The cast requires the layout root to be a LinearLayoutCompat; any other root class
        // throws ClassCastException here, after all five child lookups have already run.
        return new DialogMessageBinding((LinearLayoutCompat) rootView, container, titleText, descriptionText, primaryButton, secondaryButton);
    }
}
