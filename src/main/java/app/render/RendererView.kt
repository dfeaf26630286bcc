/*
 * Base view that draws through a pluggable Renderer and, while running is true, redraws on every
 * animation frame.
 */
package app.render

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper

abstract class RendererView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var renderer: Renderer? = null

    var running: Boolean = false
        protected set

    @CallSuper
    open fun stopRendering() {
        renderer?.stop()
        running = false
    }

    override fun onDraw(canvas: Canvas) {
        renderer?.draw(canvas)
        // Scheduling the next frame from onDraw forms the render loop; stopRendering clears
        // running so the loop ends after the current frame.
        if (running) {
            postInvalidateOnAnimation()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        renderer?.resize(w, h)
    }
}
