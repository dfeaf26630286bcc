/*
 * Shows the page that appears after a wallpaper is set. It reads the wallpaper arguments and a
 * rate follow-up type from KeyValueStore, logs a show event, and either shows an entry
 * interstitial or runs the follow-up at once. When the ad was shown, the follow-up waits until the
 * first onPause. Below a history button, a six-column grid renders the view model's feedItems.
 * When scrolling goes idle, placeholders near the viewport are swapped for loaded native ads, and
 * scrolling near the end requests more items. Every exit path logs a close event, then finishes
 * with a transition.
 */
package com.valvobex.wallpaper.ui.setas

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import com.valvobex.wallpaper.getViewModelFactory
import app.ext.startActivitySafely as launchActivity
import app.analytics.wallpaperBundle as logWallpaperParams
import app.ext.openGooglePlay
import app.ext.runTask
import app.ext.sendEmail
import app.ext.launchSafely as start
import app.ad.listener.AdEventLogger
import app.ad.AdManager as AdConfigRegistry
import app.util.StatusBarUtils
import app.kvstore.KeyValueStore
import app.setsuccess.OpenSetWpSuccessAction
import app.subscribe.RemoveAdsCache
import app.ext.applyFinishTransition
import app.ads.placement.DetailExitInter
import app.ads.placement.MyHistoryPlacement
import app.ads.placement.ViewGroupTracker as NativeAdViewDestroyer
import app.ads.placement.SetSuccessEnterInter
import app.ads.placement.SetSuccessExitInter
import app.ads.placement.SetSuccessPageNative
import app.ads.placement.WallpaperFeedNativePlacement
import app.analytics.AnalyticsLogger
import com.google.android.gms.ads.nativead.NativeAd
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.ActivitySetWpSuccessBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity

class SetWpSuccessActivity : BaseBindActivity<ActivitySetWpSuccessBinding>() {

    /**
     * Kept so exitCurrentPager can log the wallpaper on close; it is null when nothing was stored
     * under "wallpaper_args".
     */
    private var args: WallpaperArgs? = null
    private var wallpaper: Wallpaper? = null

    private val viewModel: SetWpSuccessViewModel by viewModels { getViewModelFactory() }

    private lateinit var listAdapter: SetWpSuccessListAdapter

    /**
     * Empty when args are missing; every show and history_click event logs this value.
     */
    private var source: String = ""

    /**
     * Only "rate_follow_play" and "rate_follow_feed_back" trigger an action; any other value makes
     * handlerFollowUpForRate do nothing.
     */
    private var followType: String = ""

    /**
     * Set only when the entry interstitial was shown in initView; onPause then runs the deferred
     * follow-up.
     */
    private var isStartShowAd: Boolean = false
    /**
     * Set by handlerFollowUpForRate itself, so the deferred path in checkRateFollowHandle runs at
     * most once.
     */
    private var hasHandlerRateFollow: Boolean = false

