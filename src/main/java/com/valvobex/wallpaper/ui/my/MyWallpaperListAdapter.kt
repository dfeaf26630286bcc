/*
 * Shows a user's wallpaper list with native ad rows mixed in, for use in a RecyclerView.
 * getItemViewType marks NativeItem rows as type 2 and every other row as type 1.
 * onCreateViewHolder builds either an ad holder or a wallpaper holder from that type, and
 * onBindViewHolder fills the holder that matches the item. Wallpaper taps go to the onItemClick
 * callback set by the owner.
 */
package com.valvobex.wallpaper.ui.my

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.placement.ViewGroupTracker
import com.valvobex.view.hide as gone
import com.valvobex.view.hide
import com.valvobex.view.show
import app.feed.FeedDiffCallback
import app.feed.WallpaperItemClickListener
import app.feed.WallpaperViewHolder2
import app.ui.layout.FeedLayoutCalculator
import app.ui.layout.TagDrawables
import app.util.MemoryUtils
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.ItemMyWallpaperBinding
import com.valvobex.wallpaper.ui.feed.NativeAdViewHolder
import com.wallpapers.tech.hd.valvobex.R

/**
 * A useType of 1 turns on the coin badge, and every ad holder created here is registered with the
 * destroyer tracker.
 */
class MyWallpaperListAdapter(private val useType: Int, private val destroyer: ViewGroupTracker) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(FeedDiffCallback) {
    /**
     * Set by the owner; while it is null, taps on wallpapers do nothing.
     */
    var onItemClick: ((Wallpaper) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(val item = getItem(position)) {
            is Wallpaper -> {
                // If the holder is not a wallpaper holder, the row is left unbound.
                if (holder is WallpaperViewHolder2) {
                    val wallpaper = item
                    with(holder.binding) {
                        setWallpaper(wallpaper)
                        // Type 1 shows the video tag, 2 the parallax tag and 3 the gravity tag;
                        // any other type hides it, which clears a tag left on a reused holder.
                        when(wallpaper.type) {
                            1 -> {
                                tagIV.setImageDrawable(TagDrawables.getVideoTag(tagIV.context))
                                tagIV.show()
                            }
                            2 -> {
                                tagIV.setImageDrawable(TagDrawables.getParallaxTag(tagIV.context))
                                tagIV.show()
                            }
                            3 -> {
                                tagIV.setImageDrawable(TagDrawables.getGravityTag(tagIV.context))
                                tagIV.show()
                            }
                            else -> tagIV.hide()
                        }

                        if (useType == 1) {
                            // 降低一层，判断是否锁定
                            // 为了防止item复用带来的数据错乱问题，应该无论状态如何，都更新整个状态

                            if (wallpaper.unlockByCoin) {
                                // For example, a wallpaper unlocked by coins with a coinCount of
                                // 30 shows "30".
                                valueTV.text = wallpaper.lock.coinCount.toString()
                                valueLayout.show()
                            } else {
                                valueLayout.gone()
                            }
                        } else {
                            valueLayout.gone()
                        }
                        // Applies the binding now, before the image load and click setup below,
                        // instead of waiting for the next frame.
                        executePendingBindings()

                        
                        // The thumbnail is decoded at the column size for this wallpaper's grid
                        // rather than at full size.
                        val (width, height) = FeedLayoutCalculator.getColumnSize(holder.binding.root.context, wallpaper.sectionItem.effectGrid)
                        // On low memory, the crossfade is dropped and the memory cache is skipped
                        // for this load.
                        val isLowMem = MemoryUtils.isLowMemory(holder.binding.root.context)
                        val transitionOptions: TransitionOptions<*, in Drawable> =
                            if (isLowMem) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()
                        Glide
                            .with(imageView.context)

                            .load(wallpaper.thumbUrl)
                            .transition(transitionOptions)
                            .placeholder(R.color.bg_feed_item_place_holder)
                            .skipMemoryCache(isLowMem)
                            .override(width, height)
                            .into(holder.binding.imageView)


                        // A new listener is made on each bind so it refers to the wallpaper at
                        // this position; the item it reports is cast back to Wallpaper.
                        imageView.setOnClickListener(WallpaperItemClickListener({ this@MyWallpaperListAdapter.onItemClick?.invoke(it as Wallpaper) }, wallpaper))

                        }
                }
            }
            is NativeItem -> {
                // Ad rows are bound only when the holder is an ad holder.
                if (holder is NativeAdViewHolder) {
                    holder.bind(item.nativeAd)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            2 -> {
                NativeAdViewHolder.create(parent).apply {
                    // Each new ad holder's layout is handed to the tracker given to this adapter.
                    destroyer.track(binding.adLayout)
                }
            }
            else -> WallpaperViewHolder2(ItemMyWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Must match onCreateViewHolder: 2 gives an ad holder and 1 gives a wallpaper holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is NativeItem -> 2
            else -> 1
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun submitList(list: MutableList<FeedItem>?) {
        super.submitList(list)
        // Rebinds all rows in addition to the diff updates, so rows refresh even when the diff
        // finds no change.
        notifyDataSetChanged()
    }

    /**
     * Made public so owners can read the item at a tapped or visible position.
     */
    public override fun getItem(position: Int): FeedItem {
        return super.getItem(position)
    }
}
