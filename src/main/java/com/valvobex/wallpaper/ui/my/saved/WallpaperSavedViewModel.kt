/*
 * Builds the list that WallpaperSavedFragment shows from the repository's wallpaper history. Like
 * state is copied over from liked wallpapers, and a native ad is added near the end unless ads are
 * removed. getSavedWallpaper posts either an empty event or the list. If no ad is loaded yet, it
 * also posts an event asking the fragment to load one, after which insertMyWallpaperNativeAd
 * reposts the current list with the ad added.
 */
package com.valvobex.wallpaper.ui.my.saved

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ValueHolder
import app.subscribe.RemoveAdsCache
import app.ads.placement.MyNativePlacement
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.launch

class WallpaperSavedViewModel(
    private val wallpapersRepository: WallpapersRepository,
) : ViewModel() {

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    private val _emptyListEvent = MutableLiveData<ValueHolder<Unit>>()
    val emptyListEvent: LiveData<ValueHolder<Unit>> = _emptyListEvent

    private val _savedListEvent = MutableLiveData<Pair<MutableList<FeedItem>, Boolean>>()
    val savedListEvent: LiveData<Pair<MutableList<FeedItem>, Boolean>> = _savedListEvent

    private val _loadMyWallpaperNativeAdEvent = MutableLiveData<ValueHolder<Unit>>()
    val loadMyWallpaperNativeAdEvent: LiveData<ValueHolder<Unit>> = _loadMyWallpaperNativeAdEvent

    /**
     * A failed history result is handled the same as an empty one: loading stops and only the
     * empty event is posted.
     */
    fun getSavedWallpaper() = viewModelScope.launch {
        _dataLoading.value = true

        val wallpapers = when (val wallpapersResult = wallpapersRepository.getWallpapersHistory()) {
            is Result.Success -> wallpapersResult.data.wallpapers
            else -> null
        }
        if (wallpapers.isNullOrEmpty()) {
            _dataLoading.value = false
            _emptyListEvent.value = ValueHolder(Unit)
            return@launch
        }

        (wallpapersRepository.getLikedWallpapers() as? Result.Success)?.data?.wallpapers?.let {
            if (it.isNotEmpty()) {
                // Matching is by key. For example, a history wallpaper whose key also appears
                // among the liked wallpapers takes that liked item's state, and unmatched ones
                // keep their own.
                wallpapers.forEach { wallpaper ->
                    it.find { item -> wallpaper.key == item.key }?.let {
                        wallpaper.state.syncLikeState(it.state)
                    }
                }
            }
        }
        val list: MutableList<FeedItem> = wallpapers.toMutableList()
        if (!RemoveAdsCache.isRemoveAds()) {
            val nativeAd = MyNativePlacement.getLoadedAd()
            // With three wallpapers, lastIndex is 2, so the ad lands at index 2 and the order
            // becomes wallpaper, wallpaper, ad, wallpaper; with a single wallpaper the ad goes
            // first.
            if (nativeAd is NativeAd) {
                // The ad goes right before the last wallpaper
                list.add(list.lastIndex, NativeItem(nativeAd))
            } else {
                // No ad is loaded yet, so the list is posted without one and the fragment is asked
                // to load it.
                _loadMyWallpaperNativeAdEvent.value = ValueHolder(Unit)
            }
        }

        _dataLoading.value = false
        _savedListEvent.value = list to true
    }

    fun insertMyWallpaperNativeAd() {
        // Returns without doing anything before the first list has been posted, or when the list
        // already holds an ad, so repeated load callbacks add at most one ad.
        val pair = _savedListEvent.value ?: return
        val list: MutableList<FeedItem> = pair.first.toMutableList()
        if (list.any { it is NativeItem }) return
        val nativeAd = MyNativePlacement.getLoadedAd()
        if (nativeAd is NativeAd) {
            // Adds the ad to a copy of the posted list, then posts the copy.
            list.add(list.lastIndex, NativeItem(nativeAd))
        }
        // Posted even when no ad could be obtained, with false so the fragment skips the analytics
        // event.
        _savedListEvent.value = list to false
    }

    companion object {
        private const val TAG = "WallpaperSavedViewModel"
    }

}
