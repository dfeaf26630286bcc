/*
 * Shows a mixed feed of DIY wallpapers and native ads in a RecyclerView. The view type comes from
 * the item class, and that type decides which holder is created. A click reports the item, or null
 * when it is not a wallpaper, together with its position. Each ad layout is handed to the tracker
 * when its holder is created.
 */
package com.valvobex.wallpaper.ui.diy.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.placement.ViewGroupTracker
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaperDiffCallback
import com.valvobex.wallpaper.ui.feed.NativeAdViewHolder

class DiyWallpaperListAdapter(
    private val destroyer: ViewGroupTracker,
) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(DiyWallpaperDiffCallback) {

    var onItemClick: ((DiyWallpaper?, Int) -> Unit)? = null

    /**
     * NativeItem maps to type 2 and every other item maps to type 1. onCreateViewHolder relies on
     * these same two numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is NativeItem) {
            2
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                NativeAdViewHolder.create(parent).also {
                    val adLayout = it.binding.adLayout
                    destroyer.track(adLayout)
                }
            }

            else -> DiyWallpaperViewHolder.create(parent).also {
                it.itemView.setOnClickListener { _ ->
                    val position = it.bindingAdapterPosition
                    // The holder may have been removed from the adapter between the tap and this
                    // callback.
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = getItem(position)
                    val data = if (item is DiyWallpaper) item else null
                    onItemClick?.invoke(data, position)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only a matching item and holder pair is bound. Any other pair leaves the holder showing
        // what it showed before.
        if (item is DiyWallpaper && holder is DiyWallpaperViewHolder) {
            holder.bind(item)
        } else if (item is NativeItem && holder is NativeAdViewHolder) {
            holder.bind(item.nativeAd)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun submitList(list: MutableList<FeedItem>?) {
        super.submitList(list)
        // Every row is redrawn right after the diff is submitted, whatever the diff found.
        notifyDataSetChanged()
    }

    /**
     * This is made public so callers can read items by the position that onItemClick passes them.
     */
    public override fun getItem(position: Int): FeedItem = super.getItem(position)

}
