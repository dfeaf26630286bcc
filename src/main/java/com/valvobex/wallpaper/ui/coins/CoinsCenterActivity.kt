/*
 * Runs the coins center screen: a RecyclerView bound to CoinsCenterViewModel, plus the ads,
 * dialogs and navigation that the view model asks for through one-shot events. initView reads the
 * entry source and extra bundle from saved state, or from KeyValueStore on first start, then hands
 * both to the view model and picks at most one start-up dialog. Fragment results from the dialogs
 * come back through the supportFragmentManager listeners set in registerObservers. Each onResume
 * closes the screen if ads are removed; otherwise it refreshes check-in status and ad fills,
 * records the show time and posts a shown signal.
 */
package com.valvobex.wallpaper.ui.coins

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.valvobex.wallpaper.getViewModelFactory as activityViewModelFactory
import app.analytics.coinsBundle
import app.ext.showSafely as showDialogFragment
import app.ext.showToast
import app.ext.startActivitySafely
import app.ad.AdManager
import app.ad.listener.AdEventLogger
import app.kvstore.KeyValueStore
import app.lucky.draw.DrawFlags
import app.subscribe.RemoveAdsCache
import app.analytics.AnalyticsLogger
import app.remote.config.RemoteConfigDefaults
import app.ads.placement.AdCoinsRewardPlacement
import app.ads.placement.CoinsCenterNative
import app.ads.placement.ContinuousCoinsReward
import app.ads.placement.DailyCoinsReward
import app.ads.placement.MoreAdCoinsReward
import app.util.SpUtils
import app.util.StatusBarUtils
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.args.CoinMoreReportArgs
import com.valvobex.wallpaper.data.model.args.WatchVideoArgs
import com.valvobex.wallpaper.databinding.ActivityCoinsCenterBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.coins.adapter.CoinsCenterAdapter
import com.valvobex.wallpaper.ui.coins.lucky.LuckyActivity
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import com.wallpapers.tech.hd.valvobex.R

class CoinsCenterActivity : BaseBindActivity<ActivityCoinsCenterBinding>() {

    private val viewModel by viewModels<CoinsCenterViewModel> { activityViewModelFactory() }
    private var nativeAdInserted = false
    /**
     * Empty until initView fills it. It is saved with the instance state, sent with the page-show
     * analytics event and copied into the watch-video dialog arguments.
     */
    private var source = ""
    /**
     * Registered with both AdManager and CoinsCenterNative in handleLoadCoinsCenterNativeAdEvent,
     * so the guard below must survive a second load callback.
     */
    private val adListener = object : AdEventLogger() {
        override fun logLoaded(oid: String) {
            // The load callback is the cue that the native ad is ready; the flag makes the
            // view model insert it at most once per activity instance.
            if (!nativeAdInserted && isAtStart()) {
                nativeAdInserted = true
                viewModel.onCoinsCenterNativeAdLoaded()
            }
        }
    }

    override fun getViewBinding(): ActivityCoinsCenterBinding {
        return ActivityCoinsCenterBinding.inflate(layoutInflater, null, false)
    }

    override fun initObserves() {
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Register various event observers
        registerObservers()
    }

    override fun initView() {
        StatusBarUtils.applyStatusBarColorToActivity(this)
        // Gives null on a first start and clears the entry once read, so only a recreated activity
        // gets its earlier values back.
        val restoredState = savedStateRegistry.consumeRestoredStateForKey(SOURCE_STATE_KEY)
        source = restoredState?.getString("source") ?: KeyValueStore.getString("source", "")
        val extraBundle = restoredState?.getBundle("extraBundle") ?: KeyValueStore.getObject("extraBundle", null) as Bundle?
        savedStateRegistry.registerSavedStateProvider(SOURCE_STATE_KEY) {
            bundleOf("source" to source, "extraBundle" to viewModel.extraBundle)
        }
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Both are set before reportPageShow, which reads them from the view model.
        viewModel.source = source
        viewModel.extraBundle = extraBundle
        binding.recyclerView.adapter = CoinsCenterAdapter(this, viewModel)
        // With no item animator, list updates appear without change animations.
        binding.recyclerView.itemAnimator = null
        // Only one start-up dialog is shown: an unclaimed new-user reward comes first, and the
        // watch-video dialog is checked only when the reward value is 0 or less.
        val newUserRewardValue = checkNewUserRewardValue()
        if (newUserRewardValue > 0) {
            showNewUserRewardDialog(newUserRewardValue)
        } else if (needShowWatchVideoDialog()) {
            showWatchVideoDialog()
        }
        reportPageShow()
    }

