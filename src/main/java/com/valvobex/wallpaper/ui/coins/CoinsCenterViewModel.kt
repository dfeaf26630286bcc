/*
 * Backs a coins-center screen that earns coins through rewarded ads and check-ins, and shows the
 * balance with an animation. loadTasks turns the repository's task list into ordered rows, and a
 * native ad row is inserted later if one loads. Each user action checks connectivity, then shows
 * the matching ad placement. That placement's listener saves coins on reward and, on close, either
 * offers another "more" ad through showWatchMoreAdDialogEvent or ends the chain and animates the
 * pending amount. All the listeners share _balancePendingValue and the continuousEarn* fields, so
 * only one chain should run at a time.
 */
package com.valvobex.wallpaper.ui.coins

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ads.model.AdEntry
import app.util.GlobalFlags
import app.data.ValueHolder
import app.ads.placement.AdCoinsRewardPlacement
import app.ads.placement.AdLoadStateListener
import app.ads.placement.CoinsCenterNative
import app.ads.placement.ContinuousCoinsReward
import app.ads.placement.DailyCoinsReward
import app.ads.placement.MoreAdCoinsReward
import app.analytics.AnalyticsEvents
import app.remote.config.RemoteConfigDefaults
import app.listitem.VipTaskItem
import app.listitem.CoinsCenterItem
import app.listitem.CoinsCenterNativeAdItem
import app.listitem.LuckySpinItem
import app.listitem.ContinuousCheckInItem
import app.listitem.DailyCheckInItem
import app.listitem.WatchAdItem
import app.listitem.CoinsCenterMAXNativeAdItem
import app.subscribe.RemoveAdsCache
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.args.CoinMoreReportArgs
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.launch

/**
 * Each event is emitted by setting a new ValueHolder instance, so every emission is a distinct
 * value even when the payload is Unit.
 */
