/*
 * Loads a native ad into a host ViewGroup and refreshes it on a timer, driven by the host
 * activity's lifecycle. initParams registers this object as a lifecycle observer and attaches a
 * listener to the ad. ON_CREATE posts an immediate refresh message, and the main-thread handler
 * turns each message into a load attempt. Each attempt ends in loadComplete, which queues the next
 * message unless ads are removed. Binding is skipped while the page is below STARTED, and ON_START
 * restarts the loop if nothing is queued.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valvobex.view.release as releaseView
import app.ad.listener.AdEventLogger
import app.subscribe.RemoveAdsCache
import app.ads.placement.NativeAdPlacement

/**
 * 用于进入当前页面后加载原生广告，并每十秒进行刷新
 */
internal class UpdateNativeAdControl<N : NativeAdPlacement> :
    LifecycleEventObserver {
    /**
     * Custom refresh interval in milliseconds, set by setRefreshDuration; zero or negative values
     * make refreshDuration fall back to the default.
     */
    private var duration: Long = 0L
    private var mActivity: AppCompatActivity? = null
    private var mLifecycle: Lifecycle? = null
    private var mAdViewParent: ViewGroup? = null
    private val nativeAdListener = NativeAdListener()
    private var mNativeAd: N? = null
    /**
     * Runs on the main thread; each WHAT_REFRESH_AD_MSG starts one load attempt, and returning
     * true marks every message as handled.
     */
    private val handle: Handler =
        Handler(Looper.getMainLooper()) { msg: Message ->
            if (msg.what == WHAT_REFRESH_AD_MSG) {
                loadNativeAd()
            }
            true
        }
    var loadCompleteListener: (() -> Unit)? = null
    /**
     * Checked by isShowNativeAd; returning true lets the ad be bound even when the lifecycle is
     * below STARTED.
     */
    var refreshStopInterceptor: (() -> Boolean)? = null

    /**
     * 广告开始刷新间隔(默认十秒)
     */
    private val refreshDuration: Long
        get() {
            // For example, setRefreshDuration(0) gives 10000 ms, and setRefreshDuration(5000)
            // gives 5000 ms.
            return if (duration <= 0) DEFAULT_REFRESH_AD_DURATION else duration
        }

    /**
     * 如果当前已是开始状态，那么即可加载
     */
    private val isAtStart get() = mLifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) ?: false

    /**
     * Kotlin's `or` does not short-circuit, so the interceptor is invoked on every check, even
     * while started.
     */
    private val isShowNativeAd get() = isAtStart or (refreshStopInterceptor?.invoke() ?: false)

    /**
     * Every finished attempt ends here, whether it was shown, failed, or refused by showAd.
     * Queuing the next message after refreshDuration keeps the refresh loop alive.
     */
    private fun loadComplete() {
        loadCompleteListener?.invoke()
        if (!RemoveAdsCache.isRemoveAds()) {
            sendRefreshAdMessage()
        }
    }

    private fun loadNativeAd() {
        loadNativeAdToViewGroup()
    }

    private fun showNativeAd() {
        // Returning here skips loadComplete, so no next refresh is queued; onStart posts a new one
        // when the page is started again.
        if (!isShowNativeAd) return
        try {
            val nativeAd = mNativeAd ?: return
            val lifecycle = mLifecycle ?: return
            val parent = mAdViewParent ?: return

            // 赋值 ViewGroup
            parent.removeAllViews()
            nativeAd.bindView(lifecycle, parent)
            loadComplete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initParams(
        appCompatActivity: AppCompatActivity,
        parent: ViewGroup,
        ad: N
    ) {
        val _lifecycle = appCompatActivity.lifecycle
        this.mActivity = appCompatActivity
        this.mLifecycle = _lifecycle
        this.mAdViewParent = parent
        this.mNativeAd = ad

        // addObserver replays events up to the current state, so onCreate may run here. Its
        // refresh message is only posted, so the listener below is attached before the first load
        // runs.
        _lifecycle.addObserver(this)
        mNativeAd?.addListener(nativeAdListener)
    }

    private fun onCreate() {
        quickRefresh()
    }

    private fun onStart() {
        // Skips posting when a message is already queued, such as the immediate one from onCreate,
        // so a second refresh chain is not started alongside it.
        if (!handle.hasMessages(WHAT_REFRESH_AD_MSG)) {
            sendRefreshAdMessage()
        }
    }

    private fun onResume() {
    }

    private fun onPause() {
    }

    private fun onStop() {
    }

    private fun onDestroy() {
        mAdViewParent?.let(::releaseView)
        mNativeAd = null
        mAdViewParent = null
        mActivity = null

        loadCompleteListener = null
        refreshStopInterceptor = null
        // Removing all pending messages stops the refresh loop; the nulled references make any
        // later callback return early.
        handle.removeCallbacksAndMessages(null)
    }

    /**
     * 加载广告
     */
    private fun loadNativeAdToViewGroup() {
        // With ads removed, loadComplete still notifies the listener but queues no further
        // refresh, so the loop ends.
        if (RemoveAdsCache.isRemoveAds()) {
            loadComplete()
            return
        }
        val nativeAd = this.mNativeAd ?: return

        if (nativeAd.isAdReady()) {
            // 加载 NativeAdView
            showNativeAd()
        } else {
            val activity = mActivity ?: return
            // A false result finishes the attempt at once; a true result leaves completion to
            // NativeAdListener's logLoaded or logFailed.
            if (!nativeAd.showAd(activity)) {
                loadComplete()
            }
        }
    }

    /**
     * 快速刷新
     */
    private fun quickRefresh() {
        if (RemoveAdsCache.isRemoveAds()) {
            return
        }
        // Clearing queued messages first replaces any scheduled refresh with one that runs on the
        // next pass of the main looper.
        handle.removeMessages(WHAT_REFRESH_AD_MSG)
        // 立即加载一次
        sendRefreshAdMessage(0L)
    }

    /**
     * 发送刷新的消息 [WHAT_REFRESH_AD_MSG]
     *
     * @param delayMillis 延时时长，默认为 [refreshDuration]
     */
    private fun sendRefreshAdMessage(
        delayMillis: Long = refreshDuration
    ) {
        val refreshMsg = Message.obtain(handle, WHAT_REFRESH_AD_MSG)
        handle.sendMessageDelayed(refreshMsg, delayMillis)
    }

    /**
     * 设置刷新广告值，单位毫秒
     */
    fun setRefreshDuration(duration: Long) {
        this.duration = duration
    }

    private inner class NativeAdListener : AdEventLogger() {
        /**
         * A failed load still calls loadComplete, so the next refresh is scheduled.
         */
        override fun logFailed(oid: String, errorMsg: String) {
            super.logFailed(oid, errorMsg)

            loadComplete()
        }

        override fun logLoaded(oid: String) {
            // A loaded ad goes through showNativeAd, whose successful bind calls loadComplete and
            // schedules the next refresh.
            showNativeAd()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    companion object {
        private const val TAG = "UpdateNativeAdControl"

        /**
         * 默认广告刷新时长
         */
        private const val DEFAULT_REFRESH_AD_DURATION = 10000L
        private const val WHAT_REFRESH_AD_MSG = 14
    }
}
