/*
 * Feeds a mixed list of sections, wallpapers, native ads, ad placeholders, a loading row and
 * promotions into a RecyclerView, and diffs submitted lists with FeedItemDiffCallback.
 * getItemViewType maps each item to an integer, onCreateViewHolder builds the holder for that
 * integer, and onBindViewHolder binds only when the item and holder classes agree. Clicks in both
 * wallpaper layouts go to viewModel.showDetail, and native ad layouts are registered with the
 * tracker when created.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.placement.ViewGroupTracker
import app.ui.layout.TagDrawables
import app.remote.config.isFeatureEnabled as getFlag
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.FeedItemDiffCallback
import com.valvobex.wallpaper.data.model.FeedLoadingMore
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.databinding.ItemFeedPromotionBinding

class WallpapersAdapter(
    private val viewModel: WallpapersViewModel,
    private val destroyer: ViewGroupTracker
) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(FeedItemDiffCallback) {

    // view types: 0 section, 1 wallpaper, 2 ad, 3 ad placeholder, 4 loading, 5 mystery, 6 promotion
    override fun getItemViewType(position: Int): Int {
        // A Wallpaper with hasMysteryAndUnlock gets type 5 and the mystery layout, otherwise type
        // 1. Anything not listed, such as SectionItem, gets 0.
        return when (val item = getItem(position)) {
            is Wallpaper -> if (item.hasMysteryAndUnlock) {
                5
            } else {
                1
            }
            is NativeItem -> 2
            is NativeItemPlaceholder -> 3
            is FeedLoadingMore -> 4
            is PromotionFeed -> 6
            else -> 0
        }
    }

    /**
     * Read once when the adapter is built, so a later flag change takes effect only for a new
     * adapter.
     */
    private val isShowCoinLabel = getFlag("coin_label_show")

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // When the adapter leaves its RecyclerView, the three shared tag drawables held in
        // TagDrawables are released so they are not kept past the list's lifetime.
        TagDrawables.gravityTag = null
        TagDrawables.parallaxTag = null
        TagDrawables.videoTag = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each branch requires both the item class and the holder class. Placeholder and loading
        // holders fall through with nothing to bind, and a mismatched pair is left unbound.
        if (item is SectionItem && holder is SectionTitleViewHolder) {
            holder.bind(item)
        } else if (item is Wallpaper && holder is WallpaperViewHolder) {
            holder.bind(item, isShowCoinLabel) { wallpaper ->
                viewModel.showDetail(wallpaper)
            }
        } else if (item is Wallpaper && holder is MysteryWallpaperViewHolder) {
            holder.bind(item) { wallpaper ->
                viewModel.showDetail(wallpaper)
            }
        } else if (item is NativeItem && holder is NativeAdViewHolder) {
            holder.bind(item.nativeAd)
        } else if (item is PromotionFeed && holder is PromotionViewHolder) {
            holder.bind(viewModel, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                WallpaperViewHolder.create(parent)
            }
            2 -> {
                NativeAdViewHolder.create(parent).apply {
                    // Each new ad holder's layout is handed to the tracker at creation rather than
                    // at bind, so it is registered once per holder however often it is rebound.
                    destroyer.track(binding.adLayout)
                }
            }
            3 -> {
                PlaceholderViewHolder.create(parent)
            }
            4 -> {
                LoadingViewHolder.create(parent)
            }
            5 -> {
                MysteryWallpaperViewHolder.create(parent)
            }
            6 -> {
                val binding = ItemFeedPromotionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // The promotion holder is built inline with the parent's context instead of
                // through a create factory.
                PromotionViewHolder(parent.context, binding)
            }
            else -> {
                // Type 0 and any unknown type get a section title holder.
                SectionTitleViewHolder.create(parent)
            }
        }
    }

    /**
     * Widens getItem from protected to public so that code outside the adapter can read the item
     * at a position.
     */
    public override fun getItem(position: Int): FeedItem {
        return super.getItem(position)
    }
}
