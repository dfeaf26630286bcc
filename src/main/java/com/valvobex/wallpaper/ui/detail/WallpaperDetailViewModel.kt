/*
 * Holds the wallpaper shown on a detail screen and decides, when it is tapped, whether to open
 * set-as or start a coin or puzzle unlock. It tells the UI what to do through one-shot ValueHolder
 * LiveData events. The coin balance is observed from WallpapersRepository. Each unlock path (coin,
 * puzzle, mystery) marks the wallpaper's state in place, saves history through the repository,
 * re-posts the same object to curWallpaper and logs analytics. setCurrentWallpaper must run first,
 * because nearly every method returns early while no wallpaper is set.
 */
package com.valvobex.wallpaper.ui.detail

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.coinUnlockBundle
import app.analytics.wallpaperBundle
import app.analytics.withCoinBalance
import app.data.ValueHolder
import app.ads.placement.DetailBottomNativeBanner
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsLogger
import app.remote.config.RemoteConfigDefaults
import app.subscribe.RemoveAdsCache
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.CoinsCheckoutArgs
import com.valvobex.wallpaper.data.model.args.CoinsNotEnoughArgs
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class WallpaperDetailViewModel(
    application: Application,
    private val wallpapersRepository: WallpapersRepository
) :
    AndroidViewModel(application) {

    /**
     * Comes straight from the repository and may hold no value yet, so readers in this class fall
     * back to 0.
     */
    private val property: LiveData<Int> = wallpapersRepository.observerCoinsBalance()
    val coinsBalance: LiveData<Int> = property

    /**
     * Set to true by every unlock path and reset in onCleared.
     */
    internal var hasExistUnlockBehavior = false

    private val _navigateToSetAsEvent = MutableLiveData<ValueHolder<Boolean>>()
    val navigateToSetAsEvent: LiveData<ValueHolder<Boolean>> =
        _navigateToSetAsEvent

    private val _unlockSuccessfulEvent = MutableLiveData<ValueHolder<Unit>>()
    val unlockSuccessfulEvent: LiveData<ValueHolder<Unit>> = _unlockSuccessfulEvent


    private val _curWallpaper = MutableLiveData<Wallpaper>()
    val curWallpaper: LiveData<Wallpaper> = _curWallpaper


    //==============Unlock Success 确认页===================
    private val _showUnlockSuccessPagerEvent = MutableLiveData<ValueHolder<Boolean>>()
    val showUnlockSuccessPagerEvent: LiveData<ValueHolder<Boolean>> =
        _showUnlockSuccessPagerEvent
    /**
     * Read once at construction. When the remote value is exactly "1", unlocks post
     * showUnlockSuccessPagerEvent instead of unlockSuccessfulEvent; the payload is true for puzzle
     * unlocks and false for coin unlocks.
     */
    private val hasShowUnlockedConfirm =
        RemoteConfigDefaults.getString("unlock_success_page") == "1"


    private val _unlockByPuzzleEvent =
        MutableLiveData<ValueHolder<Boolean>>()
    val unlockByPuzzleEvent: LiveData<ValueHolder<Boolean>> = _unlockByPuzzleEvent

    private val _showCoinsNotEnoughDialogEvent =
        MutableLiveData<ValueHolder<CoinsNotEnoughArgs>>()
    val showCoinsNotEnoughDialogEvent: LiveData<ValueHolder<CoinsNotEnoughArgs>> =
        _showCoinsNotEnoughDialogEvent

    private val _showCoinsCheckoutDialogEvent =
        MutableLiveData<ValueHolder<CoinsCheckoutArgs>>()

    val showCoinsCheckoutDialogEvent: LiveData<ValueHolder<CoinsCheckoutArgs>> =
        _showCoinsCheckoutDialogEvent

    private val _showCoinCenterEvent = MutableLiveData<ValueHolder<Bundle>>()

    val showCoinCenterEvent: LiveData<ValueHolder<Bundle>> = _showCoinCenterEvent

    private val _unlockByCoinsPending = MutableLiveData<Boolean>()
    val unlockByCoinsPending: LiveData<Boolean> = _unlockByCoinsPending

    /**
     * Tag put into every analytics bundle built here.
     */
    internal var source = "w_detail"
    /**
     * This class only ever sets it to true, in tryMysteryTargetWallpaper.
     */
    @Volatile
    internal var isUnLockMysteryWallpaperWaitAd = false

    /**
     * True only when the current wallpaper has a positive coin cost. With no wallpaper, or no
     * lock, the cost counts as 0 and the result is false.
     */
    fun hasCoinWallpaperForZero(): Boolean {
        return (curWallpaper.value?.lock?.coinCount ?: 0) > 0
    }

    fun clearUnlockByCoinsPending() {
        _unlockByCoinsPending.value = false
    }

    private fun buyWallpaperWithCoin(wallpaper: Wallpaper) {
        wallpapersRepository.consumeCoins(wallpaper.lock.coinCount)
    }

    /**
     * The coroutine runs on a new MainScope rather than one tied to this view model, so the
     * history save is not cancelled by onCleared.
     */
    private fun onWallpaperUnlocked(wallpaper: Wallpaper) {
        MainScope().launch {
            wallpapersRepository.saveWallpaperHistory(wallpaper)
        }

    }

    /**
     * An exception from activeNetworkInfo is treated as no network. Callers stop on false; the
     * toast has already been shown.
     */
    private fun requireNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = try {
            connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
            null
        }
        if (networkInfo == null || !networkInfo.isConnected) {
            Toast.makeText(
                getApplication(), R.string.network_error, Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }


    /**
     * The wallpaper is changed in place and then assigned back to itself. MutableLiveData.setValue
     * notifies observers even for the same reference, unlike setCurrentWallpaper, which skips
     * equal values.
     */
    private fun tryPuzzleUnLockSuccess() {
        hasExistUnlockBehavior = true
        val wallpaper = _curWallpaper.value ?: return
        wallpaper.state.updateUnlockedBy(wallpaper.lock.type)
        onWallpaperUnlocked(wallpaper)
        _curWallpaper.value = wallpaper
        if (hasShowUnlockedConfirm) {
            _showUnlockSuccessPagerEvent.value = ValueHolder(true)
        } else {
            _unlockSuccessfulEvent.value = ValueHolder(Unit)// 拼图解锁完成
        }
        AnalyticsLogger.logEvent(
            "wallpaper",
            "unlock",
            wallpaperBundle(wallpaper, source).apply {
                putString("reason", "puzzle")
            })
    }

    /**
     * A result that is not OK, or has no data, does nothing, not even the exit ad. Success needs
     * result_code 1 and an input_uri equal to the current imageUrl. A missing result_code reads as
     * 2, and a code of 1 for another wallpaper's URI also shows the exit ad.
     */
    fun onHandlePuzzleResult(result: ActivityResult, showExitAd: () -> Unit) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        data.getIntExtra("puzzle_play_mode", 1)
        val curWallpaper = _curWallpaper.value ?: return
        val imageUrl = curWallpaper.imageUrl
        val code = data.getIntExtra("result_code", 2)
        val inputUri = data.getStringExtra("input_uri")
        when {
            code == 1 && inputUri == imageUrl -> tryPuzzleUnLockSuccess()

            else -> showExitAd.invoke()
        }
    }

    /**
     * Combines the coin lock with a puzzle whose isVerifyOk holds; a missing puzzle gives false.
     */
    fun hasUnlockByCoinAndPuzzle(): Boolean {
        val wallpaper = curWallpaper.value ?: return false
        val puzzle = wallpaper.lock.puzzle
        return wallpaper.unlockByCoin && puzzle != null && puzzle.isVerifyOk
    }

    fun hasMysteryWallpaperUnLock(): Boolean {
        return curWallpaper.value?.hasMysteryAndUnlock ?: false
    }

    fun hasUnlockBySinglePuzzle(): Boolean {
        val wallpaper = curWallpaper.value ?: return false
        val puzzle = wallpaper.lock.puzzle ?: return false
        return wallpaper.unlockByPuzzle && puzzle.isVerifyOk
    }

    /**
     * Looks only at the puzzle check and ignores the lock type.
     */
    fun hasWallpaperUnlockForPuzzle(): Boolean {
        val wallpaper = curWallpaper.value ?: return false
        val puzzle = wallpaper.lock.puzzle ?: return false
        return puzzle.isVerifyOk
    }

    /**
     * Checks run in order: remove-ads gives false first, then no wallpaper gives true, then an
     * unlocked wallpaper gives false.
     */
    fun hasWallpaperUnlock(): Boolean {
        val isRemoveAds = RemoveAdsCache.isRemoveAds()
        if (isRemoveAds) {
            return false
        }//会员直接不走点击流程
        val wallpaper = curWallpaper.value ?: return true
        if (wallpaper.unlocked) {
            return false
        }//已经解锁的
        return wallpaper.unlockByCoin
                || wallpaper.hasMysteryAndUnlock
                || wallpaper.unlockByPuzzle
    }

    /**
     * 处理根据壁纸状态跳转
     */
    fun onWallpaperClick(context: Context, fromWallpaperPager: Boolean) {
        // The network check runs even for set-as. Remove-ads or an unlocked wallpaper wins over
        // any lock, coin is tried before puzzle, and a wallpaper with neither lock does nothing.
        if (!requireNetworkConnected(context)) return
        val wallpaper = curWallpaper.value ?: return
        val isRemoveAds = RemoveAdsCache.isRemoveAds()

        if (isRemoveAds || wallpaper.unlocked) {
            trySetWallpaper(fromWallpaperPager)
        } else if (wallpaper.unlockByCoin) {
            tryUnlockByCoin(context, fromWallpaperPager)
        } else if (wallpaper.unlockByPuzzle) {
            tryUnlockByPuzzle(context, fromWallpaperPager)
        }
    }

    /**
     * Skipping equal values (by Wallpaper.equals) avoids re-notifying observers with the same
     * wallpaper.
     */
    fun setCurrentWallpaper(wallpaper: Wallpaper) {
        if (_curWallpaper.value == wallpaper) return
        _curWallpaper.value = wallpaper
    }

    private fun trySetWallpaper(fromWallpaperPager: Boolean) {
        _navigateToSetAsEvent.value = ValueHolder(fromWallpaperPager)
    }

    /**
     * Example: balance 50, cost 50, so the checkout dialog opens. Balance 30, cost 50, from the
     * pager, so the not-enough dialog opens asking for 20. Otherwise the coin center opens with a
     * bundle that has no balance in it. The pending flag is set only for the two dialogs, and the
     * click is logged in every branch.
     */
    private fun tryUnlockByCoin(context: Context, fromWallpaperPager: Boolean) {
        if (!requireNetworkConnected(context.applicationContext)) return
        val wallpaper = curWallpaper.value ?: return
        val coins = coinsBalance.value ?: 0
        val fromValue = "button"
        // Equal balance and cost count as enough.
        if (coins >= wallpaper.lock.coinCount) {
            _unlockByCoinsPending.value = true
            val coinsToCheckout = wallpaper.lock.coinCount
            val params = withCoinBalance(coins, bundle = coinUnlockBundle(wallpaper, source))
            _showCoinsCheckoutDialogEvent.value = ValueHolder(
                CoinsCheckoutArgs(coins, coinsToCheckout, wallpaper, params)
            )
        } else {
            val params = coinUnlockBundle(wallpaper, source)
            if (fromWallpaperPager) {
                _unlockByCoinsPending.value = true
                val coinsNeedPurchase = wallpaper.lock.coinCount - coins
                _showCoinsNotEnoughDialogEvent.value = ValueHolder(
                    CoinsNotEnoughArgs(source, coins, coinsNeedPurchase, withCoinBalance(coins, bundle = params), wallpaper)
                )
            } else {
                _showCoinCenterEvent.value = ValueHolder(params)
            }
        }
        // The reason is "wallpaper" from the pager and "button" otherwise.
        AnalyticsLogger.logEvent(
            "w_detail",
            "coin_unlock_click",
            withCoinBalance(coins, bundle = coinUnlockBundle(wallpaper, source)).apply {
                putString("cnt", wallpaper.lock.coinCount.toString())
                putString("reason", if (fromWallpaperPager) "wallpaper" else fromValue)
            })
    }

    /**
     * Only flags the wait and hands the wallpaper to the caller. The unlock itself happens in
     * tryMysteryUnLockSuccess.
     */
    fun tryMysteryTargetWallpaper(context: Context, complete: (Wallpaper) -> Unit) {
        if (!requireNetworkConnected(context.applicationContext)) return
        val wallpaper = _curWallpaper.value ?: return
        isUnLockMysteryWallpaperWaitAd = true
        complete.invoke(wallpaper)
    }

    /**
     * Credits rewardCoin only when it is positive and records unlock type 4. Unlike the coin and
     * puzzle paths, it posts no success event; the change shows only through curWallpaper.
     */
    fun tryMysteryUnLockSuccess() {
        hasExistUnlockBehavior = true
        val wallpaper = _curWallpaper.value ?: return
        val coin = wallpaper.lock.rewardCoin
        if (coin > 0) {
            wallpapersRepository.saveCoins(coin)
        }
        wallpaper.state.updateUnlockedBy(4)
        onWallpaperUnlocked(wallpaper)
        _curWallpaper.value = wallpaper
        AnalyticsEvents.logWallpaperUnlock(
            wallpaper, source, "gift", wallpaper.lock.rewardCoin, null
        )
    }


    private fun tryUnlockByPuzzle(context: Context, fromWallpaperPager: Boolean) {
        if (!requireNetworkConnected(context.applicationContext)) return
        _unlockByPuzzleEvent.value = ValueHolder(fromWallpaperPager)
    }


    /**
     * Balance is not checked here; the check in tryUnlockByCoin decides whether this is offered.
     * Deducts coinCount and records unlock type 2. The logged balance is whatever coinsBalance
     * holds at that moment.
     */
    fun startUnlockByCoin() {
        hasExistUnlockBehavior = true
        val wallpaper = curWallpaper.value ?: return
        buyWallpaperWithCoin(wallpaper)
        wallpaper.state.updateUnlockedBy(2)
        onWallpaperUnlocked(wallpaper)
        _curWallpaper.value = wallpaper
        if (hasShowUnlockedConfirm) {
            _showUnlockSuccessPagerEvent.value = ValueHolder(false)// 确认解锁
        } else {
            _unlockSuccessfulEvent.value = ValueHolder(Unit) // 确认解锁完成
        }

        AnalyticsEvents.logWallpaperUnlock(
            wallpaper, source,
            "coin", wallpaper.lock.coinCount,
            withCoinBalance(coinsBalance.value ?: 0)
        )
    }

    /**
     * Resets the shared detail banner ad and the unlock flag before clearing.
     */
    override fun onCleared() {
        DetailBottomNativeBanner.resetAd()
        hasExistUnlockBehavior = false
        super.onCleared()
    }

    companion object {
        private const val TAG = "WallpaperDetailViewMode"
    }
}
