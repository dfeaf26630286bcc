/*
 * Shows an empty-result layout with a start button and a container for a native ad. The ad is
 * requested through addNativeAdCallBack whenever visibility is set or the lifecycle owner resumes.
 * On destroy, the imported release extension runs on the ad container. Lifecycle events arrive
 * only if a caller registers this view as an observer, since nothing here adds it.
 */
package com.valvobex.wallpaper.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.subscribe.RemoveAdsCache
import com.valvobex.view.release as removeAllChildren
import com.valvobex.wallpaper.databinding.LayoutEmptyResultBinding

class EmptyPageLayout @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr), LifecycleEventObserver {
    val binding = LayoutEmptyResultBinding.inflate(
        LayoutInflater.from(mContext),
        this, true
    )
    /**
     * Receives the ad container and is expected to fill it. Setting it does not by itself trigger
     * a request; the next setVisibility call or ON_RESUME does.
     */
    var addNativeAdCallBack: ((ViewGroup) -> Unit)? = null

    /**
     * Read at click time, so it can be assigned after construction.
     */
    var startClick: (() -> Unit)? = null

    init {
        binding.startBtn.setOnClickListener {
            startClick?.invoke()
        }
    }

    private fun addNativeAd() {
        // Checks run in order: a callback is registered, the view is VISIBLE, RemoveAdsCache does
        // not report ads removed, and the container is empty. Any failing check makes the call a
        // silent no-op.
        if (addNativeAdCallBack == null) return
        if (visibility != View.VISIBLE) return
        if (RemoveAdsCache.isRemoveAds()) return
        val adLayout = binding.adLayout
        // Once the callback has put a child into the container, later visibility changes and
        // resumes do not request a second ad.
        if (adLayout.childCount > 0) return
        addNativeAdCallBack?.invoke(adLayout)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Runs for every visibility change, including GONE; addNativeAd then exits unless the new
        // value is VISIBLE.
        addNativeAd()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                addNativeAd()
            }
            Lifecycle.Event.ON_DESTROY -> {
                binding.adLayout.removeAllChildren()
            }
            else -> Unit
        }
    }

    companion object{
        private const val TAG = "EmptyPageLayout"
    }
}
