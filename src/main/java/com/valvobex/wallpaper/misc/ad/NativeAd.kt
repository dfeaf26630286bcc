/*
 * Base for native ad placements identified by oid that registers custom native handling before
 * both loading and showing. show fills a container through AdManager only when the container is
 * empty and the lifecycle is at least STARTED. The object AdManager returns is destroyed when the
 * lifecycle reaches ON_DESTROY.
 */
package com.valvobex.wallpaper.misc.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.valvobex.ad.AdManager
import com.valvobex.ad.Destroyable

sealed class NativeAd(oid: String) : Ad(oid) {

    /**
     * Subclasses overriding load must call this, so that registration happens before the base
     * load.
     */
    @CallSuper
    override fun load(activity: Activity): Boolean {
        registerNativeCustom()
        return super.load(activity)
    }

    /**
     * Does nothing by default; it is called on every load and every show, so it can run
     * repeatedly.
     */
    open fun registerNativeCustom() {}

    fun unregisterNativeCustom() {
        AdManager.unregisterNativeCustom(oid)
    }

    fun show(lifecycle: Lifecycle, viewGroup: ViewGroup) {
        // A container that already has children is treated as already showing an ad.
        if (viewGroup.childCount > 0) {
            return
        }
        // Showing is skipped before STARTED, and the caller must call again later to show the ad.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        registerNativeCustom()
        viewGroup.visibility = View.VISIBLE
        AdManager.show(viewGroup, oid)?.let {
            // Destroy the shown ad together with its lifecycle owner
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    it.destroy()
                }
            })
        }
    }
}
