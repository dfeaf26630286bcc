package com.valvobex.wallpaper.ui.coins.vh

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.CoinsCenterNativeAdBinding

class CoinsCenterNativeAdViewHolder(
    private val binding: CoinsCenterNativeAdBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Asset views are registered and filled before setNativeAd, which is called last.
     */
    fun bind(nativeAd: NativeAd) {
        val adView = binding.adView

        // Register the asset views.
        adView.setHeadlineView(binding.adHeadline)
        adView.setBodyView(binding.adBody)
        adView.setCallToActionView(binding.adCta)
        adView.setIconView(binding.adIcon)

        // Set other ad assets.
        binding.apply {
            adHeadline.text = nativeAd.headline
            nativeAd.body.let {
                if (it == null) {
                    // Body and icon are optional assets. Their views are hidden when absent, so a
                    // recycled row shows no leftover text or image from an earlier ad.
                    adBody.visibility = View.GONE
                } else {
                    adBody.visibility = View.VISIBLE
                    adBody.text = it
                }
            }
            nativeAd.icon.let {
                if (it == null) {
                    adIcon.visibility = View.GONE
                } else {
                    adIcon.setImageDrawable(it.drawable)
                    adIcon.visibility = View.VISIBLE
                }
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)
    }

    companion object
}
