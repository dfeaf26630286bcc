/*
 * Builds the feed shown on this screen and grows it on demand: a leading EmptyFeedItem, an
 * optional native ad, then pages of recommended wallpapers combined with the user's history and
 * liked wallpapers. loadInitial starts from init and sets initialLoading, so loadMore and
 * insertSetWpSuccessNativeAd do nothing until the first page is published. Paging state lives in
 * offset, and NO_MORE_DATA ends paging. Every change publishes a new list to feedItems instead of
 * editing the current one, and items returned by trim are carried into the next loadMore.
 */
package com.valvobex.wallpaper.ui.setas

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.placement.SetSuccessPageNative
import app.data.ValueHolder
import app.device.OrientationTracker
import app.setsuccess.EmptyFeedItem
import app.setsuccess.NativeAdFeedItem
import app.subscribe.RemoveAdsCache
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.FeedLoadingMore
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.append
import com.valvobex.wallpaper.data.model.generateDisposeAfterFeedItemList
import com.valvobex.wallpaper.data.model.trim
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Default page size for loadMore; the first page uses INITIAL_WALLPAPER_PAGE_SIZE instead.
 */
private const val WALLPAPER_PAGE_SIZE = 30

private const val INITIAL_WALLPAPER_PAGE_SIZE = 6

/**
 * Stored in offset when a successful response carries no offset, which makes loadMore return early
 * from then on.
 */
private const val NO_MORE_DATA = -1

private const val TAG = "SetWpSuccessViewModel"

