/*
 * Tells RecyclerView's DiffUtil how to compare feed items: items are the same only when they are
 * the same object, and their contents count as unchanged only when both are DiyWallpaper or both
 * NativeItem and equals holds.
 */
package com.valvobex.wallpaper.data.model.diy

import androidx.recyclerview.widget.DiffUtil

import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.NativeItem

object DiyWallpaperDiffCallback : DiffUtil.ItemCallback<FeedItem>() {

    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        return if (oldItem is DiyWallpaper && newItem is DiyWallpaper) {
            oldItem == newItem
        } else if (oldItem is NativeItem && newItem is NativeItem) {
            oldItem == newItem
        } else {
            // Mixed or other item kinds always count as changed.
            false
        }
    }
}
