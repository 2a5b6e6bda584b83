package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;

/**
 * Binding of the about dialog (dialog_about).
 */
public final class DialogAboutBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button buttonOk;

    public DialogAboutBinding(LinearLayout root, Button buttonOk) {
        this.root = root;
        this.buttonOk = buttonOk;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflated with no parent and not attached; placing the root is the caller's job.
     */
    public static DialogAboutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_about, null, false));
    }

    /**
     * Throws if button_ok is missing, and throws ClassCastException if the root is not a
     * LinearLayout.
     */
    public static DialogAboutBinding bind(View rootView) {
        Button buttonOk = Bindings.require(rootView, R.id.button_ok);
        return new DialogAboutBinding((LinearLayout) rootView, buttonOk);
    }
}
