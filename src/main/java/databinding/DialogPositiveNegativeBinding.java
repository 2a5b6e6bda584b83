/*
 * Wraps the positive and negative buttons of the dialog together with its root. inflate makes the
 * layout with no parent. bind looks up btn_positive and btn_negative by id and then builds the
 * instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;

/**
 * Binding of the VPN permission dialog (dialog_positive_negative).
 */
public final class DialogPositiveNegativeBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout layoutDialog;
    public final Button btnPositive;
    public final Button btnNegative;

    public DialogPositiveNegativeBinding(LinearLayout root, LinearLayout layoutDialog, Button btnPositive, Button btnNegative) {
        this.root = root;
        this.layoutDialog = layoutDialog;
        this.btnPositive = btnPositive;
        this.btnNegative = btnNegative;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogPositiveNegativeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_positive_negative, null, false));
    }

    public static DialogPositiveNegativeBinding bind(View rootView) {
        Button btnPositive = Bindings.require(rootView, R.id.btn_positive);
        Button btnNegative = Bindings.require(rootView, R.id.btn_negative);
        // No separate child is looked up for layoutDialog; both it and root receive the inflated
        // root itself, and the cast requires that root to be a LinearLayout.
        return new DialogPositiveNegativeBinding((LinearLayout) rootView, (LinearLayout) rootView, btnPositive, btnNegative);
    }
}
