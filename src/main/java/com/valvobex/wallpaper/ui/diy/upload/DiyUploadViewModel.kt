/*
 * Uploads a user-made wallpaper through WallpapersRepository, choosing a path by the wallpaper's
 * runtime type. Video, parallax and gravity wallpapers are zipped from their folder and sent with
 * a type code. Parallax and gravity first get a config.json written into that folder. Any other
 * wallpaper sends the file found from its imgUrl. Callers set diyWallpaper, inputTitle and
 * inputDesigner, then call uploadDiyWallpaper, which toggles uploadLoading around the work and
 * reports the result through its callback.
 */
package com.valvobex.wallpaper.ui.diy.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ext.logError
import app.ext.toFilePath as resolveFilePath
import app.ext.zipFolder
import app.geometry.ErrorLogger
import app.diy.resource.DiyFileHelper.createZipFile
import app.diy.resource.DiyFileHelper.deleteTempFiles
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DiyUploadViewModel(
    private val wallpapersRepository: WallpapersRepository
) : ViewModel() {

    /**
     * Must be set before uploadDiyWallpaper runs; while it is null that call reports false at
     * once.
     */
    var diyWallpaper: DiyWallpaper?=null

    private val _uploadLoading = MutableLiveData<Boolean>()

    val uploadLoading: LiveData<Boolean> = _uploadLoading

    /**
     * Both values are sent with every upload path and are read on the IO thread while an upload
     * runs.
     */
    var inputTitle:String=""
    var inputDesigner:String=""

    /**
     * Read and written only inside the main-thread coroutine of uploadDiyWallpaper, so a second
     * call made during an upload sees true and returns.
     */
    private var isUploading=false

    // Wallpaper type codes sent to the repository: 1 static, 2 video, 3 parallax, 4 gravity
    private suspend fun uploadVideoWallpaper(wallpaper: DiyVideoWallpaper): Boolean = withContext(Dispatchers.IO) {
        try {
            val folderPath = wallpaper.folderPath ?: return@withContext false

            // The same code, 2, names the zip and the upload type, so both must change together.
            val zipFile = createZipFile(2)
            val isZipSuccess = zipFolder(folderPath, zipFile.absolutePath)

            if (!isZipSuccess) {
                return@withContext false
            }

            val isUploadSuccess = wallpapersRepository.upload(zipFile, 2, inputTitle, inputDesigner )

            // Temp files are removed only after the repository reports success.
            if (isUploadSuccess) {
                deleteTempFiles()
            }

            return@withContext isUploadSuccess
        } catch (e: Exception) {
            logError(e)
            return@withContext false
        }
    }

    private suspend fun uploadParallaxWallpaper(wallpaper: DiyParallaxWallpaper): Boolean = withContext(Dispatchers.IO) {
        try {
            val folderPath = wallpaper.folderPath

            if (folderPath.isEmpty()) {
                return@withContext false
            }

            val jsonString = wallpaper.toParallaxJsonString()

            // The config is written inside the folder so the zip made next contains it; writeText
            // replaces any earlier config.json there.
            val configFile = File(folderPath, "config.json")
            configFile.writeText(jsonString)

            val zipFile = createZipFile(3)
            val isZipSuccess = zipFolder(folderPath, zipFile.absolutePath)

            if (!isZipSuccess) {
                return@withContext false
            }

            val isUploadSuccess = wallpapersRepository.upload(zipFile, 3, inputTitle, inputDesigner )

            if (isUploadSuccess) {
                configFile.delete()
                deleteTempFiles()
            }

            return@withContext isUploadSuccess
        } catch (e: Exception) {
            logError(e)
            return@withContext false
        }
    }

    /**
     * Follows the parallax path step by step, with toGravityJsonString and type code 4.
     */
    private suspend fun uploadGravityWallpaper(wallpaper: DiyGravityWallpaper): Boolean = withContext(Dispatchers.IO) {
        try {
            val folderPath = wallpaper.folderPath

            if (folderPath.isEmpty()) {
                return@withContext false
            }

            val jsonString = wallpaper.toGravityJsonString()

            val configFile = File(folderPath, "config.json")
            configFile.writeText(jsonString)

            val zipFile = createZipFile(4)
            val isZipSuccess = zipFolder(folderPath, zipFile.absolutePath)

            if (!isZipSuccess) {
                return@withContext false
            }

            val isUploadSuccess = wallpapersRepository.upload(zipFile, 4, inputTitle, inputDesigner )

            if (isUploadSuccess) {
                configFile.delete()
                deleteTempFiles()
            }

            return@withContext isUploadSuccess
        } catch (e: Exception) {
            logError(e)
            return@withContext false
        }
    }

    /**
     * Sends the file directly with no zip and no switch to Dispatchers.IO here; imgUrl is turned
     * into a path by resolveFilePath.
     */
    private suspend fun uploadStaticWallpaper(wallpaper: DiyWallpaper): Boolean {
        try {
            val filePath = wallpaper.imgUrl
            val uploadFile = File(resolveFilePath(filePath))
            return wallpapersRepository.upload(uploadFile, 1, inputTitle, inputDesigner )
        } catch (e: Exception) {
            logError(e)
            return false
        }
    }

    /**
     * Returns the launched Job; the callback runs on the main thread.
     */
    fun uploadDiyWallpaper(complete:(Boolean)->Unit) = viewModelScope.launch(ErrorLogger) {
        if(diyWallpaper==null) {
            complete.invoke(false)
            return@launch
        }
        diyWallpaper?.run {
            // A call made while another upload runs returns without invoking complete.
            if(isUploading) return@launch
            isUploading=true

            // Setting value is allowed because viewModelScope runs this block on the main
            // dispatcher. Each helper catches Exception and returns false, so the reset and the
            // callback below still run on ordinary failures.
            _uploadLoading.value=true
            // Branches are tested in order; any DiyWallpaper that is none of the three subtypes
            // goes to the static path.
            val isSuccess =  when (this) {
                is DiyVideoWallpaper -> uploadVideoWallpaper(this)
                is DiyParallaxWallpaper -> uploadParallaxWallpaper(this)
                is DiyGravityWallpaper -> uploadGravityWallpaper(this)
                else -> uploadStaticWallpaper(this)
            }
            _uploadLoading.value=false
            isUploading=false
            complete.invoke(isSuccess)
        }
    }
    /**
     * viewModelScope is cancelled here, so an upload still running never reaches its own reset of
     * isUploading.
     */
    override fun onCleared() {
        super.onCleared()
        isUploading=false
    }

    companion object {
        private const val TAG = "DiyUploadVIewModel"
    }
}
