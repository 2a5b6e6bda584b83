package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;

/**
 * Binding of the exit dialog (dialog_exit).
 */
public final class DialogExitBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout layoutDialog;
    public final Button btnExit;

    public DialogExitBinding(LinearLayout root, LinearLayout layoutDialog, Button btnExit) {
        this.root = root;
        this.layoutDialog = layoutDialog;
        this.btnExit = btnExit;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogExitBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_exit, null, false));
    }

    public static DialogExitBinding bind(View rootView) {
        // Only btn_exit is looked up; no other child is required.
        Button btnExit = Bindings.require(rootView, R.id.btn_exit);
        // layoutDialog is the root itself, not a child, so both fields refer to one LinearLayout.
        return new DialogExitBinding((LinearLayout) rootView, (LinearLayout) rootView, btnExit);
    }
}
