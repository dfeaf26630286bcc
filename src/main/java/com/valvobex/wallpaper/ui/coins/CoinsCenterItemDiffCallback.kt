package com.valvobex.wallpaper.ui.coins

import androidx.recyclerview.widget.DiffUtil
import app.listitem.ListItem

object CoinsCenterItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Only the same instance counts as the same item; equal copies are removed and reinserted.
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Reached only for identical instances.
        return oldItem == newItem
    }
}
