/*
 * Hosts the wallpaper history list. onCreateView inflates a data binding tied to the history view
 * model and the view lifecycle. onViewCreated sets spacing, the adapter and fixed size on the
 * list, then subscribes to the model's items, loading state and two one-shot events. Those events
 * lead to navigation, either to the detail screen or to the wallpaper feed, each guarded by the
 * current destination and followed by a report call. The shared view model is scoped to the
 * activity, so a wallpaper set before navigating is visible to the detail screen.
 */
package com.valvobex.wallpaper.ui.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.valvobex.view.SpacerItemDecoration
import com.valvobex.view.showActionBar
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.WallpaperHistoryFragmentBinding
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.misc.report.reportHistoryStartButtonClick
import com.valvobex.wallpaper.misc.report.reportHistoryWallpaperClick
import com.valvobex.wallpaper.ui.detail.SharedWallpapersViewModel

class WallpapersHistoryFragment : Fragment() {

    /**
     * Scoped to this fragment and created through getViewModelFactory.
     */
    private val historyViewModel by viewModels<WallpapersHistoryViewModel> { getViewModelFactory() }

    private val sharedWallpapersViewModel by activityViewModels<SharedWallpapersViewModel>()

    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    private lateinit var viewDataBinding: WallpaperHistoryFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's layoutInflater property rather than the inflater argument.
        viewDataBinding = WallpaperHistoryFragmentBinding.inflate(layoutInflater, container, false)
            .apply {
                viewModel = historyViewModel
            }
        // Lets LiveData expressions in the layout follow the view lifecycle, so they stop updating
        // once the view is destroyed.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        return viewDataBinding.root
    }

    override fun onResume() {
        super.onResume()
        showActionBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.run {
            // viewModel was set in onCreateView, so this block runs; the null check exists only
            // because the binding property is nullable.
            viewModel?.also { viewModel ->
                wallpapersRV.run {
                    @SuppressLint("UseRequireInsteadOfGet")
                    val spanSize =
                        resources!!.getDimensionPixelSize(R.dimen.history_item_margin)
                    addItemDecoration(
                        SpacerItemDecoration(spanSize, spanSize, false, false)
                    )
                    adapter = WallpaperHistoryAdapter(viewModel)
                    // Declares that list content changes do not alter the RecyclerView's own size.
                    setHasFixedSize(true)
                }
            }
        }
        historyViewModel.run {
            // Observing with viewLifecycleOwner ends these subscriptions with the view, so a
            // recreated view does not stack duplicate observers.
            items.observe(viewLifecycleOwner, ItemsObserver(this@WallpapersHistoryFragment))
            dataLoading.observe(viewLifecycleOwner, DataLoadingObserver(this@WallpapersHistoryFragment))
            showWallpaperDetailEvent.observe(
                viewLifecycleOwner,
                EventObserver { openWallpaperDetail(it) }
            )
            toWallpapersFeedEvent.observe(
                viewLifecycleOwner,
                EventObserver { toWallpapersFeed() }
            )
        }
    }

    // Navigates only while the history screen is the current destination
    private fun openWallpaperDetail(wallpaper: Wallpaper) {
        val navController = findNavController()
        // Checking the destination first keeps a repeated event from navigating a second time
        // after the screen has already changed.
        if (navController.currentDestination?.id == R.id.history_dest) {
            // Set before navigating so the detail screen can read the wallpaper from the shared
            // model when it starts.
            sharedWallpapersViewModel.setInitialWallpaper(wallpaper)
            // Passes "history" as the source argument.
            navController.navigate(WallpapersHistoryFragmentDirections.toWallpaperDetail("history"))
            reportHistoryWallpaperClick(wallpaper)
        }
    }

    private fun toWallpapersFeed() {
        val navController = findNavController()
        // Uses the same destination guard as openWallpaperDetail.
        if (navController.currentDestination?.id == R.id.history_dest) {
            navController.navigate(WallpapersHistoryFragmentDirections.historyToWallpapers())
            reportHistoryStartButtonClick()
        }
    }

}
