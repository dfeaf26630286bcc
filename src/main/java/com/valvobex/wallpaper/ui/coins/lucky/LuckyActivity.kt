/*
 * Runs a prize wheel where the user spins for coins, either for free or after watching a rewarded
 * ad. LuckyViewModel emits loading, empty and result events. A result loads the item probabilities
 * and the already-picked indices into a WeightedPicker and fills the wheel. A spin click goes
 * through luckSpin and startLuckSpinWork, either directly or through the shared reward placement
 * and its listener, into prepareLuckySpin, which picks an index and spins the wheel. The wheel's
 * result callback runs luckySpinEnd, which shows the award dialog, and the dialog calls back
 * onFunCallBack to animate the balance. The picked indices, the wheel items and the count-down
 * state are written back to the view model's cache on every onStop.
 */
package com.valvobex.wallpaper.ui.coins.lucky

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.analytics.addCoinInfo
import app.analytics.wallpaperBundle as addWallpaperInfo
import com.valvobex.wallpaper.getViewModelFactory as createViewModelFactory
import com.valvobex.view.hide
import com.valvobex.view.show
import app.ext.showSafely as showDialogFragment
import app.ext.showToast
import app.ad.listener.AdEventLogger
import app.ad.ResultCallback
import app.analytics.AnalyticsLogger
import app.ads.placement.AdLoadStateListener
import app.ads.placement.SpinPageNativePlacement
import app.ads.placement.SpinPageRewardPlacement
import app.geometry.AppCoroutines
import app.kvstore.KeyValueStore
import app.lucky.draw.DrawFlags
import app.lucky.draw.WeightedPicker
import app.lucky.draw.view.LuckyItems
import app.lucky.draw.view.LuckyResultListener
import app.subscribe.RemoveAdsCache
import app.util.applyStatusBarColorToActivity
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.coin.LuckyResult
import com.valvobex.wallpaper.data.model.coin.toProbabilityList
import com.valvobex.wallpaper.databinding.ActivityLuckyBinding
import com.valvobex.wallpaper.databinding.LayoutLuckyViewBinding
import com.valvobex.wallpaper.databinding.LayoutNetworkErrorBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements ResultCallback<Int> so that LuckyAwardDialogFragment can report the user's choice
 * back through onFunCallBack.
 */
class LuckyActivity : BaseBindActivity<ActivityLuckyBinding>(), ResultCallback<Int> {

    private var wallpaper: Wallpaper? = null
    private lateinit var source: String
    /**
     * Every observer touches errorBinding or luckyBinding, which are only assigned in initView, so
     * an event delivered before initView runs would throw UninitializedPropertyAccessException.
     */
    private lateinit var errorBinding: LayoutNetworkErrorBinding
    private lateinit var luckyBinding: LayoutLuckyViewBinding

    private val viewModel: LuckyViewModel by viewModels { createViewModelFactory(this) }
    /**
     * Holds the per-item probabilities, their cumulative weights and the picked indices. It
     * survives config reloads unless a result asks for a reset, and it is cleared in onDestroy.
     */
    private val luckyControl = WeightedPicker()
    private var awardDialogFragment: LuckyAwardDialogFragment? = null

    /**
     * Keeps an explicit reference to this activity and is registered on the process-wide
     * SpinPageRewardPlacement object in initObserves.
     */
    private val luckySpinRewardAdListener = SpinRewardAdListener(this)

    companion object {
        // Milliseconds between the end of a spin and the award dialog appearing.
        private const val SHOW_AWARD_DIALOG_DURATION = 500L
        private const val COIN_DELAY_DURATION = 0L
        private const val AWARD_COIN_DIALOG_TAG = "award_coin_tag"
    }

