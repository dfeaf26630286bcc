// Stand-in part of AirBrush: teaches Glide 4 to load a TinyThumb. The Base64 text is decoded to
// the image's bytes, which Glide's own byte-array loader and image decoders take from there; the
// small image scaled up by Glide is the blurred placeholder. Registered through the manifest
// meta-data <meta-data android:name="com.subgarden.airbrush.loaders.TinyThumbGlideModule"
// android:value="GlideModule" />, as Glide reads modules of libraries.
package com.subgarden.airbrush.loaders

import android.content.Context
import android.util.Base64
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.GlideModule
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

@Suppress("DEPRECATION")
class TinyThumbGlideModule : GlideModule {

    /** AirBrush changes none of Glide's options. */
    override fun applyOptions(context: Context, builder: GlideBuilder) = Unit

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(TinyThumb::class.java, ByteBuffer::class.java, TinyThumbLoaderFactory())
    }

    private class TinyThumbLoaderFactory : ModelLoaderFactory<TinyThumb, ByteBuffer> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<TinyThumb, ByteBuffer> =
            TinyThumbLoader(multiFactory.build(ByteArray::class.java, ByteBuffer::class.java))

        /** The loader holds nothing to release. */
        override fun teardown() = Unit
    }

    private class TinyThumbLoader(
        private val bytesLoader: ModelLoader<ByteArray, ByteBuffer>
    ) : ModelLoader<TinyThumb, ByteBuffer> {

        /**
         * Runs on Glide's worker thread. The key is the thumbnail itself, so equal thumbnails share
         * Glide's caches.
         */
        override fun buildLoadData(model: TinyThumb, width: Int, height: Int, options: Options): ModelLoader.LoadData<ByteBuffer>? {
            val bytes = Base64.decode(model.data, Base64.DEFAULT)
            val loadData = bytesLoader.buildLoadData(bytes, width, height, options) ?: return null
            return ModelLoader.LoadData(ObjectKey(model), loadData.fetcher)
        }

        override fun handles(model: TinyThumb) = model.data.isNotEmpty()
    }
}
