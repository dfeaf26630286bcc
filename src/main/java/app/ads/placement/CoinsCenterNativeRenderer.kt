/*
 * Binds a native ad into the coins center banner layout. It registers the asset views on the root
 * NativeAdView, fills headline, body, icon and call to action, then swaps the result into the
 * container.
 */
package app.ads.placement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ad.ids.AdIds
import app.ad.listener.NativeAdBinder
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.CoinsCenterAdNativeBannerBinding

object CoinsCenterNativeRenderer : NativeAdBinder {

    override fun getAdIds(): AdIds = CoinsCenterNativeLayout

    override fun bindNativeAd(viewGroup: ViewGroup, nativeAd: NativeAd): Boolean {
        // Inflated without attaching, so the container is cleared first and then gets only this
        // view.
        val binding =
            CoinsCenterAdNativeBannerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

        binding.root.headlineView = binding.adHeadline
        binding.root.bodyView = binding.adBody
        binding.root.callToActionView = binding.adCta
        binding.root.iconView = binding.adIcon

        binding.adHeadline.text = nativeAd.headline

        if (nativeAd.body == null) {
            binding.adBody.visibility = View.GONE
        } else {
            binding.adBody.visibility = View.VISIBLE
            binding.adBody.text = nativeAd.body
        }
        if (nativeAd.icon == null) {
            binding.adIcon.visibility = View.GONE
        } else {
            binding.adIcon.setImageDrawable(nativeAd.icon!!.drawable)
            binding.adIcon.visibility = View.VISIBLE
        }
        // Unlike body and icon, a missing call to action is made INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if (nativeAd.callToAction == null) {
            binding.adCta.visibility = View.INVISIBLE
        } else {
            binding.adCta.visibility = View.VISIBLE
            binding.adCta.text = nativeAd.callToAction
        }


        binding.root.setNativeAd(nativeAd)

        // Clears previous children so the container holds a single ad view.
        viewGroup.removeAllViews()
        viewGroup.addView(binding.root)

        return true
    }

    override fun getPriority(): Int = 3


}
