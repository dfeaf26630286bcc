/*
 * Runs the main wallpaper screen: a tabbed ViewPager, a coins entry in the options menu, a bottom
 * banner ad slot, and the routing of view-model events into activity launches, dialog navigation
 * and daily alarm scheduling. MainViewModel exposes LiveData and one-shot events, initObserves
 * subscribes to them with viewLifecycleOwner, and each handler writes its arguments into
 * ValueHolder before starting an activity. Local broadcasts are received from onCreate to
 * onDestroy and are passed back through the view model, so handleMainReceiver runs only while a
 * view observes them. A NavController listener, attached in onResume and removed in onPause,
 * either opens a pending coin center request or asks the view model to check its dialogs.
 */
package com.valvobex.wallpaper.ui.main

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.valvobex.wallpaper.appViewModelFactory
import app.ext.createNotificationChannel
import app.ext.isChannelEnabled
import app.ext.launchSafely as launchActivity
import com.valvobex.view.setVisible
import app.ext.showSafely as showDialogFragment
import app.ext.startActivitySafely

import app.ad.listener.AdEventLogger
import app.analytics.AnalyticsLogger
import app.ads.placement.WallpaperFeedNativePlacement
import app.ads.placement.DetailExitInter
import app.ads.placement.DiyPageExitInter
import app.ads.placement.MainBottomBannerPlacement
import app.ads.placement.MyHistoryPlacement
import app.sync.topic.NotificationAlarms
import app.kvstore.KeyValueStore as ValueHolder
import app.subscribe.RemoveAdsCache

import com.bumptech.glide.Glide
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.databinding.MainFragmentBinding
import com.valvobex.wallpaper.notification.LocalNotificationAlarmReceiver
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.coins.lucky.LuckyActivity
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.feed.WallpaperPagerAdapter
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.valvobex.wallpaper.ui.wpdialog.WallpaperPushDialogFragment

class MainFragment : BaseBindFragment<MainFragmentBinding>() {

    /**
     * Both views live inside the coins menu item's action view; they are set in
     * onPrepareOptionsMenu and cleared in onDestroyView, and until then observer updates to them
     * are skipped by the null-safe calls.
     */
    private var coinsBalanceTV: TextView? = null
    private var redDotView: View? = null

    private val viewModel: MainViewModel by viewModels { appViewModelFactory }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED; only a result of 2 shows the detail exit ad, and other
     * results do nothing.
     */
    private val openWallpaperDetailLauncher =
        registerForActivityResult(StartActivityShowExitAdContract()) { result ->
            if (result == 2) {
                DetailExitInter.showAd(requireActivity(), false)
            }
        }

