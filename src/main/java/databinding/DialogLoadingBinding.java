package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;

/**
 * Binding of the connecting and disconnecting dialog (dialog_loading).
 */
public final class DialogLoadingBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final TextView tvSubtitle;
    public final ProgressBar progressBar;
    public final TextView percentText;
    public final Button btnConnect;

    public DialogLoadingBinding(LinearLayout root, TextView tvTitle, TextView tvMessage, TextView tvSubtitle, ProgressBar progressBar, TextView percentText, Button btnConnect) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.tvSubtitle = tvSubtitle;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.btnConnect = btnConnect;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_loading, null, false));
    }

    /**
     * All six views must exist in dialog_loading. The first missing ID throws, and no binding is
     * returned.
     */
    public static DialogLoadingBinding bind(View rootView) {
        // The lookup searches only this root's subtree, so a tv_title in another layout cannot be
        // picked up.
        TextView tvTitle = Bindings.require(rootView, R.id.tv_title);
        TextView tvMessage = Bindings.require(rootView, R.id.tv_message);
        TextView tvSubtitle = Bindings.require(rootView, R.id.tv_subtitle);
        ProgressBar progressBar = Bindings.require(rootView, R.id.progress_bar);
        // percent_text is a separate view from the progress bar; nothing here keeps the two in
        // step.
        TextView percentText = Bindings.require(rootView, R.id.percent_text);
        Button btnConnect = Bindings.require(rootView, R.id.btn_connect);
        return new DialogLoadingBinding((LinearLayout) rootView, tvTitle, tvMessage, tvSubtitle, progressBar, percentText, btnConnect);
    }
}
