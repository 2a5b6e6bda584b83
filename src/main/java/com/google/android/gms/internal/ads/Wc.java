package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelderio.v2ray.app.R;

/**
 * The app's view binding of the header include (layout_header), under the name R8 gave it: a is the
 * start icon (menu, or back), d the end icon, e the banner and f the title. Callers cast the views.
 */
public final class Wc implements ViewBinding {
    public final View root;
    public final ImageView a;
    public final ImageView d;
    public final LinearLayout e;
    public final TextView f;

    public Wc(View root, ImageView a, ImageView d, LinearLayout e, TextView f) {
        this.root = root;
        this.a = a;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Binds the header's views (bind). */
    public static Wc a(View rootView) {
        int id = R.id.iv_menu;
        ImageView a = ViewBindings.findChildViewById(rootView, id);
        if (a != null) {
            id = R.id.iv_action;
            ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d != null) {
                id = R.id.layout_banner;
                LinearLayout e = ViewBindings.findChildViewById(rootView, id);
                if (e != null) {
                    id = R.id.tv_title;
                    TextView f = ViewBindings.findChildViewById(rootView, id);
                    if (f != null) {
                        return new Wc(rootView, a, d, e, f);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
