/*
 * Gives the ping result dialog typed access to its message text and its two buttons. inflate
 * builds the layout unattached and passes it to bind. bind fetches the three children by id and
 * wraps them together with the root. The constructor only stores its arguments.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;

/**
 * Binding of the ping result dialog (dialog_ping_result).
 */
public final class DialogPingResultBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout layoutDialog;
    public final TextView tvMessage;
    public final Button btnTryAgain;
    public final Button btnOk;

    public DialogPingResultBinding(LinearLayout root, LinearLayout layoutDialog, TextView tvMessage, Button btnTryAgain, Button btnOk) {
        this.root = root;
        this.layoutDialog = layoutDialog;
        this.tvMessage = tvMessage;
        this.btnTryAgain = btnTryAgain;
        this.btnOk = btnOk;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogPingResultBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_ping_result, null, false));
    }

    public static DialogPingResultBinding bind(View rootView) {
        TextView tvMessage = Bindings.require(rootView, R.id.tv_message);
        Button btnTryAgain = Bindings.require(rootView, R.id.btn_try_again);
        Button btnOk = Bindings.require(rootView, R.id.btn_ok);
        // The one root view fills both root and layoutDialog, so the two fields name the same
        // object and a change through either shows in both. A root that is not a LinearLayout
        // throws ClassCastException.
        return new DialogPingResultBinding((LinearLayout) rootView, (LinearLayout) rootView, tvMessage, btnTryAgain, btnOk);
    }
}
