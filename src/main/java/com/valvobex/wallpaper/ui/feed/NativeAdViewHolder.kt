/*
 * Shows a native ad row in the feed. The constructor registers the headline, body, call-to-action,
 * icon and media views with the NativeAdView once per holder. bind then fills those views from a
 * NativeAd and attaches the ad, so a recycled holder only needs bind for each new ad.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.AdNativeWallpaperFeedBinding

class NativeAdViewHolder(val binding: AdNativeWallpaperFeedBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The asset views are registered here and not in bind because the set of views never changes
     * for a holder.
     */
    init {
        with(binding) {
            adView.mediaView = adMedia
            adView.headlineView = adHeadline
            adView.bodyView = adBody
            adView.callToActionView = adCta
            adView.iconView = adIcon
        }
    }

    fun bind(nativeAd: NativeAd) {
        with(binding) {
            adHeadline.text = nativeAd.headline
            adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            adMedia.setMediaContent(nativeAd.mediaContent)
            // Optional assets are hidden when null and shown again otherwise, because a recycled
            // holder may still carry an earlier ad's state.
            if (nativeAd.body == null) {
                adBody.visibility = View.GONE
            } else {
                adBody.visibility = View.VISIBLE
                adBody.text = nativeAd.body
            }
            if (nativeAd.callToAction == null) {
                adCta.visibility = View.GONE
            } else {
                adCta.visibility = View.VISIBLE
                adCta.text = nativeAd.callToAction
            }
            if (nativeAd.icon == null) {
                adIcon.visibility = View.GONE
            } else {
                adIcon.setImageDrawable(nativeAd.icon.drawable)
                adIcon.visibility = View.VISIBLE
            }
            // This runs after every asset is filled, so the ad is attached to views that already
            // show its content.
            adView.setNativeAd(nativeAd)
        }
    }

    companion object {
        fun create(parent: ViewGroup) =
            NativeAdViewHolder(
                AdNativeWallpaperFeedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
