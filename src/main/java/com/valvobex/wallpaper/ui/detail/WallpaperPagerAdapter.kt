/*
 * Feeds the detail pager one page per wallpaper, choosing among three holder kinds by the runtime
 * type of each item. List diffing goes through ListAdapter with WallpaperDiffCallback, and every
 * holder binds against the shared WallpaperDetailViewModel. The adapter also drives the parallax
 * page lifecycle, resuming one on attach and destroying it on detach or recycle. It also starts a
 * pending video playback when a video page is bound while the view model has its waiting flag set.
 */
package com.valvobex.wallpaper.ui.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.WallpaperDiffCallback

class WallpaperPagerAdapter(
    val viewModel: WallpaperDetailViewModel
) :
    ListAdapter<Wallpaper, RecyclerView.ViewHolder>(WallpaperDiffCallback) {
    /**
     * Position of the page being shown; onViewAttachedToWindow reads it to pick which parallax
     * page resumes, so it has to match the pager before pages attach.
     */
    internal var currentPosition: Int = 0

    /**
     * Type codes are 1 for video, 2 for parallax and 0 for any other wallpaper; onCreateViewHolder
     * maps the same codes back, and an unknown code falls to the plain holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is VideoWallpaper -> 1
            is ParallaxWallpaper -> 2
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts below hold because the holder kind was chosen from this same item's type in
        // getItemViewType.
        when (holder) {
            is WallpaperViewHolder -> {
                holder.bind(viewModel, item)
            }
            is VideoWallpaperViewHolder -> {
                holder.bind(viewModel, item as VideoWallpaper)
                // The flag is cleared before playVideo so that a later bind of this or another
                // video page does not start playback again.
                if (viewModel.waitingToPlayVideo) {
                    viewModel.waitingToPlayVideo = false
                    viewModel.playVideo()
                }
            }
            is ParallaxWallpaperViewHolder -> holder.bind(viewModel, item as ParallaxWallpaper)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> VideoWallpaperViewHolder.from(parent)
            2 -> ParallaxWallpaperViewHolder.from(parent)
            else -> WallpaperViewHolder.from(parent)
        }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ParallaxWallpaperViewHolder) {
            // Only the page currently shown resumes its parallax effect.
            if (holder.bindingAdapterPosition == currentPosition) {
                holder.resume()
            }
        }
    }

    /**
     * Because both detach and recycle destroy the holder, destroy can run twice for one holder,
     * and a reattached parallax page needs resume again.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ParallaxWallpaperViewHolder) {
            holder.destroy()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ParallaxWallpaperViewHolder) {
            holder.destroy()
        }
    }

    companion object
}
