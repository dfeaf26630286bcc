/*
 * Shows the user's saved wallpaper history in a three-column grid, with a native ad placed either
 * inside the list or inside the empty-state layout. WallpaperSavedViewModel is reloaded on every
 * onStart, and its LiveData decides which of the loading bar, the list or the empty layout is
 * visible. Item clicks and the empty layout's start action are sent to the activity-scoped
 * MyMainViewModel. When the ViewModel reports that no ad is loaded, the fragment requests one from
 * MyNativePlacement and, once it loads, asks the ViewModel to insert it into the list.
 */
package com.valvobex.wallpaper.ui.my.saved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ad.listener.AdEventLogger
import app.ads.placement.MyNativePlacement
import app.ads.placement.ViewGroupTracker
import app.analytics.AnalyticsLogger
import app.remote.config.RemoteConfigDefaults
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.view.hide as gone
import com.valvobex.view.show as visible
import app.ext.runWhenReady as whenReady
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.LayoutWallpaperListBinding
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.my.MyMainViewModel
import com.valvobex.wallpaper.ui.my.MyWallpaperListAdapter
import com.valvobex.wallpaper.ui.my.OpenDetailsData

class WallpaperSavedFragment : BaseBindFragment<LayoutWallpaperListBinding>() {

    /**
     * Scoped to this fragment, while mainViewModel is shared with the host activity so navigation
     * requests go through it.
     */
    private val viewModel by viewModels<WallpaperSavedViewModel> { getViewModelFactory() }
    private val mainViewModel by activityViewModels<MyMainViewModel>()
    /**
     * Given to the adapter and emptied in onDestroy, so native ad views handed to it are released
     * together.
     */
    private val nativeAdviewDestroyer = ViewGroupTracker()
    private val listAdapter: MyWallpaperListAdapter = MyWallpaperListAdapter(0, nativeAdviewDestroyer)
    /**
     * Read from the "source" argument in initView; it is only used as a parameter of the history
     * show analytics event.
     */
    private var source = ""

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): LayoutWallpaperListBinding {
        return LayoutWallpaperListBinding.inflate(inflater, container, false)
    }

    override fun initObserves() {
        binding.emptyLayout.apply {
            startClick = { mainViewModel.toWallpaperFeed(0) }
            // An ad that is already loaded is bound straight into the empty layout's container;
            // otherwise one is requested and bound once it loads.
            addNativeAdCallBack = { container ->
                if (MyNativePlacement.isAdReady()) {
                    MyNativePlacement.bindView(viewLifecycleOwner.lifecycle, container)
                } else {
                    loadMyWallpaperNativeAd(container)
                }
            }
            // Ties the empty layout to the view lifecycle, not the fragment lifecycle.
            viewLifecycleOwner.lifecycle.addObserver(this)
        }

        listAdapter.onItemClick = {
            openWallpaperDetail(it)
        }

        viewModel.dataLoading.observe(viewLifecycleOwner) { loading ->
            binding.loadingBar.isVisible = loading
        }

        viewModel.emptyListEvent.observe(viewLifecycleOwner, EventObserver {
            gone(binding.loadingBar)
            gone(binding.recyclerList)
            visible(binding.emptyLayout)
        })

        // The Boolean is true only for a fresh load from getSavedWallpaper;
        // insertMyWallpaperNativeAd posts false, so re-posting the list with an ad added does not
        // log the show event a second time.
        viewModel.savedListEvent.observe(viewLifecycleOwner) { (list, triggerAd) ->
            gone(binding.emptyLayout)
            visible(binding.recyclerList)
            listAdapter.submitList(list)
            if (triggerAd) {
                AnalyticsLogger.logEvent("history", "show", Bundle().apply {
                    putString("cnt", list.size.toString())
                    putString("source", source)
                })
            }
        }

        // A null container makes the loaded ad go into the list through the ViewModel instead of
        // into the empty layout.
        viewModel.loadMyWallpaperNativeAdEvent.observe(viewLifecycleOwner, EventObserver {
            loadMyWallpaperNativeAd(null)
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        source = arguments?.getString("source") ?: ""

        binding.recyclerList.apply {
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
            adapter = listAdapter
            setHasFixedSize(true)
        }
        (binding.recyclerList.layoutManager as? GridLayoutManager)?.apply {
            // Wallpapers take one column each; any other item, such as the native ad, spans all
            // three columns so it fills a whole row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (listAdapter.getItem(position) is Wallpaper) 1 else SPAN_COUNT
                }
            }
        }
    }

    private fun loadMyWallpaperNativeAd(container: ViewGroup?) {
        // On load, a null container has the ViewModel insert the ad into the list, while a given
        // container gets the ad bound to it with the view lifecycle.
        MyNativePlacement.addListener(object : AdEventLogger() {
            override fun logLoaded(adOid: String) {
                whenReady {
                    if (container == null) {
                        viewModel.insertMyWallpaperNativeAd()
                    } else {
                        MyNativePlacement.bindView(viewLifecycleOwner.lifecycle, container)
                    }
                }
            }
        })
        MyNativePlacement.showAd(requireActivity())
    }

    private fun openWallpaperDetail(item: Wallpaper) {
        // With the remote config value "single_wallpaper_detail" set to "1", the detail screen
        // gets only the tapped item; otherwise it gets every Wallpaper currently in the adapter,
        // in list order, with ad items filtered out.
        val wallpaperList: List<Wallpaper> = if (
            RemoteConfigDefaults.getString("single_wallpaper_detail") == "1"
        ) {
            listOf(item)
        } else {
            (binding.recyclerList.adapter as MyWallpaperListAdapter).currentList.filterIsInstance<Wallpaper>()
        }
        mainViewModel.openDetails(OpenDetailsData(0, item, wallpaperList))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen reloads the history and its like state.
        viewModel.getSavedWallpaper()
    }

    override fun onDestroy() {
        // Clears the shared placement's ad and releases every ad view handed to the tracker.
        MyNativePlacement.resetAd()
        nativeAdviewDestroyer.releaseAll()
        super.onDestroy()
    }

    companion object {
        private const val SPAN_COUNT = 3
    }
}
