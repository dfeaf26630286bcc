/*
 * Shows the user's saved DIY wallpapers in a three-column grid, or an empty layout when there are
 * none. MyDiyViewModel reloads the list on every onStart and publishes loading, empty and list
 * states through LiveData that this fragment observes. A native ad either arrives inside the list
 * as a full-width row or is bound into the empty layout. listAdapter is lateinit and created in
 * initView, so initView has to run before initObserves touches it.
 */
package com.valvobex.wallpaper.ui.my.diy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ad.listener.AdEventLogger
import app.analytics.AnalyticsEvents
import app.ads.placement.MyNativePlacement
import app.ads.placement.ViewGroupTracker
import com.valvobex.view.hide
import app.ext.runWhenReady as runOnFragment
import com.valvobex.view.show
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.databinding.LayoutWallpaperListBinding
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.diy.list.DiyWallpaperListAdapter
import com.valvobex.wallpaper.ui.my.MyMainViewModel

class MyDiyListFragment : BaseBindFragment<LayoutWallpaperListBinding>() {

    internal val viewModel: MyDiyViewModel by viewModels()

    private val mainViewModel: MyMainViewModel by activityViewModels()
    private val nativeAdviewDestroyer = ViewGroupTracker()
    private lateinit var listAdapter: DiyWallpaperListAdapter
    /**
     * Filled from the "source" argument in initView and attached to every DIY show analytics
     * event.
     */
    var source = ""

    companion object {
        private const val SPAN_COUNT = 3
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LayoutWallpaperListBinding.inflate(inflater, container, false)


    /**
     * When the ad loads, a null container makes the view model splice the ad into the current list
     * as a NativeItem; a non-null container gets the ad bound into it directly.
     */
    internal fun loadMyWallpaperNativeAd(nativeAdContainer: ViewGroup?) {
        val myNativePlacement = MyNativePlacement
        myNativePlacement.addListener(object : AdEventLogger() {
            override fun logLoaded(oid: String) {
                runOnFragment {
                    if (nativeAdContainer == null) {
                        viewModel.insertMyWallpaperNativeAd()
                    } else {
                        myNativePlacement.bindView(viewLifecycleOwner.lifecycle, nativeAdContainer)
                    }
                }
            }
        })
        myNativePlacement.showAd(requireActivity())
    }

    private fun openWallpaperDetail(wallpaper: DiyWallpaper?) {
        // A null item is ignored: no navigation and no click event.
        if (wallpaper == null) return
        mainViewModel.openDiyWallpaperDetails(wallpaper)
        AnalyticsEvents.logLayoutItem("diy", "w_click")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // orEmpty gives "" when the fragment was created without a "source" argument.
        source = arguments?.getString("source").orEmpty()
        listAdapter = DiyWallpaperListAdapter(nativeAdviewDestroyer)
        binding.recyclerList.apply {
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
            adapter = listAdapter
            setHasFixedSize(true)
        }
        val layoutManager = binding.recyclerList.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Wallpapers take one cell, any other item fills the whole row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // For example, a DiyWallpaper takes 1 of the 3 cells, while a NativeItem takes
                    // all 3 and so sits alone on its row.
                    return if (listAdapter.getItem(position) is DiyWallpaper) 1 else SPAN_COUNT
                }
            }
        }
    }

    override fun initObserves() {
        binding.emptyLayout.apply {
            this.startClick = {
                mainViewModel.toDiyAction(-1)
            }
            // The empty layout passes in its own ad container; a ready ad is bound at once,
            // otherwise a load starts and binds into that container when it finishes.
            this.addNativeAdCallBack = {
                val myNativePlacement = MyNativePlacement
                if (myNativePlacement.isAdReady()) {
                    myNativePlacement.bindView(viewLifecycleOwner.lifecycle, it)
                } else {
                    loadMyWallpaperNativeAd(it)
                }
            }
            // Registers the empty layout as an observer of the view's lifecycle, not the
            // fragment's.
            viewLifecycleOwner.lifecycle.addObserver(this)
        }
        listAdapter.onItemClick = { wallpaper, _ ->
            openWallpaperDetail(wallpaper)
        }
        viewModel.dataLoading.observe(viewLifecycleOwner) {
            binding.loadingBar.isVisible = it
        }
        // The empty state hides both the spinner and the grid and logs a show with a count of 0.
        viewModel.emptyListEvent.observe(viewLifecycleOwner, EventObserver {
            binding.loadingBar.hide()
            binding.recyclerList.hide()
            binding.emptyLayout.show()
            AnalyticsEvents.logDiyShow(0, source)
        })
        // The Boolean is true only for fresh loads from getDiyList, so a re-emission after an ad
        // is inserted updates the grid without logging another show.
        viewModel.diyListEvent.observe(viewLifecycleOwner) {
            binding.emptyLayout.hide()
            binding.recyclerList.show()
            listAdapter.submitList(it.first)
            val showEvent = it.second
            if (showEvent) {
                // The count includes any ad row: 4 wallpapers plus an ad logs 5.
                AnalyticsEvents.logDiyShow(it.first.size, source)
            }
        }
        // Loads with a null container, so the ad lands in the list rather than the empty layout.
        viewModel.loadMyWallpaperNativeAdEvent.observe(viewLifecycleOwner, EventObserver {
            loadMyWallpaperNativeAd(null)
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen picks up wallpapers that were created
        // in the meantime.
        viewModel.getDiyList()
    }

}
