/*
 * Builds the list for MyDiyListFragment from every stored DIY wallpaper and adds at most one
 * native ad item unless ads have been removed. Results go out through LiveData: a loading flag, an
 * empty event, the list paired with a flag that says whether to log a show, and a request to load
 * an ad when none is ready. insertMyWallpaperNativeAd later adds that ad to the list that was last
 * emitted.
 */
package com.valvobex.wallpaper.ui.my.diy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ValueHolder
import app.ads.placement.MyNativePlacement
import app.diy.resource.DiyResources
import app.subscribe.RemoveAdsCache
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.NativeItem
import kotlinx.coroutines.launch

class MyDiyViewModel : ViewModel() {

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    private val _emptyListEvent = MutableLiveData<ValueHolder<Unit>>()
    val emptyListEvent: LiveData<ValueHolder<Unit>> = _emptyListEvent

    private val _diyListEvent = MutableLiveData<Pair<MutableList<FeedItem>, Boolean>>()
    val diyListEvent: LiveData<Pair<MutableList<FeedItem>, Boolean>> = _diyListEvent

    private val _loadMyWallpaperNativeAdEvent = MutableLiveData<ValueHolder<Unit>>()
    val loadMyWallpaperNativeAdEvent: LiveData<ValueHolder<Unit>> = _loadMyWallpaperNativeAdEvent

    /**
     * viewModelScope runs on the main dispatcher, so the LiveData values below can be set
     * directly.
     */
    fun getDiyList() = viewModelScope.launch {
        _dataLoading.value = true
        val diyWallpapers = DiyResources.queryAll()
        if (diyWallpapers.isEmpty()) {
            _dataLoading.value = false
            _emptyListEvent.value = ValueHolder(Unit)
            // On empty, no list is emitted, so _diyListEvent keeps whatever list it last held.
            return@launch
        }
        val items: MutableList<FeedItem> = ArrayList()
        items.addAll(diyWallpapers)
        if (!RemoveAdsCache.isRemoveAds()) {
            val adResult = MyNativePlacement.getLoadedAd()
            if (adResult is NativeAd) {
                // Inserting at lastIndex puts the ad before the last wallpaper: with 4 wallpapers
                // it goes to index 3 and the last wallpaper moves to 4; with 1 wallpaper the ad
                // comes first.
                items.add(items.lastIndex, NativeItem(adResult))
            } else {
                // With no ad ready, the fragment starts a load and calls insertMyWallpaperNativeAd
                // once the ad arrives.
                _loadMyWallpaperNativeAdEvent.value = ValueHolder(Unit)
            }
        }
        _dataLoading.value = false
        _diyListEvent.value = Pair(items, true)
    }

    fun insertMyWallpaperNativeAd() {
        // Nothing has been emitted yet, so there is no list to add to.
        val liveData = _diyListEvent.value ?: return
        val items = liveData.first.toMutableList()
        // Keeps the list to a single ad even if several loads complete.
        if (items.filterIsInstance<NativeItem>().size >= 1) return
        val adResult = MyNativePlacement.getLoadedAd()
        if (adResult is NativeAd) {
            items.add(items.lastIndex, NativeItem(adResult))
        }
        // Emitted with false so the fragment refreshes the grid without logging a second show; the
        // copy is re-emitted even when no ad was ready.
        _diyListEvent.value = Pair(items, false)
    }

    companion object {
        private const val TAG = "MyDiyViewModel"
    }
}
