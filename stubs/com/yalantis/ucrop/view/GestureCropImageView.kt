// Stand-in for uCrop's GestureCropImageView (com.yalantis.ucrop.view.GestureCropImageView) with
// the fork's path and shape crop modes: the picture under the crop frame, moved with one finger,
// scaled with two, rotated by the app's wheel, kept covering the crop frame, and cropped to the
// output Uri (the frame's area, or the drawn path's area, masked by the path or the shape when that
// mode is on).
package com.yalantis.ucrop.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.yalantis.ucrop.callback.BitmapCropCallback
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

class GestureCropImageView(context: Context) : TransformImageView(context) {

    /** The crop frame in this view's coordinates; empty until the view and the ratio are known. */
    private val cropRect = RectF()

    /** Width / height of the crop frame; 0 means the picture's own ratio. */
    private var targetAspectRatio = 0f
    private var maxResultImageSizeX = 0
    private var maxResultImageSizeY = 0
    private var pathCropMode = false
    private var shapeCropMode = false
    private var imagePlaced = false
    private var wrapAnimator: ValueAnimator? = null

    /** Told whenever this view sets a new crop frame (UCropView passes it to the overlays). */
    internal var cropRectListener: ((RectF) -> Unit)? = null
    internal var pathMask: PathOverlayView? = null
    internal var shapeMask: ShapeOverlayView? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            postScale(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val moveDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            postTranslate(-distanceX, -distanceY)
            return true
        }
    })

    fun setMaxResultImageSizeX(maxResultImageSizeX: Int) {
        this.maxResultImageSizeX = maxResultImageSizeX
    }

    fun setMaxResultImageSizeY(maxResultImageSizeY: Int) {
        this.maxResultImageSizeY = maxResultImageSizeY
    }

    fun setPathCropMode(enabled: Boolean) {
        pathCropMode = enabled
    }

    fun setShapeCropMode(enabled: Boolean) {
        shapeCropMode = enabled
    }

    /** Sets the crop frame's ratio (0: the picture's own) and rebuilds the frame around its centre. */
    fun setTargetAspectRatio(targetAspectRatio: Float) {
        this.targetAspectRatio = targetAspectRatio
        updateCropRect()
    }

    /** Rotates the picture about the crop frame's centre. */
    fun postRotate(degrees: Float) {
        postRotate(degrees, cropRect.centerX(), cropRect.centerY())
    }

    fun cancelAllAnimations() {
        wrapAnimator?.cancel()
        wrapAnimator = null
    }

    /** Scales up and moves the picture, animated, so that it covers the whole crop frame again. */
    fun setImageToWrapCropBounds() {
        cancelAllAnimations()
        val target = wrapMatrix() ?: return
        val from = FloatArray(9).also { currentImageMatrix.getValues(it) }
        val to = FloatArray(9).also { target.getValues(it) }
        if (from.contentEquals(to)) return
        val step = FloatArray(9)
        val stepMatrix = Matrix()
        wrapAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = WRAP_DURATION_MS
            addUpdateListener { animator ->
                val fraction = animator.animatedValue as Float
                for (i in 0 until 9) {
                    step[i] = from[i] + (to[i] - from[i]) * fraction
                }
                stepMatrix.setValues(step)
                setMatrix(stepMatrix)
            }
            start()
        }
    }

    /** Called by the overlay while the user drags the frame's corners; finished on release. */
    internal fun setCropRect(rect: RectF, finished: Boolean) {
        cropRect.set(rect)
        if (finished) {
            setImageToWrapCropBounds()
        }
    }

    /**
     * Writes the picture's part inside the crop area to the output Uri on a worker thread and
     * reports to callback on the main thread. The area is the crop frame, or the drawn path's
     * bounds in path mode; in path and shape mode the pixels outside the path or shape are left
     * transparent. The result has the picture's own resolution, shrunk to fit the maximum result
     * size when both sides of it are set.
     */
    fun cropAndSaveImage(compressFormat: Bitmap.CompressFormat, compressQuality: Int, callback: BitmapCropCallback) {
        val source = bitmap
        val uri = outputUri
        val mainHandler = Handler(Looper.getMainLooper())
        if (source == null || uri == null || cropRect.isEmpty) {
            callback.onCropFailure(IllegalStateException("No image to crop"))
            return
        }
        cancelAllAnimations()
        wrapMatrix()?.let { setMatrix(it) }
        val mask: Path? = when {
            pathCropMode -> pathMask?.closedPath()
            shapeCropMode -> shapeMask?.fittedShape()
            else -> null
        }
        val area = RectF(cropRect)
        if (pathCropMode && mask != null) {
            mask.computeBounds(area, true)
        }
        val imageMatrix = Matrix(currentImageMatrix)
        var resultWidth = area.width() / currentScale
        var resultHeight = area.height() / currentScale
        if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0) {
            val fit = min(1f, min(maxResultImageSizeX / resultWidth, maxResultImageSizeY / resultHeight))
            resultWidth *= fit
            resultHeight *= fit
        }
        val width = max(1, resultWidth.roundToInt())
        val height = max(1, resultHeight.roundToInt())
        val offset = floatArrayOf(area.left, area.top)
        Matrix().also { imageMatrix.invert(it) }.mapPoints(offset)
        val resolver = context.contentResolver
        thread(name = "ucrop-crop") {
            try {
                val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                canvas.scale(width / area.width(), height / area.height())
                canvas.translate(-area.left, -area.top)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                if (mask != null) {
                    canvas.drawPath(mask, Paint(Paint.ANTI_ALIAS_FLAG))
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                }
                canvas.drawBitmap(source, imageMatrix, paint)
                val stream = resolver.openOutputStream(uri) ?: throw IllegalStateException("Cannot write $uri")
                stream.use { result.compress(compressFormat, compressQuality, it) }
                result.recycle()
                mainHandler.post {
                    callback.onBitmapCropped(uri, offset[0].roundToInt(), offset[1].roundToInt(), width, height)
                }
            } catch (e: Exception) {
                mainHandler.post { callback.onCropFailure(e) }
            }
        }
    }

    override fun onImageLoaded() {
        imagePlaced = false
        updateCropRect()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        imagePlaced = false
        updateCropRect()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            cancelAllAnimations()
        }
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) {
            moveDetector.onTouchEvent(event)
        }
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds()
        }
        return true
    }

    /**
     * Rebuilds the crop frame: the largest rectangle of the target ratio centred in the view, a
     * margin in from its edges. The first time a picture and a frame are both there, the picture
     * is placed to cover the frame, centred.
     */
    private fun updateCropRect() {
        val image = bitmap
        val ratio = when {
            targetAspectRatio > 0f -> targetAspectRatio
            image != null -> image.width.toFloat() / image.height
            else -> return
        }
        val margin = CROP_MARGIN_DP * resources.displayMetrics.density
        val availableWidth = width - paddingLeft - paddingRight - 2 * margin
        val availableHeight = height - paddingTop - paddingBottom - 2 * margin
        if (availableWidth <= 0f || availableHeight <= 0f) return
        val frameWidth: Float
        val frameHeight: Float
        if (availableWidth / availableHeight > ratio) {
            frameHeight = availableHeight
            frameWidth = frameHeight * ratio
        } else {
            frameWidth = availableWidth
            frameHeight = frameWidth / ratio
        }
        val centerX = paddingLeft + margin + availableWidth / 2
        val centerY = paddingTop + margin + availableHeight / 2
        cropRect.set(centerX - frameWidth / 2, centerY - frameHeight / 2, centerX + frameWidth / 2, centerY + frameHeight / 2)
        cropRectListener?.invoke(cropRect)
        if (image != null && !imagePlaced) {
            imagePlaced = true
            val scale = max(cropRect.width() / image.width, cropRect.height() / image.height)
            val placed = Matrix()
            placed.postScale(scale, scale)
            placed.postTranslate(cropRect.centerX() - image.width * scale / 2, cropRect.centerY() - image.height * scale / 2)
            setMatrix(placed)
            transformImageListener?.onLoadComplete()
        }
    }

    /**
     * The matrix that makes the picture cover the crop frame with the least change: scaled up
     * about the frame's centre when it is too small for the frame at its angle, then moved back
     * over the frame's corners. Null when there is no picture or frame.
     */
    private fun wrapMatrix(): Matrix? {
        val image = bitmap ?: return null
        if (cropRect.isEmpty) return null
        val target = Matrix(currentImageMatrix)
        val angle = Math.toRadians(getCurrentAngle().toDouble())
        val cosine = abs(cos(angle)).toFloat()
        val sine = abs(sin(angle)).toFloat()
        val neededWidth = cropRect.width() * cosine + cropRect.height() * sine
        val neededHeight = cropRect.width() * sine + cropRect.height() * cosine
        val minScale = max(neededWidth / image.width, neededHeight / image.height)
        val scale = currentScale
        if (scale < minScale) {
            target.postScale(minScale / scale, minScale / scale, cropRect.centerX(), cropRect.centerY())
        }
        val corners = floatArrayOf(
            cropRect.left, cropRect.top, cropRect.right, cropRect.top,
            cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom
        )
        val inverse = Matrix()
        if (!target.invert(inverse)) return null
        inverse.mapPoints(corners)
        val xs = floatArrayOf(corners[0], corners[2], corners[4], corners[6])
        val ys = floatArrayOf(corners[1], corners[3], corners[5], corners[7])
        // How far the frame must move over the picture, in the picture's pixels.
        val shift = floatArrayOf(
            edgeShift(xs.minOrNull()!!, xs.maxOrNull()!!, image.width.toFloat()),
            edgeShift(ys.minOrNull()!!, ys.maxOrNull()!!, image.height.toFloat())
        )
        target.mapVectors(shift)
        target.postTranslate(-shift[0], -shift[1])
        return target
    }

    private fun edgeShift(low: Float, high: Float, size: Float) = when {
        low < 0f -> -low
        high > size -> size - high
        else -> 0f
    }

    private companion object {
        const val WRAP_DURATION_MS = 250L
        const val CROP_MARGIN_DP = 16
    }
}
