/*
 * Runs the lucky spin screen. On creation it checks connectivity, then loads the coin tasks, the
 * server time and a JSON config cached in the app's files directory in parallel, and merges them
 * into a LuckyResult published through LiveData; if any of these is missing it signals empty data
 * instead. The UI changes the in-memory currentCacheConfig through the accumulation and sync
 * methods, and saveLuckyConfigToCache writes it back to the same file for the next load. Each
 * server time lookup also updates lastGeneratorServerTime, which the same-day free spin check
 * relies on.
 */
package com.valvobex.wallpaper.ui.coins.lucky

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.ValueHolder
import app.geometry.AppScope
import app.geometry.ErrorLogger
import app.lucky.draw.DrawFlags
import app.util.SpUtils
import app.ext.isSameDay
import app.ext.millisToSeconds
import com.google.gson.Gson
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.coin.Lucky
import com.valvobex.wallpaper.data.model.coin.LuckyConfig
import com.valvobex.wallpaper.data.model.coin.LuckyResult
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.coin.syncTargetLuckyState
import com.valvobex.wallpaper.data.model.coin.toLuckyList
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class LuckyViewModel(
    application: Application,
    internal val wallpapersRepository: WallpapersRepository,
) : AndroidViewModel(application) {

    companion object {
        /**
         * The read in getLuckyConfigCache and the write in saveLuckyConfigToCache both use this
         * name, so they must stay the same.
         */
        private const val LUCKY_CONFIG_NAME = "lucky_config.json"
        private const val TAG = "LuckyViewModel"
    }

    /**
     * Set to true when a load starts and posted false on every outcome, including no network,
     * failed tasks and no sub tasks.
     */
    internal val _loadingDataEvent = MutableLiveData<Boolean>()
    val loadingDataEvent: LiveData<Boolean> = _loadingDataEvent

    /**
     * Posted when there is no network, the task request fails, or the lucky task has no sub tasks.
     */
    internal val _emptyDataEvent = MutableLiveData<ValueHolder<Unit>>()
    val emptyDataEvent: LiveData<ValueHolder<Unit>> = _emptyDataEvent

    internal val _luckyResultEvent = MutableLiveData<LuckyResult>()
    val luckyResultEvent: LiveData<LuckyResult> = _luckyResultEvent

    val coinBalance = wallpapersRepository.observerCoinsBalance()
    /**
     * Starts as a default LuckyConfig and is not filled from the file that loadLuckyConfig reads;
     * only syncResultToCacheConfig, the accumulation methods and startCountDownLuckySpinTime
     * change it before it is saved.
     */
    val currentCacheConfig = LuckyConfig()

    var currentLotteryLucky: Lucky? = null
    /**
     * Held in milliseconds, while getServerTimeValue returns seconds.
     */
    var lastGeneratorServerTime: Long = 0
    /**
     * When true, saveLuckyConfigToCache also stores lastGeneratorServerTime under the
     * "last_lucky_time" preference.
     */
    var isSaveLastLuckyTime = false
    private var isWaitForLuckyRewardAd = false
    private var isHandleResetLucky = false

    private val gson = Gson()

    /**
     * Clears the ad wait flag and DrawFlags before the first load begins.
     */
    init {
        finishWaitLuckySpinAd()
        DrawFlags.enabled = false
        loadLuckyConfig()
    }

    /**
     * Returns a default LuckyConfig when the file is missing, parses to null or throws, so callers
     * always get a config.
     */
    private suspend fun getLuckyConfigCache(): LuckyConfig = withContext(Dispatchers.IO) {
        try {
            val context = getApplication<WallpaperApplication>()
            val file = File(context.filesDir, LUCKY_CONFIG_NAME)
            if (file.exists()) {
                val string = file.readText()
                gson.fromJson(string, LuckyConfig::class.java) ?: LuckyConfig()
            } else {
                LuckyConfig()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LuckyConfig()
        }
    }

    /**
     * Returns seconds and falls back to the device clock when the request fails. As a side effect
     * it stores milliseconds, so 1700000000 becomes 1700000000000 in lastGeneratorServerTime.
     */
    private fun getServerTimeValue(timeResult: Result<Long>): Long {
        val serverTime = if (timeResult is Result.Success) {
            timeResult.data
        } else {
            System.currentTimeMillis() / 1000
        }
        lastGeneratorServerTime = serverTime * 1000
        return serverTime
    }

    /**
     * Runs on the Default dispatcher, so it must use postValue. It builds the new entry list from
     * the lucky task's sub tasks and keeps counters and lotteries already drawn from the cache.
     */
    private suspend fun handleLuckyConfig(
        tasksResult: Result<List<Task>>,
        timeResult: Result<Long>,
        cacheLuckyConfig: LuckyConfig,
    ) =
        withContext(Dispatchers.Default) {
            if (tasksResult is Result.Success) {
                val serverTime = getServerTimeValue(timeResult)
                // The task of type 400 carries the lucky spin entries as sub tasks
                val luckyTask = tasksResult.data.firstOrNull { task -> task.type == Task.TASK_LUCKY_CONFIG }
                val subTasks = luckyTask?.subTasks
                if (!subTasks.isNullOrEmpty()) {
                    val newLuckyList = subTasks.toLuckyList()
                    // Carries the per-entry state from the cached list over to the new list, when
                    // one was cached.
                    cacheLuckyConfig.luckyList?.let { cacheList ->
                        newLuckyList.syncTargetLuckyState(cacheList)
                    }
                    var residueTime = -1L
                    var configState = cacheLuckyConfig.configState
                    var startCountDownTime = cacheLuckyConfig.startCountDownTime
                    // A countdown continues only if the cached state is 1 and its start (stored in
                    // seconds) falls on the same day as the server time. Otherwise configState
                    // drops to 0 and residueTime stays -1.
                    if (configState == 1 &&
                        (serverTime * 1000).isSameDay(startCountDownTime * 1000)
                    ) {
                        residueTime = (serverTime * 1000).millisToSeconds()
                        if (residueTime > 0) {
                            // Converts to milliseconds and moves the countdown start to the
                            // current server time; a remaining value that is zero or less ends the
                            // countdown.
                            residueTime *= 1000
                            startCountDownTime = serverTime
                        } else {
                            configState = 0
                        }
                    } else {
                        configState = 0
                    }
                    val result = LuckyResult().apply {
                        // Marks the result as a reset when nothing useful was cached.
                        isResetLucky = cacheLuckyConfig.isEmpty()
                        this.configState = configState
                        this.startCountDownTime = startCountDownTime
                        this.residueCountTime = residueTime
                        this.serverTime = serverTime
                        alreadyLotteryList = cacheLuckyConfig.alreadyLotteryList
                        this.luckyList = newLuckyList.toMutableList()
                        luckNumber = cacheLuckyConfig.luckNumber
                        exemptAdNumber = cacheLuckyConfig.exemptAdNumber
                        exemptAdTime = cacheLuckyConfig.exemptAdTime
                    }
                    _loadingDataEvent.postValue(false)
                    _luckyResultEvent.postValue(result)
                } else {
                    _loadingDataEvent.postValue(false)
                    _emptyDataEvent.postValue(ValueHolder(Unit))
                }
            } else {
                _loadingDataEvent.postValue(false)
                _emptyDataEvent.postValue(ValueHolder(Unit))
            }
        }

    /**
     * Launched on the main thread with ErrorLogger as its handler, so it can set LiveData values
     * directly.
     */
    private fun loadLuckyConfig() = viewModelScope.launch(ErrorLogger) {
        _loadingDataEvent.value = true
        val application = getApplication<Application>()
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An exception from the connectivity query is treated the same as having no network.
        val networkInfo = try {
            connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
            null
        }
        if (networkInfo == null || !networkInfo.isConnected) {
            _loadingDataEvent.value = false
            _emptyDataEvent.value = ValueHolder(Unit)
            return@launch
        }
        // The three loads run at the same time; the results are awaited only after all have
        // started.
        val tasksLoad = async { wallpapersRepository.getCoinAcquisitionTasks() }
        val timeLoad = async { wallpapersRepository.getServerTime() }
        val cacheLoad = async { getLuckyConfigCache() }
        val tasksResult = tasksLoad.await()
        val timeResult = timeLoad.await()
        val cacheConfig = cacheLoad.await()
        handleLuckyConfig(tasksResult, timeResult, cacheConfig)
    }

    fun accumulationLuckyExemptNumber() {
        // Caps the count at 1: 0 becomes 1, and 1 would become 2, fails the check and stays 1.
        currentCacheConfig.exemptAdNumber =
            (currentCacheConfig.exemptAdNumber + 1).takeIf { number -> number <= 1 } ?: 1
    }

    fun accumulationLuckyNumber() {
        currentCacheConfig.luckNumber += 1
    }

    fun finishWaitLuckySpinAd() {
        isWaitForLuckyRewardAd = false
    }

    fun getChildLucky(position: Int): Lucky? {
        return _luckyResultEvent.value?.luckyList?.getOrNull(position)
    }

    fun getCurrentCoinValue(): Int {
        return coinBalance.value ?: 0
    }

    /**
     * A free spin is allowed only when the last server time is on the same day as exemptAdTime and
     * no exemption has been used that day.
     */
    fun hasLuckyExemptAdForThreshold(): Boolean {
        val exemptAdTime = currentCacheConfig.exemptAdTime
        val exemptAdNumber = currentCacheConfig.exemptAdNumber
        val hasFreeSpin =
            lastGeneratorServerTime.isSameDay(exemptAdTime) && exemptAdNumber < 1
        return hasFreeSpin
    }

    /**
     * True once seven or more spins have been counted.
     */
    fun hasLuckyNumberForThreshold(): Boolean {
        return currentCacheConfig.luckNumber >= 7
    }

    fun hasWaitLuckySpinAd(): Boolean {
        return isWaitForLuckyRewardAd
    }

    /**
     * Drops the pending lottery entry and the ad wait flag along with the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        currentLotteryLucky = null
        finishWaitLuckySpinAd()
    }

    fun reStartAccumulationLuckyNumber() {
        currentCacheConfig.luckNumber = 0
    }

    /**
     * Skips the call when no result exists yet or a reset is already marked as running. Entry
     * states are set to 0 in the current list object itself, which the new result then reuses.
     */
    fun reStartLuckySpin() = viewModelScope.launch {
        if (isHandleResetLucky) return@launch
        val productResult = _luckyResultEvent.value ?: return@launch
        val serverTime = wallpapersRepository.getServerTime()
        isHandleResetLucky = true
        val luckyList = productResult.luckyList
        luckyList?.forEach { lucky ->
            lucky.state = 0
        }
        val newResult = LuckyResult()
        newResult.isResetLucky = true
        newResult.configState = 0
        newResult.luckyList = luckyList
        // Also refreshes lastGeneratorServerTime as a side effect.
        newResult.serverTime = getServerTimeValue(serverTime)
        newResult.startCountDownTime = 0
        // Starts a new round with no lottery draws, while the counters are carried over from
        // currentCacheConfig.
        newResult.alreadyLotteryList = mutableListOf()
        newResult.luckNumber = currentCacheConfig.luckNumber
        newResult.exemptAdNumber = currentCacheConfig.exemptAdNumber
        newResult.exemptAdTime = currentCacheConfig.exemptAdTime
        _luckyResultEvent.value = newResult
        isHandleResetLucky = false
    }

    fun retryLoadLuckyConfig() {
        loadLuckyConfig()
    }

    /**
     * Credits the value of the current lottery entry, or 0 coins when there is none.
     */
    fun saveLuckyCoinToCache() {
        wallpapersRepository.saveCoins(currentLotteryLucky?.value ?: 0)
    }

    /**
     * Runs on AppScope instead of viewModelScope, so the write can still finish after the
     * ViewModel is cleared. Write errors are printed and swallowed.
     */
    fun saveLuckyConfigToCache() {
        AppScope.launch {
            if (isSaveLastLuckyTime) {
                SpUtils.putLong("last_lucky_time", lastGeneratorServerTime)
            }
            try {
                val context = getApplication<WallpaperApplication>()
                val file = File(context.filesDir, LUCKY_CONFIG_NAME)
                val config = gson.toJson(currentCacheConfig)
                file.writeText(config)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Saves the start time in seconds to the config and hands the callback the millisToSeconds
     * value converted back to milliseconds.
     */
    fun startCountDownLuckySpinTime(block: (Long) -> Unit) = viewModelScope.launch {
        val timeLoad = wallpapersRepository.getServerTime()
        val serverTime = getServerTimeValue(timeLoad)
        val startServerTime = (serverTime * 1000).millisToSeconds()
        currentCacheConfig.startCountDownTime = serverTime
        block(startServerTime * 1000)
    }

    /**
     * exemptAdTime is always set to the current server time in milliseconds. The used-exemption
     * count is kept only when the previous exemptAdTime was on the same day; otherwise it restarts
     * at 0.
     */
    fun syncResultToCacheConfig(result: LuckyResult) {
        currentCacheConfig.configState = result.configState
        currentCacheConfig.startCountDownTime = result.startCountDownTime
        currentCacheConfig.luckNumber = result.luckNumber
        val curTime = result.serverTime * 1000
        val exempt = curTime.isSameDay(result.exemptAdTime)
        if (exempt) {
            currentCacheConfig.exemptAdTime = curTime
            currentCacheConfig.exemptAdNumber = result.exemptAdNumber
        } else {
            currentCacheConfig.exemptAdTime = curTime
            currentCacheConfig.exemptAdNumber = 0
        }
    }

    /**
     * Read by hasWaitLuckySpinAd and cleared by finishWaitLuckySpinAd, onCleared and init.
     */
    fun waitLuckySpinAd() {
        isWaitForLuckyRewardAd = true
    }
}
