package binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelderio.v2ray.app.ui.cv.TextViewMedium;

/**
 * View binding of layout activity_privacy, built by PrivacyActivity from the views it checks.
 */
public final class PrivacyBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextViewMedium textView;

    /**
     * Takes views that were already looked up, and checks none of them for null.
     */
    public PrivacyBinding(ConstraintLayout rootView, TextViewMedium textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
