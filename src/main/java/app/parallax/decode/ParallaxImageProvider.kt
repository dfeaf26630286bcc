/*
 * Provides the decode step and callbacks that the layer loader uses. decodeImage fetches a bitmap
 * through Glide on the IO dispatcher, skips the memory cache and records each request.
 * exceptionHandler sends uncaught coroutine failures to onFinally.
 */
package app.parallax.decode

import android.content.Context
import android.graphics.Bitmap
import app.resolution.Resolution
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.kk.parallax3d.model.ParallaxImage
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.util.Collections

/**
 * Parallax 图片加载与分发。
 */
class ParallaxImageProvider(
    val context: Context,
    val resolution: Resolution,
    val onImage: (image: ParallaxImage) -> Unit,
    val onLayerBitmap: (index: Int, bitmap: Bitmap) -> Unit,
    val onMaskBitmap: ((index: Int, bitmap: Bitmap) -> Unit)?,
    val onStart: (() -> Unit)?,
    val onComplete: (() -> Unit)?,
    val onFinally: (() -> Unit)?,
) {
    /**
     * The list is synchronized because concurrent decodeImage calls on IO threads append to it,
     * and nothing in this class removes entries.
     */
    val downloadTasks: MutableList<FutureTarget<Bitmap>> = Collections.synchronizedList(ArrayList())

    val exceptionHandler: CoroutineExceptionHandler = ProviderExceptionHandler(this)

    suspend fun decodeImage(url: String, width: Int, height: Int): Bitmap {
        return withContext(Dispatchers.IO) {
            val futureTarget = Glide.with(context)
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .submit(width, height)
            downloadTasks.add(futureTarget)
            // Blocks the IO thread until Glide finishes, and a failed load throws out of
            // decodeImage into the awaiting caller.
            futureTarget.get()
        }
    }

    /**
     * Registered under the CoroutineExceptionHandler key so it can be placed in a coroutine
     * context; it ignores the exception itself and only calls onFinally.
     */
    private class ProviderExceptionHandler(private val provider: ParallaxImageProvider): AbstractCoroutineContextElement(
        CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            provider.onFinally?.invoke()
        }
    }
}
