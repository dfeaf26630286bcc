/*
 * Renders a Google native ad into a parent ViewGroup. It inflates the media layout, registers its
 * views as the ad's asset views, fills them, and then swaps the result into the parent.
 */
package app.ads.placement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ad.ids.AdIds
import app.ad.listener.NativeAdBinder
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.AdNativeWithMediaViewBinding

object NativeAdRenderer : NativeAdBinder {
    override fun getAdIds(): AdIds = MediaNativeViewIds

    override fun bindNativeAd(
        parent: ViewGroup,
        nativeAd: NativeAd
    ): Boolean {
        // attachToParent is false because the root is added by hand after the parent is emptied
        // below.
        val adBinding: AdNativeWithMediaViewBinding = AdNativeWithMediaViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        val adView = adBinding.root
        adView.mediaView = adBinding.adMedia
        adView.headlineView = adBinding.adHeadline
        adView.bodyView = adBinding.adBody
        adView.callToActionView = adBinding.adCta
        adView.iconView = adBinding.adIcon

        adBinding.adHeadline.text = nativeAd.headline

        adBinding.adMedia.mediaContent = nativeAd.mediaContent

        // Body, call to action and icon are each hidden with GONE when the ad lacks them.
        if (nativeAd.body == null) {
            adBinding.adBody.visibility = View.GONE
        } else {
            adBinding.adBody.visibility = View.VISIBLE
            adBinding.adBody.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adBinding.adCta.visibility = View.GONE
        } else {
            adBinding.adCta.visibility = View.VISIBLE
            adBinding.adCta.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adBinding.adIcon.visibility = View.GONE
        } else {
            adBinding.adIcon.setImageDrawable(nativeAd.icon!!.drawable)
            adBinding.adIcon.visibility = View.VISIBLE
        }

        // This is called after every asset view is assigned, so the ad registers those views.
        adView.setNativeAd(nativeAd)

        // Anything already shown in the parent is replaced; the method always reports true.
        parent.removeAllViews()
        parent.addView(adBinding.root)

        return true
    }

}
