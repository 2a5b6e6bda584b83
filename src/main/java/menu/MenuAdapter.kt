/*
 * Feeds the side menu's RecyclerView: each row is inflated from the item layout and filled with
 * the icon and title of the MenuItemModel at the same position in items.
 */
package menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.MenuViewHolder
import databinding.ItemMenuBinding
import models.MenuItemModel

/** The side menu's rows; taps are handled by app.ads.MenuTouchListener by position. */
class MenuAdapter : RecyclerView.Adapter<MenuViewHolder>() {
    /**
     * Assigning a new list here does not notify the RecyclerView; getItemCount and
     * onBindViewHolder read whatever list is held at the time they run.
     */
    var items: ArrayList<MenuItemModel> = ArrayList()

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder =
        MenuViewHolder(ItemMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = items[position]
        holder.holder.ivMenuIcon.setImageResource(item.iconResId)
        holder.holder.tvMenuTitle.text = item.title
    }

    override fun getItemCount(): Int = items.size
}
