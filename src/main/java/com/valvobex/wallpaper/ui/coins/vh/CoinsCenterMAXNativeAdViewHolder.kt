package com.valvobex.wallpaper.ui.coins.vh

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ads.model.AdEntry
import com.valvobex.wallpaper.databinding.CoinsCenterNativeAdMaxBinding

class CoinsCenterMAXNativeAdViewHolder(
    private val binding: CoinsCenterNativeAdMaxBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Moves the ad's own view into this holder, so binding the same AdEntry again takes the view
     * away from whichever holder showed it before.
     */
    fun bind(ad: AdEntry.MaxAdEntry) {
        val adView = binding.adLayout
        val nativeAdView = ad.nativeAdView
        // Detach the ad view from any previous container before re-adding it.
        val parent = nativeAdView.parent as? ViewGroup
        parent?.removeView(nativeAdView)
        // A View can have only one parent; addView throws IllegalStateException if the ad view is
        // still attached elsewhere.
        adView.addView(nativeAdView)
        nativeAdView.isVisible = true
        adView.isVisible = true
    }

    companion object
}
