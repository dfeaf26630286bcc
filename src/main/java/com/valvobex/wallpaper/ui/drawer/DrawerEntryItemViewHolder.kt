/*
 * Holder for a drawer entry row that shows an IconItem's icon and text and makes the whole row run
 * the item's onClick.
 */
package com.valvobex.wallpaper.ui.drawer

import androidx.recyclerview.widget.RecyclerView
import app.ui.item.IconItem
import com.valvobex.wallpaper.databinding.DrawerItemEntryBinding

class DrawerEntryItemViewHolder(
    private val binding: DrawerItemEntryBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: IconItem) = with(binding) {
        // A null drawable skips the call, so a recycled row keeps whatever icon it showed before.
        item.drawable?.let(iconIV::setImageDrawable)
        nameTV.text = item.iconText
        root.setOnClickListener(item.onClick)
    }
}
