/*
 * Carries one-way navigation requests from the "my" pages to whoever observes them, exposing four
 * read-only LiveData streams backed by private mutable ones. Each request method wraps its payload
 * in a new ValueHolder and sets it with setValue, so callers must be on the main thread, and every
 * call notifies observers even if the payload matches the last one. The ViewModel only emits;
 * observers decide what opening details, a feed index or a DIY action means.
 */
package com.valvobex.wallpaper.ui.my

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import app.data.ValueHolder

class MyMainViewModel(application: Application) : AndroidViewModel(application) {
    private val _openWallpaperDetailsEvent = MutableLiveData<ValueHolder<OpenDetailsData>>()
    val openWallpaperDetailsEvent: LiveData<ValueHolder<OpenDetailsData>> =
        _openWallpaperDetailsEvent

    private val _openWallpaperFeedEvent = MutableLiveData<ValueHolder<Int>>()
    val openWallpaperFeedEvent: LiveData<ValueHolder<Int>> = _openWallpaperFeedEvent

    private val _openDiyActionEvent = MutableLiveData<ValueHolder<Int>>()
    val openDiyActionEvent: LiveData<ValueHolder<Int>> = _openDiyActionEvent

    private val _openDiyDetailsEvent = MutableLiveData<ValueHolder<DiyWallpaper>>()
    val openDiyDetailsEvent: LiveData<ValueHolder<DiyWallpaper>> = _openDiyDetailsEvent


    fun openDetails(data: OpenDetailsData) {
        _openWallpaperDetailsEvent.value = ValueHolder(data)
    }

    fun openDiyWallpaperDetails(diyWallpaper: DiyWallpaper){
        _openDiyDetailsEvent.value = ValueHolder(diyWallpaper)
    }

    fun toDiyAction(action: Int) {
        _openDiyActionEvent.value = ValueHolder(action)
    }

    fun toWallpaperFeed(index: Int) {
        _openWallpaperFeedEvent.value = ValueHolder(index)
    }
}