    /**
     * Handed to the list adapter, which receives it together with the view model.
     */
    private val nativeAdviewDestroyer: NativeAdViewDestroyer = NativeAdViewDestroyer()
    private val openWallpaperDetailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityShowExitAdContract()) {
            // Only result code 2 is handled; any other code from the detail page is ignored.
            when (it) {
                // the detail page reports that its exit ad was shown
                2 -> {
                    DetailExitInter.showAd(this, false)
                }
            }
        }

    private val setWpSuccessNativeAdListener = object : AdEventLogger() {
        // The listener removes itself after the first reward, so one registration inserts at most
        // one ad. The removal is posted: the ad engine is still iterating its listeners here.
        override fun logLoaded(oid: String) {
            lifeFinishing {
                viewModel.insertSetWpSuccessNativeAd()
                binding.root.post { removeNativeAdListener() }
            }
        }
    }

    override fun getViewBinding() = ActivitySetWpSuccessBinding.inflate(layoutInflater, null, false)

    override fun initView() {
        val args = KeyValueStore.getObject("wallpaper_args") as WallpaperArgs?
        this.args = args
        followType = KeyValueStore.getString("rate_follow_type", "")
        source = args?.source ?: ""
        wallpaper = args?.wallpaper
        StatusBarUtils.applyStatusBarColorToActivity(this)
        // showAd returns whether the interstitial was shown. If it was, the follow-up is deferred
        // to onPause instead of running here.
        if (SetSuccessEnterInter.showAd(this, false)) {
            isStartShowAd = true
        } else {
            handlerFollowUpForRate()
        }
        // Maps the lock type to a reason label, e.g. type 4 logs "gift". A missing wallpaper, a
        // missing lock or any other type logs "none".
        val lockReason = when (wallpaper?.lock?.type) {
            2 -> "coin"
            4 -> "gift"
            1 -> "reward"
            else -> "none"
        }
        // Without a wallpaper, the show event is still sent, with an empty bundle.
        wallpaper?.let {
            AnalyticsLogger.logEvent(
                "set_success",
                "show",
                logWallpaperParams(it, source).apply {
                    putString("reason", lockReason)
                }
            )
        } ?: run {
            AnalyticsLogger.logEvent("set_success", "show", bundleOf())
        }

        binding.toolbar.setNavigationOnClickListener {
            exitCurrentPager("icon")
        }
        binding.btnHistory.setOnClickListener {
            wallpaper?.let {
                AnalyticsLogger.logEvent(
                    "set_success",
                    "history_click",
                    logWallpaperParams(it, source)
                )
            } ?: run {
                AnalyticsLogger.logEvent("set_success", "history_click", Bundle.EMPTY)
            }
            val intent = Intent(this, MyWallpaperActivity::class.java)
            val args = MyWallpaperArgs(
                "set_success",
                "Diy"
            )
            // Stored before the launch so the value is already in place when MyWallpaperActivity
            // starts.
            KeyValueStore.put("my_wallpaper_args", args)
            launchActivity(intent)
        }

        listAdapter = SetWpSuccessListAdapter(viewModel, nativeAdviewDestroyer)
        binding.recyclerList.apply {
            layoutManager = GridLayoutManager(mContext, SPAN_COUNT)
            adapter = listAdapter
        }

        // This check always passes because a GridLayoutManager was just installed; spanCount is
        // set again to the same value.
        val layoutManager = binding.recyclerList.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount = SPAN_COUNT
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A wallpaper spans spanCount / effectGrid columns, e.g. an effectGrid of 3 gives
                // 6 / 3 = 2 spans and three tiles per row. Every other item takes the full row.
                override fun getSpanSize(position: Int): Int =
                    when (val item = listAdapter.getItem(position)) {
                        is Wallpaper -> layoutManager.spanCount / item.sectionItem.effectGrid
                        else -> layoutManager.spanCount
                    }
            }
        }
        // Must run after the layout manager is set, because setupScrollListener casts it to
        // GridLayoutManager.
        setupScrollListener()
    }

    override fun initObserves() {
        viewModel.feedItems.observe(this) {
            listAdapter.submitList(it)
        }

        viewModel.onItemClickWallpaperEvent.observe(this, EventObserver { wallpaper ->
            openWallpaperDetail(wallpaper)
        })

        // Each event clears the page native ad, registers the listener again and starts a new
        // load. The listener removes itself after one load, so each event inserts at most one ad.
        viewModel.loadSetWpSuccessNativeAdEvent.observe(this) {
            SetSuccessPageNative.resetAd()
            SetSuccessPageNative.addListener(setWpSuccessNativeAdListener)
            SetSuccessPageNative.loadAd(this)
        }
    }

    private fun setupScrollListener() {
        val layoutManager: GridLayoutManager = binding.recyclerList.layoutManager as GridLayoutManager
        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // For ad-free users, idle scrolling skips both the placeholder swap and
                        // the action task.
                        if (RemoveAdsCache.isRemoveAds()) return
                        lifeFinishing {
                            replacePlaceholderWithAd(recyclerView)
                            runTask(OpenSetWpSuccessAction(this@SetWpSuccessActivity))
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll callback while the test holds. For example, 12 children
                // plus a last visible position of 40 gives 52, which is at least an itemCount of
                // 50, so loadMore runs.
                if (layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount) {
                    viewModel.loadMore()
                }
            }
        })
    }

    private fun replacePlaceholderWithAd(recyclerView: RecyclerView) {
        // GridLayoutManager extends LinearLayoutManager, so this cast succeeds for the grid.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Scans 10 positions beyond each visible edge. If positions 5 to 14 are visible, positions
        // -5 to 24 are checked, and the bounds test below skips anything outside 0 to itemCount -
        // 1.
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition() - AD_PRE_INFLATE_OFFSET
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition() + AD_PRE_INFLATE_OFFSET
        for (i in firstVisiblePosition..lastVisiblePosition) {
            if (i >= 0 && i < listAdapter.itemCount) {
                val item = listAdapter.getItem(i)
                if (item is NativeItemPlaceholder) {
                    // A loaded ad is requested for each placeholder. When the result is not a
                    // NativeAd, the placeholder stays until a later idle pass.
                    val any = WallpaperFeedNativePlacement.getLoadedAd()
                    if (any is NativeAd) {
                        viewModel.replace(
                            i,
                            NativeItem(any)
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // All three placements start loading on every resume, not only on the first one.
        prepareLoadAd()
    }

    override fun onPause() {
        super.onPause()
        // Runs the follow-up that initView deferred because the entry interstitial was showing.
        checkRateFollowHandle()
    }

    private fun checkRateFollowHandle() {
        var tempIsStartShowAd = isStartShowAd
        if (tempIsStartShowAd && !hasHandlerRateFollow) {
            handlerFollowUpForRate()
        }
    }

    private fun handlerFollowUpForRate() {
        // The flag is set first, so even a follow-up type that matches no case counts as handled.
        hasHandlerRateFollow = true
        when (followType) {
            "rate_follow_play" -> {
                openGooglePlay("com.wallpapers.tech.hd.valvobex")
            }

            "rate_follow_feed_back" -> {
                val email = getString(R.string.feedback_email)
                // When sendEmail returns false, a long toast tells the user that no email app is
                // available.
                if (sendEmail(email, getString(R.string.feedback_subject)).not()) {
                    Toast.makeText(this, R.string.no_email_app, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun openWallpaperDetail(wallpaper: Wallpaper) {
        val intent = Intent(this, WallpaperDetailActivity::class.java)
        // The source and the wallpaper are stored before the launch, so the detail page can find
        // them when it starts.
        KeyValueStore.put("source", "set_success")
        KeyValueStore.put("wallpaper_details", wallpaper)
        // Starts through the contract launcher, so the result code reaches the callback registered
        // above.
        openWallpaperDetailLauncher.start(intent)
        AnalyticsLogger.logEvent(
            "more", "w_click",
            logWallpaperParams(wallpaper, "set_success")
                .apply {
                    putString("section", wallpaper.sectionItem.key)
                }
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        exitCurrentPager("back")
    }

    private fun exitCurrentPager(source: String) {
        // The source parameter shadows the field, so the close event logs "icon" or "back" as its
        // source rather than the arrival source.
        val bundle = args?.wallpaper?.let { logWallpaperParams(it, source, null) }
        AnalyticsLogger.logEvent(
            "set_success",
            "close",
            bundle ?: Bundle.EMPTY
        )
        // The transition is applied before finish() is called.
        applyFinishTransition()
        finish()
    }

    private fun prepareLoadAd() {
        MyHistoryPlacement.loadAd(this)
        SetSuccessExitInter.loadAd(this)
        WallpaperFeedNativePlacement.loadAd(this)
    }

    override fun onDestroy() {
        // Clears the page native ad before the base class tears the activity down.
        SetSuccessPageNative.resetAd()
        super.onDestroy()
    }

    private fun removeNativeAdListener() {
        // Removes the listener that was added through SetSuccessPageNative.addListener, identified
        // by the "set_success_page_native" key.
        AdConfigRegistry.removeListener(
            "set_success_page_native",
            setWpSuccessNativeAdListener
        )
    }

    companion object {
        /**
         * This column count is divided by each wallpaper's effectGrid in the span lookup.
         */
        private const val SPAN_COUNT = 6
        /**
         * The number of positions beyond each visible edge that replacePlaceholderWithAd scans.
         */
        private const val AD_PRE_INFLATE_OFFSET = 10
    }
}
