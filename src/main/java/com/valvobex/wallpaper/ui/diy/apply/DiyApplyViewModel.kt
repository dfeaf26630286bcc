/*
 * Applies a user-built DIY wallpaper to the home screen, the lock screen or both, and reports
 * progress and outcome through one-shot LiveData events wrapped in ValueHolder. Static images are
 * resolved to a local path, passed through AppCoroutines.prepareFile, and applied on the IO
 * dispatcher by a wallpaper task. If that task fails, the original file is applied instead. On the
 * system-screen path, parallax, video and gravity wallpapers are not applied directly: their
 * settings are saved and a type-specific event is posted for the observer. Each public entry point
 * emits loadingEvent first, so wallpaper must be assigned before any of them is called.
 */
package com.valvobex.wallpaper.ui.diy.apply

import android.app.WallpaperManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ext.logError as logException
import app.ext.toFilePath as resolvePath
import app.settings.gravity.GravitySettings
import app.livewallpaper.VideoWallpaperSettings
import app.data.ValueHolder
import app.geometry.AppCoroutines
import app.geometry.SetWallpaperManagerTask
import app.geometry.SetWallpaperStreamTask
import app.video.util.VideoRotationFetcher
import app.setsuccess.ActionResult
import app.wallpaper.WallpaperSettings
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DiyApplyViewModel : ViewModel() {

    companion object {
        private const val TAG = "DiyApplyViewModel"
    }

    /**
     * When this is null, every image path returns without posting resultEvent, so observers see
     * loadingEvent with no result.
     */
    var wallpaper: DiyWallpaper? = null

    private val _loadingEvent = MutableLiveData<ValueHolder<Unit>>()

    val loadingEvent: LiveData<ValueHolder<Unit>>
        get() = _loadingEvent

    private val _setVideoWallpaper = MutableLiveData<ValueHolder<Unit>>()
    val setVideoWallpaper: LiveData<ValueHolder<Unit>>
        get() = _setVideoWallpaper

    private val _setGravityWallpaperEvent = MutableLiveData<ValueHolder<Unit>>()
    val setGravityWallpaperEvent: LiveData<ValueHolder<Unit>>
        get() = _setGravityWallpaperEvent

    private val _setParallaxWallpaper = MutableLiveData<ValueHolder<Unit>>()
    val setParallaxWallpaper: LiveData<ValueHolder<Unit>>
        get() = _setParallaxWallpaper

    private val _resultEvent = MutableLiveData<ValueHolder<ActionResult>>()
    internal val resultEvent: LiveData<ValueHolder<ActionResult>>
        get() = _resultEvent

    /**
     * Always takes the plain image path, whatever subtype wallpaper is, and passes no screen flag.
     */
    fun setAsWallpaperBoth(context: Context) {
        _loadingEvent.value = ValueHolder(Unit)
        setWallpaper(context)
    }

    /**
     * Separate lock-screen flags exist only from API 24. Older versions fall back to setWallpaper,
     * which targets the default screens.
     */
    fun setAsWallpaperLock(context: Context) {
        _loadingEvent.value = ValueHolder(Unit)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setHeightOsWallpaper(context, WallpaperManager.FLAG_LOCK)
        } else {
            setWallpaper(context)
        }
    }

    fun setAsWallpaperSystem(context: Context) {
        _loadingEvent.value = ValueHolder(Unit)
        // wallpaper is a mutable property, so Kotlin cannot smart-cast it here; each branch casts
        // explicitly.
        when (wallpaper) {
            is DiyParallaxWallpaper -> setParallaxWallpaper(
                context, wallpaper as DiyParallaxWallpaper
            )
            is DiyVideoWallpaper -> setVideoWallpaper(context, wallpaper as DiyVideoWallpaper)
            is DiyGravityWallpaper -> setGravityWallpaper(wallpaper as DiyGravityWallpaper)
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setHeightOsWallpaper(context, WallpaperManager.FLAG_SYSTEM)
                } else {
                    setWallpaper(context)
                }
            }
        }
    }

    fun onWallpaperSetSuccessful() {}

    fun onWallpaperSetCancelled() {}

    /**
     * Runs on the main-thread scope, so LiveData values can be assigned directly. Only the
     * blocking task call is moved to IO.
     */
    private fun setWallpaper(context: Context): Job = viewModelScope.launch {
        val wallpaper = wallpaper ?: return@launch
        val path = wallpaper.imgUrl.resolvePath()

        // An image URL that resolves to no local path posts ActionResult(false, true) without
        // trying any task.
        if (path.isEmpty()) {
            _resultEvent.value = ValueHolder(ActionResult(false, true))
            return@launch
        }

        val file = File(path)
        val processed = AppCoroutines.prepareFile(context, file)

        val result = withContext(Dispatchers.IO) {
            SetWallpaperManagerTask(context, processed).run()
        }

        // Fall back to applying the original file directly
        val actionResult = if (!result) {
            AppCoroutines.setWallpaperFromFile(context, file)
        } else result

        // The first argument is the final outcome after the fallback, and the second is the
        // primary task's result. For example, if the task fails and the fallback succeeds, this
        // posts ActionResult(true, false).
        _resultEvent.value = ValueHolder(ActionResult(actionResult, result))
    }

    // Only the system, lock or both-screens flags are handled
    @RequiresApi(Build.VERSION_CODES.N)
    private fun setHeightOsWallpaper(context: Context, flags: Int) {
        // For any flags value outside these three cases, nothing runs and no event is posted.
        when (flags) {
            WallpaperManager.FLAG_SYSTEM,
            WallpaperManager.FLAG_LOCK,
            WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK -> {
                // The property is read before launching, so the coroutine works on the wallpaper
                // set at call time even if it changes later.
                val wallpaper = wallpaper ?: return
                viewModelScope.launch {
                    val path = wallpaper.imgUrl.resolvePath()
                    if (path.isEmpty()) {
                        _resultEvent.value = ValueHolder(ActionResult(false, true))
                        return@launch
                    }

                    val file = File(path)
                    val processed = AppCoroutines.prepareFile(context, file)

                    val result = withContext(Dispatchers.IO) {
                        SetWallpaperStreamTask(context, processed, flags).run()
                    }

                    // Fall back to applying the original file directly
                    val actionResult = if (!result) {
                        AppCoroutines.setWallpaperFromFile(context, file)
                    } else result

                    _resultEvent.value = ValueHolder(ActionResult(actionResult, result))
                }
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. An exception from the conversion or from saving
     * posts a failure result instead of the parallax event.
     */
    private fun setParallaxWallpaper(context: Context, wallpaper: DiyParallaxWallpaper) {
        try {
            val parallaxImage = wallpaper.toParallaxImage()
            WallpaperSettings.save(context, parallaxImage)
            _setParallaxWallpaper.value = ValueHolder(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            _resultEvent.value = ValueHolder(ActionResult(false, true))
        }
    }

    /**
     * Writes to the shared GravitySettings.boxElements and has no failure branch, so it always
     * ends by posting the gravity event.
     */
    private fun setGravityWallpaper(wallpaper: DiyGravityWallpaper): Job = viewModelScope.launch {
        GravitySettings.boxElements = wallpaper.toBoxElements()
        _setGravityWallpaperEvent.value = ValueHolder(Unit)
    }

    /**
     * The application context is used both for the rotation fetch, which runs on Default, and for
     * saving the settings.
     */
    private fun setVideoWallpaper(context: Context, wallpaper: DiyVideoWallpaper): Job = viewModelScope.launch {
        try {
            val applicationContext = context.applicationContext
            val uri = wallpaper.videoUrl?.toUri()
            // A missing or unconvertible videoUrl posts ActionResult(false, true), the same result
            // as an empty image path.
            if (uri == null) {
                _resultEvent.value = ValueHolder(ActionResult(false, true))
                return@launch
            }
            val rotation = withContext(Dispatchers.Default) {
                VideoRotationFetcher(applicationContext, uri).fetch()
            }
            VideoWallpaperSettings.saveVideoWallpaper(
                applicationContext, 2, uri, rotation
            )
            _setVideoWallpaper.value = ValueHolder(Unit)
        } catch (e: Exception) {
            // Exceptions thrown while fetching or saving post ActionResult(false, false), which
            // differs from the null-URI case above.
            _resultEvent.value = ValueHolder(ActionResult(false, false))
            e.logException()
        }
    }
}
