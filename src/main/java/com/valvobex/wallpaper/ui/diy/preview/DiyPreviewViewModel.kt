/*
 * Saves the DIY wallpaper being previewed. saveWallpaperToCache picks a pre-save routine by the
 * wallpaper's concrete type. That routine copies or moves the media into DiyFileHelper
 * directories, rewrites the URLs to point at those files, and the result is inserted through
 * DiyResources. Each pre-save runs on Dispatchers.IO against a duplicate and returns the untouched
 * original if any step throws, so the insert still happens with the old paths. isProcessSave and
 * loadingState are shared between the save coroutine and the UI: the flag drops overlapping save
 * calls, and loading is shown for the duration of the save.
 */
package com.valvobex.wallpaper.ui.diy.preview

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ext.logError as logException
import app.ext.toFilePath
import app.geometry.AppScope
import app.geometry.ErrorLogger
import app.diy.copyUriToFile
import app.diy.fileToUriString
import app.diy.getImageFileExtName
import app.diy.resource.DiyFileHelper
import app.diy.resource.deleteAllCropAndTempFile
import app.diy.resource.DiyResources
import app.video.util.saveBitmapAsPng
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.emptyDiyWallpaper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DiyPreviewViewModel : ViewModel() {

    companion object {
        private const val TAG = "DiyPreviewViewModel"
    }

    /**
     * Set by the caller before saving; null or an isEmpty() wallpaper makes saveWallpaperToCache
     * report false.
     */
    var curWallpaper: DiyWallpaper? = null
    /**
     * Never returns null: falls back to emptyDiyWallpaper() when nothing is set.
     */
    fun getCurrentWallpaper() = curWallpaper ?: emptyDiyWallpaper()

    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState

    /**
     * Read and written only inside viewModelScope coroutines and onCleared, which all run on the
     * main thread, so plain reads see the latest value.
     */
    private var isProcessSave = false

    /**
     * Copies the optional thumbnail to preview.<ext>, the background to background.<ext>, and each
     * element to elements/gravity_<index>.<ext> with a zero-based index. For example, a third
     * element named a.png becomes elements/gravity_2.png.
     */
    private suspend fun preSaveGravityDiyWallpaper(originalDiy: DiyGravityWallpaper): DiyWallpaper =
        withContext(Dispatchers.IO) {
            try {
                val diyWallpaper = originalDiy.duplicate()
                val homeDiyDir =
                    DiyFileHelper.createDiyFile(4)

                // An empty thumbUrl skips the preview copy and stays empty.
                if (diyWallpaper.thumbUrl.isNotEmpty()) {
                    val thumbnailPath = diyWallpaper.thumbUrl.toFilePath()
                    val sourceBase = File(thumbnailPath)
                    // The extension comes from the source path, so each copy keeps the source's
                    // format.
                    val fileExt = thumbnailPath.getImageFileExtName()
                    val targetImputBase = File(homeDiyDir, "preview.${fileExt}")
                    sourceBase.copyTo(targetImputBase, overwrite = true)
                    diyWallpaper.thumbUrl = targetImputBase.fileToUriString()
                }

                // The background has no emptiness check, so a missing source file makes copyTo
                // throw, and the catch returns originalDiy.
                val imgPath = diyWallpaper.imgUrl.toFilePath()
                val sourceBase = File(imgPath)
                val fileExt = imgPath.getImageFileExtName()
                val diyWallpaperFile = File(homeDiyDir, "background.${fileExt}")
                sourceBase.copyTo(diyWallpaperFile, overwrite = true)
                diyWallpaper.imgUrl = diyWallpaperFile.fileToUriString()

                val layersDir = File(homeDiyDir, "elements")
                if (!layersDir.exists() || !layersDir.isDirectory) {
                    layersDir.mkdirs()
                }
                diyWallpaper.elements.forEachIndexed { index, it ->
                    val elementPath = it.url.toFilePath()
                    // Elements with an empty path keep their existing url.
                    if (elementPath.isNotEmpty()) {
                        val elementFile = File(elementPath)
                        val fileExt = elementPath.getImageFileExtName()
                        val diyElementFile = File(layersDir, "gravity_$index.${fileExt}")
                        elementFile.copyTo(diyElementFile, overwrite = true)
                        it.url = diyElementFile.fileToUriString()
                    }
                }
                diyWallpaper.folderPath = homeDiyDir.absolutePath
                return@withContext diyWallpaper
            } catch (e: Exception) {
                e.printStackTrace()
                e.logException()
                // The original, with its unchanged paths, is still what saveWallpaperToCache
                // inserts.
                return@withContext originalDiy
            }
        }

    /**
     * 将壁纸文件复制到DIY目录
     */
    private suspend fun preSaveParallaxDiyWallpaper(originalDiy: DiyParallaxWallpaper): DiyWallpaper =
        withContext(Dispatchers.IO) {
            try {
                val diyWallpaper = originalDiy.duplicate()
                val homeDiyDir =
                    DiyFileHelper.createDiyFile(3)

                // imgUrl is nullable here; a null value skips the preview copy.
                diyWallpaper.imgUrl?.let {
                    val imgPath = it.toFilePath()
                    val sourceBase = File(imgPath)
                    val fileExt = imgPath.getImageFileExtName()
                    val targetImputBase = File(homeDiyDir, "preview.${fileExt}")
                    sourceBase.copyTo(targetImputBase, overwrite = true)
                    diyWallpaper.imgUrl = targetImputBase.fileToUriString()
                }

                val layersDir = File(homeDiyDir, "layers")
                if (!layersDir.exists() || !layersDir.isDirectory) {
                    layersDir.mkdirs()
                }
                diyWallpaper.layers.forEachIndexed { index, it ->
                    val layerPath = it.url.toFilePath()
                    if (layerPath.isNotEmpty()) {
                        val layerFile = File(layerPath)
                        val fileExt = layerPath.getImageFileExtName()
                        // Layer names are one-based, so index 0 becomes layer_1.<ext>.
                        val diyLayerFile = File(layersDir, "layer_${index + 1}.${fileExt}")
                        layerFile.copyTo(diyLayerFile, overwrite = true)
                        it.url = diyLayerFile.fileToUriString()
                    }
                }
                diyWallpaper.folderPath = homeDiyDir.absolutePath
                return@withContext diyWallpaper
            } catch (e: Exception) {
                e.logException()
                return@withContext originalDiy
            }
        }

    /**
     * 将壁纸图片移动到diy/photo目录
     */
    private suspend fun preSaveStaticDiyWallpaper(originalDiy: DiyWallpaper): DiyWallpaper =
        withContext(Dispatchers.IO) {
            try {
                // Unlike the other routines, this one moves the image with renameTo instead of
                // copying it, so on success nothing remains at the old path.
                val diyWallpaper = originalDiy.duplicate()
                diyWallpaper.run {
                    val imgFile = File(imgUrl.toFilePath())
                    val destParent = DiyFileHelper.getFilesSubDir("diy/photo")
                    val destFile =
                        File(destParent, "img_${System.currentTimeMillis()}.jpg")
                    // renameTo reports failure by returning false, not by throwing. In that case
                    // imgUrl keeps its old value while diyTime is still updated.
                    if (imgFile.renameTo(destFile)) {
                        imgUrl = destFile.toUri().toString()
                    }
                    diyTime = System.currentTimeMillis()
                }
                return@withContext diyWallpaper
            } catch (e: Exception) {
                e.logException()
                return@withContext originalDiy
            }
        }

    private suspend fun preSaveVideoDiyWallpaper(originalDiy: DiyVideoWallpaper): DiyWallpaper =
        withContext(Dispatchers.IO) {
            try {
                val diyWallpaper = originalDiy.duplicate()
                val videoPath = diyWallpaper.videoUrl.toFilePath()
                val originalUri = diyWallpaper.contentUri?.toUri()
                val context = WallpaperApplication.getContext()

                // Grabbing a frame is best effort. Any failure leaves this null, so no preview is
                // written and imgUrl stays as it was.
                var videoFirstBitmap: Bitmap? = null
                try {
                    // Without a contentUri, no frame is read.
                    originalUri?.run {
                        val mmr = MediaMetadataRetriever()
                        try {
                            mmr.setDataSource(context, originalUri)
                            videoFirstBitmap = mmr.frameAtTime
                        } finally {
                            // Released in finally so the retriever is freed even when
                            // setDataSource throws.
                            mmr.release()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val wallpaperType = 2
                val newVideoDir = DiyFileHelper.createDiyFile(wallpaperType)
                videoFirstBitmap?.let {
                    val videoPreview = File(newVideoDir, "preview.jpg")
                    // imgUrl is replaced only when writing the bitmap succeeds.
                    if (saveBitmapAsPng(it, videoPreview, 100)) {
                        diyWallpaper.imgUrl =
                            videoPreview.fileToUriString()
                    }
                }
                val videoFile = File(videoPath)
                val cacheWallpaperFile = File(newVideoDir, "video.mp4")

                // Android 9.0以上通过contentUri复制，以下直接复制视频文件. A failed copy ends in the catch
                // below, which keeps the original.
                if (android.os.Build.VERSION.SDK_INT > 28 && originalUri != null) {
                    // check turns a false result into an IllegalStateException.
                    check(copyUriToFile(WallpaperApplication.getContext(), originalUri, cacheWallpaperFile))
                } else {
                    videoFile.copyTo(cacheWallpaperFile, overwrite = true)
                }

                // videoUrl points at video.mp4 only after the copy above succeeded.
                diyWallpaper.videoUrl = cacheWallpaperFile.fileToUriString()
                diyWallpaper.folderPath = newVideoDir.absolutePath
                return@withContext diyWallpaper
            } catch (e: Exception) {
                e.logException()
                return@withContext originalDiy
            }
        }

    /**
     * Uses setValue, so it must be called on the main thread, as the viewModelScope coroutine is.
     */
    private fun showOrHideLoading(isShow: Boolean = false) {
        _loadingState.value = isShow
    }

    /**
     * The order of steps is: validate, block re-entry, show loading, pre-save by type, insert,
     * clean up on success, store the result, hide loading, then call finish.
     */
    fun saveWallpaperToCache(finish: (Boolean) -> Unit) =
        viewModelScope.launch(ErrorLogger) {
            val wallpaper = curWallpaper
            if (wallpaper == null || wallpaper.isEmpty()) {
                finish(false)
                return@launch
            }

            // A call made while a save is running returns without ever invoking finish.
            if (isProcessSave) {
                return@launch
            }

            showOrHideLoading(true)
            isProcessSave = true

            // Types are tested in order, and anything that is not video, parallax or gravity is
            // saved as a static image.
            val finalWallpaper = when (wallpaper) {
                is DiyVideoWallpaper -> {
                    preSaveVideoDiyWallpaper(wallpaper)
                }
                is DiyParallaxWallpaper -> {
                    preSaveParallaxDiyWallpaper(wallpaper)
                }
                is DiyGravityWallpaper -> {
                    preSaveGravityDiyWallpaper(wallpaper)
                }
                else -> {
                    preSaveStaticDiyWallpaper(wallpaper)
                }
            }

            // The save counts as successful only if insert returns a positive value.
            val isSuccess = DiyResources.insert(1, finalWallpaper) > 0

            if (isSuccess) {
                // Runs on AppScope, so the cleanup can outlive this ViewModel; it is not awaited
                // before finish.
                AppScope.launch {
                    DiyFileHelper.deleteAllCropAndTempFile()
                }
            }
            // Stored even when the insert failed, so the next save starts from the pre-saved copy,
            // or from the original if pre-saving threw.
            curWallpaper = finalWallpaper
            showOrHideLoading(false)
            isProcessSave = false
            finish(isSuccess)
        }

    /**
     * Clearing also cancels viewModelScope, so an unfinished save never reaches finish.
     */
    override fun onCleared() {
        super.onCleared()
        isProcessSave = false
    }
}
