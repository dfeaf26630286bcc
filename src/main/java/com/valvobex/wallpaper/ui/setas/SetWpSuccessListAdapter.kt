/*
 * Renders the list of feed items shown after a wallpaper is set: a header, plain or mystery
 * wallpapers, native ads, ad placeholders, a loading row and section titles. Changes between lists
 * are worked out by FeedDiffCallback. getItemViewType turns each item's class into an int,
 * onCreateViewHolder builds the holder for that int, and onBindViewHolder fills the holder only
 * when both item and holder types match. Native ad layouts are handed to the ViewGroupTracker, and
 * wallpaper taps go to the view model.
 */
package com.valvobex.wallpaper.ui.setas

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.remote.config.isFeatureEnabled as getFlag
import app.ads.placement.ViewGroupTracker
import app.setsuccess.EmptyFeedItem
import app.setsuccess.FeedDiffCallback
import app.setsuccess.NativeAdFeedItem
import app.setsuccess.SetWpSuccessHeaderViewHolder

import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.FeedLoadingMore
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.ItemSetWpSuccessHeaderBinding
import com.valvobex.wallpaper.ui.feed.LoadingViewHolder
import com.valvobex.wallpaper.ui.feed.MysteryWallpaperViewHolder
import com.valvobex.wallpaper.ui.feed.NativeAdViewHolder
import com.valvobex.wallpaper.ui.feed.PlaceholderViewHolder
import com.valvobex.wallpaper.ui.feed.SectionTitleViewHolder
import com.valvobex.wallpaper.ui.feed.WallpaperViewHolder

class SetWpSuccessListAdapter(
    private val viewModel: SetWpSuccessViewModel,
    private val destroyer: ViewGroupTracker,
) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(FeedDiffCallback) {

    /**
     * Read once when the adapter is built, so a later flag change only takes effect in a new
     * adapter.
     */
    private val isShowCoinLabel = getFlag("coin_label_show")

    // 17: success header, 18: native ad item, anything unmatched falls back to a section title
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is EmptyFeedItem -> 17
            item is FeedLoadingMore -> 4
            // A wallpaper with hasMysteryAndUnlock set gets type 5, which builds a
            // MysteryWallpaperViewHolder; any other wallpaper gets type 1, which builds a
            // WallpaperViewHolder.
            item is Wallpaper -> if (item.hasMysteryAndUnlock) 5 else 1
            item is NativeAdFeedItem -> 18
            item is NativeItem -> 2
            item is NativeItemPlaceholder -> 3
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Pairs that match no branch are left unbound. Header, placeholder and loading holders
        // never get a bind call here.
        when {
            item is SectionItem && holder is SectionTitleViewHolder -> holder.bind(item)
            item is Wallpaper && holder is WallpaperViewHolder -> holder
                .bind(item, isShowCoinLabel) { viewModel.onItemClick(it) }
            item is Wallpaper && holder is MysteryWallpaperViewHolder -> holder
                .bind(item) { viewModel.onItemClick(it) }
            item is NativeItem && holder is NativeAdViewHolder -> holder.bind(item.nativeAd)
            item is NativeAdFeedItem && holder is NativeAdViewHolder -> holder.bind(item.nativeAd)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> WallpaperViewHolder.create(parent)
            // The ad layout is tracked once, when the holder is created. A recycled holder is not
            // tracked again on rebind.
            2 -> NativeAdViewHolder.create(parent).also { destroyer.track(it.binding.adLayout) }
            3 -> PlaceholderViewHolder.create(parent)
            4 -> LoadingViewHolder.create(parent)
            5 -> MysteryWallpaperViewHolder.create(parent)
            // attachToRoot is false because RecyclerView attaches the item view itself.
            17 -> SetWpSuccessHeaderViewHolder(ItemSetWpSuccessHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ))
            18 -> NativeAdViewHolder.create(parent).also { destroyer.track(it.binding.adLayout) }
            else -> SectionTitleViewHolder.create(parent)
        }

    /**
     * Widened to public so code outside the adapter can read an item by position.
     */
    public override fun getItem(position: Int): FeedItem = super.getItem(position)
}
