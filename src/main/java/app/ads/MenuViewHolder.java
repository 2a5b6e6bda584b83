package app.ads;

import android.widget.LinearLayout;

/**
 * Holds one menu row; the row's root view is the binding's LinearLayout.
 */
public final class MenuViewHolder extends x0.X_2 {
    public final h.G_2 holder;

    public MenuViewHolder(h.G_2 binding) {
        super((LinearLayout) binding.d);
        this.holder = binding;
    }
}
