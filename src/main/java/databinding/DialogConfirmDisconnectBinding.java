package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;

/**
 * Binding of the disconnect confirmation (dialog_confirm_disconnect).
 */
public final class DialogConfirmDisconnectBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button buttonYes;
    public final Button buttonNo;

    public DialogConfirmDisconnectBinding(LinearLayout root, Button buttonYes, Button buttonNo) {
        this.root = root;
        this.buttonYes = buttonYes;
        this.buttonNo = buttonNo;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogConfirmDisconnectBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent; the caller attaches the root.
        return bind(inflater.inflate(R.layout.dialog_confirm_disconnect, null, false));
    }

    /**
     * Both buttons must exist in dialog_confirm_disconnect. A missing one throws
     * NullPointerException naming its ID, and a root that is not a LinearLayout throws
     * ClassCastException.
     */
    public static DialogConfirmDisconnectBinding bind(View rootView) {
        Button buttonYes = Bindings.require(rootView, R.id.button_yes);
        Button buttonNo = Bindings.require(rootView, R.id.button_no);
        return new DialogConfirmDisconnectBinding((LinearLayout) rootView, buttonYes, buttonNo);
    }
}