    /**
     * The intent is not handled here but queued in the view model, so it is acted on only through
     * the handleMainReceiverEvent observer; intents with no action are dropped.
     */
    private val mainDelegateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let {
                viewModel.addMainHandleReceiverEvent(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view so broadcasts sent while the view is
        // recreated are still queued; onDestroy unregisters it.
        handleMainDelegateLocalReceiver(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first stops items from piling up on repeated calls; when ads are removed the
        // menu is left empty, so the coins entry disappears.
        menu.clear()
        if (!RemoveAdsCache.isRemoveAds()) {
            inflater.inflate(R.menu.wallpapers_fragment_menu, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The coins entry only raises a view-model event; the toCoinsCenterEvent observer
            // starts CoinsCenterActivity.
            R.id.menu_get_coins -> {
                viewModel.toCoinsCenter()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        handleMainDelegateLocalReceiver(false)
        super.onDestroy()
    }

    /**
     * Detaching the adapter keeps the pager from holding a WallpaperPagerAdapter built on this
     * fragment after the view is gone; Glide and requireContext failures during teardown are
     * ignored.
     */
    override fun onDestroyView() {
        MainBottomBannerPlacement.resetAd()
        MyHistoryPlacement.resetAd()
        coinsBalanceTV = null
        redDotView = null
        binding.pager.adapter = null
        try {
            Glide.get(requireContext().applicationContext).clearMemory()
        } catch (_: Exception) {

        }
        super.onDestroyView()
    }

    /**
     * true registers for both delegate actions and false unregisters; when no context is attached
     * nothing happens and the expression yields null.
     */
    private fun handleMainDelegateLocalReceiver(mTag: Boolean) = context?.let { context ->
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        if (mTag) {
            val intentFilter = IntentFilter().apply {
                addAction("action_main_delegate_event")
                addAction("action_main_delegate_start_my_wallpaper")
            }
            localBroadcastManager.registerReceiver(mainDelegateBroadcastReceiver, intentFilter)
        } else {
            localBroadcastManager.unregisterReceiver(mainDelegateBroadcastReceiver)
        }
    }

    /**
     * For the event action only an extra of 3 shows the DIY exit ad, and a missing extra reads as
     * -1 and does nothing. A start_my_wallpaper intent without select_pager opens "Saved", unlike
     * the "Diy" default of toMyWallpapersPager.
     */
    private fun handleMainReceiver(intent: Intent?) {
        when (intent?.action ?: return) {
            "action_main_delegate_event" -> {
                when (intent.getIntExtra("action_show_main_ad", -1)) {
                    3 -> DiyPageExitInter.showAd(requireActivity(), false)
                }
            }

            "action_main_delegate_start_my_wallpaper" -> toMyWallpapersPager(
                intent.getStringExtra("select_pager") ?: "Saved"
            )

            else -> Unit
        }
    }

    /**
     * The action view is read again every time the menu is prepared, and it is seeded from the
     * current LiveData values because the observers only push later changes; with no value yet it
     * shows "0" and hides the red dot.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val getCoinsItem = menu.findItem(R.id.menu_get_coins)
        getCoinsItem?.let { item ->
            val actionView = item.actionView!!
            redDotView = actionView.findViewById<View>(R.id.redDotView)?.apply {
                setVisible(viewModel.showCoinsEntryGuide.value ?: false)
            }
            coinsBalanceTV = actionView.findViewById<TextView>(R.id.coinsBalanceTV)
                ?.apply {
                    text = viewModel.coinsBalance.value ?: "0"
                }
            // A custom action view does not trigger item selection by itself, so its click is
            // forwarded to onOptionsItemSelected.
            actionView.setOnClickListener {
                onOptionsItemSelected(item)
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) = MainFragmentBinding.inflate(
        inflater,
        container,
        false
    ).also {
        // Lets layout expressions read the view model and observe its LiveData with the view's
        // lifecycle.
        it.viewModel = viewModel
        it.lifecycleOwner = viewLifecycleOwner
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.pager.adapter = WallpaperPagerAdapter(this)
        binding.tabLayout.setupWithViewPager(binding.pager)
        // Starts with the float action state on; the page listener switches it off only on
        // position 4.
        viewModel.toggleMainFloatActionState(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // A new pool is stored in the root view's tag for each created view, so it is not kept
        // across view recreation.
        view.tag = RecyclerView.RecycledViewPool()
    }

    override fun initObserves() {
        viewModel.coinsBalance.observe(viewLifecycleOwner) { coinsBalance ->
            coinsBalanceTV?.text = coinsBalance
        }
        viewModel.toCoinsCenterEvent.observe(viewLifecycleOwner, EventObserver {
            val context = requireActivity()
            val intent = Intent(context, CoinsCenterActivity::class.java)
            // The target activity reads its arguments from ValueHolder, not from the intent
            ValueHolder.put("source", "main")
            ValueHolder.put("boolean_data", false)
            startActivitySafely(context, intent)
        })
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Every position except 4 keeps the state on; for example selecting position 4
                // passes false.
                val hasFailedCoins = position != 4
                viewModel.toggleMainFloatActionState(hasFailedCoins)
                // Only positions 0 to 2 have report names, so any other tab is logged as
                // "Undefined".
                val pageName = tabReportName(position)
                AnalyticsLogger.logEvent(
                    "page",
                    "tab_fragment",
                    bundleOf("n" to pageName)
                )
            }
        })

        // A known page name wins over the index: "gravity" gives 3 even if PAGE_INDEX says
        // otherwise, and an unknown or missing name falls back to PAGE_INDEX or 0.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            TO_PAGE,
            this
        ) { _, bundle ->
            when (bundle.getString(PAGE_NAME)) {
                "home" -> 0
                "live" -> 1
                "4d" -> 2
                "gravity" -> 3
                else -> bundle.getInt(PAGE_INDEX, 0)
            }.let { pagerPosition ->
                switchTabLayout(pagerPosition)
            }
        }
        // Navigation actions resolve against the current destination, so the privacy dialog opens
        // only while main_fragment is current; otherwise the event is used up without showing
        // anything.
        viewModel.openPrivacyDialogEvent.observe(viewLifecycleOwner, EventObserver {
            if (isMainPage) {
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.to_privacy_policy)
                )
            }
        })
        viewModel.openCheckInDialogEvent.observe(viewLifecycleOwner, EventObserver {
            if (isMainPage) {
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.to_continuous_check_in)
                )
                // Reported only after navigating, so an event that arrives on another destination
                // is not recorded as shown.
                viewModel.continuousCheckInDialogShown()
            }
        })
        viewModel.showBottomAdEvent.observe(viewLifecycleOwner, EventObserver {
            addBottomNativeBannerAd()
        })
        viewModel.preloadAdsEvent.observe(viewLifecycleOwner, EventObserver {
            viewModel.preloadAds(requireActivity())
        })
        viewModel.wallpaperFeedAdLoadEvent.observe(viewLifecycleOwner, EventObserver {
            WallpaperFeedNativePlacement.loadAd(requireActivity())
        })

        // The ktx overload listens on parentFragmentManager, unlike the TO_PAGE listener on the
        // activity's manager and the push listener on childFragmentManager.
        setFragmentResultListener("coins_center_shown") { _, _ ->
            viewModel.onCoinsCenterShown()
        }
        childFragmentManager.setFragmentResultListener(
            "request_push_code",
            this
        ) { _, bundle ->
            val pushCodeResult = bundle.getString("result_push_code")
            // Any other result re-attaches the destination listener; removing it first keeps it
            // from being registered twice, and attaching runs it at once for the current
            // destination.
            if (pushCodeResult == "to_wallpaper_detail") {
                // The pushed wallpapers are handed out only once
                val pushWallpaperData = viewModel.pushWallpaperData.value
                // For example a second "to_wallpaper_detail" result finds consumed already true
                // and opens nothing.
                val wallpapers = if (pushWallpaperData != null && !pushWallpaperData.consumed) {
                    pushWallpaperData.consumed = true
                    pushWallpaperData.value
                } else {
                    null
                }
                wallpapers?.let {
                    it.firstOrNull()?.let { wallpaperDetail ->
                        openWallpaperDetails(wallpaperDetail)
                    }
                }
            } else {
                findNavController().removeOnDestinationChangedListener(destinationChangedListener)
                findNavController().addOnDestinationChangedListener(destinationChangedListener)
            }
        }
        viewModel.showCoinsEntryGuide.observe(viewLifecycleOwner) { hasFailedCoins ->
            redDotView?.setVisible(hasFailedCoins)
        }

        viewModel.observablePushWallpaper.observe(viewLifecycleOwner, EventObserver { wallpaper ->
            if (isMainPage) {
                showWallpaperPushDialog(wallpaper)
            }
        })

        // Only the first wallpaper of a non-empty list is opened, and only while on the main page.
        viewModel.observablePushWallpapers.observe(viewLifecycleOwner, EventObserver { wallpapers ->
            if (isMainPage) {
                if (wallpapers.isNotEmpty()) {
                    wallpapers.firstOrNull()?.let {
                        openWallpaperDetails(it)
                    }
                }
            }
        })

        viewModel.localNotificationTasks.observe(viewLifecycleOwner) { tasks ->
            val context = requireContext().applicationContext
            // NotificationAlarms keeps the task list and PendingIntents already scheduled, shared
            // across view recreations.
            val scheduledTasks = NotificationAlarms.tasks
            // Only reschedule the alarms when the task list changed
            if (tasks != scheduledTasks) {
                // The old alarms are cancelled before any new ones are set, so a changed list
                // never leaves stale alarms running.
                scheduledTasks.clear()
                val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                NotificationAlarms.cancelAll(manager)
                val channelName = context.getString(R.string.local_notification_channel_name)
                val channelDesc = context.getString(R.string.local_notification_channel_desc)
                createNotificationChannel(context, "local_notification", channelName, channelDesc)
                // With the channel disabled nothing is scheduled and the stored list stays empty,
                // so the next emission, even an equal one, tries again.
                if (isChannelEnabled(context, "local_notification")) {
                    for (task in tasks) {
                        // Only task types 200, 300 and 400 get alarms; any other type is skipped.
                        val action = when (task.type) {
                            200 -> "com.valvobex.wallpaper.notification.DAILY_REWARD"
                            300 -> "com.valvobex.wallpaper.notification.CHECK_IN"
                            400 -> "com.valvobex.wallpaper.notification.LUCKY_SPIN"
                            else -> null
                        } ?: continue
                        val intent = Intent(context, LocalNotificationAlarmReceiver::class.java)
                        intent.action = action
                        intent.putExtra("type", task.type)
                        // Using the task type as request code gives one PendingIntent per type,
                        // and FLAG_UPDATE_CURRENT refreshes the extras of an existing one instead
                        // of creating a duplicate.
                        val pendingIntent = PendingIntent.getBroadcast(
                            context,
                            task.type,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        // RTC does not wake the device; the first alarm fires near triggerTime and
                        // then roughly once a day.
                        manager.setInexactRepeating(
                            AlarmManager.RTC,
                            task.triggerTime(),
                            AlarmManager.INTERVAL_DAY,
                            pendingIntent
                        )
                        NotificationAlarms.pendingIntents.add(pendingIntent)
                    }
                    NotificationAlarms.tasks.addAll(tasks)
                }
            }
        }
        // Type 0 opens My Wallpapers on the "Diy" page, 1 opens Lucky, 2 opens DIY; other values
        // are ignored.
        viewModel.mainActionClickEvent.observe(viewLifecycleOwner, EventObserver { type ->
            when (type) {
                0 -> toMyWallpapersPager()
                1 -> {
                    requireActivity().let {
                        val intent = Intent(it, LuckyActivity::class.java)
                        ValueHolder.put("source", "home")
                        startActivitySafely(it, intent)
                    }
                }

                2 -> {
                    requireActivity().let {
                        val intent = Intent(it, DiyActionActivity::class.java)
                        ValueHolder.put("source", "home")
                        startActivitySafely(it, intent)
                    }
                }
            }
        })
        // The task list itself is not used; any new value just triggers the lucky task check.
        viewModel.coinAcquisitionTasks.observe(viewLifecycleOwner) {
            viewModel.checkLuckyTaskVerify()
        }
        viewModel.handleMainReceiverEvent.observe(viewLifecycleOwner, EventObserver { intent ->
            handleMainReceiver(intent)
        })
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is AppCompatActivity) {
            activity.supportActionBar?.show()
        } else if (activity != null) {
            activity.actionBar?.show()
        }
        // Rebuilds the menu only once the remove-ads state is known, so onCreateOptionsMenu can
        // decide whether to show the coins entry.
        if (RemoveAdsCache.initialized) {
            requireActivity().invalidateOptionsMenu()
        }
        AnalyticsLogger.logEvent("main", "show")
        // Adding the listener calls it right away for the current destination, so every resume on
        // the main page runs the coin center or dialog check.
        findNavController().addOnDestinationChangedListener(destinationChangedListener)
        (binding.pager.adapter as? WallpaperPagerAdapter)?.updatePromotionTabStatus()
        viewModel.scheduleIdleHandler()
    }

    override fun onPause() {
        super.onPause()
        findNavController().removeOnDestinationChangedListener(destinationChangedListener)
    }

    /**
     * Runs its checks only on main_fragment. A "coin_center" destination extra on the activity
     * intent is removed before the launch, so it opens the coin center once; without it the view
     * model decides which dialogs to show.
     */
    private val destinationChangedListener = NavController.OnDestinationChangedListener { _, _, _ ->
        if (isMainPage) {
            val intent = requireActivity().intent
            val destination = intent.getStringExtra("destination")
            if (destination == "coin_center") {
                intent.removeExtra("destination")
                val activity = requireActivity()
                val coinsCenterIntent = Intent(activity, CoinsCenterActivity::class.java)
                ValueHolder.put("source", "push")
                ValueHolder.put("boolean_data", false)
                startActivitySafely(activity, coinsCenterIntent)
            } else {
                viewModel.checkDialogsShowCondition(requireContext().applicationContext)
            }
        }
    }

    /**
     * A container that already has a child is left alone, so repeated events add at most one
     * banner. A ready ad is bound at once; otherwise a load is started and the ad is bound when
     * loaded, but only if the fragment is still added and resumed.
     */
    fun addBottomNativeBannerAd() {
        binding.adLayout.let { container ->
            if (container.childCount > 0) {
                return
            }
            val bannerAdView = container
            val bannerAdPlacement = MainBottomBannerPlacement
            if (bannerAdPlacement.isAdReady()) {
                bannerAdPlacement.bindView(viewLifecycleOwner.lifecycle, bannerAdView)
            } else {
                bannerAdPlacement.resetAd()
                bannerAdPlacement.addListener(object : AdEventLogger() {
                    override fun logLoaded(oid: String) {
                        if (!isAdded || !isResumed) {
                            return
                        }
                        bannerAdPlacement.bindView(viewLifecycleOwner.lifecycle, bannerAdView)
                    }
                })
                bannerAdPlacement.loadAd(requireActivity())
            }
        }
    }

    /**
     * true only when the NavController's current destination is main_fragment; a missing
     * destination counts as false.
     */
    private val isMainPage: Boolean
        get() = findNavController().currentDestination?.let {
            it.id == R.id.main_fragment
        } == true

    /**
     * Positions outside the adapter's range are ignored; for example with 5 pages a request for 7
     * does nothing, and with no adapter every request is ignored.
     */
    private fun switchTabLayout(position: Int) {
        if (position >= 0 && position < (binding.pager.adapter?.count ?: 0)) {
            binding.pager.setCurrentItem(position, true)
        }
    }

    /**
     * Shown with childFragmentManager, the manager on which initObserves listens for
     * "request_push_code".
     */
    private fun showWallpaperPushDialog(wallpaper: Wallpaper) {
        val bundle = Bundle()
        bundle.putString("source", "push")
        bundle.putParcelable("wallpaper", wallpaper)
        val fragment = WallpaperPushDialogFragment()
        fragment.arguments = bundle
        showDialogFragment(fragment, childFragmentManager, TAG)
    }

    /**
     * Launched through openWallpaperDetailLauncher so the detail screen's result can trigger its
     * exit ad.
     */
    private fun openWallpaperDetails(wallpaper: Wallpaper) {
        requireActivity().let {
            val intent = Intent(it, WallpaperDetailActivity::class.java)
            ValueHolder.put("source", "push")
            ValueHolder.put("wallpaper_details", wallpaper)
            openWallpaperDetailLauncher.launchActivity(intent)
        }
    }

    private fun toMyWallpapersPager(selectPager: String = "Diy") {
        val intent = Intent(requireActivity(), MyWallpaperActivity::class.java)
        ValueHolder.put("my_wallpaper_args", MyWallpaperArgs("main", selectPager))
        startActivitySafely(requireActivity(), intent)
    }

    /**
     * Names only tabs 0 to 2; any other position reports "Undefined".
     */
    private fun tabReportName(position: Int): String = when (position) {
        0 -> "home"
        1 -> "parallax"
        2 -> "video"
        else -> "Undefined"
    }

    companion object {

        /**
         * Bundle keys for results sent under TO_PAGE on the activity's fragment manager: PAGE_NAME
         * is checked first and PAGE_INDEX is the fallback.
         */
        const val PAGE_INDEX = "page_index"
        const val PAGE_NAME = "page_name"

        const val TO_PAGE = "to_page"
    }
}
