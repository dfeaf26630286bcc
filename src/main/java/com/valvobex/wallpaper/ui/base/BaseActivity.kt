/*
 * Base activity that builds its content view, registers itself in ActivityFinisher.activities,
 * then calls initView and initObserves in that order. On destroy it removes that registration and
 * clears the native ad containers it tracked. loadNativeAdToViewGroup binds a native ad into a
 * container and records every container it touches in nativeAdList. The lifecycle helpers read the
 * current Lifecycle state, and the delayed ad listener uses them too.
 */
package com.valvobex.wallpaper.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.valvobex.view.clearNativeAds
import app.ad.listener.AdEventLogger
import app.ads.placement.NativeAdPlacement
import app.activity.ActivityFinisher
import app.subscribe.RemoveAdsCache

abstract class BaseActivity : AppCompatActivity() {

    val TAG: String = javaClass.simpleName

    lateinit var mContext: Context

    fun isAtCreate() = isAtLeast(Lifecycle.State.CREATED)

    fun isAtStart() = isAtLeast(Lifecycle.State.STARTED)

    fun isAtResume() = isAtLeast(Lifecycle.State.RESUMED)

    /**
     * DESTROYED is the only state below INITIALIZED, so this is true only once the activity is
     * destroyed.
     */
    fun isAtDestroy() = !isAtLeast(Lifecycle.State.INITIALIZED)

    open fun isAtLeast(state: Lifecycle.State) = lifecycle.currentState.isAtLeast(state)

    val nativeAdList = mutableListOf<ViewGroup>()

    fun <N : NativeAdPlacement> loadNativeAdToViewGroup(
        nativeAd: N,
        parent: ViewGroup,
        complete: () -> Unit = {}
    ) {
        if (RemoveAdsCache.isRemoveAds()) {
            complete()
            return
        }
        // The container is recorded before the child check, so containers that already show an ad
        // are still cleared in onDestroy.
        nativeAdList.add(parent)
        // The parent already shows an ad
        if (parent.childCount > 0) {
            complete()
        } else {
            if (nativeAd.isAdReady()) {
                nativeAd.bindView(lifecycle, parent)
                complete()
            } else {
                // Bind the ad once it arrives, but only while the activity is resumed
                nativeAd.addListener(object : AdEventLogger() {
                    override fun logLoaded(oid: String) {
                        // If the ad arrives while the activity is not resumed, it is not bound and
                        // complete is not called from here.
                        if (!isAtResume()) return
                        nativeAd.bindView(lifecycle, parent)
                        complete()
                    }
                })
                // When showAd reports false, complete runs at once instead of waiting for a load.
                if (!nativeAd.showAd(this)) {
                    complete()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getContentView runs before initView, so subclasses such as BaseBindActivity have their
        // views ready there.
        setContentView(getContentView())
        ActivityFinisher.activities.add(this)
        mContext = applicationContext
        initView()
        initObserves()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityFinisher.activities.remove(this)
        nativeAdList.clearNativeAds()
    }

    abstract fun initView()

    abstract fun initObserves()

    abstract fun getContentView(): View

    fun lifeFinishing(block: () -> Unit) {
        if (isFinishing) return
        block()
    }
}
