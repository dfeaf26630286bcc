/*
 * Holder for the avatar row; it binds no data, so its layout shows exactly as inflated.
 */
package com.valvobex.wallpaper.ui.drawer

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.DrawerItemAvatarBinding

class DrawerAvatarItemViewHolder(
    binding: DrawerItemAvatarBinding
) : RecyclerView.ViewHolder(binding.root)
