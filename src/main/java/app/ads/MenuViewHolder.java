/*
 * Holds a menu row's binding and uses the binding's root LinearLayout as the item view; a root of
 * any other type throws.
 */
package app.ads;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemMenuBinding;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public final ItemMenuBinding holder;

    public MenuViewHolder(ItemMenuBinding binding) {
        super((LinearLayout) binding.root);
        this.holder = binding;
    }
}