    override fun initObserves() {
        val adPlacement = SpinPageRewardPlacement
        // Clears any earlier ad state on the shared placement before this screen's listener is
        // attached.
        adPlacement.resetAd()
        adPlacement.addListener(luckySpinRewardAdListener)

        viewModel.coinBalance.observe(this) {
            luckyBinding.coinLayout.setBalanceText(it.toString())
        }
        // A true value hides both content groups. A false value only hides the loader, so the
        // empty or result events decide what is shown next.
        viewModel.loadingDataEvent.observe(this) {
            binding.loadingView.isVisible = it
            if (it) {
                errorBinding.root.hide()
                luckyBinding.root.hide()
            }
        }
        viewModel.emptyDataEvent.observe(this, EventObserver {
            binding.loadingView.hide()
            luckyBinding.root.hide()
            binding.errorView.root.show()
        })
        // Each new config shows the wheel and rebuilds the picker from it.
        viewModel.luckyResultEvent.observe(this) {
            binding.loadingView.hide()
            errorBinding.root.hide()
            luckyBinding.root.show()
            initLuckyConfig(it)
        }
    }

    override fun initView() {
        applyStatusBarColorToActivity()
        source = KeyValueStore.getString("source")
        // The wallpaper may be absent; it is then simply left out of the analytics bundles.
        wallpaper = KeyValueStore.getObject("wallpaper") as Wallpaper?
        errorBinding = binding.errorView
        luckyBinding = binding.luckyGroup

        lifecycle.addObserver(luckyBinding.luckSpin)
        binding.ivClose.setOnClickListener { finish() }
        // Fired when the wheel animation stops on a prize, passing that prize's index.
        luckyBinding.luckLayout.luckyStateListener = (object : LuckyResultListener {
            override fun onResult(prizeIndex: Int) {
                luckySpinEnd(prizeIndex)
            }
        })
        errorBinding.retryBtn.setOnClickListener {
            viewModel.retryLoadLuckyConfig()
        }
        // The button passes its current state code, so the same click can mean count-down, ad spin
        // or free spin.
        luckyBinding.luckSpin.onSpinClick = {
            luckSpin(it)
        }
    }

    override fun onDestroy() {
        // Detaches the dialog's callback so a dialog that outlives the activity cannot call into a
        // destroyed screen.
        awardDialogFragment?.onFunctionCallBackListener = null
        luckyControl.reset()
        SpinPageRewardPlacement.resetAd()
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val source = source
        val coinValue = viewModel.getCurrentCoinValue()
        val wallpaper = wallpaper
        // Logged in onPostCreate, after initView has assigned source, so the lateinit read cannot
        // fail.
        AnalyticsLogger.logEvent("coin_spin", "show", Bundle().apply {
            putString("source", source)
            addCoinInfo(coinValue, bundle = this)
            if (wallpaper != null) addWallpaperInfo(wallpaper, source, this)
        })
    }