class CoinsCenterViewModel(
    private val wallpapersRepository: WallpapersRepository,
) : ViewModel() {

    /**
     * Stays null until loadTasks succeeds. While it is null, insertCoinsCenterNativeAd returns
     * without doing anything.
     */
    private val _items = MutableLiveData<List<CoinsCenterItem>?>()
    val items: LiveData<List<CoinsCenterItem>?> = _items

    /**
     * Set only by loadTasks, and only for a valid task with at least one sub-task. While it is
     * null, continuousCheckIn finds no sub-task and returns silently.
     */
    private var _continuousCheckInTask: Task? = null

    /**
     * 总量
     */
    val coinBalance: LiveData<Int> =
        wallpapersRepository.observerCoinsBalance()

    /**
     * 要显示的金币数量
     */
    private val _coinBalanceText =
        MutableLiveData<String>(coinBalance.value?.toString() ?: "")
    val coinBalanceText: LiveData<String> = _coinBalanceText
    /**
     * Coins that are already saved to the repository but not yet animated on screen. Every
     * logRewarded adds to it, and a chain end (logClosed or onWatchMoreAdInterrupted) animates it
     * and zeroes it. Example: a 30-coin ad plus one 30-coin more ad gives 60, so the balance
     * animates from balance-60 up to balance.
     */
    private var _balancePendingValue = 0

    /**
     * Target values are set in startBalanceAnim. The update listener is attached in init and
     * removed in onCleared.
     */
    private val coinBalanceAnimator = ValueAnimator()
    private val coinBalanceUpdateListener: ValueAnimator.AnimatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener {
            // animatedValue is an Int because startBalanceAnim uses setIntValues, so the text is
            // plain digits.
            _coinBalanceText.value = it.animatedValue.toString()
        }

    private val _unlockAllEvent = MutableLiveData<ValueHolder<Unit>?>()
    val unlockAllEvent: LiveData<ValueHolder<Unit>?> = _unlockAllEvent

    /**
     * Inserts at most one native ad row, directly after the first task row. Example: [VipTaskItem,
     * ContinuousCheckInItem, WatchAdItem] gives insertIndex 2, so the ad lands between the
     * check-in row and the watch-ad row.
     */
    private fun insertCoinsCenterNativeAd() {
        val itemsVal = _items.value ?: return

        var adExists = false
        var insertIndex = -1
        // Finds the slot right after the first task row (group, indexed or counted). The scan goes
        // on after an ad row so the whole list is checked.
        itemsVal.forEachIndexed { index, listItem ->
            if (listItem is CoinsCenterNativeAdItem || listItem is CoinsCenterMAXNativeAdItem) {
                adExists = true
                // Inside forEachIndexed, this return only skips to the next element; it does not
                // end the loop.
                return@forEachIndexed
            }
            if (insertIndex == -1 &&
                (listItem is ContinuousCheckInItem
                        || listItem is WatchAdItem
                        || listItem is DailyCheckInItem)
            ) {
                insertIndex = index + 1
            }
        }

        // 已存在广告位了, 直接停止
        if (adExists) {
            return
        }

        // 没有找到合适的插入位置, 放弃
        if (insertIndex == -1) {
            return
        }

        // 获取金币中心的广告对象
        val adObj = CoinsCenterNative.getLoadedAd()
        // The type of the loaded ad picks the row class. Any other result, including no ad, leaves
        // the list untouched.
        val adItem = when (adObj) {
            is NativeAd -> {
                CoinsCenterNativeAdItem(adObj)
            }

            is AdEntry.MaxAdEntry -> {
                CoinsCenterMAXNativeAdItem(adObj)
            }

            else -> {
                return
            }
        }

        // The list is copied rather than mutated, so observers get a new list instance and the
        // earlier value is left as it was.
        val newList = ArrayList(itemsVal)
        newList.add(insertIndex, adItem)
        _items.value = newList
    }

    private val _watchAdValueGotEvent = MutableLiveData<ValueHolder<Int>?>()
    val watchAdValueGotEvent: LiveData<ValueHolder<Int>?> = _watchAdValueGotEvent

    /**
     * Null until updateAdCacheStatus first runs in init; after that it follows
     * AdCoinsRewardPlacement.isAdReady on each load or failure.
     */
    private val _hasWatchAdCache = MutableLiveData<Boolean?>()
    val hasWatchAdCache: LiveData<Boolean?> = _hasWatchAdCache

    /**
     * Coins per watched ad. loadTasks sets it from the watch-ad task; it stays 0 if that task is
     * missing or invalid.
     */
    private var watchAdValue = 0
    private val watchAdListener = object : AdLoadStateListener() {
        override fun logLoaded(adId: String) {
            updateAdCacheStatus()
        }

        // A failed load refreshes the ready flag and also fires the more-coins fill event. The
        // check-in listeners do the same.
        override fun logFailed(adId: String, errorMsg: String) {
            super.logFailed(adId, errorMsg)
            updateAdCacheStatus()
            _fillMoreCoinsRewardedAdEvent.value = ValueHolder<Unit>(Unit)
        }

        override fun logClosed(adId: String) {
            // The chain ends if `rewarded` is false or no more-coins ad is ready. The total resets
            // and any pending balance animation plays now. Otherwise the earnings are offered for
            // doubling through the more-ad dialog.
            if (!rewarded || !hasMoreAdCache) {
                continuousEarnedTotal = 0
                // 继续播放金币余额变换动画
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }
                return
            }

            // continuousEarnedTotal is zeroed at every chain end, so the first report of a chain
            // carries earned = watchAdValue. Example: value 30 gives earned 30, count 1, type 100.
            continuousEarnedTotal += watchAdValue
            continuousEarnType = 100
            continuousEarnCount = 1

            val report = CoinMoreReportArgs(
                source = source,
                type = continuousEarnType,
                earned = continuousEarnedTotal,
                count = continuousEarnCount,
                total = coinBalance.value ?: 0,
                extraBundle = extraBundle,
            )
            _showWatchMoreAdDialogEvent.value = ValueHolder(report)
        }

        // Coins go to the repository immediately, but the on-screen number waits in
        // _balancePendingValue until the chain ends.
        override fun logRewarded(adId: String) {
            super.logRewarded(adId)
            val amount = watchAdValue
            wallpapersRepository.saveCoins(amount)
            _balancePendingValue += amount
            // Records the per-ad amount that moreAdListener credits again for each extra ad in
            // this chain.
            continuousEarnValue = amount
        }
    }

    /**
     * The task is logged only when showWatchAd passed its connectivity check and returned true.
     */
    fun watchAd(context: Context) {
        val result = showWatchAd(context)
        if (result.not()) {
            return
        }

        // 日志
        AnalyticsEvents.logCoinCenterTask(
            source = source,
            taskType = 100,
            balance = coinBalance.value ?: 0,
            extraBundle = extraBundle,
        )
    }

    /**
     * 签到
     */
    fun dailyCheckIn(context: Context) {
        // If reading the active network throws, it is treated like having no network: the
        // connection error event fires and nothing is shown.
        val connMng = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var netInfo: NetworkInfo? = null
        try {
            netInfo = connMng.activeNetworkInfo
        } catch (ignores: Exception) {
        }

        if (netInfo == null || !netInfo.isConnected) {
            _connectionErrorEvent.value = ValueHolder<Unit>(Unit)
            return
        }

        // The check-in itself is recorded in dailyCheckInAdListener.logRewarded, not here, so
        // closing the ad without a reward leaves the day unchecked.
        watchDailyCheckInRewardAd(context)

        // 日志
        AnalyticsEvents.logCoinCenterTask(
            source = source,
            taskType = 200,
            balance = coinBalance.value ?: 0,
            extraBundle = extraBundle,
        )
    }

    /**
     * showAd needs a ComponentActivity. With any other context nothing is shown, and a warning is
     * logged only when GlobalFlags.enabled is true.
     */
    private fun watchDailyCheckInRewardAd(context: Context) {
        if (context is ComponentActivity) {
            DailyCoinsReward.showAd(context)
        } else if (GlobalFlags.enabled) {
            Log.w("LogUtil", "impossible")
        }
    }

    private val _fillDailyCheckInRewardedAdEvent = MutableLiveData<ValueHolder<Unit>?>()
    val fillDailyCheckInRewardedAdEvent: LiveData<ValueHolder<Unit>?> =
        _fillDailyCheckInRewardedAdEvent

    private val _hasDailyCheckInAdCache = MutableLiveData<Boolean>()
    val hasDailyCheckInAdCache: LiveData<Boolean> = _hasDailyCheckInAdCache

    private fun updateDailyCheckInAdCacheStatus() {
        _hasDailyCheckInAdCache.value = DailyCoinsReward.isAdReady()
    }

    /**
     * Coins for a daily check-in, set by loadTasks from the daily task; 0 until then.
     */
    private var dailyCheckInValue = 0
    private val dailyCheckInTime = wallpapersRepository.observeLastDailyCheckInTime()
    /**
     * True when the stored last check-in time falls on the device's current local date, as
     * DateUtils.isToday decides.
     */
    val dailyCheckedIn = dailyCheckInTime.map {
        DateUtils.isToday(it)
    }

    private val dailyCheckInAdListener = object : AdLoadStateListener() {
        override fun logLoaded(adId: String) {
            updateDailyCheckInAdCacheStatus()
        }

        override fun logFailed(adId: String, errorMsg: String) {
            super.logFailed(adId, errorMsg)
            updateDailyCheckInAdCacheStatus()
            _fillMoreCoinsRewardedAdEvent.value = ValueHolder<Unit>(Unit)
        }

        // Works like the watch-ad close handler, but a chain end also fires the daily fill event.
        override fun logClosed(adId: String) {
            if (!rewarded || !hasMoreAdCache) {
                continuousEarnedTotal = 0

                _fillDailyCheckInRewardedAdEvent.value = ValueHolder<Unit>(Unit)

                // 继续播放金币余额变换动画
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }

                return
            }

            // Report type 200 matches the task type this class logs for the daily check-in.
            continuousEarnedTotal += dailyCheckInValue
            continuousEarnType = 200
            continuousEarnCount = 1

            val report = CoinMoreReportArgs(
                source = source,
                type = continuousEarnType,
                earned = continuousEarnedTotal,
                count = continuousEarnCount,
                total = coinBalance.value ?: 0,
                extraBundle = extraBundle,
            )

            // 打开更多广告弹窗
            _showWatchMoreAdDialogEvent.value = ValueHolder(report)
        }

        override fun logRewarded(adId: String) {
            super.logRewarded(adId)

            // 奖励来了, 添加金币
            val amount = dailyCheckInValue
            wallpapersRepository.saveCoins(amount)
            // The repository records today's check-in only after a reward, together with saving
            // the coins.
            wallpapersRepository.dailyCheckIn()
            _balancePendingValue += amount
            continuousEarnValue = amount
        }
    }

    /**
     * Read once when the view model is created. continuousCheckIn uses it to choose between
     * showing an ad and crediting directly.
     */
    val hasContinuousCheckInRewardAdOid: Boolean = ContinuousCoinsReward.hasValidAd()

    private val _fillContinuousCheckInRewardedAdEvent = MutableLiveData<ValueHolder<Unit>?>()
    val fillContinuousCheckInRewardedAdEvent: LiveData<ValueHolder<Unit>?> =
        _fillContinuousCheckInRewardedAdEvent

    private val _hasContinuousCheckInAdCache = MutableLiveData<Boolean?>()
    val hasContinuousCheckInAdCache: LiveData<Boolean?> = _hasContinuousCheckInAdCache

    private val continuousLastCheckInTime =
        wallpapersRepository.observeLastContinuousCheckInTime()
    /**
     * Same today test as dailyCheckedIn, applied to the continuous check-in timestamp.
     */
    val continuousCheckedIn = continuousLastCheckInTime.map { DateUtils.isToday(it) }

    val continuousCheckInDays = wallpapersRepository.observeContinuousCheckInDays()

    private fun updateContinuousCheckInAdCacheStatus() {
        _hasContinuousCheckInAdCache.value = ContinuousCoinsReward.isAdReady()
    }

    /**
     * Reward of the sub-task for the current streak day. continuousCheckIn sets it before either
     * path, because onCheckedIn reads it.
     */
    private val _continuousCheckInValue = MutableLiveData(0)
    val continuousCheckInValue: LiveData<Int> = _continuousCheckInValue

    private val continuousCheckInAdListener = object : AdLoadStateListener() {
        override fun logLoaded(adId: String) {
            updateContinuousCheckInAdCacheStatus()
        }

        override fun logFailed(adId: String, errorMsg: String) {
            super.logFailed(adId, errorMsg)
            updateContinuousCheckInAdCacheStatus()
            _fillMoreCoinsRewardedAdEvent.value = ValueHolder<Unit>(Unit)
        }

        // A chain end also fires the continuous-check-in fill event.
        override fun logClosed(adId: String) {
            if (!rewarded || !hasMoreAdCache) {
                continuousEarnedTotal = 0

                _fillContinuousCheckInRewardedAdEvent.value = ValueHolder<Unit>(Unit)

                // 继续播放金币余额变换动画
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }

                return
            }

            // A null value counts as 0, so the report's earned figure cannot become null.
            continuousEarnedTotal += continuousCheckInValue.value ?: 0
            continuousEarnType = 300
            continuousEarnCount = 1

            val report = CoinMoreReportArgs(
                source = source,
                type = continuousEarnType,
                earned = continuousEarnedTotal,
                count = continuousEarnCount,
                total = coinBalance.value ?: 0,
                extraBundle = extraBundle,
            )

            // 打开更多广告弹窗
            _showWatchMoreAdDialogEvent.value = ValueHolder(report)
        }

        // onCheckedIn saves the coins and records the streak day, then the amount joins the
        // pending animation.
        override fun logRewarded(adId: String) {
            super.logRewarded(adId)
            // 奖励来了, 添加金币
            val amount = onCheckedIn()
            continuousEarnValue = amount
            _balancePendingValue += amount
        }
    }


    /**
     * 连续签到
     */
    fun continuousCheckIn(context: Context) {
        val connMng = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var netInfo: NetworkInfo? = null
        try {
            netInfo = connMng.activeNetworkInfo
        } catch (ignores: Exception) {
        }

        if (netInfo == null || !netInfo.isConnected) {
            _connectionErrorEvent.value = ValueHolder<Unit>(Unit)
            return
        }

        // The streak day count indexes the sub-tasks. Example: 2 days done selects subTasks[2],
        // the third entry. A count past the end makes getOrNull return null, so nothing is shown
        // or logged.
        val checkInDays = continuousCheckInDays.value ?: 0
        val subTask = _continuousCheckInTask?.subTasks?.getOrNull(checkInDays)
        if (subTask == null) {
            return
        }

        // 显示签到奖励金额
        _continuousCheckInValue.value = subTask.value


        // Without an ad, the coins are credited and animated at once, bypassing
        // _balancePendingValue.
        if (hasContinuousCheckInRewardAdOid) {
            watchContinuousCheckInRewardAd(context)
        } else {
            startBalanceAnim(onCheckedIn())
        }

        // 日志
        AnalyticsEvents.logCoinCenterTask(
            source = source,
            taskType = subTask.type,
            balance = coinBalance.value ?: 0,
            extraBundle,
        )
    }

    /**
     * Returns the credited amount, which is 0 when no value has been set. Both the ad and the
     * no-ad paths use this.
     */
    private fun onCheckedIn(): Int {
        val amount = continuousCheckInValue.value ?: 0
        wallpapersRepository.saveCoins(amount)
        wallpapersRepository.continuousCheckIn()
        return amount
    }

    private fun watchContinuousCheckInRewardAd(context: Context) {
        if (context is ComponentActivity) {
            ContinuousCoinsReward.showAd(context)
        } else if (GlobalFlags.enabled) {
            Log.w("LogUtil", "impossible")
        }
    }

    /**
     * 金币余额动画
     */
    fun startBalanceAnim(amount: Int) {
        val toValue = coinBalance.value ?: 0
        coinBalanceAnimator.setIntValues(toValue - amount, toValue)
        coinBalanceAnimator.start()
    }

    /**
     * Chain state shared by every ad listener: the running coin total, the type code of the
     * chain's first task, the number of ads watched so far, and the per-ad amount.
     */
    private var continuousEarnedTotal = 0
    private var continuousEarnType = 0
    private var continuousEarnCount = 0
    private var continuousEarnValue = 0
    private val _showWatchMoreAdDialogEvent =
        MutableLiveData<ValueHolder<CoinMoreReportArgs?>?>()
    val showWatchMoreAdDialogEvent: LiveData<ValueHolder<CoinMoreReportArgs?>?> =
        _showWatchMoreAdDialogEvent
    private val _fillMoreCoinsRewardedAdEvent = MutableLiveData<ValueHolder<Unit>?>()
    val fillMoreCoinsRewardedAdEvent: LiveData<ValueHolder<Unit>?> =
        _fillMoreCoinsRewardedAdEvent
    /**
     * Queried each time it is read, so a close handler sees whether a more ad is ready at that
     * moment.
     */
    val hasMoreAdCache: Boolean
        get() = MoreAdCoinsReward.isAdReady()

    /**
     * 不再继续观看更多广告时, 播放待处理的余额动画
     */
    fun onWatchMoreAdInterrupted() {
        continuousEarnedTotal = 0
        if (_balancePendingValue > 0) {
            startBalanceAnim(_balancePendingValue)
            _balancePendingValue = 0
        }
    }

    /**
     * Each extra ad adds the same continuousEarnValue. Example: after a 30-coin watch ad, one more
     * ad reports earned 60 and count 2, keeping the first type.
     */
    private val moreAdListener = object : AdLoadStateListener() {
        override fun logClosed(adId: String) {
            // Unlike the first-ad listeners, a chain end here also clears the type and the count.
            if (!rewarded || !hasMoreAdCache) {
                continuousEarnedTotal = 0
                continuousEarnType = 0
                continuousEarnCount = 0
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }
                return
            }

            continuousEarnedTotal += continuousEarnValue
            continuousEarnCount++

            val report = CoinMoreReportArgs(
                source = source,
                type = continuousEarnType,
                earned = continuousEarnedTotal,
                count = continuousEarnCount,
                total = coinBalance.value ?: 0,
                extraBundle = extraBundle,
            )

            _showWatchMoreAdDialogEvent.value = ValueHolder(report)
        }

        override fun logRewarded(adId: String) {
            super.logRewarded(adId)
            // Credits the same per-ad amount as the ad that started the chain.
            wallpapersRepository.saveCoins(continuousEarnValue)
            _balancePendingValue += continuousEarnValue
        }
    }

    /**
     * 播放更多广告
     */
    fun showMoreAd(context: Context): Boolean {
        val connMng = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var netInfo: NetworkInfo? = null
        try {
            netInfo = connMng.activeNetworkInfo
        } catch (ignores: Exception) {
        }

        if (netInfo == null || !netInfo.isConnected) {
            _connectionErrorEvent.value = ValueHolder<Unit>(Unit)
            return false
        }

        if (context is ComponentActivity) {
            MoreAdCoinsReward.showAd(context)
        } else if (GlobalFlags.enabled) {
            Log.w("LogUtil", "impossible")
        }
        return true
    }

    /**
     * Same offline check as showMoreAd. Its boolean tells watchAd whether to log the task.
     */
    private fun showWatchAd(context: Context): Boolean {
        val connMng = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var netInfo: NetworkInfo? = null
        try {
            netInfo = connMng.activeNetworkInfo
        } catch (ignores: Exception) {
        }

        if (netInfo == null || !netInfo.isConnected) {
            _connectionErrorEvent.value = ValueHolder<Unit>(Unit)
            return false
        }

        if (context is ComponentActivity) {
            AdCoinsRewardPlacement.showAd(context)
        } else if (GlobalFlags.enabled) {
            Log.w("LogUtil", "impossible")
        }

        return true
    }

    private fun updateAdCacheStatus() {
        _hasWatchAdCache.value = AdCoinsRewardPlacement.isAdReady()
    }

    /**
     * 刷新金币余额
     */
    fun refreshCoinBalance() {
        wallpapersRepository.refreshCoinsBalance()
        val balanceNewVal = coinBalance.value ?: -1
        if (balanceNewVal != -1) {
            _coinBalanceText.value = balanceNewVal.toString()
        }
    }

    private val _connectionErrorEvent = MutableLiveData<ValueHolder<Unit>?>()
    val connectionErrorEvent: LiveData<ValueHolder<Unit>?> = _connectionErrorEvent

    /**
     * Fired by loadTasks when no NativeAd is cached, so the UI can load one. Once it loads,
     * onCoinsCenterNativeAdLoaded inserts the row.
     */
    private val _loadCoinsCenterNativeAdEvent = MutableLiveData<ValueHolder<Unit>?>()
    val loadCoinsCenterNativeAdEvent: LiveData<ValueHolder<Unit>?> =
        _loadCoinsCenterNativeAdEvent

    private val _startLuckySpinEvent = MutableLiveData<ValueHolder<Unit>?>()
    val startLuckySpinEvent: LiveData<ValueHolder<Unit>?> = _startLuckySpinEvent

    /**
     * 开启幸运转盘
     */
    fun startLuckySpin() {
        _startLuckySpinEvent.value = ValueHolder(Unit)

        // 日志
        AnalyticsEvents.logCoinCenterTask(
            source = source,
            taskType = 400,
            balance = coinBalance.value ?: 0,
            extraBundle = null,
        )
    }

    fun unlockAll() {
        _unlockAllEvent.value = ValueHolder(Unit)
    }

    /**
     * 金币中心的原生广告加载完毕了
     */
    fun onCoinsCenterNativeAdLoaded() {
        insertCoinsCenterNativeAd()
    }

    /**
     * 手动刷新每日签到和连续签到状态
     */
    fun refreshContinuousCheckInStatus() {
        viewModelScope.launch {
            wallpapersRepository.refreshDailyCheckInStatus()
            wallpapersRepository.refreshContinuousCheckInStatus()
        }
        updateDailyCheckInAdCacheStatus()
        updateContinuousCheckInAdCacheStatus()
    }

    /**
     * 外部传入的额外参数, 用于传递金币入口的额外信息. 在日志中会使用到.
     */
    var extraBundle: Bundle? = null


    /**
     * 外部传入金币获取来源, 用于日志
     */
    var source: String = "unknown"

    /**
     * The watch-ad and more-ad placements always load. Check-in ads load only when that check-in
     * has not happened today.
     */
    fun fillAds(activity: Activity) {
        AdCoinsRewardPlacement.loadAd(activity)
        MoreAdCoinsReward.loadAd(activity)
        loadCheckInAdIfNecessary(activity)
    }

    private fun loadCheckInAdIfNecessary(activity: Activity) {
        // A missing timestamp counts as 0L, which is not today, so the ad is loaded.
        if (DateUtils.isToday(dailyCheckInTime.value ?: 0L).not()) {
            DailyCoinsReward.loadAd(activity)
        }

        if (DateUtils.isToday(continuousLastCheckInTime.value ?: 0L).not()) {
            ContinuousCoinsReward.loadAd(activity)
        }
    }

    /**
     * Rows are built in a fixed order: VIP, continuous check-in, native ad, watch ad, lucky spin,
     * daily check-in. A failed result leaves items as they were. For each type only the first
     * matching task is used.
     */
    private fun loadTasks() {
        viewModelScope.launch {
            val result = wallpapersRepository.getCoinAcquisitionTasks()
            if (result !is Result.Success) {
                return@launch
            }

            val allTasks = result.data

            val watchAdTask = allTasks.firstOrNull { it.type == Task.TASK_WATCH_A_VIDEO }
            val dailyCheckInTask = allTasks.firstOrNull { it.type == Task.TASK_DAILY_CHECK_IN }
            val continuousCheckInTask = allTasks.firstOrNull { it.type == Task.TASK_CONTINUOUS_CHECK_IN }
            val luckySpinTask = allTasks.firstOrNull { it.type == Task.TASK_LUCKY_CONFIG }

            val items = mutableListOf<CoinsCenterItem>()

            // The VIP row needs the remote flag to equal "1" exactly and the user to still see
            // ads.
            if (RemoteConfigDefaults.getString("coin_center_vip_task") == "1"
                && !RemoveAdsCache.isRemoveAds()
            ) {
                items.add(VipTaskItem)
            }

            if (continuousCheckInTask != null && continuousCheckInTask.valid &&
                continuousCheckInTask.subTasks.isNullOrEmpty().not()
            ) {
                _continuousCheckInTask = continuousCheckInTask
                items.add(
                    ContinuousCheckInItem(
                        title = continuousCheckInTask.title,
                        subTasks = continuousCheckInTask.subTasks,
                    )
                )
            }

            // Only a cached NativeAd is added here. Otherwise a load is requested, and
            // insertCoinsCenterNativeAd places the row later, after the first task row.
            if (!RemoveAdsCache.isRemoveAds()) {
                val cachedAd = CoinsCenterNative.getLoadedAd()
                if (cachedAd is NativeAd) {
                    items.add(CoinsCenterNativeAdItem(cachedAd))
                } else {
                    _loadCoinsCenterNativeAdEvent.value = ValueHolder(Unit)
                }
            }

            // The watch-ad row also needs the placement to have a valid ad.
            if (watchAdTask != null && watchAdTask.valid && AdCoinsRewardPlacement.hasValidAd()) {
                val watchAdTaskValue = watchAdTask.value ?: 0
                watchAdValue = watchAdTaskValue

                items.add(
                    WatchAdItem(
                        title = watchAdTask.title,
                        index = watchAdTaskValue,
                    )
                )

                // Tells observers the per-ad coin value from the task, using 0 when the task has
                // no value.
                _watchAdValueGotEvent.value = ValueHolder(watchAdTaskValue)
            }

            if (luckySpinTask != null && luckySpinTask.valid) {
                items.add(LuckySpinItem)
            }


            if (dailyCheckInTask != null && dailyCheckInTask.valid) {
                val dailyCheckInTaskValue = dailyCheckInTask.value ?: 0
                dailyCheckInValue = dailyCheckInTaskValue

                items.add(
                    DailyCheckInItem(
                        title = dailyCheckInTask.title,
                        count = dailyCheckInTaskValue,
                    )
                )
            }

            // Replaces the whole list, which drops any native ad row inserted earlier.
            _items.value = items
        }
    }

    // 所有属性初始化完成后再注册监听并加载任务
    init {
        // The ready flags are set before the listeners are attached, so observers get a value even
        // before any load callback.
        coinBalanceAnimator.addUpdateListener(coinBalanceUpdateListener)
        updateAdCacheStatus()
        updateDailyCheckInAdCacheStatus()
        updateContinuousCheckInAdCacheStatus()
        AdCoinsRewardPlacement.addListener(watchAdListener)
        MoreAdCoinsReward.addListener(moreAdListener)
        DailyCoinsReward.addListener(dailyCheckInAdListener)
        ContinuousCoinsReward.addListener(continuousCheckInAdListener)
        // Starts task loading last, after the listeners it depends on exist.
        loadTasks()
    }

    override fun onCleared() {
        // Cancels the animation before removing its listener so no further text updates follow,
        // then resets each placement.
        coinBalanceAnimator.cancel()
        coinBalanceAnimator.removeUpdateListener(coinBalanceUpdateListener)
        AdCoinsRewardPlacement.resetAd()
        DailyCoinsReward.resetAd()
        ContinuousCoinsReward.resetAd()
        MoreAdCoinsReward.resetAd()
    }
}
