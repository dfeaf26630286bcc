/*
 * Runs the detail screen around its view models: initView loads the wallpaper and mounts the
 * preview once, and initObserves wires every click, LiveData event, ad callback and fragment
 * result to the unlock, like, set-as and puzzle flows. Whatever the trigger, control visibility is
 * recomputed only in checkCurrentWallpaperViewState, which runs on each wallpaper change, on every
 * resume, when the mystery animation ends and when preview mode is left. Screens started from here
 * get their arguments through KeyValueStore, so each put comes before its startActivitySafely or
 * launch call. Dialogs report back through fragment result listeners keyed by their request
 * constants.
 */
package com.valvobex.wallpaper.ui.detail

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ads.placement.AdLoadStateListener
import app.ads.placement.DetailBottomNativeBanner
import app.ads.placement.DetailEnterInter
import app.ads.placement.DetailExitInter
import app.ads.placement.GiftWallpaperUnlock
import app.ads.placement.LikeRewardPlacement
import app.ads.placement.UnlockSuccessApplyInter
import app.ads.placement.UnlockSuccessExitInter
import app.ext.setLikedState
import app.ext.showSafely
import app.ext.showToast
import app.ext.startActivitySafely
import app.kvstore.KeyValueStore
import app.subscribe.RemoveAdsCache
import app.util.StatusBarUtils
import app.wallpaper.detail.DetailStateResetter
import app.wallpaper.detail.LikeFailedToast
import app.wallpaper.detail.LikeStateUpdater
import app.wallpaper.detail.LikeToggler
import app.wallpaper.detail.LikedAdCloser
import app.wallpaper.detail.MysteryAdShower
import app.wallpaper.detail.MysteryUnlockCallback
import app.wallpaper.detail.WallpaperDetailUpdateListener
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.ActivityWallpaperDetailBinding
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.coins.lucky.LuckyActivity
import com.valvobex.wallpaper.ui.detail.child.AnimDetailFragment
import com.valvobex.wallpaper.ui.detail.child.GravityDetailFragment
import com.valvobex.wallpaper.ui.detail.child.ParallaxDetailFragment
import com.valvobex.wallpaper.ui.detail.child.PhotoDetailFragment
import com.valvobex.wallpaper.ui.detail.child.VideoDetailFragment
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedViewModel
import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity
import com.valvobex.wallpaper.ui.puzzle.StartPuzzleActivityContract
import com.valvobex.wallpaper.ui.rateus.RateUsDialogFragment
import com.valvobex.wallpaper.ui.setas.SetWpSuccessActivity
import com.valvobex.wallpaper.ui.setas.WallpaperSetAsFragment
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import com.valvobex.wallpaper.ui.unlock.CoinsCheckoutDialogFragment
import com.valvobex.wallpaper.ui.unlock.CoinsNotEnoughDialogFragment
import com.valvobex.wallpaper.ui.unlock.UnlockCompleteActivity
import com.wallpapers.tech.hd.valvobex.R

/**
 * Detail page of one wallpaper. Arguments come from KeyValueStore ("source", "wallpaper_details");
 * the preview itself is a child fragment in flContent, chosen by the wallpaper's type. On exit the
 * caller gets "start_activity_result_exit_ad" == 2 (show DetailExitInter) and "refresh_data" when
 * the wallpaper was unlocked or its liked state changed here.
 */
class WallpaperDetailActivity : BaseBindActivity<ActivityWallpaperDetailBinding>() {

    /**
     * Holds the current wallpaper, the coin balance and the unlock flow; its events are observed
     * in initObserves and turned into navigation and dialogs here.
     */
    val viewModel: WallpaperDetailViewModel by viewModels { getViewModelFactory() }
    /**
     * Activity-scoped with the default factory, so the preview fragment can reach the same
     * instance; it carries the wallpaper and balance down and content clicks and mystery events
     * back up.
     */
    val sharedViewModel: SharedDetailViewModel by viewModels()
    val likedViewModel: WallpaperLikedViewModel by viewModels { getViewModelFactory() }

    /**
     * Read once in initView and copied into the view model and into every WallpaperArgs built on
     * this page.
     */
    private var source: String = ""

    /**
     * Set by any like toggle that goes through, and never cleared, so exitDetail asks the caller
     * to refresh even if the user liked and then unliked.
     */
    private var likedStateChanged = false

