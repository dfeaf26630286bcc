/*
 * Applies the current wallpaper for a set-as screen and reports the outcome through LiveData
 * events. Callers set currentWallpaper (and optionally source), then call one of the three public
 * setAs methods. Each of these posts progressEvent first, then routes by wallpaper subtype or API
 * level to a private setter that runs on viewModelScope. Static images are downloaded through
 * Glide, applied with a fallback second attempt, and logged to analytics. Parallax, gravity and
 * video assets are downloaded into the cache directory and their settings saved, while animated
 * ones are fetched through Lottie, and on success each of these posts its own event. Every Glide
 * future goes into downloadTasks so onCleared can cancel pending ones.
 */
package com.valvobex.wallpaper.ui.setas

import android.app.WallpaperManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.anim.AnimSettings
import app.data.ValueHolder
import app.setsuccess.ActionResult
import app.analytics.AnalyticsEvents
import app.remote.config.RemoteConfigDefaults
import app.geometry.AppCoroutines
import app.geometry.SetWallpaperManagerTask
import app.geometry.SetWallpaperStreamTask
import app.settings.gravity.GravitySettings
import app.util.SpUtils
import app.ext.urlToFileName
import app.livewallpaper.VideoWallpaperSettings
import app.wallpaper.WallpaperSettings
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.kk.parallax3d.model.Layer
import com.kk.parallax3d.model.Mask
import com.kk.parallax3d.model.ParallaxImage
import com.kk.parallax3d.model.Power
import com.valvobex.jbox2d.BoxElements
import com.valvobex.jbox2d.Element
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.toAnimWallpaperConfig
import com.valvobex.wallpaper.data.source.WallpapersRepository
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperSetAsViewModel(
        private val wallpapersRepository: WallpapersRepository
) : ViewModel() {

    /**
     * Read by every setter. When it is null, each public setAs call posts progressEvent and then
     * does nothing more, because the static paths return early.
     */
    var currentWallpaper: Wallpaper? = null
    /**
     * Sent with each static-image analytics event as its origin label.
     */
    var source: String = "w_detail"

    /**
     * Holds every Glide future started by download and downloadTo so onCleared can cancel them. It
     * is synchronized because futures are added from IO threads, concurrently in the parallax
     * path. Entries are only removed in onCleared.
     */
    private val downloadTasks: MutableList<FutureTarget<File>?> = Collections.synchronizedList(ArrayList())

    private val _setVideoWallpaper = MutableLiveData<ValueHolder<Unit>>()
    val setVideoWallpaper: LiveData<ValueHolder<Unit>> = _setVideoWallpaper

    private val _setParallaxWallpaper = MutableLiveData<ValueHolder<Unit>>()
    val setParallaxWallpaper: LiveData<ValueHolder<Unit>> = _setParallaxWallpaper

    private val _setGravityWallpaperEvent = MutableLiveData<ValueHolder<Unit>>()
    val setGravityWallpaperEvent: LiveData<ValueHolder<Unit>> = _setGravityWallpaperEvent

    private val _setAnimWallpaperEvent = MutableLiveData<ValueHolder<Unit>>()
    val setAnimWallpaperEvent: LiveData<ValueHolder<Unit>> = _setAnimWallpaperEvent

    /**
     * Posted at the start of each public setAs call, before any work begins.
     */
    private val _progressEvent: MutableLiveData<ValueHolder<Unit>> = MutableLiveData()
    internal val progressEvent: LiveData<ValueHolder<Unit>> = _progressEvent

    private val _resultEvent: MutableLiveData<ValueHolder<ActionResult>> = MutableLiveData()
    internal val resultEvent: LiveData<ValueHolder<ActionResult>> = _resultEvent

    /**
     * Runs for uncaught failures in coroutines launched with it, such as a failed download in the
     * gravity path. It posts a failed result with a toast.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _resultEvent.value = ValueHolder(ActionResult(success = false, showToast = true))
    }

    fun setAsWallpaperLock(context: Context) {
        _progressEvent.value = ValueHolder(Unit)
        // Lock-only targeting uses WallpaperManager flags from API 24. Older devices go through
        // setWallpaper, which logs "both".
        if (SDK_INT >= Build.VERSION_CODES.N) {
            setHeightOsWallpaper(context, WallpaperManager.FLAG_LOCK)
        } else {
            setWallpaper(context)
        }
    }

    fun setAsWallpaperSystem(context: Context) {
        _progressEvent.value = ValueHolder(Unit)
        val currentWallpaper = this.currentWallpaper
        // The subtype checks come before the API check, so parallax, video, gravity and anim
        // wallpapers never take the static image path on any version.
        when {
            currentWallpaper is ParallaxWallpaper -> {
                setParallaxWallpaper(context, currentWallpaper)
            }
            currentWallpaper is VideoWallpaper -> {
                setVideoWallpaper(context, currentWallpaper)
            }
            currentWallpaper is GravityWallpaper -> {
                setGravityWallpaper(context, currentWallpaper)
            }
            currentWallpaper is AnimWallpaper -> {
                setAnimWallpaper(context, currentWallpaper)
            }
            SDK_INT >= Build.VERSION_CODES.N -> {
                setHeightOsWallpaper(context, WallpaperManager.FLAG_SYSTEM)
            }
            else -> {
                setWallpaper(context)
            }
        }
    }

    fun setAsWallpaperBoth(context: Context) {
        _progressEvent.value = ValueHolder(Unit)
        // Uses the task that takes no destination flag on every API level, which is why its
        // analytics label is fixed to "both".
        setWallpaper(context)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun setHeightOsWallpaper(context: Context, destination: Int) {
        // Accepts only FLAG_SYSTEM, FLAG_LOCK or their union. The infix or binds tighter than !=,
        // so the third test compares against the combined value. Any other value returns without
        // posting resultEvent.
        if (destination != WallpaperManager.FLAG_SYSTEM && destination != WallpaperManager.FLAG_LOCK
                && destination != WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK) {
            return
        }
        val wallpaper = currentWallpaper ?: return
        viewModelScope.launch() {
            var applied = false
            // download returns null on any failure, which skips both attempts and leaves success
            // false.
            val file = download(wallpaper.imageUrl, context)
            if (file != null) {
                // The stream task gets the prepared copy, while the fallback below is given the
                // original download.
                val tempFile = AppCoroutines.prepareFile(context, file)
                applied = withContext(Dispatchers.IO) {
                    SetWallpaperStreamTask(context, tempFile, destination).run()
                }
            }
            // Fall back to applying the downloaded file directly when the first attempt failed
            val success = if (!applied && file != null) {
                AppCoroutines.applyWallpaper(context, file)
            } else {
                applied
            }
            // Deleted only after both attempts, since the fallback still reads it.
            if (file != null) {
                withContext(Dispatchers.IO) {
                    file.delete()
                }
            }
            // success reflects either attempt, while the second argument is true only if the
            // first, flag-aware attempt worked. For example, if the first attempt fails and the
            // fallback succeeds, this gives (true, false).
            _resultEvent.value = ValueHolder(ActionResult(success, applied))
            // The else branch covers the combined SYSTEM-or-LOCK value, the only other value the
            // guard lets through.
            val setType = when (destination) {
                WallpaperManager.FLAG_SYSTEM -> "wallpaper"
                WallpaperManager.FLAG_LOCK -> "lockscreen"
                else -> "both"
            }
            val result = if (success) "ok" else "fail"
            AnalyticsEvents.logWallpaperSetAs(wallpaper, source, setType, result)
        }
    }

    private fun setWallpaper(context: Context) {
        val wallpaper = currentWallpaper ?: return
        // Same two-stage flow as setHeightOsWallpaper, but the first stage uses
        // SetWallpaperManagerTask with no destination.
        viewModelScope.launch() {
            var applied = false
            val file = download(wallpaper.imageUrl, context)
            if (file != null) {
                val tempFile = AppCoroutines.prepareFile(context, file)
                applied = withContext(Dispatchers.IO) {
                    SetWallpaperManagerTask(context, tempFile).run()
                }
            }
            // Fall back to applying the downloaded file directly when the first attempt failed
            val success = if (!applied && file != null) {
                AppCoroutines.applyWallpaper(context, file)
            } else {
                applied
            }
            if (file != null) {
                withContext(Dispatchers.IO) {
                    file.delete()
                }
            }
            _resultEvent.value = ValueHolder(ActionResult(success, applied))
            val result = if (success) "ok" else "fail"
            AnalyticsEvents.logWallpaperSetAs(wallpaper, source, "both", result)
        }
    }

    /**
     * Blocks an IO thread on the Glide future. The future is recorded before get, so onCleared can
     * cancel it while waiting. Any exception, including the one get throws after cancellation,
     * becomes null.
     */
    private suspend fun download(url: String, context: Context): File? {
        return withContext(Dispatchers.IO) {
            try {
                val future = Glide.with(context).downloadOnly().load(url).skipMemoryCache(true)
                        .submit()
                downloadTasks.add(future)
                future.get()
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * True only when the stored "rate_dialog_shown" flag is false or missing and the remote config
     * value "set_as_rate_dialog" is exactly "1".
     */
    fun needShowRatingDialog() = SpUtils.getBoolean("rate_dialog_shown", false).not()
            && "1" == RemoteConfigDefaults.getString("set_as_rate_dialog")

    private fun setVideoWallpaper(context: Context, wallpaper: VideoWallpaper) {
        viewModelScope.launch(exceptionHandler) {
            try {
                val appContext = context.applicationContext
                // The file name is derived from the URL, so the same video always maps to the same
                // cache file.
                val target = File(appContext.cacheDir, wallpaper.videoUrl.urlToFileName())
                downloadTo(wallpaper.videoUrl, context, target)
                val data = Uri.fromFile(target)
                // Stores the local file URI for FLAG_SYSTEM before posting setVideoWallpaper.
                VideoWallpaperSettings.saveVideoWallpaper(context, WallpaperManager.FLAG_SYSTEM, data, 0)
                _setVideoWallpaper.value = ValueHolder(Unit)
            } catch (e: Exception) {
                // Failures are caught here and post a result without a toast, unlike the
                // exceptionHandler path.
                _resultEvent.value = ValueHolder(ActionResult(success = false, showToast = false))
            }
        }
    }

    private fun setParallaxWallpaper(context: Context, wallpaper: ParallaxWallpaper) {
        viewModelScope.launch(exceptionHandler) {
            // coroutineScope makes a failed async download rethrow here, where the catch posts the
            // failure. Without it, the child failure would cancel the launched job and reach
            // exceptionHandler instead.
            try { coroutineScope {
                val appContext = context.applicationContext
                val oldLayers = wallpaper.parallaxImage.layers
                // Layers are rebuilt with local file URIs in place of remote URLs, keeping index
                // and power. The list is filled while downloads are still running.
                val newLayers = ArrayList<Layer>(oldLayers.size)
                val cacheDir = appContext.cacheDir
                val tasks = mutableListOf<Deferred<Unit>>()
                for (layer in oldLayers) {
                    val targetFile = File(cacheDir, layer.url.urlToFileName())
                    tasks.add(async { downloadTo(layer.url, context, targetFile) })

                    // Mask files download concurrently as well. A layer without a mask keeps a
                    // null mask.
                    val mask = layer.mask?.let { oldMask ->
                        val targetMask = File(cacheDir, oldMask.url.urlToFileName())
                        tasks.add(async { downloadTo(oldMask.url, context, targetMask) })
                        val url = targetMask.toURI().toString()
                        val power = Power(oldMask.power.x, oldMask.power.y)
                        Mask(url, power)
                    }
                    newLayers.add(Layer(layer.index,
                            targetFile.toURI().toString(),
                            Power(layer.power.x, layer.power.y),
                            mask)
                    )
                }
                // Settings are saved only after every layer and mask file has finished
                // downloading. Any failure skips the save.
                tasks.awaitAll()
                val image = ParallaxImage(wallpaper.parallaxImage.backgroundColor, newLayers)
                WallpaperSettings.save(appContext, image)
                _setParallaxWallpaper.value = ValueHolder(Unit)
            } } catch (e: Exception) {
                _resultEvent.value = ValueHolder(ActionResult(success = false, showToast = true))
            }
        }
    }

    private fun setAnimWallpaper(context: Context, wallpaper: AnimWallpaper) {
        viewModelScope.launch(exceptionHandler) {
            val animImage = wallpaper.animImage
            // fromUrlSync blocks, so it runs on IO. The zip URL also serves as the cache key.
            val result = withContext(Dispatchers.IO) {
                LottieCompositionFactory.fromUrlSync(context, animImage.wallpaperZip, animImage.wallpaperZip)
            }
            // Lottie reports failure as a null value rather than by throwing, so it is posted here
            // instead of through exceptionHandler.
            if (result.value != null) {
                val config = animImage.toAnimWallpaperConfig()
                val settingsCache = AnimSettings.settingsCache
                // The config is written to the shared settings cache before the event is posted.
                settingsCache.value = config
                _setAnimWallpaperEvent.value = ValueHolder(Unit)
            } else {
                _resultEvent.value = ValueHolder(ActionResult(success = false, showToast = true))
            }
        }
    }

    private fun setGravityWallpaper(context: Context, wallpaper: GravityWallpaper) {
        viewModelScope.launch(exceptionHandler) {
            // withContext returns only after all of its async children finish, so value exists
            // only once the background and every element file are downloaded. A failed download
            // cancels the block and reaches exceptionHandler.
            val value = withContext(Dispatchers.IO) {
                val appContext = context.applicationContext
                val cacheDir = appContext.cacheDir
                val gravityImage = wallpaper.gravityImage
                val oldElements = gravityImage.elements
                // A local list, separate from the downloadTasks field. It is not awaited because
                // withContext already waits for its children.
                val downloadTasks = mutableListOf<Deferred<Unit>>()
                val targetFile = File(cacheDir, gravityImage.bgUrl.urlToFileName())
                downloadTasks.add(async { downloadTo(gravityImage.bgUrl, context, targetFile) })
                val bgUrl = targetFile.toURI().toString()
                val elements = oldElements.map {
                    val elementFile = File(cacheDir, it.url.urlToFileName())
                    downloadTasks.add(async { downloadTo(it.url, context, elementFile) })
                    Element(elementFile.toURI().toString(), it.density, it.shape)
                }
                BoxElements(gravityImage.bgColor, bgUrl, elements)
            }
            // Assigned before the event is posted.
            GravitySettings.boxElements = value
            _setGravityWallpaperEvent.value = ValueHolder(Unit)
        }
    }

    override fun onCleared() {
        // The list's own lock must be held while iterating, since only its single calls are
        // synchronized.
        synchronized(downloadTasks) {
            for (future in downloadTasks) {
                // A cancelled future makes a blocked get throw, so download returns null.
                future?.cancel(true)
            }
            downloadTasks.clear()
        }
        super.onCleared()
    }

    fun onWallpaperSetSuccessful(wallpaper: Wallpaper?) {
        // A null wallpaper does nothing.
        wallpaper ?: return
        val state = wallpaper.state
        // Marks the wallpaper's own state object in place with 1 and a timestamp, then saves it to
        // history.
        state.set = 1
        state.updateTime = System.currentTimeMillis()
        // Launched on the app scope rather than viewModelScope, so clearing this ViewModel does
        // not cancel the save through viewModelScope.
        AppCoroutines.appScope().launch {
            wallpapersRepository.saveWallpaperHistory(wallpaper)
        }
    }

    fun onWallpaperSetCancelled(wallpaper: Wallpaper?) {
        wallpaper ?: return
        val state = wallpaper.state
        // Same as the success path, but with state 2.
        state.set = 2
        state.updateTime = System.currentTimeMillis()
        AppCoroutines.appScope().launch {
            wallpapersRepository.saveWallpaperHistory(wallpaper)
        }
    }

    /**
     * Unlike download, failures are not caught here and propagate to the caller's try or
     * exceptionHandler. The Glide file is moved to target with renameTo.
     */
    private suspend fun downloadTo(url: String, context: Context, target: File) {
        withContext(Dispatchers.IO) {
            val future = Glide.with(context).downloadOnly().skipMemoryCache(true)
                    .load(url).submit()
            downloadTasks.add(future)
            future.get().renameTo(target)
        }
    }

}
