/*
 * Drives a daily check-in dialog in which each day of a streak earns the coin value of one
 * sub-task, sometimes after a rewarded ad. Repository streams feed the task list, streak length,
 * last check-in time and balance, and the class derives the dialog state from them. A tap runs
 * continuousCheckIn, which either credits at once or asks the view to show an ad. The ad listener
 * then credits on reward and animates or refills on close. Private MutableLiveData events carry
 * one-shot UI signals wrapped in ValueHolder.
 */
package com.valvobex.wallpaper.ui.coins

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.ValueHolder
import app.ads.placement.AdLoadStateListener
import app.ads.placement.AdPlacements
import app.analytics.AnalyticsEvents
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.launch

class ContinuousCheckInViewModel(private val wallpapersRepository: WallpapersRepository) :
    ViewModel() {
    private val _forceUpdate = MutableLiveData(false)

    /**
     * Each time _forceUpdate becomes true, a repository refresh is launched and the repository
     * stream is observed again. The refresh only starts once something observes tasks or a value
     * derived from it.
     */
    private val tasks: LiveData<List<Task>> = _forceUpdate.switchMap { forceUpdate ->
        if (forceUpdate) {
            viewModelScope.launch {
                wallpapersRepository.refreshCoinAcquisitionTasks()
            }
        }
        // Identical consecutive results are skipped, so unpackResult does not emit an equal list
        // again.
        wallpapersRepository.observeCoinAcquisitionTasks().distinctUntilChanged()
            .switchMap { taskResult -> unpackResult(taskResult) }
    }

    val coinBalance: LiveData<Int> = wallpapersRepository.observerCoinsBalance()

    // The continuous check-in task is the one that carries the daily sub-tasks
    private val continuousCheckInTask: LiveData<Task?> =
        tasks.map { taskList -> taskList.firstOrNull { task -> !task.subTasks.isNullOrEmpty() } }
    val continuousCheckInTaskTitle: LiveData<String> =
        continuousCheckInTask.map { task -> task?.title.orEmpty() }
    val continuousCheckInSubTasks: LiveData<List<Task>> =
        continuousCheckInTask.map { task -> task?.subTasks ?: emptyList() }

    private val _fillContinuousCheckInRewardedAdEvent = MutableLiveData<ValueHolder<Unit>>()
    val fillContinuousCheckInRewardedAdEvent: LiveData<ValueHolder<Unit>>
        get() = _fillContinuousCheckInRewardedAdEvent

    private val _hasContinuousCheckInAdCache = MutableLiveData<Boolean>()
    val hasContinuousCheckInAdCache: LiveData<Boolean>
        get() = _hasContinuousCheckInAdCache

    private val continuousLastCheckInTime: LiveData<Long> =
        wallpapersRepository.observeLastContinuousCheckInTime()

    /**
     * An epoch or old timestamp maps to false, which leaves check-in available.
     */
    val continuousCheckedIn: LiveData<Boolean> = continuousLastCheckInTime.map(DateUtils::isToday)

    val continuousCheckInDays: LiveData<Int> = wallpapersRepository.observeContinuousCheckInDays()

    /**
     * Holds the reward picked in continuousCheckIn until onCheckedIn saves it, which may happen
     * later when the ad callback fires.
     */
    private val _continuousCheckInValue = MutableLiveData<Int>(0)
    val continuousCheckInValue: LiveData<Int>
        get() = _continuousCheckInValue

    /**
     * Read once at construction, so a placement that becomes valid later does not switch the flow
     * to ads.
     */
    val hasContinuousCheckInRewardAdOid: Boolean = AdPlacements.continuousCoinsReward.hasValidAd()

    private val continuousCheckInAdListener = object : AdLoadStateListener() {

        override fun logClosed(oid: String) {
            // When the inherited rewarded flag is false, a fill is requested instead of playing the
            // animation.
            if (!rewarded) {
                _fillContinuousCheckInRewardedAdEvent.value = ValueHolder(Unit)
            } else {
                startCheckedInAnimator()
            }
        }

        override fun logFailed(oid: String, errorMsg: String) {
            updateContinuousCheckInAdCacheStatus()
        }

        override fun logLoaded(oid: String) {
            super.logLoaded(oid)
            updateContinuousCheckInAdCacheStatus()
        }

        // Coins are credited here, while the animation waits for logClosed.
        override fun logRewarded(oid: String) {
            super.logRewarded(oid)
            onCheckedIn()
        }
    }

    private val _showAdEvent = MutableLiveData<ValueHolder<Unit>>()
    val showAdEvent: LiveData<ValueHolder<Unit>>
        get() = _showAdEvent

    private val _startCheckedInAnimatorEvent = MutableLiveData<ValueHolder<Int>>()
    val startCheckedInAnimatorEvent: LiveData<ValueHolder<Int>>
        get() = _startCheckedInAnimatorEvent

    private val _connectionErrorEvent = MutableLiveData<ValueHolder<Unit>>()
    val connectionErrorEvent: LiveData<ValueHolder<Unit>>
        get() = _connectionErrorEvent

    private val _closeEvent = MutableLiveData<ValueHolder<Unit>>()
    val closeEvent: LiveData<ValueHolder<Unit>>
        get() = _closeEvent


    /**
     * loadTasks runs before the listener is attached, so the task stream is set to refresh as soon
     * as the view observes it.
     */
    init {
        loadTasks()
        updateContinuousCheckInAdCacheStatus()
        AdPlacements.continuousCoinsReward.addListener(continuousCheckInAdListener)
    }

    private fun loadCheckInAdIfNecessary() {
        // A missing timestamp counts as 0L, which is never today, so a fill is requested.
        if (!DateUtils.isToday(continuousLastCheckInTime.value ?: 0L)) {
            _fillContinuousCheckInRewardedAdEvent.value = ValueHolder(Unit)
        }
    }

    private fun loadTasks() {
        _forceUpdate.value = true
    }

    private fun onCheckedIn() {
        // With no selected value this saves 0 coins but still records the check-in.
        val value = continuousCheckInValue.value ?: 0
        wallpapersRepository.saveCoins(value)
        wallpapersRepository.continuousCheckIn()
    }

    private fun startCheckedInAnimator() {
        // Sends a zero-based day index. With 3 streak days the event carries 2, and with no value
        // it carries -1.
        _startCheckedInAnimatorEvent.value = ValueHolder((continuousCheckInDays.value ?: 0) - 1)
    }

    /**
     * The returned LiveData already holds its value, so switchMap emits at once. An error or
     * loading result becomes an empty list, which makes the title empty and the sub-task list
     * empty.
     */
    private fun unpackResult(result: Result<List<Task>>): MutableLiveData<List<Task>> {
        val liveData = MutableLiveData<List<Task>>()
        if (result is Result.Success) {
            liveData.value = result.data
        } else {
            liveData.value = emptyList()
        }
        return liveData
    }

    private fun updateContinuousCheckInAdCacheStatus() {
        _hasContinuousCheckInAdCache.value = AdPlacements.continuousCoinsReward.isAdReady()
    }

    fun close() {
        _closeEvent.value = ValueHolder(Unit)
    }

    fun continuousCheckIn(context: Context) {
        val app = context.applicationContext
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var info: NetworkInfo? = null
        try {
            info = manager.activeNetworkInfo
        } catch (e: Exception) {
            //exception ignored
        }
        // Offline taps only raise the error event, with no coins saved and no analytics.
        if (info == null || !info.isConnected) {
            _connectionErrorEvent.value = ValueHolder(Unit)
            return
        } else {
            val days = continuousCheckInDays.value ?: 0
            // The streak length indexes the next reward. For example, 2 completed days select
            // subTasks[2], the third day. If the task or the index is missing, the method returns
            // without any event or log.
            val task = continuousCheckInTask.value?.subTasks?.getOrNull(days) ?: return
            _continuousCheckInValue.value = task.value
            // With an ad placement, crediting is deferred to logRewarded. Without one, coins are
            // saved and the animation starts right away.
            if (hasContinuousCheckInRewardAdOid) {
                _showAdEvent.value = ValueHolder(Unit)
            } else {
                onCheckedIn()
                startCheckedInAnimator()
            }
            val type = task.type
            val balance: Int = coinBalance.value ?: 0
            // Logged for both branches, using the balance as cached before the coins are saved.
            AnalyticsEvents.logCoinCenterTask("continuous_dialog", type, balance, null)
        }
    }

    override fun onCleared() {
        AdPlacements.continuousCoinsReward.resetAd()
    }

    /**
     * The refresh runs asynchronously, so the two calls below read the values currently cached and
     * not the refreshed ones.
     */
    fun refreshContinuousCheckInStatus() {
        viewModelScope.launch {
            wallpapersRepository.refreshContinuousCheckInStatus()
        }
        loadCheckInAdIfNecessary()
        updateContinuousCheckInAdCacheStatus()
    }
}
