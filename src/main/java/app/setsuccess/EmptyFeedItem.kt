/*
 * Single shared feed entry; FeedDiffCallback treats any two references to it as equal.
 */
package app.setsuccess

import com.valvobex.wallpaper.data.model.FeedItem

object EmptyFeedItem : FeedItem
