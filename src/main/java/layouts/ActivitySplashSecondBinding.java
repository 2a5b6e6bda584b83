package layouts;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelderio.v2ray.app.ui.cv.TextViewRegular;

/**
 * View binding of layout activity_splash_second, built by SecondSplashActivity from the views it
 * looks up. The kind is the merged-class selector the activity passes (20).
 */
public final class ActivitySplashSecondBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final int kind;
    public final TextViewRegular progressText;

    /**
     * Nothing is inflated or looked up here. The caller finds each view, and getRoot() returns the
     * given root unchanged.
     */
    public ActivitySplashSecondBinding(ConstraintLayout rootView, int kind, TextViewRegular progressText) {
        this.rootView = rootView;
        this.kind = kind;
        this.progressText = progressText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
