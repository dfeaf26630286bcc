/*
 * Abstract base fragment that shows one feed page of wallpapers in a grid, with native ad slots
 * placed among the wallpapers. Each subclass supplies `page`, which picks the view model's data
 * and the analytics source. The view model drives the list through data binding and one-shot
 * events, and this fragment turns those events into navigation, detail launches and app or store
 * launches. While the fragment is resumed it also watches navigation changes and the scroll state.
 * On those triggers it refreshes the wallpaper state, fills placeholders with loaded native ads
 * and asks for more items near the end of the list.
 */
package com.valvobex.wallpaper.ui.feed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.WallpapersViewModelFactory
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.source.DefaultWallpapersRepository
import com.valvobex.wallpaper.data.source.WallpaperPage
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import com.valvobex.wallpaper.databinding.WallpapersFragmentBinding
import com.valvobex.wallpaper.ui.base.LogLifecycleFragment
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import app.data.RepositoryHolder
import app.ads.placement.DetailExitInter
import app.ads.placement.MainBottomBannerPlacement
import app.ads.placement.ViewGroupTracker
import app.ads.placement.WallpaperFeedNativePlacement
import app.analytics.AnalyticsLogger
import app.kvstore.KeyValueStore
import app.subscribe.RemoveAdsCache.isRemoveAds
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.launchSafely as launchActivityForResult
import app.ext.openGooglePlay as openGooglePlayPage
import app.ext.runAfterAd
import app.analytics.wallpaperBundle

abstract class WallpapersFragment : LogLifecycleFragment() {

    private var _binding: WallpapersFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * The factory reads the abstract `page` when the view model is first used, which happens in
     * onCreateView, so a subclass must be able to answer `page` by then.
     */
    internal val viewModel by viewModels<WallpapersViewModel> {
        val currentPage = page
        val app = requireContext().applicationContext as WallpaperApplication
        // Shared repository, created once and reused by every feed page
        val repository: WallpapersRepository = RepositoryHolder.repository ?: DefaultWallpapersRepository(
            WallpapersLocalDataSource(app.applicationContext),
            WallpapersRemoteDataSource(app.applicationContext)
        ).also { RepositoryHolder.repository = it }
        WallpapersViewModelFactory(
            currentPage,
            repository
        )
    }

    /**
     * Handed to each adapter and released only in onDestroy, so the native ad views it tracks
     * outlive a view being destroyed and rebuilt.
     */
    private val nativeAdviewDestroyer = ViewGroupTracker()

    private var listAdapter: WallpapersAdapter by autoCleared()

    /**
     * Added in onResume and removed in onPause, so it only reacts while this page is visible.
     * Coming back to the main destination refreshes the state at once; any other destination only
     * sets the refresh flag.
     */
    private val destinationChangedListener = NavController.OnDestinationChangedListener { _, _, _ ->
        if (isMainPage()) {
            viewModel.refreshWallpaperState()
        } else {
            viewModel.setRefreshWallpaperFlag()
        }
    }

    abstract val page: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = WallpapersFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewmodel = viewModel

        _binding = binding

        // Leave room for the bottom banner when one is available
        val bottomPadding = if (MainBottomBannerPlacement.hasValidAd()) {
            resources.getDimensionPixelSize(R.dimen.wallpaper_feed_padding_bottom)
        } else {
            0
        }
        // Only the bottom padding changes; the other three sides keep the values from the layout.
        binding.wallpapersRecyclerView.run {
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }

        // A parent fragment may keep a RecycledViewPool in its view's tag. Feed pages that find it
        // share view holders; without it each list keeps its own pool.
        val sharedPool = (parentFragment?.view?.tag as? RecyclerView.RecycledViewPool)
        if (sharedPool != null) {
            binding.wallpapersRecyclerView.setRecycledViewPool(sharedPool)
        }