    /**
     * Returns 0 once the claimed flag is set, otherwise the remote config value. A remote value of
     * 0 or less also leads to no new-user dialog.
     */
    private fun checkNewUserRewardValue(): Int {
        val claimed = SpUtils.getBoolean("coin_new_user_reward_claimed", false)
        return if (claimed) {
            0
        } else {
            RemoteConfigDefaults.getInt("coin_new_user_reward")
        }
    }

    /**
     * Both the stored "boolean_data" flag and the placement's own canShow check must be true.
     */
    private fun needShowWatchVideoDialog(): Boolean {
        return KeyValueStore.getBoolean("boolean_data", false) && AdCoinsRewardPlacement.canShow()
    }

    private fun showNewUserRewardDialog(value: Int) {
        val dialog = NewUserRewardDialogFragment().apply {
            arguments = bundleOf(
                "source" to source,
                "int_data" to value
            )
        }
        showDialogFragment(dialog, supportFragmentManager, TAG)
    }

    private fun showWatchMoreDialog(args: CoinMoreReportArgs?) {
        val dialog = WatchMoreDialogFragment().apply {
            arguments = bundleOf("arguments_args" to args)
        }
        showDialogFragment(dialog, supportFragmentManager, TAG)
    }

    private fun registerObservers() {
        viewModel.unlockAllEvent.observe(this, EventObserver { handleUnlockAllEvent() })
        viewModel.loadCoinsCenterNativeAdEvent.observe(this, EventObserver { handleLoadCoinsCenterNativeAdEvent() })
        viewModel.fillDailyCheckInRewardedAdEvent.observe(this, EventObserver { handleFillDailyCheckInRewardedAdEvent() })
        viewModel.fillContinuousCheckInRewardedAdEvent.observe(this, EventObserver { handleFillContinuousCheckInRewardedAdEvent() })
        viewModel.fillMoreCoinsRewardedAdEvent.observe(this, EventObserver { handleFillMoreCoinsRewardedAdEvent() })
        // When hasWatchAdCache is not true, the event is used up and no dialog appears.
        viewModel.showWatchMoreAdDialogEvent.observe(this, EventObserver { reportArgs ->
            if (viewModel.hasWatchAdCache.value == true) {
                showWatchMoreDialog(reportArgs)
            }
        })
        // These listeners are tied to this activity's lifecycle, so results are delivered only
        // while it is at least started.
        supportFragmentManager.setFragmentResultListener("requestCode", this, ::handleWatchMoreResult)
        viewModel.connectionErrorEvent.observe(this, EventObserver { handleConnectionErrorEvent() })
        supportFragmentManager.setFragmentResultListener(
            "new_user_reward_claimed",
            this,
            ::handleNewUserRewardClaimed
        )
        viewModel.startLuckySpinEvent.observe(this, EventObserver { handleStartLuckySpinEvent() })
    }

    private fun handleUnlockAllEvent() {
        SubscribeActivity.start(this, "coin_center")
    }

    private fun handleLoadCoinsCenterNativeAdEvent() {
        with(CoinsCenterNative) {
            AdManager.addListener("coins_center_native", adListener)
            addListener(adListener)
            showAd(this@CoinsCenterActivity)
        }
    }

    private fun handleFillDailyCheckInRewardedAdEvent() {
        DailyCoinsReward.loadAd(this)
    }

    private fun handleFillContinuousCheckInRewardedAdEvent() {
        ContinuousCoinsReward.loadAd(this)
    }

