/*
 * Gives typed access to the header's four views. It can inflate layout_header itself, but
 * MainBinding.bind calls bind directly on the included header view. The same lookup code therefore
 * serves both the standalone case and the included case. bind fetches each child by id and casts
 * the view it is given to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.cv.TextViewBold;

/**
 * Binding of the header include (layout_header): menu or back icon, banner, title, action icon.
 */
public final class HeaderBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivMenu;
    public final LinearLayout layoutBanner;
    public final TextViewBold tvTitle;
    public final ImageView ivAction;

    public HeaderBinding(LinearLayout root, ImageView ivMenu, LinearLayout layoutBanner, TextViewBold tvTitle, ImageView ivAction) {
        this.root = root;
        this.ivMenu = ivMenu;
        this.layoutBanner = layoutBanner;
        this.tvTitle = tvTitle;
        this.ivAction = ivAction;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static HeaderBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.layout_header, null, false));
    }

    /**
     * rootView must be the header's own root and not the screen that includes it, because the cast
     * below treats it as the header's LinearLayout.
     */
    public static HeaderBinding bind(View rootView) {
        ImageView ivMenu = Bindings.require(rootView, R.id.iv_menu);
        LinearLayout layoutBanner = Bindings.require(rootView, R.id.layout_banner);
        TextViewBold tvTitle = Bindings.require(rootView, R.id.tv_title);
        ImageView ivAction = Bindings.require(rootView, R.id.iv_action);
        return new HeaderBinding((LinearLayout) rootView, ivMenu, layoutBanner, tvTitle, ivAction);
    }
}
