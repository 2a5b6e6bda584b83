/*
 * Exposes the update dialog's two buttons and its root as typed fields. inflate creates the layout
 * unattached. bind fetches btn_update and btn_cancel by id and stores them with the root cast to
 * LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;

/**
 * Binding of the app update dialog (dialog_update).
 */
public final class DialogUpdateBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button btnUpdate;
    public final Button btnCancel;

    public DialogUpdateBinding(LinearLayout root, Button btnUpdate, Button btnCancel) {
        this.root = root;
        this.btnUpdate = btnUpdate;
        this.btnCancel = btnCancel;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogUpdateBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes take effect only once a container
        // places the view.
        return bind(inflater.inflate(R.layout.dialog_update, null, false));
    }

    public static DialogUpdateBinding bind(View rootView) {
        Button btnUpdate = Bindings.require(rootView, R.id.btn_update);
        Button btnCancel = Bindings.require(rootView, R.id.btn_cancel);
        return new DialogUpdateBinding((LinearLayout) rootView, btnUpdate, btnCancel);
    }
}
