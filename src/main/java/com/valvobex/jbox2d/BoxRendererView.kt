/*
 * Displays a BoxRenderer driven by a tilt sensor. Its background and element drawables are loaded
 * from boxElements through an OnlineElementsProvider. Load progress is reported through the three
 * optional callbacks. boxElements must be set before startRendering: when it is null,
 * prepareLoader creates no renderer and startRendering throws. reset destroys the renderer,
 * cancels the loader and clears boxElements, so each new start needs fresh elements.
 */
package com.valvobex.jbox2d

import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.util.AttributeSet
import androidx.annotation.CallSuper
import app.wallpaper.render.BoxRenderer
import app.render.ElementsCallback
import app.render.OnlineElementsProvider
import app.render.RendererProvider
import app.render.RendererView
import app.render.TiltSensor

open class BoxRendererView
constructor(context: Context, attrs: AttributeSet?) : RendererView(context, attrs) {

    var boxElements: BoxElements? = null

    var onLoadStart: (() -> Unit)? = null
    var onLoadEnd: (() -> Unit)? = null
    var onLoadError: (() -> Unit)? = null

    private var loader: RendererProvider? = null

    @CallSuper
    open fun reset() {
        val renderer = renderer
        renderer?.destroy()
        this.renderer = null
        running = false
        boxElements = null

        loader?.cancel()
        loader = null
    }

    open fun startRendering() {
        // A second start while running returns at once, without firing any callback.
        if (running) return

        // onLoadStart fires only when a renderer still has to be built. If one exists, onLoadEnd
        // fires immediately because nothing needs loading.
        if (renderer == null) {
            onLoadStart?.invoke()
        } else {
            onLoadEnd?.invoke()
        }

        if (renderer == null) {
            prepareLoader()
        }

        (renderer ?: throw IllegalStateException("renderer not set")).also { renderer ->
            if (!running) {
                running = true
                renderer.start()
                // invalidate
                postInvalidate()
            }
        }
    }

    @CallSuper
    open fun prepareLoader() {
        val elementsInfo = boxElements ?: return

        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        val renderer = BoxRenderer(TiltSensor(sensorManager))
        // The renderer is sized from the view's width and height at the moment of the call.
        renderer.resize(width, height)
        this.renderer = renderer

        val loader = OnlineElementsProvider()
        loader.callback = object : ElementsCallback {
            // reset clears boxElements, so a retry after an error needs boxElements set again.
            override fun onError(throwable: Throwable) {
                // ignore the throwable
                onLoadError?.invoke()
                reset()
            }

            override fun onLoaded(
                bgDrawable: Drawable,
                drawableElements: List<DrawableElement>
            ) {

                // The renderer is read when the callback runs. If it is no longer a BoxRenderer,
                // the drawables are dropped, but onLoadEnd still fires.
                val renderer = renderer
                if (renderer is BoxRenderer) {
                    renderer.setBackground(bgDrawable)
                    renderer.setElements(drawableElements)
                }
                onLoadEnd?.invoke()
            }
        }
        loader.start(context, elementsInfo)
        this.loader = loader
    }
}
