package app.ad

import android.app.Activity
import ads.AdSource
import app.ad.listener.AdEventLogger
import app.ad.listener.NativeAdBinder
import app.ads.placement.AdState
import app.ads.util.AdEventListener

/**
 * The registry of ad positions by oid. AdPlacement.applyConfig fills [positions] from the ad
 * config; placements load through it, register their listeners with it and name the native
 * binder their ads are drawn with.
 */
object AdManager {
    /** Every configured position; a shared oid has its own entry over the position it shares. */
    val positions = ArrayList<AdSource>()

    /** The native binder of each oid that has one, in the order they were set. */
    val tags = ArrayList<Pair<String, NativeAdBinder>>()

    /** Listeners added for an oid before a position for it exists; they join it when it appears. */
    val pending = HashMap<String, MutableList<AdEventLogger>>()

    /** Oids whose full-screen ads are not shown. */
    val blockedIds = HashSet<String>()

    /** Oids whose native ads are not put into views. */
    val excludedOids = HashSet<String>()

    /** Receives the ad events the ad code reports (see app.analytics.reportNoCache). */
    var eventListener: AdEventListener? = null

    /** The position of oid, handing it the listeners that were waiting for it. */
    private fun position(oid: String): AdSource? {
        val position = positions.firstOrNull { it.oid == oid } ?: return null
        pending.remove(oid)?.forEach { position.addAdLoadListener(it) }
        return position
    }

    fun addListener(oid: String, listener: AdEventLogger) {
        val position = position(oid)
        if (position != null) {
            position.addAdLoadListener(listener)
        } else {
            val waiting = pending.getOrPut(oid) { ArrayList() }
            if (listener !in waiting) waiting.add(listener)
        }
    }

    fun removeListener(oid: String, listener: AdEventLogger) {
        pending[oid]?.remove(listener)
        positions.firstOrNull { it.oid == oid }?.removeAdLoadListener(listener)
    }

    /** True when oid has ads configured and ads may be shown now. */
    fun hasValidAd(oid: String): Boolean = AdState.canShow() && oid !in blockedIds && position(oid) != null

    fun isAdLoaded(oid: String): Boolean = position(oid)?.isReady() ?: false

    /**
     * Starts loading the ads of oid; false while ads may not be shown, when oid has no position or
     * when nothing was requested.
     */
    fun loadAd(activity: Activity, oid: String): Boolean {
        if (!AdState.canShow()) return false
        return position(oid)?.load(activity) ?: false
    }

    fun hasNativeBinder(oid: String): Boolean = tags.any { it.first == oid }

    fun getNativeBinder(oid: String): NativeAdBinder? = tags.firstOrNull { it.first == oid }?.second

    fun setNativeBinder(oid: String, binder: NativeAdBinder) {
        tags.removeAll { it.first == oid }
        tags.add(oid to binder)
    }
}
