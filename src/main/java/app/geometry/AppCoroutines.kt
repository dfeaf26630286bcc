package app.geometry

import android.app.WallpaperManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.ui.coins.adapter.BaseContinuousCheckInSubTasksAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

/**
 * Small shared helpers: scopes and dispatchers, lazies, bitmap decoding, the wallpaper file steps
 * and the check-in days binding.
 */
object AppCoroutines {

    /**
     * Dispatcher for blocking work (files, content resolver).
     */
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * A new scope on the main thread whose children fail independently.
     */
    fun createScope(): CoroutineScope = MainScope()

    /**
     * The process-wide scope: work launched here outlives any screen.
     */
    fun scope(): CoroutineScope = AppScope

    fun appScope(): CoroutineScope = AppScope

    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)

    fun <T> asReadOnly(flow: MutableSharedFlow<T>): SharedFlow<T> = flow.asSharedFlow()

    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
        kotlin.lazy(mode, initializer)

    /**
     * Index for the native ad in the "my wallpapers" lists: just before the last item.
     */
    fun nativeAdIndex(list: List<*>): Int = list.lastIndex

    /**
     * Cumulative pick weights must rise and end at 1.0, so every random gate in [0, 1) falls
     * on an entry.
     */
    fun validateWeights(weights: List<Double>) {
        check(weights.zipWithNext().all { (a, b) -> a <= b }) { "weights not cumulative: $weights" }
        check(weights.isEmpty() || weights.last() == 1.0) { "weights do not end at 1.0: $weights" }
    }

    fun decodeResourceBitmap(resources: Resources, id: Int): Bitmap =
        BitmapFactory.decodeResource(resources, id)

    fun loadBitmap(resources: Resources, id: Int): Bitmap = decodeResourceBitmap(resources, id)

    fun fitScale(widthScale: Float, heightScale: Float): Float =
        GeometryUtils.fitScale(widthScale, heightScale)

    /**
     * Writes the image to a file in the cache, decoded no larger than needed for twice the screen
     * size, ready to be streamed to WallpaperManager. On any failure the original file is returned.
     */
    suspend fun prepareFile(context: Context, file: File): File = withContext(Dispatchers.IO) {
        try {
            val metrics = context.resources.displayMetrics
            val maxSide = 2 * max(metrics.widthPixels, metrics.heightPixels)
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return@withContext file
            var sampleSize = 1
            while (max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxSide) {
                sampleSize *= 2
            }
            val bitmap = BitmapFactory.decodeFile(
                file.absolutePath,
                BitmapFactory.Options().apply { inSampleSize = sampleSize }
            ) ?: return@withContext file
            val prepared = File(context.cacheDir, "wallpaper_prepared.jpg")
            FileOutputStream(prepared).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            bitmap.recycle()
            prepared
        } catch (e: Exception) {
            file
        }
    }

    /**
     * Decodes the file and sets it as the wallpaper of every screen; false if that fails.
     */
    suspend fun setWallpaperFromFile(context: Context, file: File): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    ?: return@withContext false
                WallpaperManager.getInstance(context.applicationContext).setBitmap(bitmap)
                true
            } catch (e: Exception) {
                false
            }
        }

    suspend fun applyWallpaper(context: Context, file: File): Boolean =
        setWallpaperFromFile(context, file)

    /**
     * Binding adapter of the continuous check-in card: the first [days] sub-tasks show as done.
     */
    @JvmStatic
    fun bindDays(recyclerView: RecyclerView, days: Int) {
        (recyclerView.adapter as? BaseContinuousCheckInSubTasksAdapter<*>)?.updateCompletedTaskCount(days)
    }
}
