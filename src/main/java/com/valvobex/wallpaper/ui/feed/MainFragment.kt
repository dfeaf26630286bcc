/*
 * Hosts the main wallpaper feed: a three-tab ViewPager2 linked to a TabLayout, a coins entry in
 * the options menu, and a bottom native ad slot. The view model drives the screen through
 * LiveData. One-shot EventObserver events become navigations, while balance and guide state update
 * views taken from the menu. Before opening a wallpaper screen, the activity-scoped
 * SharedWallpapersViewModel list is cleared and refilled so the destination reads the chosen
 * wallpapers. The destination listener is added in onResume and removed in onPause, so it reacts
 * only while this fragment is resumed.
 */
package com.valvobex.wallpaper.ui.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.valvobex.view.showActionBar
import com.valvobex.view.setVisible as visible
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.databinding.MainFragmentBinding
import com.valvobex.wallpaper.misc.ad.AdListener
import com.valvobex.wallpaper.misc.ad.DetailEnterInterAd
import com.valvobex.wallpaper.misc.ad.MainBottomNativeAd
import com.valvobex.wallpaper.misc.report.reportMainPageShow
import com.valvobex.wallpaper.misc.report.reportPageTabChange
import com.valvobex.wallpaper.ui.detail.SharedWallpapersViewModel
import com.valvobex.wallpaper.ui.main.MainViewModel

class MainFragment : Fragment() {

