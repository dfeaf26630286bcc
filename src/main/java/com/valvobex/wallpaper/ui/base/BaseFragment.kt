/*
 * Base fragment whose onCreateView delegates to createContentView and whose onViewCreated then
 * calls initView and initObserves. loadNativeAdToViewGroup binds a native ad into a container
 * right away if it is ready, or when it loads while the fragment is resumed. Each container is
 * recorded in nativeAdList so onDestroyView can clear them. Unlike the activity version, it takes
 * no completion callback and ignores what showAd returns.
 */
package com.valvobex.wallpaper.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valvobex.view.clearNativeAds
import app.ad.listener.AdEventLogger
import app.ads.placement.NativeAdPlacement
import app.subscribe.RemoveAdsCache

abstract class BaseFragment : Fragment() {
    val nativeAdList = mutableListOf<ViewGroup>()

    val TAG: String = javaClass.simpleName

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initObserves()

    private fun lifecycleResumed(block: () -> Unit) {
        // Requires the fragment to be both attached and resumed, so an ad that loads after the
        // user has left is not bound.
        if (isAdded && isResumed) {
            block()
        }
    }

    fun <N : NativeAdPlacement> loadNativeAdToViewGroup(
        nativeAd: N,
        parent: ViewGroup,
    ) {
        if (RemoveAdsCache.isRemoveAds()) {
            return
        }
        // The container is added even when it is already filled, so it is cleared along with the
        // others.
        nativeAdList.add(parent)
        // The parent already shows an ad
        if (parent.childCount > 0) {
            return
        }
        if (nativeAd.isAdReady()) {
            // viewLifecycleOwner is only available between onCreateView and onDestroyView.
            nativeAd.bindView(viewLifecycleOwner.lifecycle, parent)
        } else {
            // Bind the ad once it arrives, but only while the fragment is resumed
            nativeAd.addListener(object : AdEventLogger() {
                override fun logLoaded(oid: String) {
                    lifecycleResumed {
                        nativeAd.bindView(viewLifecycleOwner.lifecycle, parent)
                    }
                }
            })
            nativeAd.showAd(requireActivity())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initObserves()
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

    override fun onDestroyView() {
        super.onDestroyView()
        nativeAdList.clearNativeAds()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
