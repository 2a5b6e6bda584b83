package app.image;

import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelderio.v2ray.app.ui.cv.TextViewBold;
import databinding.HeaderBinding;

/**
 * The view bindings of the about screen (kind 0, its header) and of the loading screen (kind 1). The library
 * roles that shared this class are in app.image.library.LoadingBinding, a library copy.
 */
public class LoadingBinding {
    public final int kind;
    public final Object target;

    /** The about screen's header include. */
    public HeaderBinding binding;

    /**
     * The layout argument is not kept; only value becomes target.
     */
    public LoadingBinding(LinearLayoutCompat linearLayoutCompat, HeaderBinding value) {
        this.kind = 0;
        this.target = value;
        this.binding = value;
    }

    /**
     * Only the first text view is kept, as kind 1's target; the other views are dropped.
     */
    public LoadingBinding(ConstraintLayout constraintLayout, Button button, ProgressBar progressBar, TextViewBold textViewBold,
                          TextViewBold textViewBold2, TextViewBold textViewBold3, TextViewBold textViewBold4) {
        kind = 1;
        target = textViewBold;
    }
}
