/*
 * Decodes each layer bitmap of a parallax image, and each layer's mask when a mask callback is
 * set, as concurrent async jobs in the caller's scope. It then passes the results to the
 * provider's callbacks. No callback fires until every job has finished, so layer callbacks run in
 * layer order, then mask callbacks, then onComplete. Any failure goes to onFinally instead.
 */
package app.parallax.decode

import android.graphics.Bitmap
import androidx.collection.ArrayMap
import com.kk.parallax3d.model.ParallaxImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.concurrent.CancellationException

class LoadLayersBlock(private val image: ParallaxImage,
    private val provider: ParallaxImageProvider
) {
    /**
     * 并行加载各图层与 mask，解码结果经 [ParallaxImageProvider.onLayerBitmap] 与
     * [ParallaxImageProvider.onMaskBitmap] 分发；成功后调用 onComplete，失败时调用 onFinally。
     */
    suspend fun load(scope: CoroutineScope) {
        try {
            // Jobs are keyed by URL, so layers that share a URL, or a mask whose URL equals a
            // layer's, share one entry, and the later job replaces the earlier one in the map.
            val layerJobs = ArrayMap<String, Deferred<Bitmap>>()
            image.layers.forEach {
                layerJobs[it.url] = scope.async {
                    provider.decodeImage(it.url, provider.resolution.width, provider.resolution.height)
                }
            }
            if (provider.onMaskBitmap != null) {
                image.layers.forEach { layer ->
                    val mask = layer.mask ?: return@forEach
                    layerJobs[mask.url] = scope.async {
                        // Int.MIN_VALUE is Glide's original-size marker, so masks keep their
                        // source dimensions instead of the provider resolution.
                        provider.decodeImage(mask.url, Int.MIN_VALUE, Int.MIN_VALUE)
                    }
                }
            }

            // If any decode throws, this rethrows, and onFinally is the only callback that runs.
            layerJobs.values.awaitAll()

            image.layers.forEach { layer ->
                val job = layerJobs[layer.url] ?: throw CancellationException()
                val bitmap = job.await()
                provider.onLayerBitmap(layer.index, bitmap)
            }

            if (provider.onMaskBitmap != null) {
                image.layers.forEach { layer ->
                    val mask = layer.mask ?: return@forEach
                    val maskJob = layerJobs[mask.url] ?: throw CancellationException()
                    val maskBitmap = maskJob.await()
                    provider.onMaskBitmap.invoke(layer.index, maskBitmap)
                }
            }
            provider.onComplete?.invoke()
        } catch (throwable: Throwable) {
            // Throwable is caught here, so cancellation of the caller also ends here rather than
            // propagating.
            provider.onFinally?.invoke()
        }
    }
}
