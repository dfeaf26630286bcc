/*
 * Supplies the data behind the background chooser: it builds the list of choices, downloads a
 * chosen remote background into a local temp file, and checks that a picked file is an acceptable
 * image. It reports problems as toast events. Results reach the UI through LiveData fields that
 * only this class writes. saveChoseBgImage relies on downloadBackground for the fetch and reuses a
 * file already in the temp folder. verifyImageFile works on a path the caller supplies and raises
 * its own toasts. Work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.valvobex.wallpaper.ui.diy.bg

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.getStringRes
import app.ext.urlToFileName
import app.data.ValueHolder
import app.diy.getImageFileExtName
import app.diy.imageExtensions
import app.diy.resource.DiyFileHelper
import com.bumptech.glide.Glide
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.Multiple
import com.valvobex.wallpaper.data.model.diy.ChoseLocalPhoto
import com.valvobex.wallpaper.data.model.diy.ImageItem
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DiyChoseViewModel internal constructor(
    application: Application,
    private val wallpapersRepository: WallpapersRepository,
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "DiyChoseViewModel"
    }

    val reportExtra = Bundle()

    private val _loadingEvent = MutableLiveData<Boolean>()
    val loadingEvent: LiveData<Boolean> = _loadingEvent

    private val _itemListEvent = MutableLiveData<MutableList<Multiple>>()
    val itemListEvent: LiveData<MutableList<Multiple>> = _itemListEvent

    private val _showToastEvent = MutableLiveData<ValueHolder<CharSequence>>()
    val showToastEvent: LiveData<ValueHolder<CharSequence>> = _showToastEvent

    /**
     * The local-photo entry always comes first, followed by the repository's contents in their
     * order; null or empty contents leave a one-item list. Loading is switched off before the list
     * is published, so an observer sees loading end and then receives the new list.
     */
    fun fetchBgList(type: Int) = viewModelScope.launch {
        _loadingEvent.value = true
        val list = mutableListOf<Multiple>()
        list.add(ChoseLocalPhoto)
        (wallpapersRepository.getConfigBgList(type).contents ?: emptyList()).let {
            if (it.isNotEmpty()) {
                list.addAll(it)
            }
        }
        _loadingEvent.value = false
        _itemListEvent.value = list
    }

    fun saveChoseBgImage(
        context: Context,
        item: ImageItem,
        block: (Uri?) -> Unit,
    ) = viewModelScope.launch {
        // An empty url can't be fetched, so the callback gets null at once without touching the
        // file system.
        if (item.imgUrl.isEmpty()) {
            block.invoke(null)
            return@launch
        }
        try {
            val fileName = item.imgUrl.urlToFileName()
            val fileOutDir = DiyFileHelper.getFilesSubDir("diy/temp")
            val outputFile = File(fileOutDir, fileName)
            val outputFileUri = Uri.fromFile(outputFile)
            // A file with this name from an earlier call is reused without downloading again. This
            // relies on downloadBackground deleting the target when its copy fails.
            if (outputFile.exists()) {
                block.invoke(outputFileUri)
                return@launch
            }
            // The callback receives the temp file's Uri on success and null when the download or
            // copy fails or anything in this block throws.
            if (downloadBackground(context, item.imgUrl, outputFile)) {
                block.invoke(outputFileUri)
            } else {
                block.invoke(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            block.invoke(null)
        }
    }

    /**
     * Runs off the main thread, which is why its toasts are posted rather than set. Returns false
     * for a missing file, for an extension not in imageExtensions, or for a size above 10 * 1024 *
     * 1024 = 10,485,760 bytes; a file of exactly that size passes.
     */
    suspend fun verifyImageFile(outputFilePath: String) = withContext(Dispatchers.Default) {
        val outputFile = File(outputFilePath)
        if (!outputFile.exists()) {
            return@withContext false
        }
        val extName = getImageFileExtName(outputFilePath)
        if (!imageExtensions.contains(extName)) {
            sendToastEvent(getStringRes(R.string.diy_select_image_format_fail), true)
            return@withContext false
        }
        val maxSize = 10 * 1024 * 1024L
        if (outputFile.length() > maxSize) {
            sendToastEvent(
                getApplication<WallpaperApplication>().getString(R.string.diy_action_select_image_size_fail, 10),
                true
            )
            return@withContext false
        }
        true
    }

    suspend fun downloadBackground(
        context: Context,
        url: String,
        outputFile: File
    ) = withContext(Dispatchers.IO) {
        // Glide's submit().get() blocks until the download finishes, which is why this runs on
        // Dispatchers.IO. Any failure is printed and reported as false rather than thrown.
        var isSuccess = false
        try {
            val file = Glide.with(context)
                .downloadOnly()
                .skipMemoryCache(true)
                .load(url)
                .submit()
                .get()
            try {
                file.copyTo(outputFile, true)
            } catch (e: Exception) {
                // Removes a partly written target so that a later saveChoseBgImage call won't
                // mistake it for a finished download, then rethrows to the outer catch.
                outputFile.delete()
                throw e
            }
            isSuccess = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isSuccess
    }

    /**
     * LiveData's value setter must be called on the main thread, while postValue may be called
     * from any thread and delivers later. Callers off the main thread pass shouldPost = true.
     */
    fun sendToastEvent(message: CharSequence, shouldPost: Boolean = false) {
        if (shouldPost) {
            _showToastEvent.postValue(ValueHolder(message))
        } else {
            _showToastEvent.value = ValueHolder(message)
        }
    }
}
