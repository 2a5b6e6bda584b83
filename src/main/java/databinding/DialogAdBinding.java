package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.cv.ButtonRegular;
import com.pelderio.v2ray.app.ui.cv.TextViewBold;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;

/**
 * Binding of the reward ("watch ad") dialog (dialog_ad); its root is also its container.
 */
public final class DialogAdBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ButtonRegular watchButton;
    public final ConstraintLayout container;
    public final ProgressBar progressBar;
    public final TextViewBold titleText;
    public final TextViewRegular messageText;

    public DialogAdBinding(ConstraintLayout root, ButtonRegular watchButton, ConstraintLayout container,
                           ProgressBar progressBar, TextViewBold titleText, TextViewRegular messageText) {
        this.root = root;
        this.watchButton = watchButton;
        this.container = container;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogAdBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_ad, null, false));
    }

    public static DialogAdBinding bind(View rootView) {
        // The custom view types must match the layout's tags, or these assignments throw
        // ClassCastException.
        ButtonRegular watchButton = Bindings.require(rootView, R.id.btn_dialog_ad_watch);
        // The icon must exist but no field keeps it. Removing it from dialog_ad still makes bind
        // throw.
        Bindings.require(rootView, R.id.iv_dialog_ad_icon);
        ProgressBar progressBar = Bindings.require(rootView, R.id.pb_dialog_ad_loading);
        TextViewBold titleText = Bindings.require(rootView, R.id.tv_dialog_ad_title);
        TextViewRegular messageText = Bindings.require(rootView, R.id.tv_dialog_ad_watch_ad);
        // root and container are one view, so padding or children changed through one field show
        // through the other.
        ConstraintLayout root = (ConstraintLayout) rootView;
        return new DialogAdBinding(root, watchButton, root, progressBar, titleText, messageText);
    }
}
