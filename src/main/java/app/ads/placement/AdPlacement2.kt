/*
 * Adds a remove-ads gate to AdPlacement and a showAd that runs its checks in a fixed order:
 * remove-ads purchase, resumed lifecycle, network connectivity, the AdManager.blockedIds list,
 * then a lookup in AdManager.positions. The first failing check returns false, and the blocked and
 * missing-config cases are logged under the "AdLib" tag when AdFlags.enabled is set. Only when
 * every check passes is the call handed to the matching position's show, whose result is returned.
 */
package app.ads.placement

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import app.ad.AdManager
import app.ads.util.AdFlags
import app.subscribe.RemoveAdsCache

abstract class AdPlacement2(id: String): AdPlacement(id) {
    /**
     * Turns the remove-ads check on or off for this placement; setting it to false does not stop
     * the ad from showing.
     */
    open val isEnabled: Boolean = true

    override fun canShow(): Boolean {
        if (isEnabled && RemoveAdsCache.isRemoveAds()) {
            return false
        }
        return super.canShow()
    }

    open fun showAd(activity: ComponentActivity, requireResumed: Boolean = true): Boolean {
        if (isEnabled && RemoveAdsCache.isRemoveAds()) {
            return false
        }

        // Callers that pass false can show from an activity that is not yet resumed, for example
        // during a transition.
        if (requireResumed && !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return false
        }
       
        val cm = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false

        // Any exception from the connectivity lookup leaves isConnected false, so the ad is
        // treated as offline and not shown.
        try {
            isConnected = cm.activeNetworkInfo?.isConnected ?: false
        } catch (e: Exception) {
        }

        if (!isConnected) {
            return false
        }

        if (oid in AdManager.blockedIds) {
            if (AdFlags.enabled) {
                Log.d("AdLib", "$oid failed to show: blocked")
            }
            return false
        }

        // Only the first position whose oid matches is used.
        val adPosition = AdManager.positions.firstOrNull { it.oid == oid }
        if (adPosition != null) {
            return adPosition.show(activity)
        } else {
            if (AdFlags.enabled) {
                Log.d("AdLib", "$oid failed to show: no config")
            }
            return false
        }
    }

}
