/*
 * Binds one still-image page of the detail pager. It sets the layout variables and loads the full
 * image with a tiny blurred placeholder. It also shows the author watermark and the coin price,
 * and decides whether the page reacts to taps. Holders are made only through from, which inflates
 * the layout without attaching it to the parent.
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
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.WallpaperPagerItemBinding

class WallpaperViewHolder private constructor(val binding: WallpaperPagerItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun from(parent: ViewGroup): WallpaperViewHolder {
            val binding = WallpaperPagerItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return WallpaperViewHolder(binding)
        }
    }

    fun bind(
        viewModel: WallpaperDetailViewModel,
        wallpaper: Wallpaper
    ) {
        binding.viewModel = viewModel
        binding.wallpaper = wallpaper
        // Flushes the data binding at once so the layout reflects the new wallpaper before the
        // manual view updates below.
        binding.executePendingBindings()

        val context = binding.root.context
        // thumbnailRequest is null on low-RAM devices or when microThumb is null or empty, and the
        // full image then loads with no thumbnail.
        val thumbnailRequest = if (context.isLowRamDevice().not()) {
            wallpaper.microThumb?.let {
                if (it.isNotEmpty()) Glide.with(binding.imageView.context)
                    .load(TinyThumb(it))
                    .centerCrop()
                else null
            }
        } else null
        // Falls back to the app name when there is no author or the author has no name.
        val watermark = wallpaper.author?.name ?: context.getText(R.string.app_name)
        binding.authorTV.text = context.getString(R.string.watermark_author, watermark)
        Glide.with(binding.imageView.context)
            .load(wallpaper.imageUrl)
            .thumbnail(thumbnailRequest)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imageView)
        // The price badge shows lock.coinCount only for coin-locked wallpapers and is hidden
        // otherwise, so a reused holder never keeps a stale price.
        if (wallpaper.lockedByCoin) {
            binding.valueTV.text = wallpaper.lock.coinCount.toString()
            binding.valueLayout.show()
        } else {
            binding.valueLayout.hide()
        }
        // Unlocked pages always react to taps, and coin-unlockable pages take one of two view
        // model switches depending on funds, a missing balance counting as 0. For example, a
        // balance of 30 against a coinCount of 50 picks coinsNotEnoughDialogSwitchOpen. Every
        // other page is not clickable.
        binding.root.isClickable = when {
            wallpaper.unlocked -> true
            wallpaper.unlockByCoin -> viewModel.coinsBalance.value.let { balance ->
                if ((balance ?: 0) >= wallpaper.lock.coinCount) {
                    viewModel.coinsCheckoutDialogSwitchOpen
                } else {
                    viewModel.coinsNotEnoughDialogSwitchOpen
                }
            }
            else -> false
        }
    }
}
