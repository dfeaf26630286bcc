/*
 * Wraps one loaded ad object from any supported network together with its slot oid, ad unit id and
 * load time. Its methods dispatch on the object's runtime type, either to render it into a
 * container or to show it full screen. createAdView handles inline native and MAX entries and
 * hands back an AdEntry. show attaches a callback that turns the SDK's display, failure and
 * dismiss events into AdEventListener calls keyed by oid. Both methods return null or false for a
 * type they do not handle, so the caller can fall back. isFresh lets a cache decide whether the
 * object may still be shown.
 */
package ads.callbacks

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.ads.MaxInterstitialListener
import app.ads.MaxRewardedListener
import app.ad.listener.AdEventListener
import app.ad.listener.NativeAdBinder
import app.ads.model.AdEntry
import app.ads.model.AdId as AdId2
import app.ads.util.AdFlags
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.wallpapers.tech.hd.valvobex.R

/**
 * ad is typed Any so that one model can hold interstitial, rewarded, app-open, native or MAX
 * objects. loadedTime must be a SystemClock.elapsedRealtime reading, because isFresh subtracts it
 * from that clock.
 */
data class AdModel(
    @JvmField val oid: String,
    @JvmField val adId: AdId2,
    @JvmField val ad: Any,
    @JvmField val loadedTime: Long
) {

    // True while the ad was loaded no more than 50 minutes ago.
    fun isFresh(): Boolean = SystemClock.elapsedRealtime() - loadedTime <= 3000000

    /**
     * Places the ad in viewGroup and returns an AdEntry when ad is a NativeAd or a MAX entry, and
     * returns null for any other type. listener is only used in the MAX branch; the native branch
     * never calls it.
     */
    fun createAdView(viewGroup: ViewGroup, binder: NativeAdBinder?, listener: AdEventListener?): AdEntry? {
        return when (ad) {
            is NativeAd -> {
                // A binder that returns true has rendered the ad itself, so the default layout is
                // skipped. A null binder or a false return falls through to inflating ad_unified.
                if (binder == null || !binder.bindNativeAd(viewGroup, ad)) {
                    // attachToRoot is false so the view can be filled and registered before it is
                    // added below. The cast throws if the layout root is not a NativeAdView.
                    val adView =
                        LayoutInflater.from(viewGroup.context).inflate(R.layout.ad_unified, viewGroup, false) as NativeAdView
                    // Every asset view is registered on the NativeAdView before setNativeAd is
                    // called. Each id looked up here must exist in ad_unified, or the !!
                    // dereferences below throw NullPointerException.
                    adView.mediaView = adView.findViewById(R.id.adMedia)
                    adView.headlineView = adView.findViewById(R.id.adHeadline)
                    adView.bodyView = adView.findViewById(R.id.adBody)
                    adView.callToActionView = adView.findViewById(R.id.adCta)
                    adView.iconView = adView.findViewById(R.id.adIcon)
                    adView.priceView = adView.findViewById(R.id.ad_price)
                    adView.starRatingView = adView.findViewById(R.id.ad_stars)
                    adView.storeView = adView.findViewById(R.id.ad_store)
                    adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
                    // Some assets are guaranteed to be in every NativeAd.
                    (adView.headlineView as TextView).text = (ad.headline)
                    adView.mediaView!!.mediaContent = ad.mediaContent
                    // These assets aren't guaranteed to be in every NativeAd, so it's important to
                    // check before trying to display them.
                    if (ad.body == null) {
                        // INVISIBLE keeps the missing body's space in the layout, and the other
                        // optional text assets are handled the same way.
                        adView.bodyView!!.visibility = View.INVISIBLE
                    } else {
                        adView.bodyView!!.visibility = View.VISIBLE
                        (adView.bodyView as TextView).text = ad.body
                    }
                    if (ad.callToAction == null) {
                        adView.callToActionView!!.visibility = View.INVISIBLE
                    } else {
                        adView.callToActionView!!.visibility = View.VISIBLE
                        (adView.callToActionView as Button).text = ad.callToAction
                    }
                    if (ad.icon == null) {
                        // The icon is the only asset that uses GONE, so its slot collapses
                        // entirely when the ad has no icon.
                        adView.iconView!!.visibility = View.GONE
                    } else {
                        (adView.iconView as ImageView).setImageDrawable(ad.icon!!.drawable)
                        adView.iconView!!.visibility = View.VISIBLE
                    }
                    if (ad.price == null) {
                        adView.priceView!!.visibility = View.INVISIBLE
                    } else {
                        adView.priceView!!.visibility = View.VISIBLE
                        (adView.priceView as TextView).text = ad.price
                    }
                    if (ad.store == null) {
                        adView.storeView!!.visibility = View.INVISIBLE
                    } else {
                        adView.storeView!!.visibility = View.VISIBLE
                        (adView.storeView as TextView).text = ad.store
                    }
                    // starRating is converted with toFloat because RatingBar.rating takes a Float.
                    if (ad.starRating == null) {
                        adView.starRatingView!!.visibility = View.INVISIBLE
                    } else {
                        (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                        adView.starRatingView!!.visibility = View.VISIBLE
                    }
                    if (ad.advertiser == null) {
                        adView.advertiserView!!.visibility = View.INVISIBLE
                    } else {
                        (adView.advertiserView as TextView).text = ad.advertiser
                        adView.advertiserView!!.visibility = View.VISIBLE
                    }

                    // Assign native ad object to the native view.
                    adView.setNativeAd(ad)

                    // The container is cleared first so that repeated calls leave exactly one ad
                    // view in it rather than a stack.
                    viewGroup.removeAllViews()
                    viewGroup.addView(adView)
                }
                // This entry is returned on both the binder path and the default path, whichever
                // of them drew the view.
                AdEntry.NativeAdEntry(ad, oid, adId);

            }
            is AdEntry.MaxAdEntry -> {
                // A MAX native view can already sit in another container, so it is detached from
                // that parent first. addView throws IllegalStateException for a view that still
                // has a parent.
                val viewParent: ViewParent? =
                    ad.nativeAdView.parent
                if (viewParent != null) {
                    if (viewParent is ViewGroup) {
                        val parent =
                            viewParent
                        parent.removeView(ad.nativeAdView)
                    }
                }
                viewGroup.removeAllViews()
                viewGroup.addView(ad.nativeAdView)
                ad.nativeAdView.visibility = View.VISIBLE
                // Both the ad view and the container are forced visible, whatever state they were
                // left in before.
                viewGroup.visibility = View.VISIBLE
                // The impression is reported as soon as the view is placed. The listener may be
                // null, which is what CachedAdController passes.
                listener?.onImpression(oid)
                // The MAX entry itself is returned, whereas the native branch wraps its ad in a
                // new NativeAdEntry.
                ad
            }
            else -> null
        }

    }

    /**
     * Returns true once the SDK show call has been issued, not when the ad actually appears; open,
     * failure and close arrive later through listener. For an unhandled type it returns false and
     * no callback ever fires.
     */
    fun show(activity: Activity, listener: AdEventListener): Boolean {

        // One callback object is shared by all four Google full-screen types. A failure to show is
        // reported as onClosed, so listeners get the same end event whether the ad closed or never
        // opened.
        val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
            /** Called when the ad will be displayed. */
            override fun onAdShowedFullScreenContent() {
                if (AdFlags.enabled) Log.i("AdLib", oid + " " + adId.value + " priority " + adId.priority + " onAdOpened")
                listener.onImpression(oid)
            }

            /** Called when ad fails to show.  */
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                if (AdFlags.enabled) Log.e("AdLib", oid + "  " + adId.value + " priority " + adId.priority + " onAdFailedToShowFullScreenContent " + adError)
                listener.onClosed(oid)
            }

            /** Called when ad is dismissed.  */
            override fun onAdDismissedFullScreenContent() {
                if (AdFlags.enabled) Log.i("AdLib", oid + " " + adId.value + " priority " + adId.priority + " onAdClosed")
                listener.onClosed(oid)
            }
        }

        return when (ad) {
            is InterstitialAd -> {
                // The callback is attached before show so that the opened event cannot fire before
                // it is in place.
                ad.fullScreenContentCallback = fullScreenContentCallback

                ad.show(activity)
                true
            }
            is RewardedAd -> {
                ad.setFullScreenContentCallback(fullScreenContentCallback)

                // Rewards go through RewardEarnedListener, which receives this model and the same
                // listener. The content callback above only covers open, failure and close.
                ad.show(activity, RewardEarnedListener(this, listener))
                true
            }
            is RewardedInterstitialAd -> {

                ad.fullScreenContentCallback = fullScreenContentCallback

                // Rewarded interstitials use RewardEarnedListenerAlt, which is built from the same
                // two arguments.
                ad.show(activity, RewardEarnedListenerAlt(this, listener))
                true
            }
            is AppOpenAd -> {
                ad.fullScreenContentCallback = fullScreenContentCallback
                ad.show(activity)
                true
            }
            is MaxInterstitialAd -> {
                // MAX ads report through their own listener interface instead of
                // FullScreenContentCallback, so the same three events are mapped here by hand. The
                // listener is set anew on every call.
                ad.setListener(object : MaxInterstitialListener {
                    /** Ad failed to show.  */
                    override fun onAdDisplayFailed(maxAd: MaxAd, adError: MaxError) {
                        if (AdFlags.enabled) Log.e("AdLib", oid + "  " + adId.value + " priority " + adId.priority + " onAdFailedToShowFullScreenContent " + adError)
                        listener.onClosed(oid)
                    }

                    /** Called when the ad will be displayed.  */
                    override fun onAdDisplayed(maxAd: MaxAd) {
                        if (AdFlags.enabled) Log.i("AdLib", oid + " " + adId.value + " priority " + adId.priority + " onAdOpened")
                        listener.onImpression(oid)
                    }

                    /** Called when ad is hidden.  */
                    override fun onAdHidden(maxAd: MaxAd) {
                        if (AdFlags.enabled) Log.i("AdLib", oid + " " + adId.value + " priority " + adId.priority + " onAdClosed")
                        listener.onClosed(oid)
                    }

                })
                // showAd runs after setListener so that the display event reaches the listener.
                ad.showAd()
                true
            }
            is MaxRewardedAd -> {
                // The mapping is the same as for the MAX interstitial, and onUserRewarded is also
                // forwarded as onRewarded.
                ad.setListener(object : MaxRewardedListener {

                    /** Ad failed to show.  */
                    override fun onAdDisplayFailed(maxAd: MaxAd, adError: MaxError) {
                        if (AdFlags.enabled) Log.e("AdLib", oid + "  " + adId.value + " priority " + adId.priority + " onAdFailedToShowFullScreenContent " + adError)
                        listener.onClosed(oid)
                    }

                    /** Called when the ad will be displayed.  */
                    override fun onAdDisplayed(maxAd: MaxAd) {
                        if (AdFlags.enabled) Log.i("AdLib", oid + " " + adId.value + " priority " + adId.priority + " onAdOpened")
                        listener.onImpression(oid)
                    }

                    /** Called when ad is hidden.  */
                    override fun onAdHidden(maxAd: MaxAd) {
                        if (AdFlags.enabled) Log.i("AdLib", oid + " " + adId.value + " priority " + adId.priority + " onAdClosed")
                        listener.onClosed(oid)
                    }

                    /** Called when the user should be rewarded.  */
                    override fun onUserRewarded(maxAd: com.applovin.mediation.MaxAd, maxReward: MaxReward) {
                        if (AdFlags.enabled) Log.i("AdLib", oid + " " + adId.value + " " + "priority " + adId.priority + " onUserEarnedReward")
                        listener.onRewarded(oid)
                    }
                })
                ad.showAd()
                true
            }
            else -> {
                // show call failure
                false
            }
        }
    }
}
