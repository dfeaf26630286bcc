/*
 * Binds a loaded native ad into the unlocked layout. It inflates the layout, registers each asset
 * view on the NativeAdView, and fills in the headline and media. Body, call-to-action and icon are
 * hidden when the ad has no such asset. The view is then attached to the ad, and the container's
 * contents are replaced with it.
 */
package app.ads.placement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ad.ids.AdIds
import app.ad.listener.NativeAdBinder
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.valvobex.wallpaper.databinding.AdNativeUnlockedViewBinding

object NativeAdRenderer2 : NativeAdBinder {
    override fun getAdIds(): AdIds {
        return AdLayoutUnlocked
    }

    override fun bindNativeAd(viewGroup: ViewGroup, nativeAd: NativeAd): Boolean {
        // The inflated view is not attached here because the container is cleared first and the
        // view is added at the end.
        val binding = AdNativeUnlockedViewBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        val view: NativeAdView = binding.adView

        // Asset views are registered before setNativeAd so the ad view knows which views belong to
        // which asset.
        view.mediaView = binding.adMedia
        view.headlineView = binding.adHeadline
        view.bodyView = binding.adBody
        view.callToActionView = binding.adCta
        view.iconView = binding.adIcon

        binding.adHeadline.text = nativeAd.headline
        binding.adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        binding.adMedia.setMediaContent(nativeAd.mediaContent)

        // A null body is hidden rather than left blank; the same rule follows for the
        // call-to-action and the icon.
        if (nativeAd.body == null) {
            binding.adBody.setVisibility(View.GONE)
        } else{
            binding.adBody.setVisibility(View.VISIBLE)
            binding.adBody.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            binding.adCta.setVisibility(View.GONE)
        } else {
            binding.adCta.setVisibility(View.VISIBLE)
            binding.adCta.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            binding.adIcon.setVisibility(View.GONE)
        } else {
            binding.adIcon.setImageDrawable(nativeAd.icon!!.drawable)
            binding.adIcon.setVisibility(View.VISIBLE)
        }

        // Called only after every asset view is filled, so the ad is attached to a complete view.
        binding.adView.setNativeAd(nativeAd)

        // Removes any earlier ad view so the container holds only this one.
        viewGroup.removeAllViews()
        viewGroup.addView(binding.root)

        // Always reports success, even when optional assets were hidden.
        return true
    }

    /**
     * Always index 0 for this binder.
     */
    override fun getAdIndex(): Int {
        return 0
    }
}