    /**
     * While true the function group and ad are hidden; the back key and a tap on the content leave
     * preview mode before doing anything else.
     */
    private var isPreviewMode = false

    /**
     * Remembers that the last check found a locked gift wallpaper, so onDismissMysteryView is
     * called once, on the first check after it is unlocked.
     */
    private var mysteryShown = false

    /**
     * Kept so a running count animation can be cancelled before the next one starts and when the
     * activity is destroyed.
     */
    private var coinsAnimator: ValueAnimator? = null

    private val puzzleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The first play of a puzzle reports its result to the view model, which decides
            // whether the wallpaper is now unlocked.
            viewModel.onHandlePuzzleResult(it, DetailStateResetter(this))
        }

    // Replaying an already unlocked puzzle unlocks nothing; leaving it shows the puzzle exit ad.
    private val puzzleReplayLauncher = registerForActivityResult(StartPuzzleActivityContract()) {
        DetailStateResetter(this).invoke()
    }

    private val unlockCompleteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // Only RESULT_OK with one of the two known codes acts; any other code or a missing
            // extra does nothing.
            when (result.data?.getStringExtra(UnlockCompleteActivity.RESULT_CODE)) {
                UnlockCompleteActivity.RESULT_APPLY_CONFIRM_CODE -> {
                    UnlockSuccessApplyInter.showAd(this, false)
                    // After the apply interstitial, the same flow as a tap on the function button
                    // runs, now on an unlocked wallpaper.
                    viewModel.onWallpaperClick(this, false)
                }
                UnlockCompleteActivity.RESULT_SHOW_EXIT_AD -> UnlockSuccessExitInter.showAd(this, false)
            }
        }

    // AdLoadStateListener.rewarded tells whether the ad paid its reward before it was closed.
    private val mysteryAdListener = object : AdLoadStateListener() {
        // When the page is not resumed the wait flag is left set and nothing is shown; the mystery
        // overlay stays in the loading state until a later callback.
        override fun logLoaded(oid: String) {
            // A load only matters while an unlock is waiting for it.
            if (!viewModel.isUnLockMysteryWallpaperWaitAd || !isAtResume()) return
            // showAd can still refuse; the state then stays LOADING rather than AD_SHOWN.
            if (GiftWallpaperUnlock.showAd(this@WallpaperDetailActivity, true)) {
                sharedViewModel.onMysteryChangeState(MYSTERY_STATE_AD_SHOWN)
            }
        }

        override fun logFailed(oid: String, errorMsg: String) {
            super.logFailed(oid, errorMsg)
            // The flag is cleared before acting, so a second failure or close callback for the
            // same wait does nothing.
            if (!viewModel.isUnLockMysteryWallpaperWaitAd) return
            viewModel.isUnLockMysteryWallpaperWaitAd = false
            lifeFinishing {
                sharedViewModel.onMysteryChangeState(MYSTERY_STATE_IDLE)
                showToast(R.string.network_error)
            }
        }

        override fun logClosed(oid: String) {
            if (!viewModel.isUnLockMysteryWallpaperWaitAd) return
            viewModel.isUnLockMysteryWallpaperWaitAd = false
            // Only a rewarded close unlocks the gift wallpaper; closing early puts the verify
            // button back.
            if (rewarded) {
                lifeFinishing(MysteryUnlockCallback(this@WallpaperDetailActivity))
            } else {
                lifeFinishing { sharedViewModel.onMysteryChangeState(MYSTERY_STATE_IDLE) }
            }
        }
    }

    override fun getViewBinding(): ActivityWallpaperDetailBinding =
        ActivityWallpaperDetailBinding.inflate(layoutInflater)

    override fun initView() {
        StatusBarUtils.applyStatusBarColorToActivity(this)
        source = KeyValueStore.getString("source", "")
        // Without a wallpaper there is nothing to show, so the page finishes before any view model
        // is touched.
        val wallpaper = KeyValueStore.getObject("wallpaper_details") as Wallpaper?
        if (wallpaper == null) {
            finish()
            return
        }
        viewModel.source = source
        viewModel.setCurrentWallpaper(wallpaper)
        likedViewModel.setCurrentWallpaper(wallpaper)

        // After recreation the restored preview fragment is already in the container, so a second
        // one is not stacked on it.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, createPreviewFragment(wallpaper))
                .commit()
        }

        binding.tvWallpaperAuthor.text = wallpaper.author?.name ?: ""
        binding.ivLikeWallpaper.setLikedState(wallpaper.state.likedState)

        // The enter interstitial is requested on every initView, including after a configuration
        // change.
        DetailEnterInter.showAd(this, false)
    }

    /**
     * Any wallpaper that is none of the four listed types gets the still-photo preview.
     */
    private fun createPreviewFragment(wallpaper: Wallpaper): Fragment = when (wallpaper) {
        is VideoWallpaper -> VideoDetailFragment()
        is ParallaxWallpaper -> ParallaxDetailFragment()
        is GravityWallpaper -> GravityDetailFragment()
        is AnimWallpaper -> AnimDetailFragment()
        else -> PhotoDetailFragment()
    }

    override fun initObserves() {
        binding.ivBack.setOnClickListener { exitDetail() }
        binding.ivPreview.setOnClickListener { setPreviewMode(true) }
        binding.llFunction.setOnClickListener { viewModel.onWallpaperClick(this, false) }
        binding.llPuzzleUnlock.setOnClickListener { launchPuzzle() }
        binding.puzzleRePlayer.setOnClickListener { replayPuzzle() }
        binding.ivLikeWallpaper.setOnClickListener {
            // The callback runs only when the like state has changed; the icon is updated with the
            // new value.
            likedViewModel.changedLikedState { liked ->
                likedStateChanged = true
                lifeFinishing(LikeStateUpdater(this, liked))
            }
        }
        binding.ivLuckyAction.setOnClickListener {
            // Both keys are written before the activity is started, so they are in place when it
            // opens.
            KeyValueStore.put("source", "icon")
            viewModel.curWallpaper.value?.let { KeyValueStore.put("wallpaper", it) }
            startActivitySafely(Intent(this, LuckyActivity::class.java))
        }
        binding.coinsEntryLayout.setOnClickListener {
            KeyValueStore.put("source", "w_detail")
            // boolean_data is false when the coin centre is opened from its entry icon and true
            // when the unlock flow opens it, which also puts extraBundle.
            KeyValueStore.put("boolean_data", false)
            startActivitySafely(Intent(this, CoinsCenterActivity::class.java))
        }
        binding.ivSubscribe.setOnClickListener {
            SubscribeActivity.start(this, "w_detail")
        }

        // The last lambda gets whether the like ad loaded; only a loaded ad counts as a like
        // change for the exit result.
        likedViewModel.initLikedFunction(
            LikeFailedToast(this),
            LikedAdCloser(this),
        ) { loaded ->
            if (loaded) likedStateChanged = true
            lifeFinishing(LikeToggler(loaded, this))
        }
        GiftWallpaperUnlock.addListener(mysteryAdListener)

        // Each new wallpaper is passed to the preview fragment first, then the controls are
        // brought in line with it.
        viewModel.curWallpaper.observe(this) {
            sharedViewModel.setCurrentWallpaper(it)
            checkCurrentWallpaperViewState()
        }
        // The preview gets the new balance at once, while the counter here animates towards it.
        viewModel.coinsBalance.observe(this) { balance ->
            sharedViewModel.refreshCurrentCoin(balance)
            updateCoinsBalance(balance)
        }
        viewModel.navigateToSetAsEvent.observe(this, EventObserver {
            showSetAs()
        })
        viewModel.unlockSuccessfulEvent.observe(this, EventObserver {
            showToast(R.string.unlock_successful)
        })
        viewModel.showUnlockSuccessPagerEvent.observe(this, EventObserver { byPuzzle ->
            KeyValueStore.put("wallpaper_args_unlock", WallpaperArgs(source, viewModel.curWallpaper.value))
            KeyValueStore.put("boolean_data", byPuzzle)
            unlockCompleteLauncher.launch(Intent(this, UnlockCompleteActivity::class.java))
        })
        viewModel.unlockByPuzzleEvent.observe(this, EventObserver {
            launchPuzzle()
        })
        viewModel.showCoinsCheckoutDialogEvent.observe(this, EventObserver { args ->
            val dialog = CoinsCheckoutDialogFragment()
            dialog.arguments = bundleOf("arguments_args" to args)
            // The dim layer is shown only while the dialog is on screen and hidden again when it
            // is dismissed.
            dialog.onDialogShowListener = { binding.dialogDimLayer.visibility = View.VISIBLE }
            dialog.onDialogDismissListener = { binding.dialogDimLayer.visibility = View.GONE }
            dialog.showSafely(supportFragmentManager, "CoinsCheckoutDialogFragment")
        })
        viewModel.showCoinsNotEnoughDialogEvent.observe(this, EventObserver { args ->
            val dialog = CoinsNotEnoughDialogFragment()
            dialog.arguments = bundleOf("arguments_args" to args)
            dialog.onDialogShowListener = { binding.dialogDimLayer.visibility = View.VISIBLE }
            dialog.onDialogDismissListener = { binding.dialogDimLayer.visibility = View.GONE }
            dialog.showSafely(supportFragmentManager, "CoinsNotEnoughDialogFragment")
        })
        viewModel.showCoinCenterEvent.observe(this, EventObserver { extraBundle ->
            KeyValueStore.put("source", "unlock")
            KeyValueStore.put("extraBundle", extraBundle)
            KeyValueStore.put("boolean_data", true)
            startActivitySafely(Intent(this, CoinsCenterActivity::class.java))
        })

        sharedViewModel.clickContentWallpaperEvent.observe(this, EventObserver {
            // In preview mode a tap on the wallpaper only restores the controls; otherwise it
            // starts the same flow as the function button, with its flag set to true.
            if (isPreviewMode) setPreviewMode(false) else viewModel.onWallpaperClick(this, true)
        })
        sharedViewModel.tryUnlockMysteryWallpaperEvent.observe(this, EventObserver {
            // The view model decides whether the gift wallpaper can be tried and uses
            // MysteryAdShower to reach showMysteryAdForWallpaper.
            viewModel.tryMysteryTargetWallpaper(this, MysteryAdShower(this))
        })
        sharedViewModel.mysteryAnimCompleteEvent.observe(this, EventObserver {
            checkCurrentWallpaperViewState()
        })

        supportFragmentManager.setFragmentResultListener(
            CoinsCheckoutDialogFragment.COIN_CHECK_REQUEST_CODE, this
        ) { _, bundle ->
            viewModel.clearUnlockByCoinsPending()
            if (bundle.getInt(CoinsCheckoutDialogFragment.COIN_CHECK_RESULT_CODE) == Activity.RESULT_OK) {
                viewModel.startUnlockByCoin()
            }
        }
        supportFragmentManager.setFragmentResultListener(
            CoinsNotEnoughDialogFragment.COINS_NOT_ENOUGH_REQUEST, this
        ) { _, bundle ->
            when (bundle.getString(CoinsNotEnoughDialogFragment.COINS_NOT_ENOUGH_RESULT)) {
                // Choosing the like reward leaves the coin unlock pending; every other answer,
                // including a missing one, clears it.
                CoinsNotEnoughDialogFragment.COINS_NOT_ENOUGH_LIKED_ACTION -> likeByRewardAd()
                CoinsNotEnoughDialogFragment.COINS_NOT_ENOUGH_CHANGE_COIN -> {
                    viewModel.clearUnlockByCoinsPending()
                    // Switching the coin option clears the pending unlock and starts the click
                    // flow again from the start.
                    viewModel.onWallpaperClick(this, true)
                }
                else -> viewModel.clearUnlockByCoinsPending()
            }
        }
        supportFragmentManager.setFragmentResultListener(
            WallpaperSetAsFragment.SET_AS_REQUEST, this
        ) { _, bundle ->
            when (bundle.getString(WallpaperSetAsFragment.SUBSEQUENT_PAGE)) {
                WallpaperSetAsFragment.SHOW_RATE_AS_DIALOG -> RateUsDialogFragment.newInstance(
                    RateUsDialogFragment.RATE_USE_TYPE_WALLPAPER_DETAILS,
                    WallpaperArgs(source, viewModel.curWallpaper.value)
                ).showSafely(supportFragmentManager, "RateUsDialogFragment")
                // Without a rate-us step the success page opens with an empty follow type.
                WallpaperSetAsFragment.SHOW_SET_SUCCESS_DIALOG -> openSetWpSuccess("")
            }
        }
        supportFragmentManager.setFragmentResultListener(
            RateUsDialogFragment.RATE_AS_REQUEST, this
        ) { _, bundle ->
            if (bundle.getString(RateUsDialogFragment.RATE_AS_RESULT) == RateUsDialogFragment.SHOW_SET_SUCCESS_ACTIVITY) {
                // A missing follow type is passed on as an empty string.
                openSetWpSuccess(bundle.getString(RateUsDialogFragment.RATE_FOLLOW_TYPE) ?: "")
            }
        }
    }

    /**
     * Asks the mystery (gift) rewarded ad to unlock this wallpaper: shows it when one is cached,
     * otherwise loads one and shows it when it arrives (mysteryAdListener).
     */
    fun showMysteryAdForWallpaper(wallpaper: Wallpaper) {
        // The overlay goes to loading first, so it stays there while an ad is loading; if showAd
        // refuses a ready ad, a load is started instead.
        sharedViewModel.onMysteryChangeState(MYSTERY_STATE_LOADING)
        if (GiftWallpaperUnlock.isAdReady() && GiftWallpaperUnlock.showAd(this, true)) {
            sharedViewModel.onMysteryChangeState(MYSTERY_STATE_AD_SHOWN)
        } else {
            GiftWallpaperUnlock.loadAd(this)
        }
    }

    /**
     * Brings the controls in line with the current wallpaper: like icon, the function button
     * (apply or unlock, with its coin price), the puzzle buttons and the mystery overlay.
     */
    fun checkCurrentWallpaperViewState() {
        // Before the first wallpaper is set there is nothing to align, so nothing changes.
        val wallpaper = viewModel.curWallpaper.value ?: return
        binding.ivLikeWallpaper.setLikedState(wallpaper.state.likedState)

        // Read on every check, so a remove-ads purchase made on another screen takes effect here
        // on the next resume.
        val isRemoveAds = RemoveAdsCache.isRemoveAds()
        binding.ivSubscribe.visibility = if (isRemoveAds) View.GONE else View.VISIBLE
        binding.coinsEntryLayout.visibility = if (isRemoveAds) View.GONE else View.VISIBLE

        // A locked gift wallpaper is unlocked through its own overlay, so the controls stay hidden
        // until it has been unlocked and the overlay has faded out.
        if (viewModel.hasMysteryWallpaperUnLock()) {
            mysteryShown = true
            binding.functionGroup.visibility = View.GONE
            binding.llPuzzleUnlock.visibility = View.GONE
            binding.puzzleRePlayer.visibility = View.GONE
            return
        }
        if (mysteryShown) {
            mysteryShown = false
            sharedViewModel.onDismissMysteryView()
        }
        // In preview mode the function group stays hidden; setPreviewMode(false) shows it again.
        if (!isPreviewMode) binding.functionGroup.visibility = View.VISIBLE

        // When hasWallpaperUnlock() is true the button reads unlock; the price badge appears only
        // for a coin unlock that hasCoinWallpaperForZero() allows, for example 30 coins shows
        // "30".
        if (viewModel.hasWallpaperUnlock()) {
            binding.tvFunction.setText(R.string.detail_unlock)
            if (wallpaper.unlockByCoin && viewModel.hasCoinWallpaperForZero()) {
                binding.valueTV.text = wallpaper.lock.coinCount.toString()
                binding.valueLayout.visibility = View.VISIBLE
            } else {
                binding.valueLayout.visibility = View.GONE
            }
        } else {
            binding.tvFunction.setText(R.string.detail_apply)
            binding.valueLayout.visibility = View.GONE
        }
        binding.llPuzzleUnlock.visibility =
            if (viewModel.hasUnlockByCoinAndPuzzle()) View.VISIBLE else View.GONE
        // Replay is offered only for a wallpaper that is already unlocked and can be unlocked by
        // puzzle.
        binding.puzzleRePlayer.visibility =
            if (wallpaper.unlocked && viewModel.hasWallpaperUnlockForPuzzle()) View.VISIBLE else View.GONE
    }

    private fun setPreviewMode(preview: Boolean) {
        isPreviewMode = preview
        binding.functionGroup.visibility = if (preview) View.GONE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the ad's space, so the layout does not shift while
        // previewing.
        binding.adLayout.visibility = if (preview) View.INVISIBLE else View.VISIBLE
        // Leaving preview re-runs the full check, because the function group may have to stay
        // hidden, for example for a locked gift wallpaper.
        if (!preview) checkCurrentWallpaperViewState()
    }

    private fun updateCoinsBalance(balance: Int) {
        // The counter's own text is the start value; an empty or non-numeric text, as on first
        // display, gives null and is set without animation.
        val current = binding.coinsBalanceTV.text.toString().toIntOrNull()
        // Cancelling first means a change during an animation starts from the number on screen,
        // for example 130 on the way from 120 to 150, not from the old target.
        coinsAnimator?.cancel()
        if (current == null || current == balance) {
            binding.coinsBalanceTV.text = balance.toString()
            return
        }
        coinsAnimator = ValueAnimator.ofInt(current, balance).apply {
            duration = COINS_ANIM_DURATION
            addUpdateListener(WallpaperDetailUpdateListener(this@WallpaperDetailActivity))
            start()
        }
    }

    private fun likeByRewardAd() {
        // The view model is told a like ad is awaited before it is shown or loaded, so the ad's
        // callbacks are handled as a like.
        likedViewModel.waitLikedAd()
        if (LikeRewardPlacement.isAdReady()) {
            LikeRewardPlacement.showAd(this, true)
        } else {
            likedViewModel.prepareLoadLikeAd(this)
        }
    }

    private fun showSetAs() {
        // Without a current wallpaper the set-as sheet is not opened.
        val wallpaper = viewModel.curWallpaper.value ?: return
        val fragment = WallpaperSetAsFragment()
        fragment.arguments = bundleOf("arguments_args" to WallpaperArgs(source, wallpaper))
        fragment.showSafely(supportFragmentManager, "WallpaperSetAsFragment")
    }

    private fun openSetWpSuccess(followType: String) {
        // The success page reads the wallpaper from wallpaper_args and the follow type from
        // rate_follow_type, both written just before it starts.
        KeyValueStore.put("wallpaper_args", WallpaperArgs(source, viewModel.curWallpaper.value))
        KeyValueStore.put("rate_follow_type", followType)
        startActivitySafely(Intent(this, SetWpSuccessActivity::class.java))
    }

    private fun launchPuzzle() {
        val wallpaper = viewModel.curWallpaper.value ?: return
        KeyValueStore.put("wallpaper_args", WallpaperArgs(source, wallpaper))
        // Play mode 1 is a first play; its result goes through puzzleLauncher to the view model.
        KeyValueStore.put("puzzle_play_mode", 1)
        puzzleLauncher.launch(Intent(this, PuzzleActivity::class.java))
    }

    private fun replayPuzzle() {
        val wallpaper = viewModel.curWallpaper.value ?: return
        KeyValueStore.put("wallpaper_args", WallpaperArgs(source, wallpaper))
        // Play mode 2 is a replay; its result is ignored and only the page state is reset.
        KeyValueStore.put("puzzle_play_mode", 2)
        puzzleReplayLauncher.launch(Intent(this, PuzzleActivity::class.java))
    }

    private fun exitDetail() {
        val data = Intent()
        // The result is always RESULT_OK; refresh_data is true when something was unlocked here or
        // the like state changed.
        data.putExtra("start_activity_result_exit_ad", 2)
        data.putExtra("refresh_data", viewModel.hasExistUnlockBehavior || likedStateChanged)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        // The back key first leaves preview mode and exits only on the next press.
        if (isPreviewMode) {
            setPreviewMode(false)
            return
        }
        exitDetail()
    }

    override fun onResume() {
        super.onResume()
        // The banner is reloaded and the exit interstitial preloaded on each resume, then the
        // controls are re-checked for changes made on other screens.
        loadNativeAdToViewGroup(DetailBottomNativeBanner, binding.adLayout)
        DetailExitInter.loadAd(this)
        checkCurrentWallpaperViewState()
    }

    override fun onDestroy() {
        // Stops the count animation so its listener no longer updates this activity's views.
        coinsAnimator?.cancel()
        // Resets the gift placement so an ad loaded for this page is not carried into another.
        GiftWallpaperUnlock.resetAd()
        super.onDestroy()
    }

    companion object {
        /**
         * Length of the coin counter animation, in milliseconds.
         */
        private const val COINS_ANIM_DURATION = 500L

        // States of MysteryWallpaperView.applyState: verify button, loading, neither (ad on screen).
        private const val MYSTERY_STATE_IDLE = 256
        private const val MYSTERY_STATE_LOADING = 258
        private const val MYSTERY_STATE_AD_SHOWN = 272
    }
}
