/*
 * RecyclerView adapter with two fixed modes chosen by its constructor: mode 0 shows ExpandableItem
 * rows whose card toggles on tap, mode 1 shows MenuItemModel rows built through ItemMenuBinding.
 * viewType is this mode, not RecyclerView's per-row view type, so every row in one adapter shares
 * one layout. Each callback switches on it, and taps in mode 0 go through ListRowClickListener,
 * which flips the item and asks for that row to be rebound.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.MenuViewHolder;

import databinding.ItemMenuBinding;

import checks.DebugUtils;

import com.pelderio.v2ray.app.ui.cv.TextViewRegular;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.ExpandableItem;
import models.MenuItemModel;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import text.LocaleUtils;

import androidx.viewbinding.ViewBindings;

public final class ItemAdapter extends RecyclerView.Adapter
{
public List items;
public final int viewType;

/**
 * Menu mode; items stays null here, so it must be assigned before the list asks for a count.
 */
public     ItemAdapter() {
this.viewType = 1;
}

/**
 * Expandable mode over the given list, which is used as is.
 */
public ItemAdapter(ArrayList items){
  this.viewType = 0;
  this.items = items;

}
@Override
public final int getItemCount() {
  switch (viewType) {
    case 0:
      return items.size();
    default:
      return ((ArrayList)items).size();
  }
}
@Override
public final void onBindViewHolder(ViewHolder holder, int pos) {
  switch (viewType) {
    case 0:
     ExpandableViewHolder exViewHolder = (ExpandableViewHolder) holder;
  				List expandableItems = items;
  				exViewHolder.titleView.setText(((ExpandableItem) expandableItems.get(pos)).title);
  				exViewHolder.subtitleView.setText(((ExpandableItem) expandableItems.get(pos)).subtitle);

  				boolean expanded = ((ExpandableItem) expandableItems.get(pos)).expanded;
  				View imageView = exViewHolder.imageView;
  				View itemView = exViewHolder.cardView;
  				// Expanded rows show the card with the image at 0°; collapsed rows hide it with
  				// GONE, freeing its space, and turn the image 180°.
  				if (expanded) {
  					itemView.setVisibility(View.VISIBLE);
  					imageView.setRotation(0.0f);
  				} else {
  					imageView.setRotation(180.0f);
  					itemView.setVisibility(View.GONE);
  				}
  				// A fresh listener on each bind captures this position; its click flips the item
  				// and rebinds the row, which comes back through this branch.
  				ListRowClickListener listener = new ListRowClickListener(
  						this, pos,
  						0);
  				exViewHolder.itemView.setOnClickListener(listener);
  				break;
    default:
      MenuViewHolder menuHolder = (MenuViewHolder) holder;
        MenuItemModel menu = (MenuItemModel) items.get(pos);
        DebugUtils.checkExpressionNotNull("get(...)", menu);
        ItemMenuBinding menuBinding = menuHolder.holder;
        menuBinding.tvMenuTitle.setText(menu.getTitle());
        menuBinding.ivMenuIcon.setImageResource(menu.getIconResId());
    break;
  }
}

@Override
	public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (this.viewType) {
  	case 0:
  		DebugUtils.checkParameterNotNull("parent", parent);
  		// attachToRoot is false because RecyclerView adds the row view itself.
  		View itemView = LayoutInflater.from(parent.getContext()).inflate(
  				2131492952, parent,
  				false);
  		DebugUtils.checkExpressionNotNull("inflate(...)", itemView);
  		return new ExpandableViewHolder(itemView);
    default:
        DebugUtils.checkParameterNotNull("parent", parent);
        Context context2 = parent.getContext();
        DebugUtils.checkExpressionNotNull("getContext(...)", context2);
        View view2 = LayoutInflater.from(context2).inflate(2131493041, parent, false);
        LinearLayout linearLayout2 = (LinearLayout) view2;
        // Id reported when a required child view is missing.
        int missingId = 2131296713;
        // Lookups run in order and missingId moves on only after the first succeeds, so the
        // exception names the first absent view.
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view2, 2131296713);
        if (imageView2 != null) {
          missingId = 2131296716;
          TextViewRegular textView2 = (TextViewRegular) ViewBindings.findChildViewById(view2, 2131296716);
          if (textView2 != null) {
            ItemMenuBinding binding =
                new ItemMenuBinding(linearLayout2, imageView2, textView2);
            Locale locale = Locale.getDefault();
            // Direction follows the default locale; only left-to-right rows also get explicit text
            // gravity 8388611.
            if (LocaleUtils.getDirection(locale) == View.LAYOUT_DIRECTION_RTL) {
              linearLayout2.setLayoutDirection(1);
            } else {
              linearLayout2.setLayoutDirection(0);
              textView2.setGravity(8388611);
            }
            return new MenuViewHolder(binding);
          }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
            view2.getResources().getResourceName(missingId)));
  }
	}
}
