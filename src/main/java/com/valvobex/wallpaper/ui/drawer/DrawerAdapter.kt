/*
 * Adapter for the drawer list that keeps its own copy of the items and uses layout resource ids as
 * view types. That one id picks the holder built in onCreateViewHolder, and the holder's class
 * then picks the bind step in onBindViewHolder. The list changes only through submitList, which
 * replaces every row.
 */
package com.valvobex.wallpaper.ui.drawer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.item.DividerItem
import app.ui.item.IconItem
import app.ui.item.Item
import app.ui.item.LoadingItem
import app.ui.item.VersionItem
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.DrawerItemAboutBinding
import com.valvobex.wallpaper.databinding.DrawerItemAvatarBinding
import com.valvobex.wallpaper.databinding.DrawerItemDividerBinding
import com.valvobex.wallpaper.databinding.DrawerItemEntryBinding

class DrawerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<Item>()

    override fun getItemCount() = items.size

    /**
     * The mapping is DividerItem to the avatar layout, LoadingItem to the divider layout,
     * VersionItem to the about layout and IconItem to the entry layout; with no else branch this
     * when compiles only while these four cover every Item.
     */
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is DividerItem -> R.layout.drawer_item_avatar
        is LoadingItem -> R.layout.drawer_item_divider
        is VersionItem -> R.layout.drawer_item_about
        is IconItem -> R.layout.drawer_item_entry
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(items[position]) {
        // Only icon and version rows take data; other rows keep their layout as inflated, and an
        // item paired with a holder of another class is skipped without binding.
        when {
            this is IconItem && holder is DrawerEntryItemViewHolder -> {
                holder.bind(this)
            }

            this is VersionItem && holder is DrawerAboutItemViewHolder -> {
                holder.bind(this)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        with(LayoutInflater.from(parent.context)) {
            // The else branch builds the divider holder, reached by the drawer_item_divider type
            // and by any other unlisted id.
            return when (viewType) {
                R.layout.drawer_item_avatar -> DrawerAvatarItemViewHolder(DrawerItemAvatarBinding.inflate(this, parent, false))
                R.layout.drawer_item_entry -> DrawerEntryItemViewHolder(DrawerItemEntryBinding.inflate(this, parent, false))
                R.layout.drawer_item_about -> DrawerAboutItemViewHolder(DrawerItemAboutBinding.inflate(this, parent, false))
                else -> DrawerDividerItemViewHolder(DrawerItemDividerBinding.inflate(this, parent, false))
            }
        }
    }

    fun submitList(list: List<Item>) {
        items.apply {
            // The old size is read before clear sets it to 0; going from 5 to 3 items sends
            // remove(0, 5) then insert(0, 3), and an empty list inserts nothing, leaving the
            // drawer blank.
            val size = size
            clear()
            notifyItemRangeRemoved(0, size)
            addAll(list)
            notifyItemRangeInserted(0, list.size)
        }
    }
}
