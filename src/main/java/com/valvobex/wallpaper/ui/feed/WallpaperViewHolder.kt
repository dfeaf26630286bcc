/*
 * Binds one wallpaper feed item: a create factory inflates the item layout without attaching it to
 * the parent, and bind fills the type badge, the coin price label, the thumbnail and the click
 * handler. bind is meant to run on every reuse of the holder. Each visible part it touches is
 * either set in both branches or overwritten, so nothing visible from an earlier wallpaper stays
 * on screen.
 */
package com.valvobex.wallpaper.ui.feed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.TagDrawables
import app.ui.layout.FeedLayoutCalculator
import app.util.MemoryUtils.isLowMemory
import com.valvobex.view.hide as conceal
import com.valvobex.view.hide
import com.valvobex.view.show
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.WallpaperItemBinding

class WallpaperViewHolder private constructor(
    private val binding: WallpaperItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): WallpaperViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = WallpaperItemBinding.inflate(layoutInflater, parent, false)
            return WallpaperViewHolder(binding)
        }
    }

    fun bind(wallpaper: Wallpaper, isShowCoinLabel: Boolean, onItemClick: (Wallpaper) -> Unit) {
        binding.wallpaper = wallpaper
        binding.tagIV.run {
            // Type 1 gets the video badge, 2 the parallax badge and 3 the gravity badge. Any other
            // type hides the badge view but leaves its previous drawable set on it.
            when (wallpaper.type) {
                1 -> {
                    setImageDrawable(TagDrawables.getVideoTag(context))
                    show()
                }
                2 -> {
                    setImageDrawable(TagDrawables.getParallaxTag(context))
                    show()
                }
                3 -> {
                    setImageDrawable(TagDrawables.getGravityTag(context))
                    show()
                }
                else -> hide()
            }
        }

        // show coin label
        if (isShowCoinLabel && wallpaper.lockedByCoin) {
            // The label needs both the adapter-wide flag and a coin lock on this wallpaper. For
            // example, with the flag on and coinCount 50 it shows "50", while with the flag off it
            // stays hidden even for a locked wallpaper.
            binding.valueTV.text = wallpaper.lock.coinCount.toString()
            binding.valueLayout.show()
        } else {
            binding.valueLayout.conceal()
        }

        // Applies the binding variable set above immediately rather than at the next frame, so the
        // layout reflects this wallpaper before the image request starts.
        binding.executePendingBindings()

        val context = binding.root.context
        val effectGrid = wallpaper.sectionItem.effectGrid
        // Column size depends on the section's effectGrid and is passed to override, so Glide
        // decodes the thumbnail at cell size rather than at full resolution.
        val (width, height) = FeedLayoutCalculator.getColumnSize(context, effectGrid)

        val isLowMemory = isLowMemory(context)
        // Under low memory the crossfade is dropped and the memory cache is skipped, trading
        // visual smoothness for fewer decoded bitmaps held in memory.
        val transition: TransitionOptions<*, in Drawable> = if (isLowMemory) GenericTransitionOptions.withNoTransition()
        else DrawableTransitionOptions.withCrossFade()

        Glide.with(binding.imageView.context)
            .load(wallpaper.thumbUrl)
            .transition(transition)
            .placeholder(R.color.bg_feed_item_place_holder)
            .skipMemoryCache(isLowMemory)
            .override(width, height)
            .into(binding.imageView)

        // Replaced on each bind so that a recycled holder opens the current wallpaper, not the one
        // it showed before.
        binding.imageView.setOnClickListener {
            onItemClick.invoke(wallpaper)
        }
    }

}
