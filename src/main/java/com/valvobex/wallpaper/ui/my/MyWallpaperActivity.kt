/*
 * Hosts the user's DIY, saved and liked wallpaper lists as tabs and turns view model events into
 * navigation to other screens. initView reads optional launch arguments from KeyValueStore, builds
 * the pager and selects the starting tab. initObserves connects each view model event to a
 * navigation step. Screens opened from here get their inputs through KeyValueStore keys written
 * just before the launch, not through intent extras.
 */
package com.valvobex.wallpaper.ui.my

import android.content.Intent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import app.ads.placement.DetailExitInter
import app.ads.placement.DiyPageExitInter
import app.ads.placement.MyHistoryPlacement
import app.analytics.AnalyticsLogger
import app.diy.getWallpaperType
import app.diy.releaseDiyViews
import app.ext.launchSafely as launchActivity
import com.valvobex.wallpaper.getViewModelFactory as provideViewModelFactory
import app.ext.startActivitySafely
import app.analytics.wallpaperBundle as wallpaperEventBundle
import app.kvstore.KeyValueStore
import app.util.StatusBarUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.databinding.ActivityMyMainBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.my.diy.MyDiyListFragment
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedFragment
import com.valvobex.wallpaper.ui.my.saved.WallpaperSavedFragment

class MyWallpaperActivity: BaseBindActivity<ActivityMyMainBinding>() {
    /**
     * Launch source from the arguments, or empty when none are given; it is passed to every tab
     * fragment and stored as "source" when a DIY preview opens.
     */
    private var source: String = ""

    /**
     * Name of the tab to show first, compared case-insensitively with the tab texts; if none
     * match, the pager stays on its default page.
     */
    private var selectTab: String = "Diy"

    override fun getViewBinding(): ActivityMyMainBinding = ActivityMyMainBinding.inflate(layoutInflater, null, false)

    /**
     * Assigned in initView; the tab title callback reads it later, so it must be set before the
     * mediator attaches.
     */
    private lateinit var pagerAdapter: MyMainPagerAdapter

    // A result of 2 means the opened page asks for the exit ad
    private val openDiyPreviewLauncher = registerForActivityResult(StartActivityShowExitAdContract()) { value ->
        if (value == 2) {
            DiyPageExitInter.showAd(this, false)
        }
    }

    /**
     * Mirrors the DIY preview launcher, but a result of 2 shows the detail exit ad instead.
     */
    private val openWallpaperDetailLauncher = registerForActivityResult(StartActivityShowExitAdContract()) { value ->
        if (value == 2) {
            DetailExitInter.showAd(this, false)
        }
    }

    /**
     * The view model is built by the app's factory, and its events drive every navigation step in
     * initObserves.
     */
    private val viewModel: MyMainViewModel by viewModels { provideViewModelFactory() }

    private fun openWallpaperDetail(data: OpenDetailsData) {
        // useType 1 gives "liked" and any other value gives "history"; this local hides the source
        // field, so the launch source is not used on this path.
        val source = when(data.useType) {
            1 -> "liked"
            else -> "history"
        }
        val intent = Intent(this, WallpaperDetailActivity::class.java)
        // The detail intent carries no extras, so its inputs are written here before the launch
        // below.
        KeyValueStore.put("source", source)
        KeyValueStore.put("wallpaper_details", data.currentWallpaper)

        launchActivity(openWallpaperDetailLauncher, intent)

        // The same string serves as the event category and the bundle source, e.g. "liked" for
        // both.
        AnalyticsLogger.logEvent(source, "w_click", data.currentWallpaper.wallpaperEventBundle(source))
    }

    private fun toWallpapersFeed(page: Int) {
        // Used only as the analytics category: page 0 logs "history", 1 logs "liked", and any
        // other page logs "unknown".
        val source = when (page) {
            0 -> "history"
            1 -> "liked"
            else -> "unknown"
        }
        AnalyticsLogger.logEvent(source, "start_button_click")
        startActivitySafely(this, Intent(this, MainActivity::class.java))
        // Closes this screen once the feed has been started.
        finish()
    }

    override fun initObserves() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        viewModel.openWallpaperFeedEvent.observe(this, EventObserver { page ->
            toWallpapersFeed(page)
        })
        viewModel.openWallpaperDetailsEvent.observe(this, EventObserver { data ->
            openWallpaperDetail(data)
        })
        viewModel.openDiyActionEvent.observe(this, EventObserver {
            val intent = Intent(this, DiyActionActivity::class.java)
            // DIY actions always get the fixed source "my", whatever source this screen was
            // launched with.
            KeyValueStore.put("source", "my")
            startActivitySafely(this, intent)
            AnalyticsLogger.logEvent("diy", "start_button_click")
            finish()
        })
        viewModel.openDiyDetailsEvent.observe(this, EventObserver { data ->
            val diyType = data.getWallpaperType()
            val intent = Intent(this, DiyPreviewActivity::class.java)
            // Unlike the detail path, this uses the source field taken from the launch arguments.
            KeyValueStore.put("source", source)
            KeyValueStore.put("diy_type", diyType)
            KeyValueStore.put("diy_wallpaper", data)
            KeyValueStore.put("diy_preview_mode", 2)
            launchActivity(openDiyPreviewLauncher, intent)
        })
    }

    override fun initView() {
        // The arguments may be missing, so the cast is nullable; with no arguments the source is
        // empty and the tab is "Diy".
        val bundle = KeyValueStore.getObject("my_wallpaper_args") as MyWallpaperArgs?
        source = bundle?.source ?: ""
        selectTab = bundle?.select ?: "Diy"
        StatusBarUtils.applyStatusBarColorToActivity(this)

        MyHistoryPlacement.showAd(this, false)

        // Position 0 builds the DIY list, 1 the saved list and every other position the liked
        // list, each given the same source argument.
        pagerAdapter = MyMainPagerAdapter(this) { position ->
            when (position) {
                0 -> MyDiyListFragment().apply {
                    arguments = bundleOf("source" to source)
                }
                1 -> WallpaperSavedFragment().apply {
                    arguments = bundleOf("source" to source)
                }
                else -> WallpaperLikedFragment().apply {
                    arguments = bundleOf("source" to source)
                }
            }
        }
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.adapter = pagerAdapter
        // Tab titles come from the adapter; the two true flags turn on auto-refresh and smooth
        // scrolling on tab clicks.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, true) { tab, position ->
            tab.text = pagerAdapter.getTabText(position)
        }.attach()
        // Finds the first tab whose text equals selectTab ignoring case, so "Diy" matches a tab
        // titled "DIY".
        val selectIndex = (0 until pagerAdapter.itemCount).firstOrNull {
            pagerAdapter.getTabText(it).toString().equals(selectTab, ignoreCase = true)
        }
        if (selectIndex != null) {
            // No smooth scroll, so the pager opens straight on that tab.
            binding.viewPager.setCurrentItem(selectIndex, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the preview or detail screens.
        releaseDiyViews()
    }
}
