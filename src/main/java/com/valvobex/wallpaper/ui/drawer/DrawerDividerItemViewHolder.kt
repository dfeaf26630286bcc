/*
 * Holder for the divider row; it binds no data, so its layout shows exactly as inflated.
 */
package com.valvobex.wallpaper.ui.drawer

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.DrawerItemDividerBinding

class DrawerDividerItemViewHolder(
    binding: DrawerItemDividerBinding
) : RecyclerView.ViewHolder(binding.root)
