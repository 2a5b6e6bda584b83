/*
 * Binds one side menu row to typed fields for its icon and title. The one-argument inflate
 * delegates with no parent. The three-argument form lets a caller pass the list as parent, so the
 * row's layout params are resolved against it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;

/**
 * Binding of one side menu row (item_menu).
 */
public final class ItemMenuBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivMenuIcon;
    public final TextView tvMenuTitle;

    public ItemMenuBinding(LinearLayout root, ImageView ivMenuIcon, TextView tvMenuTitle) {
        this.root = root;
        this.ivMenuIcon = ivMenuIcon;
        this.tvMenuTitle = tvMenuTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ItemMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent should be false when the parent is a list: with true, LayoutInflater
        // returns the parent itself, and bind would then cast that parent to LinearLayout.
        return bind(inflater.inflate(R.layout.item_menu, parent, attachToParent));
    }

    public static ItemMenuBinding bind(View rootView) {
        ImageView ivMenuIcon = Bindings.require(rootView, R.id.iv_menu_icon);
        TextView tvMenuTitle = Bindings.require(rootView, R.id.tv_menu_title);
        return new ItemMenuBinding((LinearLayout) rootView, ivMenuIcon, tvMenuTitle);
    }
}
