/*
 * Drawing contract used by RendererView: sized through resize, painted through draw, plus
 * lifecycle calls.
 */
package app.render

import android.graphics.Canvas

interface Renderer {

    fun resize(width: Int, height: Int)

    fun draw(canvas: Canvas)

    fun start()

    fun stop()

    fun destroy()
}
