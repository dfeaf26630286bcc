/*
 * Tells DiffUtil how to compare feed entries: object identity decides whether two entries are the
 * same item, and contents are compared per type.
 */
package app.setsuccess

import androidx.recyclerview.widget.DiffUtil
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper

object FeedDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // Only the very same object counts, so an equal but newly built entry is handled as a
        // removal plus an insertion.
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        return when {
            oldItem is EmptyFeedItem && newItem is EmptyFeedItem -> true
            oldItem is Wallpaper && newItem is Wallpaper -> oldItem == newItem
            oldItem is SectionItem && newItem is SectionItem -> oldItem == newItem
            oldItem is NativeItem && newItem is NativeItem -> oldItem == newItem
            // Ads and placeholders always count as unchanged whatever they hold, and entries of
            // differing types give false.
            oldItem is NativeAdFeedItem && newItem is NativeAdFeedItem -> true
            oldItem is NativeItemPlaceholder && newItem is NativeItemPlaceholder -> true
            else -> false
        }
    }
}
