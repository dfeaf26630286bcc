/*
 * View holder for the drawer's version row, which writes a VersionItem's versionName into its text
 * view on each bind.
 */
package com.valvobex.wallpaper.ui.drawer

import androidx.recyclerview.widget.RecyclerView
import app.ui.item.VersionItem
import com.valvobex.wallpaper.databinding.DrawerItemAboutBinding

class DrawerAboutItemViewHolder(
    private val binding: DrawerItemAboutBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(drawerAboutItem: VersionItem) = with(binding) {
        versionTV.text = drawerAboutItem.versionName
    }
}
