/*
 * Loads the puzzle configuration once when the model is created and exposes the coin balance and
 * coin changes through the repository. It also connects three reward ad placements (live, hint,
 * get-more) to callbacks supplied by the UI. The matching init function must be called to register
 * a placement's listener and store its callbacks. Each placement is gated by a wait flag: waitX
 * opens it and closeWaitX shuts it. Listeners forward loaded and closed events only while the flag
 * is set, and a load failure clears it.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.placement.AdLoadStateListener
import app.ads.placement.PuzzleHint
import app.ads.placement.PuzzleLive
import app.ads.placement.PuzzleMoreReward
import app.geometry.ErrorLogger
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.data.model.puzzle.PuzzleStore
import com.valvobex.wallpaper.data.model.puzzle.emptyPuzzleStore
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.launch

class PuzzleViewModel(
    private val wallpapersRepository: WallpapersRepository,
    application: Application,
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "PuzzleViewModel"

        const val LIVE_NONE_TYPE = 0
        const val LIVE_RESURGENCE_TYPE = 1
        const val LIVE_SCENE_TYPE = 3
        const val LIVE_STORE_TYPE = 5

        const val HINT_NONE_TYPE = 0
        const val HINT_SCENE_TYPE = 3
        const val HINT_STORE_TYPE = 5
    }

    var itemPosition = 0
    var amount = 0

    private val _puzzleConfigEvent = MutableLiveData<PuzzleConfig>()
    val puzzleConfigEvent: LiveData<PuzzleConfig> = _puzzleConfigEvent

    var storeType = LIVE_RESURGENCE_TYPE

    /**
     * Obtained once at construction; the same LiveData instance is observed for the model's whole
     * life.
     */
    val coinsBalance: LiveData<Int> = wallpapersRepository.observerCoinsBalance()

    @Volatile
    private var isWaitLiveRewardAd = false

    @Volatile
    private var isWaitHintRewardAd = false

    @Volatile
    private var isWaitGetMoreRewardAd = false

    /**
     * Type handed to the live ad listeners while a live ad is awaited
     */
    private var liveRewardAdType = LIVE_NONE_TYPE

    /**
     * Type handed to the hint ad listeners while a hint ad is awaited
     */
    private var hintRewardAdType = HINT_NONE_TYPE

    /**
     * Live callbacks receive the type stored by waitLiveAd, so the UI can tell which live action
     * the ad was for.
     */
    var onAdLoadErrorListener: ((Int) -> Unit)? = null
    var onAdLoadedListener: ((Int) -> Unit)? = null
    var onAdClosedListener: ((Int, Boolean) -> Unit)? = null

    var onHintAdLoadErrorListener: ((Int) -> Unit)? = null
    var onHintAdLoadedListener: ((Int) -> Unit)? = null
    var onHintAdClosedListener: ((Int, Boolean) -> Unit)? = null

    var onGetMoreAdLoadErrorListener: (() -> Unit?)? = null
    var onGetMoreAdLoadedListener: (() -> Unit?)? = null
    var onGetMoreAdClosedListener: ((Boolean) -> Unit)? = null

    init {
        fetchPuzzleConfig()
    }

    /**
     * ErrorLogger is passed as the coroutine context. viewModelScope runs on the main dispatcher,
     * so assigning value directly is allowed.
     */
    private fun fetchPuzzleConfig() = viewModelScope.launch(ErrorLogger) {
        wallpapersRepository.getPuzzleConfig().let {
            _puzzleConfigEvent.value = it
        }
    }

    /**
     * Returns an empty store if the config has not arrived yet or has no store. Otherwise it
     * returns the config's own store instance, after clearAllLoading has been called on it, so the
     * cleared state is shared with every holder of that config.
     */
    fun getPuzzleStore(): PuzzleStore {
        val config = _puzzleConfigEvent.value ?: return emptyPuzzleStore()
        return config.store?.apply {
            clearAllLoading()
        } ?: emptyPuzzleStore()
    }

    fun consumeCoins(coins: Int) {
        wallpapersRepository.consumeCoins(coins)
    }

    fun saveCoins(coins: Int) {
        wallpapersRepository.saveCoins(coins)
    }

    /**
     * The listener reads the callback fields only when an event fires, so storing the callbacks
     * after addListener still reaches them. Reassigning the fields later redirects all events.
     */
    fun initPuzzleLiveFunction(
        onAdLoadErrorListener: ((reviveType: Int) -> Unit)?,
        onAdLoadedListener: ((reviveType: Int) -> Unit)?,
        onAdClosedListener: ((reviveType: Int, isHandReward: Boolean) -> Unit)?,
    ) {
        PuzzleLive.addListener(LiveRewardAdListener())
        this.onAdLoadErrorListener = onAdLoadErrorListener
        this.onAdLoadedListener = onAdLoadedListener
        this.onAdClosedListener = onAdClosedListener
    }

    fun initPuzzleHintFunction(
        onHintAdLoadErrorListener: ((hintType: Int) -> Unit)?,
        onHintAdLoadedListener: ((hintType: Int) -> Unit)?,
        onHintAdClosedListener: ((hintType: Int, isHandReward: Boolean) -> Unit)?,
    ) {
        PuzzleHint.addListener(HintRewardAdListener())
        this.onHintAdLoadErrorListener = onHintAdLoadErrorListener
        this.onHintAdLoadedListener = onHintAdLoadedListener
        this.onHintAdClosedListener = onHintAdClosedListener
    }

    fun initPuzzleMoreAdFunction(
        onGetMoreAdLoadErrorListener: (() -> Unit?)?,
        onGetMoreAdLoadedListener: (() -> Unit?)?,
        onGetMoreAdClosedListener: ((isHandReward: Boolean) -> Unit)?,
    ) {
        PuzzleMoreReward.addListener(GetMoreRewardAdListener())
        this.onGetMoreAdLoadErrorListener = onGetMoreAdLoadErrorListener
        this.onGetMoreAdLoadedListener = onGetMoreAdLoadedListener
        this.onGetMoreAdClosedListener = onGetMoreAdClosedListener
    }

    /**
     * Example: waitLiveAd(LIVE_SCENE_TYPE) means a later load event calls onAdLoadedListener(3).
     */
    fun waitLiveAd(adType: Int) {
        isWaitLiveRewardAd = true
        liveRewardAdType = adType
    }

    /**
     * Must be called by the UI after handling a close, because closed events leave the wait open.
     */
    fun closeWaitLiveAd() {
        isWaitLiveRewardAd = false
        liveRewardAdType = LIVE_NONE_TYPE
    }

    fun waitHintAd(adType: Int) {
        isWaitHintRewardAd = true
        hintRewardAdType = adType
    }

    fun closeWaitHintAd() {
        isWaitHintRewardAd = false
        hintRewardAdType = HINT_NONE_TYPE
    }

    /**
     * The get-more placement carries no type, so only the flag is set.
     */
    fun waitGetMoreAd() {
        isWaitGetMoreRewardAd = true
    }

    fun closeWaitGetMoreAd() {
        isWaitGetMoreRewardAd = false
    }

    fun getLiveAdType() = liveRewardAdType

    fun isWaitLiveAd() = isWaitLiveRewardAd

    fun isWaitHintAd() = isWaitHintRewardAd

    fun isWaitGetMoreAd() = isWaitGetMoreRewardAd

    /**
     * Resets all three placements and clears the stored types. The wait flags are left as they
     * are.
     */
    override fun onCleared() {
        super.onCleared()
        PuzzleLive.resetAd()
        PuzzleHint.resetAd()
        PuzzleMoreReward.resetAd()
        liveRewardAdType = LIVE_NONE_TYPE
        hintRewardAdType = HINT_NONE_TYPE
    }

    /**
     * Loaded and closed events keep the wait open. Only a failure or closeWaitLiveAd ends it.
     */
    inner class LiveRewardAdListener : AdLoadStateListener() {
        override fun logLoaded(oid: String) {
            if (!isWaitLiveAd()) {
                return
            }
            val type = getLiveAdType()
            onAdLoadedListener?.invoke(type)
        }

        override fun logFailed(oid: String, errorMsg: String) {
            super.logFailed(oid, errorMsg)
            if (!isWaitLiveAd()) {
                return
            }
            // A load failure ends the wait, so later events for this placement are ignored until
            // waitLiveAd is called again. The awaited type is read before the wait clears it.
            val type = getLiveAdType()
            closeWaitLiveAd()
            onAdLoadErrorListener?.invoke(type)
        }

        override fun logClosed(oid: String) {
            if (!isWaitLiveAd()) {
                return
            }
            val type = getLiveAdType()
            // rewarded is inherited from AdLoadStateListener and is passed on as isHandReward.
            onAdClosedListener?.invoke(type, rewarded)
        }
    }

    /**
     * Follows the live listener's rules, but reads hintRewardAdType directly because no getter
     * exists for it.
     */
    inner class HintRewardAdListener : AdLoadStateListener() {
        override fun logLoaded(oid: String) {
            if (!isWaitHintAd()) {
                return
            }
            val type = hintRewardAdType
            onHintAdLoadedListener?.invoke(type)
        }

        override fun logFailed(oid: String, errorMsg: String) {
            super.logFailed(oid, errorMsg)
            if (!isWaitHintAd()) {
                return
            }
            val type = hintRewardAdType
            // Clearing resets the field, so the type has to be captured on the line before.
            closeWaitHintAd()
            onHintAdLoadErrorListener?.invoke(type)
        }

        override fun logClosed(oid: String) {
            if (!isWaitHintAd()) {
                return
            }
            val type = hintRewardAdType
            onHintAdClosedListener?.invoke(type, rewarded)
        }
    }

    /**
     * Callbacks get no type; only the close callback receives rewarded.
     */
    inner class GetMoreRewardAdListener : AdLoadStateListener() {
        override fun logLoaded(oid: String) {
            if (!isWaitGetMoreAd()) {
                return
            }
            onGetMoreAdLoadedListener?.invoke()
        }

        override fun logFailed(oid: String, errorMsg: String) {
            super.logFailed(oid, errorMsg)
            if (!isWaitGetMoreAd()) {
                return
            }
            // A failure ends the wait, so later events are ignored until waitGetMoreAd is called
            // again.
            closeWaitGetMoreAd()
            onGetMoreAdLoadErrorListener?.invoke()
        }

        override fun logClosed(oid: String) {
            if (!isWaitGetMoreAd()) {
                return
            }
            onGetMoreAdClosedListener?.invoke(rewarded)
        }
    }

}
