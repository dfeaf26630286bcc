/*
 * Compares feed entries for list diffing. An entry only counts as the same item when it is the
 * very same object instance. Its contents only match when both entries are of the same subtype and
 * are equal.
 */
package app.feed

import androidx.recyclerview.widget.DiffUtil
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.Wallpaper

object FeedDiffCallback : DiffUtil.ItemCallback<FeedItem>() {

    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // Reference identity: an equal but newly created item is treated as a different item, so
        // it is removed and inserted rather than updated in place.
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // Mixed subtypes, or any subtype other than these two, always compare as changed.
        return if (oldItem is Wallpaper && newItem is Wallpaper) oldItem == newItem
        else (oldItem is NativeItem && newItem is NativeItem && oldItem == newItem)
    }
}
