/*
 * OpenGL parallax preview whose render resolution shrinks as available memory drops. The three
 * load callbacks are built before the init block and passed to ParallaxController; each posts a
 * runnable to the main executor. loadImage skips an image equal to the current one, and reset
 * clears that record and releases the renderer so the next load happens again.
 */
package com.valvobex.wallpaper.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.ui.detail.animation.ParallaxLoadEndRunnable
import app.ui.detail.animation.ParallaxLoadErrorRunnable
import app.ui.detail.animation.ParallaxLoadStartRunnable
import app.util.MemoryUtils
import app.util.ScreenUtil
import app.resolution.Resolution
import app.parallax.ParallaxController
import app.parallax.render.ParallaxGLView
import com.kk.parallax3d.model.ParallaxImage

class ParallaxPreviewSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ParallaxGLView(context, attrs) {

    var onParallaxLoadStart: (() -> Unit)? = null
    var onParallaxLoadEnd: (() -> Unit)? = null
    var onParallaxLoadError: (() -> Unit)? = null

    /**
     * These properties must stay above the init block, because Kotlin runs initializers in
     * declaration order and init passes them to the controller.
     */
    private val loadErrorCallback = {
        ContextCompat.getMainExecutor(context).execute(ParallaxLoadErrorRunnable(this))
    }

    private val loadEndCallback = {
        ContextCompat.getMainExecutor(context).execute(ParallaxLoadEndRunnable(this))
    }

    private val loadStartCallback = {
        ContextCompat.getMainExecutor(context).execute(ParallaxLoadStartRunnable(this))
    }

    val renderer: ParallaxController

    init {
        val ctx = context.applicationContext

        // The divisor uses integer division. An available-memory value of 500000000 gives 2 + 2 =
        // 4, so a 1080 by 2400 screen renders at 270 by 600. Any value above 1000000000 gives the
        // minimum divisor of 2.
        val separate = (1000000000L / MemoryUtils.getAvailableMemory(context) + 2).toInt()
        val maxWidth = ScreenUtil.width / separate
        val maxHeight = ScreenUtil.height(context) / separate

        val resolution = Resolution(maxWidth, maxHeight)

        renderer = ParallaxController(
            this,
            ctx,
            resolution,
            loadStartCallback,
            loadEndCallback,
            loadErrorCallback
        )
    }

    private var parallaxImage: ParallaxImage? = null

    fun reset() {
        this.parallaxImage = null
        renderer.release()
    }

    fun loadImage(parallaxImage: ParallaxImage) {
        // Uses equals, so an equal image that is a different instance is also skipped.
        if (this.parallaxImage == parallaxImage) return
        renderer.loadImage(parallaxImage)
        // Recorded after the renderer call, so a throwing load leaves the old image recorded.
        this.parallaxImage = parallaxImage
    }
}
