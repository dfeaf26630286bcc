/*
 * Holds the current wallpaper and coin count and relays one-off events for the wallpaper detail
 * views. Each setter writes a private MutableLiveData that is exposed read-only, so only this
 * class can post values. Apart from the wallpaper and coin count, every event is wrapped in a
 * fresh ValueHolder per call, so observers receive a new object even when the payload repeats. All
 * setters assign value directly, which LiveData allows only on the main thread.
 */
package com.valvobex.wallpaper.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.ValueHolder
import com.valvobex.wallpaper.data.model.Wallpaper

class SharedDetailViewModel : ViewModel() {

    private val _currentWallpaper = MutableLiveData<Wallpaper>()
    val currentWallpaper: LiveData<Wallpaper> = _currentWallpaper

    /**
     * The coin count is a bare Int, so setting the same number again gives observers an equal
     * value with no wrapper marking it as new.
     */
    private val _currentCoinNumberEvent = MutableLiveData<Int>()
    val currentCoinNumberEvent: LiveData<Int> = _currentCoinNumberEvent

    private val _clickContentWallpaperEvent = MutableLiveData<ValueHolder<Unit>>()
    val clickContentWallpaperEvent: LiveData<ValueHolder<Unit>> = _clickContentWallpaperEvent

    private val _mysteryChangeStateEvent = MutableLiveData<ValueHolder<Int>>()
    val mysteryChangeStateEvent: LiveData<ValueHolder<Int>> = _mysteryChangeStateEvent

    private val _onDismissMysteryEvent = MutableLiveData<ValueHolder<Unit>>()
    val onDismissMysteryEvent: LiveData<ValueHolder<Unit>> = _onDismissMysteryEvent

    private val _mysteryAnimCompleteEvent = MutableLiveData<ValueHolder<Unit>>()
    val mysteryAnimCompleteEvent: LiveData<ValueHolder<Unit>> = _mysteryAnimCompleteEvent

    private val _tryUnlockMysteryWallpaperEvent = MutableLiveData<ValueHolder<Unit>>()
    val tryUnlockMysteryWallpaperEvent: LiveData<ValueHolder<Unit>> = _tryUnlockMysteryWallpaperEvent

    private val _coinNotEnoughLikedEvent = MutableLiveData<ValueHolder<Int>>()
    val coinNotEnoughLikedEvent: LiveData<ValueHolder<Int>> = _coinNotEnoughLikedEvent

    fun setCurrentWallpaper(wallpaper: Wallpaper) {
        _currentWallpaper.value = wallpaper
    }

    fun refreshCurrentCoin(coinNumber: Int) {
        _currentCoinNumberEvent.value = coinNumber
    }

    fun clickContentEvent() {
        _clickContentWallpaperEvent.value = ValueHolder(Unit)
    }

    /**
     * The state Int is passed through unchecked; what each number means is left to the observers.
     */
    fun onMysteryChangeState(state: Int) {
        _mysteryChangeStateEvent.value = ValueHolder(state)
    }

    fun onDismissMysteryView() {
        _onDismissMysteryEvent.value = ValueHolder(Unit)
    }

    fun onMysteryAnimEndEvent() {
        _mysteryAnimCompleteEvent.value = ValueHolder(Unit)
    }

    fun tryUnlockMysteryWallpaper() {
        _tryUnlockMysteryWallpaperEvent.value = ValueHolder(Unit)
    }

    fun onCoinNotEnoughLiked(requireCoin: Int) {
        _coinNotEnoughLikedEvent.value = ValueHolder(requireCoin)
    }

    companion object {
        private const val TAG = "SharedDetailViewModel"
    }
}
