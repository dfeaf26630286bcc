/*
 * Shows the user's liked wallpapers in a three-column grid, or an empty layout when there are
 * none, and mixes native ad items into both. onStart asks the view model to reload. Its loading,
 * empty and list events then switch the visible views. Its ad event calls loadMyWallpaperNativeAd
 * with no group, so the ad is inserted as a list item. Taps go to the activity-scoped
 * MyMainViewModel, which opens details.
 */
package com.valvobex.wallpaper.ui.my.like

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.valvobex.wallpaper.getViewModelFactory as defaultViewModelFactory
import com.valvobex.view.hide
import app.ext.runWhenReady
import com.valvobex.view.show
import app.ad.listener.AdEventLogger
import app.ads.placement.MyNativePlacement
import app.ads.placement.ViewGroupTracker
import app.analytics.AnalyticsLogger
import app.remote.config.RemoteConfigDefaults
import app.ext.singletonList
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.LayoutWallpaperListBinding
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.my.MyMainViewModel
import com.valvobex.wallpaper.ui.my.MyWallpaperListAdapter
import com.valvobex.wallpaper.ui.my.OpenDetailsData

class WallpaperLikedFragment : BaseBindFragment<LayoutWallpaperListBinding>() {
    /**
     * This view model is scoped to the fragment and built by the app factory, while mainViewModel
     * is shared with the host activity.
     */
    internal val viewModel: WallpaperLikedViewModel by viewModels { defaultViewModelFactory() }
    private val mainViewModel: MyMainViewModel by activityViewModels()
    private val nativeAdviewDestroyer = ViewGroupTracker()
    /**
     * The tracker is handed to the adapter and released in onDestroy.
     */
    private val listAdapter = MyWallpaperListAdapter(1, nativeAdviewDestroyer)
    private var source: String = ""


    /**
     * When the ad loads with a null group, the view model inserts an ad item into the list. With a
     * group, the ad is bound straight into that container. Either step runs through runWhenReady.
     */
    internal fun loadMyWallpaperNativeAd(group: ViewGroup?) {
        MyNativePlacement.addListener(object : AdEventLogger() {
            override fun logLoaded(oid: String) {
                runWhenReady {
                    if (group == null) {
                        viewModel.insertMyWallpaperNativeAd()
                    } else MyNativePlacement.bindView(viewLifecycleOwner.lifecycle, group)
                }
            }
        })
        MyNativePlacement.showAd(requireActivity())
    }

    private fun openWallpaperDetail(wallpaper: Wallpaper) {
        // When the remote flag equals "1", details open with only the tapped wallpaper. Otherwise
        // they open with every Wallpaper in the adapter's current list, with ad items filtered
        // out.
        val list = if (RemoteConfigDefaults.getString("single_wallpaper_detail") == "1") {
            wallpaper.singletonList()
        } else {
            (binding.recyclerList.adapter as MyWallpaperListAdapter).currentList.filterIsInstance<Wallpaper>()
        }
        mainViewModel.openDetails(OpenDetailsData(1, wallpaper, list))
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = LayoutWallpaperListBinding.inflate(inflater, container, false)

    override fun initObserves() {
        binding.emptyLayout.apply {
            startClick = { mainViewModel.toWallpaperFeed(1) }
            // The empty layout's ad slot uses an ad that is already loaded and only requests a new
            // one when none is ready.
            addNativeAdCallBack = { group ->
                if (MyNativePlacement.isAdReady()) {
                    MyNativePlacement.bindView(viewLifecycleOwner.lifecycle, group)
                } else loadMyWallpaperNativeAd(group)
            }
            // Inside apply, this is the empty layout, so it observes the view lifecycle rather
            // than the fragment lifecycle.
            this@WallpaperLikedFragment.viewLifecycleOwner.lifecycle.addObserver(this)
        }
        listAdapter.onItemClick = { openWallpaperDetail(it) }
        viewModel.dataLoading.observe(viewLifecycleOwner) { binding.loadingBar.isVisible = it }
        viewModel.emptyListEvent.observe(viewLifecycleOwner, EventObserver {
            binding.loadingBar.hide()
            binding.recyclerList.hide()
            binding.emptyLayout.show()
        })
        // Each pair holds the items and whether they are real data. Only real data logs the
        // "liked" show event, for example five items log cnt "5" with the source argument.
        viewModel.likedListEvent.observe(viewLifecycleOwner) {
            val items = it.first
            val isRealData = it.second
            binding.emptyLayout.hide()
            binding.recyclerList.show()
            listAdapter.submitList(items)
            if (isRealData) {
                val bundle = Bundle()
                bundle.putString("cnt", items.size.toString())
                bundle.putString("source", source)
                AnalyticsLogger.logEvent("liked", "show", bundle)
            }
        }
        viewModel.loadMyWallpaperNativeAdEvent.observe(viewLifecycleOwner, EventObserver {
            loadMyWallpaperNativeAd(null)
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing "source" argument is stored as an empty string.
        source = arguments?.getString("source").orEmpty()

        binding.recyclerList.apply {
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
            adapter = listAdapter
            setHasFixedSize(true)
        }
        // Non-wallpaper items take the full row
        (binding.recyclerList.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // With SPAN_COUNT 3, a wallpaper fills one of three columns, while any other item
                // fills a whole row.
                override fun getSpanSize(position: Int) =
                    if (listAdapter.getItem(position) is Wallpaper) 1 else SPAN_COUNT
            }
    }

    override fun onDestroy() {
        MyNativePlacement.resetAd()
        nativeAdviewDestroyer.releaseAll()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The list is refreshed each time the fragment starts, not only on first creation.
        viewModel.getLikedWallpaper()
    }

    companion object {
        private const val SPAN_COUNT = 3
    }
}
