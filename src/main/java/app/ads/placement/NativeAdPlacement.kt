/*
 * Base for native placements: showAd and bindView both stop while remove-ads is active and call
 * prepare first, so subclasses can install a binder. bindView asks the first AdManager position
 * matching the oid for a view, unless the oid is excluded, and hands the returned entry to
 * ScheduleAdDestroy on the lifecycle.
 */
package app.ads.placement

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import app.ad.AdManager
import app.ads.model.AdEntry
import app.subscribe.RemoveAdsCache

abstract class NativeAdPlacement(name: String) : AdPlacement(name) {

    @CallSuper
    override fun showAd(activity: Activity): Boolean {
        if (RemoveAdsCache.isRemoveAds()) {
            return false
        }
        prepare()
        return super.showAd(activity)
    }

    fun bindView(lifecycle: Lifecycle, container: ViewGroup) {
        if (RemoveAdsCache.isRemoveAds()) {
            return
        }
        // A non-empty container is left alone, so repeat calls don't stack ads.
        if (container.getChildCount() > 0) {
            return
        }
        // Binding is skipped while the lifecycle is below STARTED.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        prepare()

        container.visibility = View.VISIBLE
        var destroy: AdEntry? = null
        AdManager.run {
            if (!excludedOids.contains(oid)) {
                positions.firstOrNull { it?.oid == oid }
                    ?.let { renderer ->
                        destroy = renderer.getAdView(container, getNativeBinder(oid))
                    }
            }
        }
        destroy?.let {
            lifecycle.addObserver(ScheduleAdDestroy(container, it))
        }
    }

    open fun prepare() {
    }

}
