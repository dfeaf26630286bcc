/*
 * Draws a fixed string in magenta, centered in the area last passed to resize.
 */
package app.render

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class TextRenderer(private val text: String) : Renderer {

    private var width: Int = 0
    private var height: Int = 0
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.MAGENTA
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val textX = width / 2f
        // Baseline that centers the glyphs vertically: with height 100, ascent -20 and descent 5
        // it is (100 + 20 - 5) / 2 = 57.5.
        val textY = (height - paint.ascent() - paint.descent()) / 2f
        canvas.drawText(text, textX, textY, paint)
    }

    override fun resize(width: Int, height: Int) {
        this.width = width
        this.height = height
        // Text size follows the width, e.g. 1000 px wide gives 20 px text.
        paint.textSize = width / 50f
    }

    override fun destroy() {
        //no-op
    }

    override fun start() {
        //no-op
    }

    override fun stop() {
        //no-op
    }
}