    private fun handleFillMoreCoinsRewardedAdEvent() {
        MoreAdCoinsReward.loadAd(this)
    }

    /**
     * A missing resultCode reads as 0, so it counts as an interruption. RESULT_OK with no cached
     * ad also counts as an interruption.
     */
    private fun handleWatchMoreResult(requestKey: String, bundle: Bundle) {
        val resultCode = bundle.getInt("resultCode", 0)
        if (resultCode == RESULT_OK && viewModel.hasMoreAdCache) {
            viewModel.showMoreAd(this)
        } else {
            viewModel.onWatchMoreAdInterrupted()
        }
    }

    private fun handleConnectionErrorEvent() {
        showToast(R.string.network_error)
    }

    private fun handleNewUserRewardClaimed(requestKey: String, bundle: Bundle) {
        // A missing value makes the balance animation run with 0.
        val claimedValue = bundle.getInt("value_claimed", 0)
        viewModel.startBalanceAnim(claimedValue)
    }

    private fun handleStartLuckySpinEvent() {
        val source = viewModel.source
        // "push" stays "push"; every other value, including an empty one, becomes "coin_task".
        val sourceToSet = if (source != "push") "coin_task" else "push"

        showLuckyWheelActivity(sourceToSet)
    }
    /**
     * The observer runs when the first value arrives and then removes every observer this activity
     * has on that LiveData, so the dialog and toast appear once per call.
     */
    private fun showWatchVideoDialog() {
        viewModel.watchAdValueGotEvent.observe(this, EventObserver { value ->
            val args = WatchVideoArgs(
                this.source,
                viewModel.coinBalance.value ?: 0,
                value.toInt(),
                viewModel.extraBundle
            )
            val dialog = WatchVideoDialogFragment().apply {
                arguments = bundleOf("arguments_args" to args)
            }
            showDialogFragment(dialog, supportFragmentManager, TAG)
            Toast.makeText(applicationContext, R.string.get_more_coins_to_unlock, Toast.LENGTH_SHORT).show()
            viewModel.watchAdValueGotEvent.removeObservers(this)
        })
    }

    private fun reportPageShow() {
        val mSource = viewModel.source
        val coinBalance = viewModel.coinBalance.value ?: 0
        val bundle = coinsBundle(coinBalance, extraBundle = viewModel.extraBundle).apply {
            putString("source", mSource)
        }
        AnalyticsLogger.logEvent("coin_center", "show", bundle)
    }

    private fun showLuckyWheelActivity(source: String) {
        val intent = Intent(this, LuckyActivity::class.java)
        // The source goes through the shared "source" key rather than an intent extra. This
        // overwrites the same key that initView reads on a first start.
        KeyValueStore.put("source", source)
        startActivitySafely(intent)
    }

    override fun onResume() {
        super.onResume()
        // Once ads are removed the screen closes, and none of the refresh work below runs.
        if (RemoveAdsCache.isRemoveAds()) {
            finish()
            return
        }
        viewModel.refreshContinuousCheckInStatus()
        viewModel.fillAds(this)
        // Overwritten on every resume, so it holds the time the screen was last shown.
        SpUtils.putLong(COINS_CENTER_SHOW_TIME, System.currentTimeMillis())
        // The empty bundle only signals, to listeners on this fragment manager, that the screen
        // came to the front.
        supportFragmentManager.setFragmentResult(COINS_CENTER_SHOWN, Bundle.EMPTY)
        // The coin balance is reloaded on resume only while DrawFlags.enabled is true.
        if (DrawFlags.enabled) {
            viewModel.refreshCoinBalance()
        }
    }

    override fun onDestroy() {
        // The native ad is reset before the superclass teardown runs.
        CoinsCenterNative.resetAd()
        super.onDestroy()
    }

    companion object {
        const val COINS_CENTER_SHOWN = "coins_center_shown"
        private const val COINS_CENTER_SHOW_TIME = "coins_center_show_time"
        private const val SOURCE_STATE_KEY = "coins_center_source_state"
    }
}
