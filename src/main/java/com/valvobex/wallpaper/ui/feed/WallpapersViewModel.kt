/*
 * Holds the paged wallpaper feed for one page key and publishes it as LiveData, together with
 * loading and error state and one-shot navigation events wrapped in ValueHolder. loadInitial runs
 * from init. It fetches one page of sections alongside history and liked data, and on "home" it
 * puts a promotion block at the top. loadMore then appends pages, using offset as a cursor until
 * the repository stops returning one. Items returned by trim() are kept in trimmedFeedItems and
 * added back before the next page. The other methods rewrite the current list for ads, history or
 * liked state, and onCleared destroys native items.
 */
package com.valvobex.wallpaper.ui.feed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ext.isPackageInstalled as isAppInstalled
import app.data.ValueHolder
import app.subscribe.RemoveAdsCache
import app.analytics.AnalyticsLogger
import app.device.OrientationTracker
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.FeedLoadingMore
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.append
import com.valvobex.wallpaper.data.model.generateDisposeAfterFeedItemList
import com.valvobex.wallpaper.data.model.trim
import com.valvobex.wallpaper.data.model.updateMysteryWallpaperForSubscribe
import com.valvobex.wallpaper.data.model.updateStateFromHistory
import com.valvobex.wallpaper.data.model.updateStateFromLiked
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.data.model.promotion.PromotionItem
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WallpapersViewModel(
    private val page: String,
    private val wallpapersRepository: WallpapersRepository
) : ViewModel() {

    companion object {
        private const val TAG = "WallpapersViewModel"
        /**
         * Number of wallpapers asked for in each repository request, for both the initial load and
         * loadMore.
         */
        private const val WALLPAPER_PAGE_SIZE = 30
        /**
         * Sentinel stored in offset when a successful response carries no offset; loadMore returns
         * early once it is set.
         */
        private const val NO_MORE_DATA = -1
        private const val KEY_PROMOTION_SELECTION = "key_promotion_selection"

        // Parallax needs a gyroscope; the lookup result is cached once computed
        private val supportParallax: Boolean = run {
            val context = WallpaperApplication.context
            // A value already stored on OrientationTracker wins. Otherwise the sensor list is
            // scanned and the result is written back there. A null SensorManager counts as no
            // gyroscope.
            OrientationTracker.gyroscopeSupported ?: run {
                val sensorManager =
                    context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                val hasGyroscope = sensorManager != null && sensorManager.getSensorList(
                    Sensor.TYPE_ALL
                ).any {
                    it.type == Sensor.TYPE_GYROSCOPE
                }
                OrientationTracker.gyroscopeSupported = hasGyroscope
                hasGyroscope
            }
        }
    }

    /**
     * Set by setRefreshWallpaperFlag and cleared by refreshWallpaperState, so each set triggers at
     * most one history and liked reload.
     */
    private var _refreshWallpaperFlag = false

    /**
     * Paging cursor sent with each page request. It starts at 0 and is replaced by the offset in
     * every successful response.
     */
    private var offset = 0

    private val _items = MutableLiveData<List<FeedItem>>()
    val feeds: LiveData<List<FeedItem>> = _items

    /**
     * Holds the trim() result of the most recently loaded list. loadMore adds these items after
     * removing the loading marker and before appending the next page.
     */
    private val trimmedFeedItems = ArrayList<FeedItem>()

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    /**
     * Not exposed; used only so loadMore cannot start while another page request is in flight.
     */
    private val _loadingMore = MutableLiveData<Boolean>()

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _retryEvent = MutableLiveData<ValueHolder<Unit>>()
    val retryEvent: LiveData<ValueHolder<Unit>> = _retryEvent

    private val _showWallpaperDetailEvent = MutableLiveData<ValueHolder<Wallpaper>>()
    val showWallpaperDetailEvent: LiveData<ValueHolder<Wallpaper>> = _showWallpaperDetailEvent

    private val _openGooglePlayerPageEvent =
        MutableLiveData<ValueHolder<Pair<String, String>>>()
    val openGooglePlayerPageEvent: LiveData<ValueHolder<Pair<String, String>>> =
        _openGooglePlayerPageEvent

    private val _openTargetAppEvent = MutableLiveData<ValueHolder<String>>()
    val openTargetAppEvent: LiveData<ValueHolder<String>> =
        _openTargetAppEvent

    private val _switchMainTabEvent = MutableLiveData<ValueHolder<Int>>()
    val switchMainTabEvent: LiveData<ValueHolder<Int>> = _switchMainTabEvent


    init {
        loadInitial()
    }

    /**
     * The three requests run concurrently in the caller's scope, so the order of the awaits does
     * not change the result. History and liked results are passed on whether or not they
     * succeeded. Only the page result decides between items and an empty list.
     */
    private suspend fun loadNewFeedItems(coroutineScope: CoroutineScope): List<FeedItem> {
        val newAsync = coroutineScope.async {
            wallpapersRepository.getWallpapers(page, offset, WALLPAPER_PAGE_SIZE)
        }
        val historyAsync = coroutineScope.async {
            wallpapersRepository.getWallpapersHistory()
        }
        val likedAsync = coroutineScope.async {
            wallpapersRepository.getLikedWallpapers()
        }
        val historyResult = historyAsync.await()
        val newResult = newAsync.await()
        val likedResult = likedAsync.await()
        return if (newResult is Result.Success) {
            // For example, a response offset of 60 makes the next request start at 60, while a
            // null offset ends paging. A success with null sections still moves the cursor but
            // yields an empty list.
            offset = newResult.data.offset ?: NO_MORE_DATA
            newResult.data.sections?.run {
                generateDisposeAfterFeedItemList(
                    this,
                    historyResult,
                    likedResult,
                    supportParallax
                )
            } ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * Type 0 switches the main tab to item.select. Type 1 opens the app if it is installed, or
     * otherwise opens the store page with applicationId and refer, but only when refer is
     * non-empty. Any other type only logs "unKnown".
     */
    fun clickFeedPromotionItem(item: PromotionItem, position: Int) {
        val target = when (item.type) {
            0 -> item.select.toString().also {
                _switchMainTabEvent.value = ValueHolder(item.select)
            }

            1 -> {
                if (item.applicationId.isNotEmpty()) {
                    if (isAppInstalled(
                            item.applicationId,
                            WallpaperApplication.context.packageManager
                        )
                    ) {
                        _openTargetAppEvent.value =
                            ValueHolder(item.applicationId)
                    } else {
                        if (item.refer.isNotEmpty()) {
                            _openGooglePlayerPageEvent.value = ValueHolder(
                                Pair(
                                    item.applicationId,
                                    item.refer
                                )
                            )
                        }
                    }
                }
                item.applicationId
            }

            else -> "unKnown"
        }
        // Position is logged one-based: position 0 is sent as n = 1.
        val customParams = bundleOf("n" to position + 1, "target" to target)
        AnalyticsLogger.logEvent("page_navi", "card_click", customParams)
    }

    fun loadInitial() {
        // Returns when the list already has items. A failed load leaves the list unset, so calling
        // this again repeats the load.
        if (_items.value.isNullOrEmpty() != true) {
            return
        }
        _initialLoading.value = true
        viewModelScope.launch {
            // Non-home pages get an empty promotion feed, so the insertion check below is skipped
            // for them.
            val promotionFeed = if (page == "home") {
                wallpapersRepository.getPromotionFeedItem()
            } else {
                PromotionFeed("", emptyList())
            }
            val newFeedItems = loadNewFeedItems(this)
                .toMutableList()
            // An empty result covers both a failed request and a success without sections; both
            // are reported as an error.
            if (newFeedItems.isEmpty()) {
                _error.value = true
                _initialLoading.value = false
                return@launch
            }

            trimmedFeedItems.clear()
            trimmedFeedItems.addAll(newFeedItems.trim())

            if (page == "home" && !promotionFeed.contents.isNullOrEmpty()) {
                val withoutPromotionNewFeedItems = ArrayList<FeedItem>()
                newFeedItems.forEach {
                    if (it is SectionItem && it.key != KEY_PROMOTION_SELECTION && it !is PromotionFeed) {
                        withoutPromotionNewFeedItems.add(it)
                    }
                }
                val list = listOf(
                    SectionItem(KEY_PROMOTION_SELECTION, promotionFeed.title),
                    promotionFeed
                )
                // The header and promotion feed go in front of the loaded items; for example, [A,
                // B] becomes [header, promotion, A, B].
                newFeedItems.addAll(0, list)
            }
            _items.value = newFeedItems
            _initialLoading.value = false
        }
    }

    fun loadMore() {
        // Skipped while the initial load is running, while another page is loading, or after the
        // last page.
        if (_initialLoading.value == true
            || _loadingMore.value == true
            || offset == NO_MORE_DATA
        ) {
            return
        }
        _loadingMore.value = true
        // The loading marker is appended only to a non-empty list. The result is a new list, so
        // observers receive a new value.
        _items.value?.run {
            if (isNotEmpty()) {
                _items.value = this + FeedLoadingMore
            }
        }
        viewModelScope.launch {
            val newFeedItems = loadNewFeedItems(this)
            _items.value?.run {
                if (isNotEmpty()) {
                    // Removes the loading marker and adds the held-back trimmed items, then adds
                    // the new page through append. The new list's trim() result replaces the
                    // held-back items.
                    val feedItems = (this - FeedLoadingMore + trimmedFeedItems).toMutableList()
                    feedItems.append(newFeedItems)
                    trimmedFeedItems.clear()
                    trimmedFeedItems.addAll(
                        feedItems.trim()
                    )
                    _items.value = feedItems
                    _loadingMore.value = false
                    return@launch
                }
            }
            // Reached only when there was no list or it was empty, so the new page becomes the
            // whole feed.
            _items.value = newFeedItems
            _loadingMore.value = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Each NativeItem still in the list is destroyed when the ViewModel is cleared.
        _items.value?.run {
            for (item in this) {
                if (item is NativeItem) {
                    item.destroy()
                }
            }
        }
    }

    fun refreshSubscribeStateForFeedItem() {
        // Acts only once the subscription cache is initialized and reports ads removed. Native
        // items and their placeholders are dropped, native items are destroyed, and mystery
        // wallpapers are updated for the subscribed state.
        if (RemoveAdsCache.initialized && RemoveAdsCache.isRemoveAds()) {
            _items.value?.run {
                try {
                    val newList = ArrayList<FeedItem>()
                    for (item in this) {
                        if (item is NativeItem || item is NativeItemPlaceholder) {
                            if (item is NativeItem) {
                                item.destroy()
                            }
                        } else {
                            newList.add(item)
                        }
                    }
                    newList.updateMysteryWallpaperForSubscribe()
                    _items.value = newList
                } catch (e: Exception) {

                }
            }
        }
    }

    fun refreshWallpaperState() {
        if (_refreshWallpaperFlag) {
            _refreshWallpaperFlag = false
            viewModelScope.launch {
                // History and liked are fetched one after the other here. The current list is
                // updated by the extension functions and then assigned again so that observers are
                // notified.
                _items.value?.run {
                    if (isNullOrEmpty()) {
                        return@launch
                    }
                    val historyResult = wallpapersRepository.getWallpapersHistory()
                    val likedResult = wallpapersRepository.getLikedWallpapers()
                    if (historyResult is Result.Success) {
                        updateStateFromHistory(historyResult.data)
                    }
                    if (likedResult is Result.Success) {
                        updateStateFromLiked(likedResult.data)
                    }
                    _items.value = this
                }
            }
        }
    }

    fun replace(i: Int, item: FeedItem) {
        _items.value?.run {
            // An index outside 0 until size is ignored. The list is copied so that observers
            // receive a new instance.
            if (i >= 0 && i < size) {
                val newItems = ArrayList(this)
                newItems[i] = item
                _items.value = newItems
            }
        }
    }

    fun retry() {
        // Clears the error flag and emits a one-shot retry event; whatever reload follows is up to
        // the observer.
        _error.value = false
        _retryEvent.value = ValueHolder(Unit)
    }

    fun setRefreshWallpaperFlag() {
        // Takes effect only on the next refreshWallpaperState call.
        _refreshWallpaperFlag = true
    }

    fun showDetail(wallpaper: Wallpaper) {
        // Wrapped in ValueHolder, like the other events, so it acts as a one-shot navigation
        // request.
        _showWallpaperDetailEvent.value = ValueHolder(wallpaper)
    }


}
