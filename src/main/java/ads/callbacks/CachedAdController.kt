/*
 * Wraps another AdSource and serves that source's cached ad under this controller's own oid, so
 * several slots can share one loaded ad. Loading, readiness and the cache all come from the
 * delegate. This class adds its own list of AdEventLogger listeners, fans load results and show
 * events out to them, and keeps the last Activity that showed an ad through a weak reference.
 * After an impression or a close, the delegate is reloaded with that Activity to refill the shared
 * cache. load must run before load results can reach the listeners, because load is what registers
 * loadListener with the delegate.
 */
package ads.callbacks

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import ads.callbacks.AdPosition2
import ads.AdSource as AdSlotBase
import app.ad.listener.AdEventListener
import app.ad.listener.AdEventLogger
import app.ad.listener.NativeAdBinder
import app.ads.model.AdEntry
import app.ads.model.AdId
import app.ads.util.AdFlags
import app.analytics.reportNoCache as onNoCacheShow
import app.analytics.reportNoMaxCache as onNonMaxShow
import java.lang.ref.WeakReference

/**
 * oid is also handed to the base class. delegate is the source whose cache and loading this
 * instance reuses.
 */
class CachedAdController(@JvmField val oid: String, @JvmField val delegate: AdSlotBase) : AdSlotBase(oid) {

    /**
     * These are listeners of this controller only. loadListener and showListener forward events
     * from the delegate and from the shown ad into this list.
     */
    @JvmField
    val adLoadListeners: MutableList<AdEventLogger> = ArrayList()
    /**
     * Set only after a successful show. The weak reference lets a finished Activity be collected,
     * after which reloadForActivity does nothing.
     */
    @JvmField
    var activity: WeakReference<Activity>? = null
    /**
     * The listener passed here is null, so inline ads shown through this path log no impression
     * and trigger no reload.
     */
    @Override
    override fun getAdView(viewGroup: ViewGroup, binder: NativeAdBinder?): AdEntry? {
        val model = delegate.getCachedAd()
        return if (model != null) {
            if (AdFlags.enabled) Log.i("AdLib", "$oid show delegating to ${delegate.getOid()}")
            model.createAdView(viewGroup, binder, null)
        } else null
    }

    /**
     * Shows the cached ad.
     *
     * @param activity Activity used to show the ad.
     *
     * @return true if the ad was shown.
     */
    override fun show(activity: Activity): Boolean {
        val cachedAd = getCachedAd()
        if (cachedAd == null) {
            if (AdFlags.enabled) Log.e("AdLib", "$oid failed to show: no shared cache from ${delegate.getOid()}")
            onNoCacheShow(oid)
            return false
        }
        val adId = cachedAd.adId
        // Formats of 10 and above count as MAX. Any lower format logs a missing MAX cache, and
        // format 0 also sends the no-MAX report.
        val isMax = adId.format >= 10

        if (!isMax && (adId.format == 0 || adId.format == 10)) {
            onNonMaxShow(oid)
        }
        if (!isMax) {
            if (AdFlags.enabled) Log.e("AdLib", "$oid no MAX cache from ${delegate.getOid()}")
        }

        if (AdFlags.enabled) Log.i("AdLib", "$oid show delegating to ${delegate.getOid()}")

        // On false nothing below runs, so currentAdId and activity keep their previous values.
        val success = cachedAd.show(activity, showListener)
        if (success) {
            // Marks the ad as on screen; showListener.onClosed resets it to null.
            CurrentAd.currentAdId = adId.value
            if (AdFlags.enabled) Log.d("AdLib", "$oid show priority ${adId.priority}")
            this.activity = WeakReference(activity)
        }
        return success
    }

    /**
     * @return the ready status.
     */
    override fun isReady(): Boolean = delegate.isReady()

    /**
     * Force load an ad.
     *
     * @param activity Activity to be passed in for loading ads.
     */
    override fun load(activity: Activity): Boolean {
        if (AdFlags.enabled) Log.i("AdLib", "$oid load delegating to ${delegate.getOid()}")
        // loadListener is registered before load is called so that results of this load are
        // forwarded to adLoadListeners.
        delegate.addAdLoadListener(loadListener)
        return delegate.load(activity)
    }

    /**
     * Adds a listener for ad events.
     */
    override fun addAdLoadListener(adLoadListener: AdEventLogger) {
        if (AdFlags.enabled) Log.v("AdLib", "$oid addAdLoadListener $adLoadListener")
        adLoadListeners.add(adLoadListener)
    }

    /**
     * Unregisters the load listener from the delegate and removes all ad event listeners.
     */
    override fun removeAdLoadListeners() {
        if (AdFlags.enabled) Log.v("AdLib", "$oid removeAdLoadListeners")
        // This also detaches from the delegate, so the delegate's later load results stop reaching
        // this controller.
        delegate.removeAdLoadListener(loadListener)
        adLoadListeners.clear()
    }

    /**
     * Removes the particular ad event listener.
     */
    override fun removeAdLoadListener(adLoadListener: AdEventLogger) {
        if (AdFlags.enabled) Log.v("AdLib", "$oid removeAdLoadListener $adLoadListener")
        adLoadListeners.remove(adLoadListener)
    }

    override fun isLoading(): Boolean = delegate.isLoading()
    override fun getOid(): String {
        return oid
    }

    /**
     * Removes all listeners.
     */
    override fun clear() {
        removeAdLoadListeners()
    }

    /**
     * @return the cached ad of the delegate.
     */
    override fun getCachedAd(): AdModel? {
        return delegate.getCachedAd()
    }

    @JvmField
    val showListener = object : AdEventListener {
        // Showing reports no load results.
        override fun onLoaded(oid: String, adModel: AdModel) {}

        override fun onFailed(oid: String, adId: AdId, errorMsg: String) {}

        override fun onImpression(oid: String) {
            for (listener in adLoadListeners) listener.logImpression(oid)
            // The reload starts at the impression rather than waiting for the close, so the shared
            // cache begins refilling while the ad is still on screen.
            reloadForActivity(this@CachedAdController)
        }

        override fun onClosed(oid: String) {
            CurrentAd.currentAdId = null
            for (listener in adLoadListeners) listener.logClosed(oid)
            reloadForActivity(this@CachedAdController)
        }

        // A reward only notifies listeners and triggers no reload.
        override fun onRewarded(oid: String) {
            for (listener in adLoadListeners) {
                listener.logRewarded(oid)
            }
        }
    }

    @JvmField
    val loadListener: AdEventLogger = object : AdEventLogger() {
        override fun logFailed(oid: String, errorMsg: String) {
            for (listener in adLoadListeners)
                listener.logFailed(oid, errorMsg)
        }

        override fun logLoaded(oid: String) {
            for (listener in adLoadListeners)
                listener.logLoaded(oid)
        }
    }


    companion object {
        @JvmStatic
        fun reloadForActivity(controller: CachedAdController) {
            val activity: Activity? = controller.activity?.get()
            if (activity != null) {
                controller.delegate.load(activity)
            }
        }
    }
}
