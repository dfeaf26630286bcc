/*
 * DiffUtil callback for feed lists: items count as the same only when they are one instance, and
 * their contents are compared by type.
 */
package com.valvobex.wallpaper.data.model

import androidx.recyclerview.widget.DiffUtil

import com.valvobex.wallpaper.data.model.promotion.PromotionFeed

object FeedItemDiffCallback : DiffUtil.ItemCallback<FeedItem>(){

    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // Because this checks identity, a rebuilt list of equal but new objects is diffed as
        // removals and inserts.
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // Promotion feeds and native placeholders always match in contents, while wallpapers,
        // sections and native items use equals, and pairs of different types never match.
        when {
            oldItem is PromotionFeed && newItem is PromotionFeed -> {
                return true
            }
            oldItem is Wallpaper && newItem is Wallpaper -> {
                return oldItem == newItem
            }
            oldItem is SectionItem && newItem is SectionItem -> {
                return oldItem == newItem
            }
            oldItem is NativeItem && newItem is NativeItem -> {
                return oldItem == newItem
            }
            oldItem is NativeItemPlaceholder && newItem is NativeItemPlaceholder -> {
                return true
            }
            else -> return false
        }
    }
}