    override fun onResume() {
        super.onResume()
        // The reward ad is (re)loaded on every resume, even when ads are removed; only the native
        // ad below is skipped.
        SpinPageRewardPlacement.loadAd(this)
        val adPlacement = SpinPageNativePlacement
        val adLayout = luckyBinding.adLayout
        if (RemoveAdsCache.isRemoveAds()) {
            return
        }
        nativeAdList.add(adLayout)
        // A non-empty layout already holds a bound native ad, so nothing is loaded again.
        if (adLayout.childCount <= 0) {
            if (adPlacement.isAdReady()) {
                adPlacement.bindView(lifecycle, adLayout)
            } else {
                adPlacement.addListener(object : AdEventLogger() {
                    override fun logLoaded(oid: String) {
                        // A load that completes after the screen has left the resumed state is not
                        // bound.
                        if (!isAtResume()) {
                            return
                        }
                        SpinPageNativePlacement.bindView(lifecycle, adLayout)
                    }
                })
                adPlacement.loadAd(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Message 11 is posted 500 ms after start and removed in onStop, so it never fires while
        // the screen is stopped.
        luckyBinding.luckLayout.spinHandler.sendEmptyMessageDelayed(11, 500L)
    }

    override fun onStop() {
        super.onStop()
        luckyBinding.luckLayout.spinHandler.removeMessages(11)
        // Snapshots the picker's picked indices, the wheel's current items and whether the button
        // is counting down, then persists them so the next launch can resume.
        viewModel.currentCacheConfig.run {
            alreadyLotteryList = luckyControl.pickedIndices.toMutableList()
            luckyList = ArrayList(LuckyItems.items)
            configState = getLuckyConfigState()
        }
        viewModel.saveLuckyConfigToCache()
    }

    override fun getViewBinding(): ActivityLuckyBinding {
        return ActivityLuckyBinding.inflate(layoutInflater, null, false)
    }

    override fun onFunCallBack(t: Int) {
        // A value of 2 animates the balance and then starts an ad-backed spin (state 12); any
        // other value only animates.
        if (t == 2) {
            startCoinBalanceAnime {
                luckSpin(12)
            }
        } else {
            startCoinBalanceAnime()
        }
    }

    /**
     * After each spin: once the view model's lucky-number threshold is reached, the wheel is
     * locked, a count-down starts, and its callback unlocks the wheel and shows the remaining time
     * unless it is -1; the counter then restarts. If instead every item has been picked, the view
     * model restarts the spin cycle.
     */
    private fun checkLuckySpinState() {
        when {
            viewModel.hasLuckyNumberForThreshold() -> {
                toggleLuckySpinEnabled(true)
                viewModel.startCountDownLuckySpinTime {
                    toggleLuckySpinEnabled(false)
                    if (it != -1L) {
                        luckyBinding.luckSpin.startCountDownTime(it)
                    }
                }
                viewModel.reStartAccumulationLuckyNumber()
            }

            !luckyControl.hasRemaining() -> viewModel.reStartLuckySpin()
            else -> {}
        }
    }

    // 14: spin without an ad, 12: spin after a reward ad
    private fun getVerifyForLuckSpinState() = if (viewModel.hasLuckyExemptAdForThreshold()) {
        14
    } else {
        12
    }

    /**
     * Stored as configState; initLuckyConfig reads 1 back to resume the count-down.
     */
    private fun getLuckyConfigState() = if (luckyBinding.luckSpin.spinState == LuckySpinLayout.SPIN_COUNT_DOWN) 1 else 0

    /**
     * Builds cumulative normalized weights from the item probabilities. For example, values [1, 1,
     * 2] have a total of 4, so the weights become [0.25, 0.5, 1.0]. Cached picked indices are
     * re-marked so a restored session does not award them again.
     */
    private fun initLuckyConfig(result: LuckyResult) {
        val luckyList = result.luckyList
        viewModel.syncResultToCacheConfig(result)
        if (result.isResetLucky) {
            luckyControl.reset()
        }
        // The button state is set even when the result carries no items.
        luckyBinding.luckSpin.changeSpinState(getVerifyForLuckSpinState())
        if (luckyList != null) {
            val tempProbabilityList = luckyList.toProbabilityList()
            luckyControl.values.clear()
            luckyControl.values.addAll(tempProbabilityList)

            luckyControl.weights.clear()
            val totalWeight = luckyControl.values.sum()
            var cumulative = 0.0
            luckyControl.values.forEach {
                cumulative += it
                luckyControl.weights += cumulative / totalWeight
            }
            AppCoroutines.validateWeights(luckyControl.weights)

            val alreadyLotteryList = result.alreadyLotteryList
            if (!alreadyLotteryList.isNullOrEmpty()) {
                alreadyLotteryList.forEach {
                    luckyControl.markPicked(it)
                }
            }

            //设置转盘
            luckyBinding.luckLayout.setLucks(luckyList)
        }
        if (result.configState == 1) {
            luckyBinding.luckSpin.startCountDownTime(result.residueCountTime)
        }
    }

    private fun luckSpin(state: Int) {
        // State 11 only shows a hint; any code other than 11, 12 and 14 (such as 13, spin in
        // progress) is ignored.
        when (state) {
            11 -> showToast(R.string.lucky_count_down_hint)
            12 -> startLuckSpinWork(false)
            14 -> startLuckSpinWork(true)
            else -> {}
        }
    }

    private fun luckySpinEnd(winnerIndex: Int) {
        val spinLastLucky = viewModel.getChildLucky(winnerIndex)
        // Remembered so startCoinBalanceAnime can later animate by this prize's value.
        viewModel.currentLotteryLucky = spinLastLucky
        viewModel.accumulationLuckyNumber()
        viewModel.accumulationLuckyExemptNumber()
        luckyBinding.luckLayout.markLuckyAt(winnerIndex)
        luckyBinding.luckLayout.setLuckySpinWorking(false)
        luckyBinding.luckSpin.changeSpinState(getVerifyForLuckSpinState())
        // A missing item yields -1, which skips the dialog but is still logged as reward_cnt.
        val coinAward = spinLastLucky?.value ?: -1
        if (coinAward != -1) {
            showAwardCoinDialogFragment(coinAward)
        }
        // Runs after the button state is set from getVerifyForLuckSpinState, so a reached
        // threshold can override it with the locked count-down state.
        checkLuckySpinState()

        viewModel.isSaveLastLuckyTime = true
        DrawFlags.enabled = true
        val source = source
        val coinValue = viewModel.getCurrentCoinValue()
        val wallpaper = wallpaper
        AnalyticsLogger.logEvent("coin_spin", "spin_click", Bundle().apply {
            putString("source", source)
            addCoinInfo(coinValue, bundle = this)
            if (wallpaper != null) addWallpaperInfo(wallpaper, source, this)
            putInt("reward_cnt", coinAward)
        })
    }

    private fun prepareLuckySpin(loadAdSuccess: Boolean) {
        // Covers both a closed ad without a reward and a failed start; the button returns to the
        // ad-spin state.
        if (!loadAdSuccess) {
            showToast(R.string.cancel)
            luckyBinding.luckSpin.changeSpinState(12)
            luckyBinding.luckLayout.setLuckySpinWorking(false)
            return
        }
        // When nothing remains, -1 is passed to spinTo unchanged.
        var winnerIndex = -1
        when {
            luckyControl.hasRemaining() -> {
                winnerIndex = when (luckyControl.remaining) {
                    1 -> {
                        // the last index whose weight has not been picked yet
                        var lastIndex = -1
                        // With one item left, its index is found by scanning for the weight not
                        // yet in pickedWeights. For example, with weights [0.25, 0.5, 1.0] and
                        // picked {0.25, 1.0}, lastIndex becomes 1.
                        luckyControl.weights.forEachIndexed { index, weight ->
                            if (luckyControl.pickedWeights.contains(weight).not()) {
                                lastIndex = index
                            }
                        }
                        luckyControl.markPicked(lastIndex)
                        lastIndex
                    }

                    else -> {
                        luckyControl.pickIndex()
                    }
                }

            }

            else -> {}
        }
        luckyBinding.luckLayout.spinTo(winnerIndex)
    }

    private fun showAwardCoinDialogFragment(coinAward: Int) = lifecycleScope.launch {
        // Read before the delay because lifecycleScope runs on the immediate main dispatcher, so
        // this line executes before checkLuckySpinState in luckySpinEnd restarts the counter.
        val showAgain = viewModel.hasLuckyNumberForThreshold().not()
        delay(SHOW_AWARD_DIALOG_DURATION)
        lifeFinishing {
            val coinBalance = viewModel.coinBalance.value ?: 0
            awardDialogFragment = LuckyAwardDialogFragment().apply {
                this.coinBalance = coinBalance
                this.coinAward = coinAward
                this.isShowAgain = showAgain
            }.also {
                it.onFunctionCallBackListener = this@LuckyActivity
            }
            awardDialogFragment?.showDialogFragment(supportFragmentManager, AWARD_COIN_DIALOG_TAG)
        }
    }

    private fun startCoinBalanceAnime(onEnd: () -> Unit = {}) {
        // Animates from the current balance by the last prize, falling back to 0 for either value.
        // The coins are saved only when the animation ends, and onEnd runs after that.
        val sourceBalance = viewModel.coinBalance.value ?: 0
        val changeValue = viewModel.currentLotteryLucky?.value ?: 0
        luckyBinding.coinLayout.startAnimeBalance(lifecycleScope, sourceBalance, changeValue, COIN_DELAY_DURATION) {
            viewModel.saveLuckyCoinToCache()
            onEnd()
        }
    }

    private fun startLuckSpinWork(freeForAd: Boolean) {
        // State 13 marks a spin in progress, so further clicks fall through luckSpin. The ad path
        // keeps the wheel locked until the listener calls prepareLuckySpin.
        luckyBinding.luckSpin.changeSpinState(13)
        when {
            freeForAd -> {
                luckyBinding.luckLayout.setLuckySpinWorking(true)
                prepareLuckySpin(true)
            }

            startLuckySpinAd() -> {
                luckyBinding.luckLayout.setLuckySpinWorking(true)
            }

            else -> {
                luckyBinding.luckLayout.setLuckySpinWorking(false)
                luckyBinding.luckSpin.changeSpinState(12)
            }
        }
    }

    private fun startLuckySpinAd(): Boolean {
        // The wait flag must be set first, because the listener ignores load and failure callbacks
        // without it.
        viewModel.waitLuckySpinAd()
        val adPlacement = SpinPageRewardPlacement
        when {
            adPlacement.isAdReady() -> {
                if (!adPlacement.showAd(this)) {
                    showToast(R.string.network_error)
                    viewModel.finishWaitLuckySpinAd()
                    return false
                }
            }

            else -> {
                // When the ad is not ready, it is loaded here and shown later from logLoaded,
                // which runs only while the wait flag is still set.
                if (!adPlacement.loadAd(this)) {
                    showToast(R.string.network_error)
                    viewModel.finishWaitLuckySpinAd()
                    return false
                }
            }
        }
        return true
    }

    /**
     * True disables the wheel; false restores the normal button state and unlocks it.
     */
    private fun toggleLuckySpinEnabled(disable: Boolean = false) {
        if (disable) {
            luckyBinding.luckSpin.changeSpinState(13)
            luckyBinding.luckLayout.setLuckySpinWorking(true)
        } else {
            luckyBinding.luckSpin.changeSpinState(getVerifyForLuckSpinState())
            luckyBinding.luckLayout.setLuckySpinWorking(false)
        }
    }

    private class SpinRewardAdListener(
        private val activity: LuckyActivity
    ) : AdLoadStateListener() {

        override fun logClosed(oid: String) {
            activity.lifeFinishing {
                activity.viewModel.finishWaitLuckySpinAd()
                // The rewarded flag inherited from AdLoadStateListener decides between spinning
                // and cancelling.
                activity.prepareLuckySpin(rewarded)
            }
        }

        /**
         * Failures from background preloads are ignored; only a spin that is waiting on this ad is
         * reset.
         */
        override fun logFailed(oid: String, errorMsg: String) {
            super.logFailed(oid, errorMsg)
            if (activity.viewModel.hasWaitLuckySpinAd().not()) {
                return
            }
            activity.lifeFinishing {
                activity.viewModel.finishWaitLuckySpinAd()
                activity.showToast(R.string.network_error)
                activity.luckyBinding.luckSpin.changeSpinState(12)
                activity.luckyBinding.luckLayout.setLuckySpinWorking(false)
            }
        }

        override fun logLoaded(oid: String) {
            if (activity.viewModel.hasWaitLuckySpinAd().not()) {
                return
            }
            activity.lifeFinishing {
                SpinPageRewardPlacement.let {
                    // The shown ad is followed by a load, so the next spin finds one ready.
                    it.showAd(activity)
                    it.loadAd(activity)
                }
            }
        }

        override fun logImpression(oid: String) {
            super.logImpression(oid)
            // Clearing the wait flag once the ad is on screen stops later load or failure
            // callbacks from acting on this spin.
            activity.viewModel.finishWaitLuckySpinAd()
        }
    }
}
