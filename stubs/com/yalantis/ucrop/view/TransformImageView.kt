// Stand-in for uCrop's TransformImageView (com.yalantis.ucrop.view.TransformImageView): an
// ImageView that loads a picture from a Uri and shows it through its own Matrix, which the crop
// view moves, scales and rotates, telling a TransformImageListener about it.
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.widget.ImageView
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.sqrt

abstract class TransformImageView(context: Context) : ImageView(context) {

    interface TransformImageListener {
        fun onLoadComplete()

        fun onLoadFailure(e: Exception)

        fun onRotate(currentAngle: Float)

        fun onScale(currentScale: Float)
    }

    protected val currentImageMatrix = Matrix()
    private val matrixValues = FloatArray(9)

    protected var bitmap: Bitmap? = null
        private set
    protected var outputUri: Uri? = null
        private set
    protected var transformImageListener: TransformImageListener? = null
        private set

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setTransformImageListener(listener: TransformImageListener) {
        transformImageListener = listener
    }

    /**
     * Decodes the picture at imageUri, scaled down by powers of two until its longer side is at
     * most twice the screen's longer side, and keeps outputUri for the crop. When the picture
     * cannot be read, the listener hears of it and the error is thrown.
     */
    @Throws(IOException::class)
    fun setImageUri(imageUri: Uri, outputUri: Uri) {
        try {
            decodeImage(imageUri)
        } catch (e: IOException) {
            transformImageListener?.onLoadFailure(e)
            throw e
        }
        this.outputUri = outputUri
        onImageLoaded()
    }

    private fun decodeImage(imageUri: Uri) {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (resolver.openInputStream(imageUri) ?: throw FileNotFoundException(imageUri.toString())).use {
            BitmapFactory.decodeStream(it, null, bounds)
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw IOException("Cannot decode image $imageUri")
        }
        val metrics = resources.displayMetrics
        val maxSide = 2 * max(metrics.widthPixels, metrics.heightPixels)
        var sampleSize = 1
        while (max(bounds.outWidth, bounds.outHeight) / sampleSize > maxSide) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val decoded = (resolver.openInputStream(imageUri) ?: throw FileNotFoundException(imageUri.toString())).use {
            BitmapFactory.decodeStream(it, null, options)
        } ?: throw IOException("Cannot decode image $imageUri")
        bitmap = decoded
        setImageBitmap(decoded)
    }

    /** Called after a new picture was decoded; the subclass places it and reports it loaded. */
    protected abstract fun onImageLoaded()

    /** The rotation of the picture in degrees, from the matrix. */
    fun getCurrentAngle(): Float {
        currentImageMatrix.getValues(matrixValues)
        return -Math.toDegrees(atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]).toDouble()).toFloat()
    }

    protected val currentScale: Float
        get() {
            currentImageMatrix.getValues(matrixValues)
            val x = matrixValues[Matrix.MSCALE_X]
            val y = matrixValues[Matrix.MSKEW_Y]
            return sqrt(x * x + y * y)
        }

    protected fun postScale(factor: Float, px: Float, py: Float) {
        currentImageMatrix.postScale(factor, factor, px, py)
        applyImageMatrix()
        transformImageListener?.onScale(currentScale)
    }

    protected fun postTranslate(dx: Float, dy: Float) {
        currentImageMatrix.postTranslate(dx, dy)
        applyImageMatrix()
    }

    protected fun postRotate(degrees: Float, px: Float, py: Float) {
        currentImageMatrix.postRotate(degrees, px, py)
        applyImageMatrix()
        transformImageListener?.onRotate(getCurrentAngle())
    }

    protected fun setMatrix(matrix: Matrix) {
        currentImageMatrix.set(matrix)
        applyImageMatrix()
        transformImageListener?.onScale(currentScale)
    }

    private fun applyImageMatrix() {
        imageMatrix = currentImageMatrix
    }
}
