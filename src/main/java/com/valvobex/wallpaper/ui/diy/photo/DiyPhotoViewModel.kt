/*
 * Builds the fixed list of entries for the DIY photo screen and exposes it as LiveData, and
 * deletes cached crop and temp files on request. The list is built once, from init, inside
 * viewModelScope, and `async` runs on that same scope. After `await`, the result is posted with
 * setValue on the main thread.
 */
package com.valvobex.wallpaper.ui.diy.photo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.getDrawableRes as getDrawableOrDefault
import app.ext.getStringRes as getStringOrDefault
import app.geometry.AppScope
import app.diy.resource.DiyFileHelper
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.diy.PhotoItem
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DiyPhotoViewModel(
    application: Application,
    private val wallpapersRepository: WallpapersRepository,
) : AndroidViewModel(application) {

    private val _basicsListEvent = MutableLiveData<List<PhotoItem>>()
    val basicsListEvent: LiveData<List<PhotoItem>> = _basicsListEvent

    init {
        fetchDiyBasics()
    }

    private fun fetchDiyBasics() = viewModelScope.launch {
        val basics = async {
            val list = ArrayList<PhotoItem>()
            // The single entry has id 1. Its label and icon are resolved through the aliased
            // resource helpers, using the ViewModel itself as receiver.
            list.add(PhotoItem(1, this@DiyPhotoViewModel.getStringOrDefault(R.string.photo), this@DiyPhotoViewModel.getDrawableOrDefault(R.drawable.ic_diy_item_photo)))
            list
        }
        _basicsListEvent.value = basics.await()
    }

    /**
     * Launched on AppScope rather than viewModelScope, so the deletion is not cancelled with
     * viewModelScope when this ViewModel is cleared. Crop files are removed before temp files.
     */
    fun clearDiyFiles() = AppScope.launch {
        DiyFileHelper.deleteCropFiles()
        DiyFileHelper.deleteTempFiles()
    }
}
