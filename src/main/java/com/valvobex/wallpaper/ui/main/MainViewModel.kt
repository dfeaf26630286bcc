/*
 * Main-screen state holder that turns repository data into LiveData for the UI, such as the coin
 * balance, coin tasks and local notification tasks. It also sends one-shot UI events wrapped in
 * ValueHolder. checkDialogsShowCondition picks at most one startup path in a fixed order: the
 * privacy dialog, then the continuous check-in dialog, then the push wallpaper dialog or list, and
 * otherwise the main-page-visible events. Ad preloading is deferred: when the ads readiness flow
 * turns true, an idle handler is queued on the current looper, and that handler fires
 * preloadAdsEvent. preloadAds then clears the pending-handler set so that a later call can
 * schedule another one.
 */
package com.valvobex.wallpaper.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.MessageQueue
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.ValueHolder
import app.ads.placement.AdCoinsRewardPlacement
import app.ads.placement.AdState as AdsInitializer
import app.ads.placement.ContinuousCoinsReward
import app.ads.placement.DailyCoinsReward
import app.ads.placement.DetailEnterInter
import app.ads.placement.DetailExitInter
import app.ads.placement.GiftWallpaperUnlock
import app.ads.placement.MoreAdCoinsReward
import app.ads.placement.MyHistoryPlacement
import app.remote.config.RemoteConfigDefaults
import app.subscribe.RemoveAdsCache
import base.lib.app.util.consent.ConsentRegion
import app.diy.releaseDiyViews
import app.util.SpUtils
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MainViewModel(
    private val wallpapersRepository: WallpapersRepository
) :
    ViewModel() {

    companion object {
        private const val TAG = "MainViewModel"
        /**
         * Remote config key whose integer value is read as a period in hours by
         * needShowCoinsEntryGuide.
         */
        private const val KEY_COIN_REDDOT_PERIOD = "coin_reddot_period"
        /**
         * Action codes posted through mainActionClickEvent to tell the UI which floating-action
         * page to open.
         */
        const val MAIN_ACTION_MY_WALLPAPER = 0
        const val MAIN_ACTION_LUCKY = 1
        const val MAIN_ACTION_DIY = 2
    }

    private val _coinsBalance = wallpapersRepository.observerCoinsBalance()
    val coinsBalance = _coinsBalance.map { it.toInt().toString() }

    private val _toCoinsCenterEvent = MutableLiveData<ValueHolder<Unit>>()
    val toCoinsCenterEvent: LiveData<ValueHolder<Unit>> = _toCoinsCenterEvent

    private val _mainActionVisibilityEvent = MutableLiveData<Boolean>()
    val mainActionVisibilityEvent: LiveData<Boolean> = _mainActionVisibilityEvent

    private val _mainLuckyVisibilityEvent = MutableLiveData<Boolean>()
    val mainLuckyVisibilityEvent: LiveData<Boolean> = _mainLuckyVisibilityEvent
    private val _handleMainReceiverEvent = MutableLiveData<ValueHolder<Intent>>()
    val handleMainReceiverEvent: LiveData<ValueHolder<Intent>> = _handleMainReceiverEvent

    private val _mainActionClickEvent = MutableLiveData<ValueHolder<Int>>()
    val mainActionClickEvent: LiveData<ValueHolder<Int>> = _mainActionClickEvent

    /**
     * Holds the one pending idle handler, if any. A non-empty set makes scheduleIdleHandler return
     * early. preloadAds and onCleared empty it.
     */
    private val idleAdLoadSet = HashSet<MessageQueue.IdleHandler>(1)

    val coinAcquisitionTasks: LiveData<Result<List<Task>>>

    private val _openPrivacyDialogEvent = MutableLiveData<ValueHolder<Unit>>()
    val openPrivacyDialogEvent: LiveData<ValueHolder<Unit>> = _openPrivacyDialogEvent

    private val _openCheckInDialogEvent = MutableLiveData<ValueHolder<Unit>>()
    val openCheckInDialogEvent: LiveData<ValueHolder<Unit>> = _openCheckInDialogEvent

    private val _showBottomAdEvent = MutableLiveData<ValueHolder<Unit>>()
    val showBottomAdEvent: LiveData<ValueHolder<Unit>> = _showBottomAdEvent

    //预加载广告事件
    private val _preloadAdsEvent = MutableLiveData<ValueHolder<Unit>>()
    val preloadAdsEvent: LiveData<ValueHolder<Unit>> = _preloadAdsEvent

    private val _wallpaperFeedAdLoadEvent = MutableLiveData<ValueHolder<Unit>>()
    val wallpaperFeedAdLoadEvent: LiveData<ValueHolder<Unit>> = _wallpaperFeedAdLoadEvent

    private val _showCoinsEntryGuide = MutableLiveData<Boolean>()
    val showCoinsEntryGuide: LiveData<Boolean> = _showCoinsEntryGuide

    private val _openPushWallpaperEvent = MutableLiveData<ValueHolder<Wallpaper>>()
    val observablePushWallpaper: LiveData<ValueHolder<Wallpaper>> = _openPushWallpaperEvent

    private val _openPushWallpapersEvent = MutableLiveData<ValueHolder<List<Wallpaper>>>()
    val observablePushWallpapers: LiveData<ValueHolder<List<Wallpaper>>> = _openPushWallpapersEvent

    /**
     * Public and mutable. needShowPushWallpaperDialog fills it with a one-element list at the same
     * time as the single-wallpaper event.
     */
    val pushWallpaperData = MutableLiveData<ValueHolder<List<Wallpaper>>>()

    val localNotificationTasks: LiveData<List<LocalNotificationTask>> =
        wallpapersRepository.observeLocalNotificationTasks()
            .distinctUntilChanged()
            .map {
                // Any non-success Result becomes an empty list, so observers never see an error or
                // loading state.
                if (it is Result.Success) it.data else emptyList()
            }

    init {
        // Both refreshes run in sequence in one coroutine, so coin tasks refresh only after the
        // notification refresh returns.
        viewModelScope.launch {
            wallpapersRepository.refreshLocalNotificationTasks()
            wallpapersRepository.refreshCoinAcquisitionTasks()
        }
        // Assigned here because the property is declared without an initializer.
        coinAcquisitionTasks = wallpapersRepository.observeCoinAcquisitionTasks().distinctUntilChanged()
        idleAdLoadSet.clear()
        // distinctUntilChanged means repeated true emissions schedule only once per false-to-true
        // change. scheduleIdleHandler also guards against duplicates.
        AdsInitializer.readyState.asSharedFlow().distinctUntilChanged().onEach { ready ->
            if (ready) {
                scheduleIdleHandler()
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Check if need to guide user to click the coins center
     * 检查是否需要指导用户点击金币中心
     */
    private suspend fun needShowCoinsEntryGuide(): Boolean {
        // already shown coins center, don't show
        // 已显示金币中心，不再显示
        if (coinsCenterShown) {
            return false
        }
        // A value of 24 means the guide may reappear after 24 * 60 * 60,000 = 86,400,000 ms since
        // the last recorded display.
        val delay = RemoteConfigDefaults.getInt(KEY_COIN_REDDOT_PERIOD)
        // no period configured, don't show
        // 未配置时长，不显示
        if (delay <= 0) {
            return false
        }
        // whether need continuous check in, need guide user to click coins entry
        // 是否需要连续签到，需要指导用户点击金币入口
        val lastContinuousCheckIn = wallpapersRepository.getLastContinuousCheckInTime()
        // If the user never checked in, the stored time is not today, so the guide is shown.
        if (!DateUtils.isToday(lastContinuousCheckIn)) {
            return true
        }
        // whether need daily check in, need guide user to click coins entry
        // 是否需要每日签到，需要指导用户点击金币入口
        val lastDailyCheckIn = wallpapersRepository.getLastDailyCheckInTime()
        if (!DateUtils.isToday(lastDailyCheckIn)) {
            return true
        }
        val lastShownTime = SpUtils.getLong("coins_center_show_time", 0L)
        // Example: delay 2 and a last shown time 7,300,000 ms ago, which is at least 7,200,000,
        // gives true. A stored time of 0 makes this true once delay is positive.
        return System.currentTimeMillis() - lastShownTime >= delay * 60 * 60_000L
    }

    /**
     * Blocks overlapping runs of checkDialogsShowCondition. Every exit of its coroutine shown
     * below resets it.
     */
    private var checkingDialogsShowCondition = false
    /**
     * Stays 0 until continuousCheckInDialogShown records a time. It lives in memory, so it is lost
     * when the ViewModel is recreated.
     */
    private var continuousCheckInDialogShowTime: Long = 0

    private suspend fun needShowContinuousCheckInDialog(): Boolean {
        //1、用户当天连续签到已经领取，不再显示
        if (DateUtils.isToday(wallpapersRepository.getLastContinuousCheckInTime())) {
            return false
        }

        //2、当次打开APP，已经显示连签弹框，不再显示
        if (DateUtils.isToday(continuousCheckInDialogShowTime)) {
            return false
        }

        //3、skip if loading tasks failed
        val result = wallpapersRepository.getCoinAcquisitionTasks()
        if (result !is Result.Success) {
            return false
        }

        // The dialog needs a continuous check-in task that both exists and is valid. A missing
        // task gives false.
        val task = result.data.firstOrNull { it.type == Task.TASK_CONTINUOUS_CHECK_IN }
        return task != null && task.valid
    }

    //检查是否存在推送壁纸，存在的话展示主页弹窗
    private fun needShowPushWallpaperDialog(): Boolean {
        // Despite its name, this method also posts the single-wallpaper event and
        // pushWallpaperData when a wallpaper exists. Returning true stops the caller from falling
        // through to onMainPageVisibleToUser.
        val pushWallpaper = wallpapersRepository.getPushWallpaper()
        if (pushWallpaper != null) {
            _openPushWallpaperEvent.value = ValueHolder(pushWallpaper)
            pushWallpaperData.value = ValueHolder(listOf(pushWallpaper))
            return true
        }
        return false
    }

    private fun needShowPushWallpaperList(): Boolean {
        val pushWallpapers = wallpapersRepository.getPushWallpapers()
        // A null or empty list returns false without posting anything.
        if (!pushWallpapers.isNullOrEmpty()) {
            _openPushWallpapersEvent.value = ValueHolder(pushWallpapers)
            return true
        }
        return false
    }

    /**
     * Set only by onCoinsCenterShown. Once true, it suppresses the coins guide for the rest of
     * this ViewModel's life.
     */
    private var coinsCenterShown = false

    private fun openCheckInDialog() {
        _openCheckInDialogEvent.value = ValueHolder(Unit)
    }

    fun addMainHandleReceiverEvent(intent: Intent) {
        _handleMainReceiverEvent.value = ValueHolder(intent)
    }

    /**
     * Marked suspend because the guide check reads check-in times from the repository. The
     * bottom-ad and feed-ad events are posted before that check.
     */
    private suspend fun onMainPageVisibleToUser() {
        _showBottomAdEvent.value = ValueHolder(Unit)
        _wallpaperFeedAdLoadEvent.value = ValueHolder(Unit)
        // Users who removed ads never get the coins entry guide, and the repository is not
        // queried.
        if (RemoveAdsCache.isRemoveAds()) {
            _showCoinsEntryGuide.value = false
        } else {
            _showCoinsEntryGuide.value = needShowCoinsEntryGuide()
        }
    }

    /**
     * 先检查隐私协议
     * 在检查签到弹框
     * 在检查推送壁纸
     */
    fun checkDialogsShowCondition(applicationContext: Context) {
        // A check already running makes this call a no-op rather than queuing it.
        if (checkingDialogsShowCondition) {
            return
        }
        checkingDialogsShowCondition = true
        viewModelScope.launch {
            // Users in exempt consent regions skip the privacy dialog. Everyone else sees it until
            // the accepted flag is stored, and no other dialog is checked until then.
            if (!ConsentRegion.isExempt(applicationContext) &&
                !SpUtils.getBoolean("privacy_policy_accepted", false)
            ) {
                //隐私协议
                _openPrivacyDialogEvent.value = ValueHolder(Unit)
                // Reset before the early return, otherwise every later call would be ignored.
                checkingDialogsShowCondition = false
                return@launch
            }

            when {
                //连签弹框
                needShowContinuousCheckInDialog() -> openCheckInDialog()
                //推送壁纸弹框
                needShowPushWallpaperDialog() || needShowPushWallpaperList() -> {/* do nothing */ }
                else -> onMainPageVisibleToUser()
            }
            // Reached after any branch of the when. Only the first matching branch runs, so at
            // most one dialog path is taken.
            checkingDialogsShowCondition = false
        }
    }

    /**
     * Reads the current LiveData value rather than observing it. If nothing has been emitted yet,
     * the value is null and the lucky entry is reported as hidden.
     */
    fun checkLuckyTaskVerify() {
        val value = coinAcquisitionTasks.value
        var isExists = false
        if (value != null && value is Result.Success) {
            val task = value.data.firstOrNull { it.type == Task.TASK_LUCKY_CONFIG }
            if (task != null && task.valid) {
                isExists = true
            }
        }
        // Cached so toggleMainFloatActionState can post it again without re-reading the tasks.
        isExistsLuckyTask = isExists
        _mainLuckyVisibilityEvent.value = isExists
    }

    /**
     * The UI must call this after showing the dialog, or needShowContinuousCheckInDialog keeps
     * returning true for the rest of today.
     */
    fun continuousCheckInDialogShown() {
        continuousCheckInDialogShowTime = System.currentTimeMillis()
    }

    override fun onCleared() {
        idleAdLoadSet.clear()
        isExistsLuckyTask = false
        super.onCleared()
    }

    fun onCoinsCenterShown() {
        coinsCenterShown = true
    }

    /**
     * Loads every always-on placement. The daily and continuous reward placements load only if
     * that check-in is not yet done today. A null observed time is treated as 0, which is never
     * today, so those placements load.
     */
    fun preloadAds(activity: Activity) {
        DetailEnterInter.showAd(activity)
        DetailExitInter.showAd(activity)
        GiftWallpaperUnlock.showAd(activity)
        MyHistoryPlacement.showAd(activity)
        AdCoinsRewardPlacement.showAd(activity)
        MoreAdCoinsReward.showAd(activity)

        // daily coins placement
        if (!DateUtils.isToday(wallpapersRepository.observeLastDailyCheckInTime().value ?: 0)) {
            DailyCoinsReward.showAd(activity)
        }

        // continuous coins placement
        if (!DateUtils.isToday(wallpapersRepository.observeLastContinuousCheckInTime().value ?: 0)) {
            ContinuousCoinsReward.showAd(activity)
        }
        activity.releaseDiyViews()
        // Emptying the set lets the next scheduleIdleHandler call queue a fresh idle handler.
        idleAdLoadSet.clear()
    }

    /**
     * Looper.myQueue() needs a looper on the calling thread. The handler sets LiveData.value,
     * which must happen on the main thread.
     */
    fun scheduleIdleHandler() {
        if (idleAdLoadSet.isNotEmpty()) {
            return
        }
        val idleHandler = MessageQueue.IdleHandler {
            _preloadAdsEvent.value = ValueHolder(Unit)
            // Returning false removes the handler after its first idle pass, so each scheduling
            // fires preloadAdsEvent once.
            false
        }
        idleAdLoadSet.add(idleHandler)
        Looper.myQueue().addIdleHandler(idleHandler)
    }

    fun toCoinsCenter() {
        _toCoinsCenterEvent.value = ValueHolder(Unit)
    }

    fun toDiyActionPager() {
        _mainActionClickEvent.value = ValueHolder(MAIN_ACTION_DIY)
    }

    fun toHistoryPager() {
        _mainActionClickEvent.value = ValueHolder(MAIN_ACTION_MY_WALLPAPER)
    }

    /**
     * Written by checkLuckyTaskVerify and reset to false in onCleared.
     */
    private var isExistsLuckyTask = false
    fun toLuckSpinPager() {
        _mainActionClickEvent.value = ValueHolder(MAIN_ACTION_LUCKY)
    }

    /**
     * The lucky visibility is not recomputed here. It repeats the result of the last
     * checkLuckyTaskVerify call.
     */
    fun toggleMainFloatActionState(show: Boolean) {
        _mainActionVisibilityEvent.value = show
        _mainLuckyVisibilityEvent.value = isExistsLuckyTask
    }
}