        return binding.root
    }

    override fun onDestroy() {
        // Runs here and not in onDestroyView, because the tracker belongs to the fragment and not
        // to one view.
        nativeAdviewDestroyer.releaseAll()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaching the adapter must come before clearing `_binding`, because the `binding` getter
        // throws once `_binding` is null.
        binding.wallpapersRecyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        findNavController().removeOnDestinationChangedListener(destinationChangedListener)
        // Sets the refresh flag on every pause, so the state is marked stale whenever the page
        // leaves the screen.
        viewModel.setRefreshWallpaperFlag()
    }

    override fun onResume() {
        super.onResume()
        binding.wallpapersRecyclerView.let {
            // Placeholders are only swapped while the list is still. If the list is scrolling, the
            // idle callback in setupScrollListener does the swap later.
            if (it.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                replacePlaceholderWithAd(it)
            }
        }

        viewModel.refreshSubscribeStateForFeedItem()
        findNavController().addOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListAdapter()
        setupScrollListener()
        registerObservers()
    }

    private fun isMainPage(): Boolean = findNavController().currentDestination?.id == R.id.main_fragment
    /**
     * The wallpaper and its source go to KeyValueStore before the launch, not into the intent
     * extras, so the detail screen has to read them from there.
     */
    private fun openWallpaperDetail(wallpaper: Wallpaper) {
        val source = WallpaperPage.Companion.toSource(page)
        val context = requireContext()
        val intent = Intent(context, WallpaperDetailActivity::class.java)
        
        KeyValueStore.put("source", source)
        KeyValueStore.put("wallpaper_details", wallpaper)
        openWallpaperDetailLauncher.launchActivityForResult(intent)
        
        wallpaperBundle(wallpaper, source).apply { 
            putString("section", wallpaper.sectionItem.key)
        }.also{ 
            AnalyticsLogger.logEvent("main", "w_click", it)
        }
    }

    /**
     * Registered in a property initializer, so it exists before the fragment is created, which
     * registerForActivityResult requires.
     */
    private val openWallpaperDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            with(result) {
                // A cancelled result or one without data does nothing, so no exit ad is shown and
                // no refresh happens.
                if (resultCode != Activity.RESULT_OK) return@registerForActivityResult
                val data = data ?: return@registerForActivityResult
                val exitAdFlag =
                    data.getIntExtra("start_activity_result_exit_ad", 0)
                val isFavored = data.getBooleanExtra("refresh_data", false)
                // 2 means the detail page asks for the exit ad
                if (exitAdFlag == 2) {
                    DetailExitInter.showAd(requireActivity(), false)
                }
                // A `refresh_data` extra of true sets the flag and then refreshes straight away,
                // so a change made on the detail screen shows up in the feed.
                if (isFavored) {
                    viewModel.setRefreshWallpaperFlag()
                    viewModel.refreshWallpaperState()
                }
            }
        }


    private fun registerObservers() {
        // All observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again on the next onViewCreated.
        with(viewLifecycleOwner) {
            viewModel.showWallpaperDetailEvent.observe(this, EventObserver { openWallpaperDetail(it) })
            viewModel.retryEvent.observe(this, EventObserver { viewModel.loadInitial() })
            viewModel.openGooglePlayerPageEvent.observe(
                this,
                EventObserver { (pkg, referrer) ->
                    requireContext()
                        .openGooglePlayPage(pkg, referrer)
                })
            viewModel.openTargetAppEvent.observe(
                this,
                EventObserver { packageName ->
                    activity?.apply {
                        try {
                            startActivity(packageManager.getLaunchIntentForPackage(packageName))
                        } catch (e: Throwable) {
                            // the target app is missing or cannot be launched
                        }
                    }
                }
            )

            // The chosen tab index goes to the activity's fragment manager under the key
            // "to_page", where any listener for that key receives it.
            viewModel.switchMainTabEvent.observe(this, EventObserver { index ->
                requireActivity().supportFragmentManager.let { fm ->
                    fm.setFragmentResult("to_page", bundleOf("page_index" to index))
                }
            })
        }
    }

    /**
     * Looks a set number of items past both visible edges, and each placeholder in that range gets
     * an ad only if a loaded NativeAd is available. Example: with items 3 to 8 visible, positions
     * -7 to 18 are checked, and the range check trims them to 0 through itemCount - 1. With an
     * empty list the visible positions are -1, so nothing matches.
     */
    internal fun replacePlaceholderWithAd(view: RecyclerView) {
        val layoutManager = view.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition() - AD_PRE_INFLATE_OFFSET
        val last = layoutManager.findLastVisibleItemPosition() + AD_PRE_INFLATE_OFFSET
        for (position in first..last) {
            if (position in 0 until listAdapter.itemCount &&
                listAdapter.getItem(position) is NativeItemPlaceholder
            ) {
                (WallpaperFeedNativePlacement.getLoadedAd() as? NativeAd)?.let {
                    viewModel.replace(position, NativeItem(it))
                }
            }
        }
    }

    private fun setupListAdapter() {
        // A new adapter is built for each view; the view model and ad tracker it gets live as long
        // as the fragment.
        listAdapter = WallpapersAdapter(viewModel, nativeAdviewDestroyer)
        with(binding.wallpapersRecyclerView) {
                adapter = listAdapter
                setHasFixedSize(true)
        }
            
        binding.wallpapersRecyclerView.layoutManager?.run {
            if (this is GridLayoutManager) {
                // Six spans let a row hold 6, 3, 2 or 1 items. A wallpaper whose effectGrid is 3
                // takes 6 / 3 = 2 spans, so three fit in a row. Every other item, such as an ad,
                // fills the whole row.
                spanCount = 6
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (val item = listAdapter.getItem(position)) {
                            is Wallpaper -> {
                                this@run.spanCount / item.sectionItem.effectGrid
                            }
                            else -> {
                                this@run.spanCount
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupScrollListener() {
        // The cast is unchecked, so the layout must give the RecyclerView a GridLayoutManager or
        // this line throws.
        val layoutManager = binding.wallpapersRecyclerView.layoutManager as GridLayoutManager

        binding.wallpapersRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Skips the ad work when the fragment is not resumed or when ads have been
                        // removed.
                        if (!isAdded || !isResumed) return
                        if (isRemoveAds()) return
                        replacePlaceholderWithAd(recyclerView)
                        
                        runAfterAd {
                            activity?.let {
                                WallpaperFeedNativePlacement.showAd(it)
                            }
                        }
                    }
                }
            }
            
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for more items once attached children plus the last visible position reach
                // the item count. Example: 12 children, last visible 40 and 50 items gives 52 ≥
                // 50, so loadMore runs. It runs again on each scroll callback while this holds.
                if (layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount) {
                    viewModel.loadMore()
                }
            }
        })
    }

    private companion object {
        /**
         * How many items past each visible edge replacePlaceholderWithAd checks for placeholders.
         */
        private const val AD_PRE_INFLATE_OFFSET = 10
        private const val TAG = "WallpapersFragment"
    }
}