class SetWpSuccessViewModel(
    application: Application,
    private val wallpapersRepository: WallpapersRepository,
) : AndroidViewModel(application) {

    private val _onItemClickWallpaperEvent = MutableLiveData<ValueHolder<Wallpaper>>()

    val onItemClickWallpaperEvent: LiveData<ValueHolder<Wallpaper>>
        get() = _onItemClickWallpaperEvent

    private val _feedItems = MutableLiveData<List<FeedItem>>()
    val feedItems: LiveData<List<FeedItem>> get() = _feedItems

    /**
     * Holds what trim() returned on the last loadMore; they are placed after the current list on
     * the next loadMore, before the new page.
     */
    private val trimmedFeedItems : ArrayList<FeedItem> = arrayListOf()

    /**
     * Blocks overlapping loadMore calls; it is set before the coroutine starts and cleared after
     * the list is published.
     */
    private val _loadingMore = MutableLiveData<Boolean>()

    private val _loadSetWpSuccessNativeAdEvent = MutableLiveData<ValueHolder<Unit>>()
    val loadSetWpSuccessNativeAdEvent: LiveData<ValueHolder<Unit>>
        get() = _loadSetWpSuccessNativeAdEvent

    /**
     * Starts at 0 and is replaced from each successful response; a failed response leaves it
     * unchanged, so the next loadMore asks for the same offset again.
     */
    private var offset: Int = 0

    private var initialLoading = false

    init {
        // Seeding the list makes loadInitial copy EmptyFeedItem first, and gives
        // insertSetWpSuccessNativeAd an anchor to place the ad after.
        _feedItems.value = ArrayList<FeedItem>().apply { add(EmptyFeedItem) }
        loadInitial()
    }

    companion object {
        // Parallax needs a gyroscope; the lookup result is cached in OrientationTracker.
        private val supportParallax: Boolean = run {
            val context = WallpaperApplication.getContext()
            // On a cache miss the sensor list is scanned once; a null SensorManager counts as no
            // gyroscope.
            OrientationTracker.gyroscopeSupported ?: run {
                val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                val hasGyroscope = sensorManager?.getSensorList(Sensor.TYPE_ALL)
                    ?.any { it.type == Sensor.TYPE_GYROSCOPE } ?: false
                OrientationTracker.gyroscopeSupported = hasGyroscope
                hasGyroscope
            }
        }
    }

    private suspend fun loadNewFeedItems(coroutineScope: CoroutineScope, size: Int = WALLPAPER_PAGE_SIZE): List<FeedItem> {
        // The three requests run concurrently, so the wait is about the slowest one. Only the
        // recommended result decides whether anything is returned; the other two results are
        // passed on as they are.
        val dataSource = coroutineScope.async { wallpapersRepository.getRecommendWallpapers(offset, size) }
        val dataSourceHistoryWp = coroutineScope.async { wallpapersRepository.getWallpapersHistory() }
        val dataSourceFavoriteWp = coroutineScope.async { wallpapersRepository.getLikedWallpapers() }

        val resultHistoryWp = dataSourceHistoryWp.await()
        val resultData = dataSource.await()
        val resultFavoriteWp = dataSourceFavoriteWp.await()

        return if (resultData is Result.Success) {
            // For example, a response offset of 6 makes the next call start at 6, while a null
            // offset sets NO_MORE_DATA.
            offset = resultData.data.offset ?: NO_MORE_DATA
            val sections = resultData.data.sections
            if (sections != null) {
                generateDisposeAfterFeedItemList(sections, resultHistoryWp, resultFavoriteWp, supportParallax)
            } else {
                listOf()
            }
        } else {
            listOf()
        }
    }

    private fun loadInitial() = viewModelScope.launch {
        initialLoading = true
        val list = ArrayList<FeedItem>()
        _feedItems.value?.let {
            list.addAll(it)
        }
        if (!RemoveAdsCache.isRemoveAds()) {
            (SetSuccessPageNative.getLoadedAd()?.let { nativeAd ->
                if (nativeAd is NativeAd) {
                    NativeAdFeedItem(nativeAd)

                } else
                    null
            })?.let {
                list.add(it)
            } ?:run {
                // No ad is ready yet, so the UI is asked to load one; insertSetWpSuccessNativeAd
                // adds it later (once this first page is in, so the list set below does not drop it).
                _loadSetWpSuccessNativeAdEvent.value = ValueHolder(Unit)
            }
        }
        // The resulting order is EmptyFeedItem, then the ad if one was ready, then the first
        // 6-item page.
        loadNewFeedItems(this, INITIAL_WALLPAPER_PAGE_SIZE).let {
            list.addAll(it)
        }
        _feedItems.value = list
        initialLoading = false
        // This picks up an ad that finished loading while the first page was in flight; the method
        // returns early if an ad is already in the list.
        if (!RemoveAdsCache.isRemoveAds()) insertSetWpSuccessNativeAd()
    }

    fun insertSetWpSuccessNativeAd() {
        // An ad that loads before the first page is left cached; loadInitial adds it when done.
        if (initialLoading) return
        val items = _feedItems.value ?: return
        val hasNative = items.any { it is NativeAdFeedItem }
        if (hasNative) return
        val nativeAd = SetSuccessPageNative.getLoadedAd() as? NativeAd ?: return
        // For [Empty, W1, W2], emptyIndex is 0, so the ad goes in at 1. Without an EmptyFeedItem
        // it goes to the top. Inserting at index size is allowed, so the coerce keeps the call in
        // range.
        val emptyIndex = items.indexOfFirst { it is EmptyFeedItem }
        val insertPos = if (emptyIndex < 0) {
            0
        } else {
            (emptyIndex + 1).coerceAtMost(items.size)
        }
        val newList = ArrayList<FeedItem>(items)
        newList.add(insertPos, NativeAdFeedItem(nativeAd))
        _feedItems.value = newList
    }

    fun loadMore() {
        if (initialLoading) return
        if (_loadingMore.value == true || offset == NO_MORE_DATA) {
            return
        }
        _loadingMore.value = true
        _feedItems.value?.let {
            if (it.isNotEmpty()) {
                // The indicator is only added to a non-empty list.
                _feedItems.value = it + FeedLoadingMore
            }
        }
        viewModelScope.launch {
            val loadedItems = loadNewFeedItems(this)
            var newFeedItems: MutableList<FeedItem>? = loadedItems.toMutableList()
            val currentList = _feedItems.value
            // With no current items, the loaded page becomes the whole list, and trimmedFeedItems
            // is neither used nor refilled.
            if (currentList.isNullOrEmpty()) {
                _feedItems.value = newFeedItems
            } else {
                currentList.let {
                    // Drop the loading indicator and put back the items held over by the last trim.
                    newFeedItems = (it - FeedLoadingMore + trimmedFeedItems).toMutableList()
                    newFeedItems!!.append(loadedItems)
                    trimmedFeedItems.clear()
                    trimmedFeedItems.addAll(newFeedItems!!.trim())
                }
                _feedItems.value = newFeedItems
            }
            // This is cleared even when nothing loaded, so a later call can retry.
            _loadingMore.value = false

        }
    }

    public override fun onCleared() {
        super.onCleared()
        // The reset happens after super.onCleared, by which point viewModelScope's coroutines have
        // been cancelled.
        initialLoading = false
    }

    fun onItemClick(wallpaper: Wallpaper) {
        // A fresh ValueHolder per click makes each click a distinct value, even for the same
        // wallpaper.
        _onItemClickWallpaperEvent.value = ValueHolder(wallpaper)
    }

    fun replace(index: Int, item: FeedItem) {
        _feedItems.value?.let {
            // An index out of range is ignored without an update. A valid one replaces the item in
            // a copy, so observers receive a new list.
            if (index in it.indices) {
                val list = ArrayList<FeedItem>(it)
                list[index] = item
                _feedItems.value = list
            }
        }
    }
}
