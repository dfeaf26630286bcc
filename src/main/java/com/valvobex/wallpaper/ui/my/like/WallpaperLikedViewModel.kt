/*
 * Backs a screen of liked wallpapers. It loads them from the repository, copies state from
 * matching history entries onto them, and may slot one native ad into the list before publishing
 * it as LiveData. It also toggles the like state of the wallpaper set through setCurrentWallpaper,
 * and it stores or deletes that wallpaper through the repository. The reward-ad callbacks passed
 * to initLikedFunction reach the caller only between waitLikedAd and the next closeWaitLikedAd.
 */
package com.valvobex.wallpaper.ui.my.like

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.putTotal
import app.analytics.wallpaperBundle
import app.data.ValueHolder
import app.subscribe.RemoveAdsCache
import app.ads.placement.AdLoadStateListener
import app.ads.placement.LikeRewardPlacement
import app.ads.placement.MyNativePlacement
import app.analytics.AnalyticsLogger
import app.geometry.AppCoroutines
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.History
import com.valvobex.wallpaper.data.model.LikedWallpaper
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WallpaperLikedViewModel(
    private val wallpapersRepository: WallpapersRepository
) : ViewModel() {

    /**
     * This is set by setLikeReport. While it is null, changedLikedState still toggles and persists
     * the like but logs no analytics event.
     */
    private var report: WallpaperLikedReport? = null

    /**
     * This is invoked from LikedRewardAdListener.logClosed with the listener's inherited rewarded
     * value, and only while isWaitLikedRewardAd is true.
     */
    var onAdClosedListener: ((loaded: Boolean) -> Unit)? = null

    var onAdLoadedListener: (() -> Unit)? = null

    var onAdLoadErrorListener: (() -> Unit)? = null

    private var isChangedLikedStateWorking = false

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    private val _emptyListEvent = MutableLiveData<ValueHolder<Unit>>()
    val emptyListEvent: LiveData<ValueHolder<Unit>> = _emptyListEvent

    /**
     * The Boolean is true for a fresh list from getLikedWallpaper and false for the ad-insertion
     * update from insertMyWallpaperNativeAd.
     */
    private val _likedListEvent = MutableLiveData<Pair<MutableList<FeedItem>, Boolean>>()
    val likedListEvent: LiveData<Pair<MutableList<FeedItem>, Boolean>> = _likedListEvent

    private val _loadMyWallpaperNativeAdEvent = MutableLiveData<ValueHolder<Unit>>()
    val loadMyWallpaperNativeAdEvent: LiveData<ValueHolder<Unit>> = _loadMyWallpaperNativeAdEvent

    @Volatile
    private var isWaitLikedRewardAd = false

    /**
     * Initializers run in textual order, so isWaitLikedRewardAd is already initialized here, while
     * _curWallpaper below is not.
     */
    init {
        closeWaitLikedAd()
    }

    private val _curWallpaper = MutableLiveData<Wallpaper>()
    val curWallpaper: LiveData<Wallpaper> = _curWallpaper

    private fun changeLockLikedWallpaper(
        wallpaper: Wallpaper,
        wasLiked: Boolean
    ): Job {
        // The job runs in AppCoroutines.scope() rather than viewModelScope, so onCleared
        // cancelling viewModelScope does not cancel this write.
        return AppCoroutines.scope().launch {
            if (wasLiked) {
                wallpapersRepository.deleteLikedWallpaper(wallpaper)
            } else {
                wallpapersRepository.saveLikedWallpaper(wallpaper)
            }
        }
    }

    /**
     * The call does nothing when no wallpaper has been set. The new state is applied in memory and
     * handed to finish before the repository write is launched. For example, likedState 0 gives
     * newState 1 and wasLiked false, which leads to saveLikedWallpaper.
     */
    fun changedLikedState(finish: (likedState: Int) -> Unit) {
        if (isChangedLikedStateWorking) return
        val wallpaper = _curWallpaper.value ?: return
        isChangedLikedStateWorking = true

        // Toggle the liked state: 0 becomes 1, anything else becomes 0
        val newState: Int
        val wasLiked: Boolean
        if (wallpaper.state.likedState == 0) {
            newState = 1
            wasLiked = false
        } else {
            newState = 0
            wasLiked = true
        }
        wallpaper.state.syncLikeState(newState)

        isChangedLikedStateWorking = false
        finish(newState)

        // The event carries the report's source as page type plus its reason and total.
        report?.let { report ->
            val pageType = report.source
            val reason = report.reason
            val total = report.total
            val bundle = wallpaper.wallpaperBundle(pageType)
                .apply {
                    putString("reason", reason)
                    putTotal(total, bundle = this)
                }
            AnalyticsLogger.logEvent("wallpaper", "liked", bundle)
        }

        // The returned Job is not kept, so callers cannot await the write.
        changeLockLikedWallpaper(wallpaper, wasLiked)
    }

    fun closeWaitLikedAd() {
        isWaitLikedRewardAd = false
    }

    /**
     * Loading is shown first. An empty list from a failed or non-Success liked result emits
     * emptyListEvent instead of a list.
     */
    fun getLikedWallpaper(): Job {
        return viewModelScope.launch {
            _dataLoading.value = true
            val likedWallpapers = wallpapersRepository.getLikedWallpapers()
            val alsoSeenWallpapers = wallpapersRepository.getWallpapersHistory()
            // A failure or any other Result subtype leaves this null and is handled the same as an
            // empty list.
            val wallpapers = (likedWallpapers as? Result.Success<LikedWallpaper>)?.data?.wallpapers
            if (wallpapers.isNullOrEmpty()) {
                _dataLoading.value = false
                _emptyListEvent.value = ValueHolder(Unit)
                return@launch
            }

            val alsoSeenWallpaperList =
                (alsoSeenWallpapers as? Result.Success<History>)?.data?.wallpapers
            // For each liked wallpaper, the first history entry with the same key supplies its
            // state.
            if (!alsoSeenWallpaperList.isNullOrEmpty()) {
                wallpapers.forEach { wallpaper ->
                    alsoSeenWallpaperList.firstOrNull { it.key == wallpaper.key }
                        ?.let { wallpaper.state.set(it.state) }
                }
            }

            val likeList = arrayListOf<FeedItem>().apply {
                this.addAll(wallpapers)
                // When no native ad is loaded yet, the list goes out without one, and
                // loadMyWallpaperNativeAdEvent asks observers to load one.
                if (!RemoveAdsCache.isRemoveAds()) {
                    (MyNativePlacement.getLoadedAd() as? NativeAd)?.let { likeNativeAd ->
                        add(AppCoroutines.nativeAdIndex(this), NativeItem(likeNativeAd))
                    } ?: run {
                        _loadMyWallpaperNativeAdEvent.value = ValueHolder(Unit)
                    }
                }
            }

            _dataLoading.value = false
            _likedListEvent.value = Pair(likeList, true)
        }
    }

    fun initLikedFunction(
        onAdLoadErrorListener: (() -> Unit)?,
        onAdLoadedListener: (() -> Unit)?,
        onAdClosedListener: ((loaded: Boolean) -> Unit)?
    ) {
        LikeRewardPlacement.addListener(LikedRewardAdListener())
        this.onAdLoadErrorListener = onAdLoadErrorListener
        this.onAdLoadedListener = onAdLoadedListener
        this.onAdClosedListener = onAdClosedListener
    }

    /**
     * This returns when no list has been published yet or one already holds a NativeItem, so at
     * most one ad is present. If no ad is loaded, an unchanged copy is re-emitted with false.
     */
    fun insertMyWallpaperNativeAd() {
        val likedList = _likedListEvent.value ?: return
        val currentList = likedList.first.toMutableList()
        val nativeAds = currentList.filterIsInstance<NativeItem>()

        if (nativeAds.size >= 1) {
            //不为空直接返回
            return
        }

        (MyNativePlacement.getLoadedAd() as? NativeAd)?.let { likeNativeAd ->
            currentList.add(AppCoroutines.nativeAdIndex(currentList), NativeItem(likeNativeAd))
        }

        _likedListEvent.value = Pair(currentList, false)
    }

    fun isWaitLikedAd() = isWaitLikedRewardAd

    override fun onCleared() {
        super.onCleared()
        closeWaitLikedAd()
        // The shared placement is reset so it does not keep an ad for this screen after it is
        // cleared.
        LikeRewardPlacement.resetAd()
    }

    fun prepareLoadLikeAd(activity: Activity) {
        LikeRewardPlacement.showAd(activity)
    }

    fun setCurrentWallpaper(wallpaper: Wallpaper) {
        // The equality check stops observers being notified again for the same wallpaper.
        if (_curWallpaper.value == wallpaper) return
        _curWallpaper.value = wallpaper
    }

    fun setLikeReport(report: WallpaperLikedReport) {
        this.report = report
    }

    fun waitLikedAd() {
        isWaitLikedRewardAd = true
    }

    companion object {
        private const val TAG = "LikedViewModel"
    }

    /**
     * This is an inner class so it reads this ViewModel's flag and callbacks. Each
     * initLikedFunction call registers a new instance with LikeRewardPlacement.
     */
    inner class LikedRewardAdListener : AdLoadStateListener() {
        override fun logClosed(oid: String) {
            if (!isWaitLikedAd()) return
            // Unlike logFailed, this leaves the wait flag set.
            onAdClosedListener?.invoke(rewarded)
        }

        override fun logFailed(oid: String, errorMsg: String) {
            super.logFailed(oid, errorMsg)
            if (!isWaitLikedAd()) return
            // Clearing the flag makes later ad events ignored until waitLikedAd is called again.
            closeWaitLikedAd()
            onAdLoadErrorListener?.invoke()
        }

        override fun logLoaded(oid: String) {
            if (!isWaitLikedAd()) return
            onAdLoadedListener?.invoke()
        }
    }
}
