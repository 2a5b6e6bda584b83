package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;

/**
 * Binding of the full-screen wait dialog (dialog_loading_app).
 */
public final class DialogLoadingAppBinding implements ViewBinding {
    public final FrameLayout root;

    public DialogLoadingAppBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static DialogLoadingAppBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_loading_app, null, false));
    }

    /**
     * No child is looked up, so any layout with a FrameLayout root binds. Any other root type
     * throws ClassCastException.
     */
    public static DialogLoadingAppBinding bind(View rootView) {
        return new DialogLoadingAppBinding((FrameLayout) rootView);
    }
}
