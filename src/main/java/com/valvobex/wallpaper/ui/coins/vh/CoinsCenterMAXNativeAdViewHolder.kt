package com.valvobex.wallpaper.ui.coins.vh

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ads.model.AdEntry
import com.valvobex.wallpaper.databinding.CoinsCenterNativeAdMaxBinding

class CoinsCenterMAXNativeAdViewHolder(
    private val binding: CoinsCenterNativeAdMaxBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var shownAdView: View? = null

    /**
     * Moves the ad's own view into this holder, so binding the same AdEntry again takes the view
     * away from whichever holder showed it before.
     */
    fun bind(ad: AdEntry.MaxAdEntry) {
        val adView = binding.adLayout
        val nativeAdView = ad.nativeAdView
        // Drop the ad view this holder showed for its previous entry.
        shownAdView?.let { if (it.parent === adView) adView.removeView(it) }
        // Detach the ad view from any previous container before re-adding it.
        val parent = nativeAdView.parent as? ViewGroup
        parent?.removeView(nativeAdView)
        // A View can have only one parent; addView throws IllegalStateException if the ad view is
        // still attached elsewhere.
        adView.addView(nativeAdView)
        shownAdView = nativeAdView
        nativeAdView.isVisible = true
        adView.isVisible = true
    }

    companion object
}
