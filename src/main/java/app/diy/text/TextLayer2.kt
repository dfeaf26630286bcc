/*
 * Renders the text once at a fixed 256-pixel size into a bitmap and lets the layer matrix scale it
 * to the configured size. Each change of text, color, typeface or shader bitmap rerenders through
 * updateBitmap. The first render is centred on config.bounds, and later renders keep the centre
 * steady. drawBorder frames the last bitmap bounds with density-based padding.
 */
package app.diy.text

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.view.MotionEvent
import app.geometry.setCorners
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

open class TextLayer2(
    text: String,
    config: TextLayerConfig
) : BaseLayer(config), TextStyleSetter {
    private val config: TextLayerConfig = config

    private val horizontalPadding = 10 * Resources.getSystem().displayMetrics.density
    private val verticalPadding = 6 * Resources.getSystem().displayMetrics.density

    private val paint2 = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = Rect()
    private var textBitmap: Bitmap? = null
    private val lastBounds = Rect()
    private var positioned = false

    private val textSizeBase = 256f

    /**
     * Ratio from the render size to the requested size; e.g. textSize 64 gives 0.25.
     */
    private val scale = config.textSize / textSizeBase

    private lateinit var measuredText: String
    private lateinit var text: String

    init {
        paint2.color = config.textColor
        paint2.textSize = textSizeBase
        paint2.typeface = config.typeface

        measuredText = text.trim()
        this.text = text
        updateBitmap()
    }

    open val layerType: Int = 23

    override fun setTextSize(size: Float) {
    }

    /**
     * The shader must be cleared first, because a paint shader takes precedence over the plain
     * color when drawing.
     */
    override fun setTextColor(color: Int) {
        shaderBitmap?.let {
            paint2.shader = null
            it.recycle()
        }
        shaderBitmap = null
        paint2.color = color
        updateBitmap()
    }

    override fun handleTap(event: MotionEvent?): Boolean {
        // Bit 0x10 of the layer type marks a styled layer
        if (config.tag != null && (layerType and 0x10) == 0x10 && wasSelectedOnDown) {
            super.handleTap(event)
            return true
        }
        super.handleTap(event)
        return true
    }

    override fun setText(text: String) {
        this.text = text
        measuredText = text.trim()
        updateBitmap()
    }

    override fun drawContent(canvas: Canvas) {
        textBitmap?.let {
            canvas.drawBitmap(it, matrix, paint2)
        }
    }

    private var shaderBitmap: Bitmap? = null
    override fun setBitmap(bitmap: Bitmap) {
        // Mirrored tiling fills the glyphs with the image. The previous shader bitmap is recycled,
        // and this layer keeps the new one until the next replacement.
        paint2.shader = BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR)
        shaderBitmap?.recycle()
        shaderBitmap = bitmap
        updateBitmap()
    }

    override fun setTypeface(typeface: Typeface?) {
        paint2.typeface = typeface
        updateBitmap()
    }

    override fun drawBorder(canvas: Canvas) {
        // The length of the transformed x axis, sqrt(scaleX² + skewY²), so rotation does not
        // change it; a matrix scaled by 2 and rotated still gives 2.
        val scaleFactor = sqrt(getMatrixValue(matrix, Matrix.MSCALE_X).toDouble().pow(2) + getMatrixValue(matrix, Matrix.MSKEW_Y).toDouble().pow(2)).toFloat()

        bounds.apply {
            set(lastBounds)
            // Dividing by the scale keeps the on-screen margin constant; e.g. 10 at density 2 is
            // 20px, and at scale 0.25 the local inset becomes 80.
            inset(
                (-horizontalPadding / scaleFactor).toInt(),
                (-verticalPadding / scaleFactor).toInt()
            )
            originalCorners.setCorners(
                left.toFloat(), top.toFloat(),
                right.toFloat(), bottom.toFloat()
            )
        }
        updateCorners()
        super.drawBorder(canvas)
    }

    private fun updateBitmap() {
        paint2.getTextBounds(measuredText, 0, measuredText.length, bounds)

        // Offset that cancels the left bearing of the trimmed text, so its ink starts at x 0.
        val dx = -bounds.left.toFloat()

        paint2.getTextBounds(text, 0, text.length, bounds)
        // Ink extent of the full text from that offset; measureText also counts advances and
        // spaces, and the wider of the two is used, rounded.
        val boundsWidth = bounds.left + dx + bounds.width()

        val measuredWidth = paint2.measureText(text)

        val width = (max(boundsWidth, measuredWidth) + 0.5f).toInt()
        val height = bounds.height()

        // The old bitmap is recycled before it is replaced. A zero width or height, for example
        // from empty text, leaves textBitmap null, so drawContent draws nothing.
        textBitmap?.recycle()
        textBitmap = if (width > 0 && height > 0) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                val v = Canvas(this)
                v.drawText(text, dx, -bounds.top.toFloat(), paint2)
            }
        } else {
            null
        }

        // Empty text still gets a placeholder size
        val bitmapWidth = width.takeIf { it != 0 } ?: (textSizeBase / 4).toInt()
        val bitmapHeight = height.takeIf { it != 0 } ?: textSizeBase.toInt()

        bounds.set(0, 0, bitmapWidth, bitmapHeight)

        // Only on the first update: scale about the bitmap centre, then move
        // that centre to the centre of config.bounds.
        if (!positioned) {
            positioned = true
            val targetRect = config.bounds
            scaleAt(scale, bitmapWidth / 2f, bitmapHeight / 2f)
            translateBy(
                targetRect.centerX() - bounds.centerX(),
                targetRect.centerY() - bounds.centerY()
            )
        } else {
            // Shifts by the change in bitmap-local centre times scale; e.g. text growing 40px
            // wider moves the layer by -20*scale horizontally.
            translateBy(
                (lastBounds.centerX() - bounds.centerX()) * scale,
                (lastBounds.centerY() - bounds.centerY()) * scale
            )
        }
        lastBounds.set(bounds)
    }
}