    /**
     * Assigned in onCreateView, then read by onViewCreated, onResume and the ad code, so nothing
     * may touch it before onCreateView runs.
     */
    private lateinit var viewDataBinding: MainFragmentBinding
    val viewModel: MainViewModel by viewModels { getViewModelFactory() }
    private val sharedWallpapersViewModel: SharedWallpapersViewModel by activityViewModels()
    /**
     * Both menu views stay null until onPrepareOptionsMenu finds them, which is why the observers
     * update them through safe calls.
     */
    private var coinsBalanceTV: TextView? = null
    private var redDotView: View? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.wallpapers_fragment_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the binding the view model and the view lifecycle owner lets layout expressions
        // observe LiveData only while the view exists.
        viewDataBinding = MainFragmentBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@MainFragment.viewModel
            this.lifecycleOwner = this@MainFragment.viewLifecycleOwner
        }
        // Without this flag the menu callbacks below would not run for this fragment.
        setHasOptionsMenu(true)
        return viewDataBinding.root
    }

    override fun onDestroyView() {
        // Drops listeners whose closures capture adLayout and viewLifecycleOwner, so a late ad
        // load cannot show into a destroyed view.
        MainBottomNativeAd.removeAdListeners()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // toCoinsCenter only raises toCoinsCenterEvent, and the observer in onViewCreated
            // performs the navigation; run returns true to mark the click handled.
            R.id.menu_get_coins ->
                viewModel.toCoinsCenter().run { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the same listener instance is never added
        // twice.
        findNavController().removeOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.menu_get_coins).apply {
            val actionView = actionView
            // The item uses a custom action view, so its views are looked up here and its clicks
            // are forwarded below.
            redDotView = actionView.findViewById(R.id.redDotView)
            // Reads the current values because the observers may have fired while these views were
            // still null; a null guide value hides the dot and a null balance shows "0".
            redDotView?.visible(viewModel.showCoinsEntryGuide.value ?: false)
            coinsBalanceTV = actionView.findViewById(R.id.coinsBalanceTV)
            coinsBalanceTV?.text = viewModel.coinsBalance.value ?: "0"
            actionView.setOnClickListener {
                // Here this is the MenuItem from apply, so a tap on the action view follows the
                // same path as a normal item selection.
                onOptionsItemSelected(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showActionBar(this)
        DetailEnterInterAd.load(requireActivity())
        reportMainPageShow()
        // NavController calls a newly added listener at once with the current destination, so
        // returning to the main screen also tries to attach the bottom ad.
        findNavController().addOnDestinationChangedListener(destinationChangedListener)
        viewModel.preloadAds(requireActivity())
        // Rebinds the pages on every resume so ad-dependent content is refreshed.
        viewDataBinding.pager.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.pager.adapter = WallpaperPagerAdapter(this)
        // Tab labels reuse the reporting names, so any position past 2 would read "Undefined".
        TabLayoutMediator(
            viewDataBinding.tabLayout,
            viewDataBinding.pager
        ) { tab, position ->
            tab.text = tabReportName(position)
        }.attach()
        viewModel.coinsBalance.observe(viewLifecycleOwner, Observer {
            coinsBalanceTV?.text = it
        })
        viewModel.toCoinsCenterEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(MainFragmentDirections.toCoins("main", null))
        })
        viewDataBinding.pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                reportPageTabChange(tabReportName(position))
            }
        })
        // Listens on the activity's fragment manager, so any fragment there can switch tabs by
        // setting a TO_PAGE result with an Int under PAGE_NAME; the listener is tied to this
        // fragment's lifecycle.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            TO_PAGE, this, FragmentResultListener { _, result ->
                viewDataBinding.pager.currentItem = result.getInt(PAGE_NAME)
            }
        )
        viewModel.openPrivacyDialogEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(MainFragmentDirections.toPrivacyPolicy())
        })
        viewModel.openDailyWallpaper.observe(
            viewLifecycleOwner,
            EventObserver {
                // Clearing first leaves the list holding exactly the daily wallpaper that the
                // dialog receives.
                sharedWallpapersViewModel.list.clear()
                sharedWallpapersViewModel.list.add(it)
                findNavController().navigate(MainFragmentDirections.toWallpaperDialog(it))
            }
        )
        viewModel.openCheckInDialogEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(MainFragmentDirections.toContinuousCheckIn())
        })
        viewModel.showBottomAdEvent.observe(viewLifecycleOwner, EventObserver {
            addBottomNativeBannerAd()
        })
        viewModel.wallpaperFeedAdLoadEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                viewDataBinding.pager.adapter?.notifyDataSetChanged()
            }
        )
        // These keys are listened for on this fragment's own parent fragment manager, unlike
        // TO_PAGE above.
        setFragmentResultListener("request_daily_dialog_recreation") { _, _ ->
            viewModel.openDailyWallpaper()
        }
        setFragmentResultListener("coins_center_shown") { _, _ ->
            viewModel.showCoinsEntryGuide()
        }
        viewModel.showCoinsEntryGuide.observe(viewLifecycleOwner, Observer {
            redDotView?.visible(it ?: false)
        })
        viewModel.observablePushWallpaper.observe(viewLifecycleOwner, EventObserver {
            sharedWallpapersViewModel.list.clear()
            sharedWallpapersViewModel.list.add(it)
            findNavController().navigate(MainFragmentDirections.toWallpaperDialog(it))
        })
        viewModel.observablePushWallpapers.observe(viewLifecycleOwner, EventObserver {
            sharedWallpapersViewModel.list.clear()
            // The detail screen reads the whole pushed batch from the shared list, with "push" as
            // its source.
            sharedWallpapersViewModel.list.addAll(it)
            findNavController().navigate(MainFragmentDirections.toWallpaperDetail("push"))
        })
        // Notifications are rescheduled every time the task list changes.
        viewModel.localNotificationTasks.observe(
            viewLifecycleOwner,
            Observer { tasks ->
                viewModel.scheduleLocalNotifications(requireContext(), tasks)
            }
        )
    }

    fun isMainPage() =
        findNavController().currentDestination?.id == R.id.main_fragment

    // Shows the cached bottom native ad, or loads one and shows it once loaded.
    private fun addBottomNativeBannerAd() {
        val adLayout = viewDataBinding.adLayout
        // An ad already present is left alone, so the show-ad event and the destination listener
        // together cannot add a second one.
        if (adLayout.childCount <= 0) {
            if (MainBottomNativeAd.hasCache()) {
                MainBottomNativeAd.show(viewLifecycleOwner.lifecycle, adLayout)
            } else {
                // Old listeners are removed first, so repeated calls leave one listener and a load
                // shows the ad only once.
                MainBottomNativeAd.removeAdListeners()
                MainBottomNativeAd.addAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        MainBottomNativeAd.show(viewLifecycleOwner.lifecycle, adLayout)
                    }
                })
                MainBottomNativeAd.load(requireActivity())
            }
        }
    }

    /**
     * Maps a pager position to the name used in reports and tab labels, for example 1 gives
     * "parallax".
     */
    private fun tabReportName(position: Int): String =
        when (position) {
            0 -> "home"
            1 -> "parallax"
            2 -> "video"
            else -> "Undefined"
        }

    /**
     * Kept in a field because removing it in onPause needs the same instance that onResume added.
     */
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.main_fragment) {
                addBottomNativeBannerAd()
            }
        }

    companion object {
        /**
         * PAGE_NAME is the Bundle key for the tab index, and TO_PAGE is the result request key.
         */
        const val PAGE_NAME = "page_name"
        const val TO_PAGE = "to_page"
    }
}
