/*
 * Binds one history wallpaper into a recycled list row. It sets the data-binding variables, picks
 * a tag icon by wallpaper type, and shows a coin price only for coin-unlocked wallpapers. It then
 * loads the thumbnail with Glide, using a tiny placeholder image while the full one arrives. Rows
 * are created through from, which inflates the item layout against the parent without attaching
 * it.
 */
package com.valvobex.wallpaper.ui.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.subgarden.airbrush.loaders.TinyThumb
import com.valvobex.view.hide as gone
import com.valvobex.view.hide
import com.valvobex.view.show
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.WallpaperHistoryItemBinding

class WallpaperHistoryViewHolder(val binding: WallpaperHistoryItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: WallpapersHistoryViewModel, wallpaper: Wallpaper) {
        binding.viewModel = viewModel
        binding.wallpaper = wallpaper

        // Every branch sets visibility, so a recycled row never keeps the previous item's tag.
        with(binding.tagIV) {
            when (wallpaper.type) {
                2 -> {
                    setImageResource(R.drawable.ic_parallax_tag)
                    show()
                }
                1 -> {
                    setImageResource(R.drawable.ic_video_tag)
                    show()
                }
                else -> gone()
            }
        }

        // Both branches set visibility here too, so a reused row never shows a stale price.
        if (wallpaper.unlockByCoin) {
            binding.valueTV.text = wallpaper.lock.coinCount.toString()
            binding.valueLayout.show()
        } else {
            binding.valueLayout.hide()
        }

        // Applies the binding values now, so the row shows this item's data before it is drawn
        // rather than on a later frame.
        binding.executePendingBindings()

        val microThumb = wallpaper.microThumb
        val thumbnailRequest =
            if (microThumb.isNullOrEmpty()) null else Glide
                .with(binding.imageView.context)
                .load(
                    TinyThumb(
                        microThumb
                    )
                )
                .centerCrop()

        // Glide ties the request to the ImageView, so binding a new item replaces any load still
        // running for the previous one.
        Glide.with(binding.imageView.context).load(wallpaper.thumbUrl)
            .thumbnail(thumbnailRequest)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imageView)
    }

    companion object {
        fun from(parent: ViewGroup): WallpaperHistoryViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView attaches the row itself.
            val binding = WallpaperHistoryItemBinding.inflate(layoutInflater, parent, false)
            return WallpaperHistoryViewHolder(binding)
        }
    }
}
