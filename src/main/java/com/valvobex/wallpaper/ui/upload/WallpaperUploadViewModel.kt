/*
 * Uploads a chosen wallpaper file with a title and designer name through the repository,
 * publishing progress and outcome as LiveData events. upload() first checks, in order, that no
 * upload is running, that the file exists and is readable, and that both text fields are
 * non-empty. Any failed check posts a false result and returns. Otherwise a coroutine on
 * viewModelScope raises the uploading flag, awaits the repository, lowers the flag and posts the
 * repository's Boolean result.
 */
package com.valvobex.wallpaper.ui.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valvobex.wallpaper.Event
import com.valvobex.wallpaper.data.source.WallpapersRepository
import app.analytics.AnalyticsLogger.logEvent as report
import java.io.File
import kotlinx.coroutines.launch

class WallpaperUploadViewModel(private val wallpapersRepository: WallpapersRepository) :
    ViewModel() {

    private val _uploadingStatusChangedEvent = MutableLiveData<Event<Boolean>>()
    val uploadingStatusChangedEvent: LiveData<Event<Boolean>>
        get() = _uploadingStatusChangedEvent

    private val _uploadResultEvent = MutableLiveData<Event<Boolean>>()
    val uploadResultEvent: LiveData<Event<Boolean>>
        get() = _uploadResultEvent

    val title = MutableLiveData<String>()
    val designer = MutableLiveData<String>()

    /**
     * Null or empty text maps to false, so "" gives false and "Sky" gives true; designerValid
     * follows the same rule.
     */
    val titleValid = title.map { !it.isNullOrEmpty() }
    val designerValid = designer.map { !it.isNullOrEmpty() }

    var file: File? = null

    fun upload() {
        // Ignores repeated taps while the wrapped flag is true, which lasts from the coroutine's
        // start until the repository call returns.
        if (uploadingStatusChangedEvent.value?.value == true) {
            return
        }
        // Copied into a local val so the smart cast holds and a later reassignment of file cannot
        // change the upload in flight.
        val wallpaperFile = file
        if (wallpaperFile == null || !wallpaperFile.exists() || !wallpaperFile.canRead()) {
            _uploadResultEvent.value = Event(false)
            return
        }
        val currTitle = title.value
        if (currTitle.isNullOrEmpty()) {
            _uploadResultEvent.value = Event(false)
            return
        }
        val currDesigner = designer.value
        if (currDesigner.isNullOrEmpty()) {
            _uploadResultEvent.value = Event(false)
            return
        }
        viewModelScope.launch {
            _uploadingStatusChangedEvent.value = Event(true)
            val uploadResult =
                wallpapersRepository.upload(wallpaperFile, 0, currTitle, currDesigner)
            // The status is lowered before the result is posted, so observers see uploading end
            // before they handle success or failure.
            _uploadingStatusChangedEvent.value = Event(false)
            _uploadResultEvent.value = Event(uploadResult)
            if (uploadResult) {
                report("upload", "success")
            }
        }
        report("upload", "upload_click")
    }
}
