/*
 * Downloads a background image and one image per element through Glide, then passes them as
 * DrawableElements to the inherited callback on the main thread. start launches one
 * main-dispatcher coroutine under the shared Job and error handler. That coroutine starts one
 * async decodeImage per image, and each runs a blocking Glide request on the IO dispatcher.
 * In-flight Glide futures are kept in downloadTasks under lock, so cancel can abort requests that
 * coroutine cancellation alone would leave blocked in get().
 */
package app.render

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.FixedSizeDrawable
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.valvobex.jbox2d.BoxElements
import com.valvobex.jbox2d.DrawableElement
import com.valvobex.jbox2d.Element
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnlineElementsProvider : RendererProvider() {

    /**
     * Parent job of each coroutine that start launches; cancel() cancels it to stop loads in
     * progress.
     */
    private val scope: CompletableJob = Job()
    private val handler: CoroutineExceptionHandler = ErrorHandler()

    /**
     * Glide futures still being fetched, touched from IO threads and from cancel(), so only under
     * lock.
     */
    private val downloadTasks: MutableList<FutureTarget<Drawable>> = mutableListOf()
    private val lock = Any()

    fun start(context: Context, boxElements: BoxElements) {
        CoroutineScope(Dispatchers.Main + scope + handler).launch {
            val bgDeferred: Deferred<Drawable> = async {
                decodeImage(
                    context,
                    boxElements.bgUrl,
                    SIZE_ORIGINAL,
                    SIZE_ORIGINAL,
                    scalable = false
                )
            }
            // Elements equal under equals() share one entry, so only the last one's drawable is
            // kept, and results follow ArrayMap's iteration order rather than the input order.
            val jobMap = ArrayMap<Element, Deferred<Drawable>>()
            for (element in boxElements.elements) {
                jobMap[element] = async {
                    decodeImage(
                        context, element.url,
                        SIZE_ORIGINAL, SIZE_ORIGINAL,
                        scalable = true
                    )
                }
            }
            //block current coroutine until the bg image is loaded
            val bgDrawable: Drawable = bgDeferred.await()
            val drawableElements: MutableList<DrawableElement> = mutableListOf()
            for ((element, job) in jobMap) {
                val drawable: Drawable = job.await()
                val isCircle = element.shape == 1
                drawableElements.add(DrawableElement(drawable, element.density, isCircle))
            }
            // Runs on the main dispatcher; with no callback set, the loaded drawables are dropped.
            callback?.onLoaded(bgDrawable, drawableElements)
        }
    }

    override fun cancel() {
        if (scope.isActive) {
            scope.cancel()
        }
        synchronized(lock) {
            try {
                for (task in downloadTasks) {
                    if (task.isCancelled || task.isDone) {
                        continue
                    }
                    // Interrupting the future makes the blocked task.get() in decodeImage throw,
                    // which ends that coroutine.
                    task.cancel(true)
                }
                downloadTasks.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private suspend fun decodeImage(
        context: Context,
        url: String,
        width: Int,
        height: Int,
        scalable: Boolean
    ): Drawable {
        // task.get() blocks its thread, hence the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val task: FutureTarget<Drawable> = Glide.with(context).load(url)
                .skipMemoryCache(true)
                .submit(width, height)
            synchronized(lock) {
                downloadTasks.add(task)
            }
            // The finally removes the task whether get() returns or throws, so downloadTasks holds
            // only unfinished requests.
            val drawable = try {
                task.get()
            } finally {
                synchronized(lock) {
                    downloadTasks.remove(task)
                }
            }

            if (!scalable) {
                return@withContext drawable
            }

            // Scalable images are resized by screenDensity / 3, e.g. density 1.5 gives scale 0.5
            // and a 300x150 image becomes 150x75; at density 3 the drawable is returned as is.
            val screenDensity = Resources.getSystem().displayMetrics.density
            if (screenDensity != 3f) {
                val scale: Float = screenDensity / 3f
                val scaledWidth = (drawable.intrinsicWidth * scale).toInt()
                val scaledHeight = (drawable.intrinsicHeight * scale).toInt()
                return@withContext FixedSizeDrawable(drawable, scaledWidth, scaledHeight)
            }
            return@withContext drawable
        }
    }

    /**
     * Gets uncaught exceptions from the coroutine that start launches, including failures of its
     * async children, and reports them to onError.
     */
    private inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            callback?.onError(exception)
        }
    }
}
