/*
 * Binds a video wallpaper into a pager item in the same way the parallax holder does: a
 * Glide-loaded preview with an optional micro-thumbnail, an author watermark, a coin price badge
 * and a clickable flag from the unlock state and the coin balance. The video is not played here;
 * bind only records its URL in videoUrl for other code in the module to read.
 */
package com.valvobex.wallpaper.ui.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.subgarden.airbrush.loaders.TinyThumb
import com.valvobex.util.isLowRamDevice
import com.valvobex.view.hide
import com.valvobex.view.show
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.databinding.VideoWallpaperPagerItemBinding

class VideoWallpaperViewHolder private constructor(
    val binding: VideoWallpaperPagerItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind; each bind overwrites it with the current wallpaper's URL.
     */
    internal var videoUrl: String? = null

    fun bind(viewModel: WallpaperDetailViewModel, wallpaper: VideoWallpaper) {
        binding.viewModel = viewModel
        binding.wallpaper = wallpaper
        binding.executePendingBindings()

        val context = binding.root.context
        // The thumbnail is null on low-RAM devices or when microThumb is null or empty.
        val thumbRequest = if (context.isLowRamDevice()) {
            null
        } else {
            wallpaper.microThumb?.takeIf { it.isNotEmpty() }?.let {
                // Glide requests here are scoped to the view's context rather than to the view
                // itself.
                Glide.with(binding.imageView.context).load(TinyThumb(it))
                    .centerCrop()
            }
        }
        binding.authorTV.text =
            context.getString(R.string.watermark_author, wallpaper.author?.name ?: context.getText(
                R.string.app_name))
        Glide.with(binding.imageView.context).load(wallpaper.imageUrl)
            .thumbnail(thumbRequest)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imageView)

        if (wallpaper.lockedByCoin) {
            binding.valueTV.text = wallpaper.lock.coinCount.toString()
            binding.valueLayout.show()
        } else {
            binding.valueLayout.hide()
        }

        // A missing balance counts as zero. Because && binds tighter than ||, an unlocked item is
        // always clickable, while a coin-unlockable one depends on the checkout switch when the
        // balance covers the price and on the not-enough switch otherwise.
        val coinBalance = viewModel.coinsBalance.value ?: 0
        binding.root.isClickable = wallpaper.unlocked || wallpaper.unlockByCoin &&
                if (coinBalance >= wallpaper.lock.coinCount) {
                    viewModel.coinsCheckoutDialogSwitchOpen
                } else {
                    viewModel.coinsNotEnoughDialogSwitchOpen
                }

        videoUrl = wallpaper.videoUrl
    }

    companion object {
        fun from(parent: ViewGroup): VideoWallpaperViewHolder {
            val binding = VideoWallpaperPagerItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            return VideoWallpaperViewHolder(binding)
        }
    }
}
