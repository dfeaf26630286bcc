/*
 * Connects a GL surface, an orientation sensor tracker and an image provider to drive a tilt-based
 * parallax view. The constructor builds the renderer and the loading callbacks, and passes those
 * callbacks to the provider. It also installs sensorCallbacks.onReset, which the renderer calls on
 * every frame. onReset reads the current rotation, picks two Euler angles based on screen
 * orientation, and smooths them for one second after a resume. It then forwards them through
 * onValues. resume and pause register and unregister the sensors and must be paired with the
 * surface's lifecycle. release calls pause, then cancels downloads and deletes the GL objects.
 */
package app.parallax

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.parallax.decode.LoadLayersBlock
import app.parallax.decode.ParallaxImageProvider
import app.device.OrientationTracker
import app.device.SensorBase
import app.device.SensorCallbacks
import app.device.SmoothingState
import app.parallax.render.ParallaxRenderer
import app.resolution.Resolution
import com.kk.parallax3d.model.ParallaxImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Controls the parallax effect's sensors, rendering and image loading.
 */
open class ParallaxController(
        // Rendering in 3D
        private val glSurfaceView: GLSurfaceView,
        context: Context,
        // Image display
        resolution: Resolution,
        onStart: (() -> Unit)?,
        private val onReady: (() -> Unit)?,
        onFinally: (() -> Unit)?
) {
    // Class reference for getting sensor data
    private val sensorTracker: SensorBase = OrientationTracker(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)

    // Class reference for display and interaction
    private val sensorCallbacks: SensorCallbacks = SensorCallbacks()

    // Rendering
    private var renderer: ParallaxRenderer = ParallaxRenderer(context, sensorCallbacks)

    /**
     * Callback for image changing in renderer.
     */
    val onImageChanged: (ParallaxImage) -> Unit

    /**
     * Callback for bitmap loading.
     */
    val onBitmapLoaded: (Int, Bitmap) -> Unit

    /**
     * Callback for mask bitmap loading.
     */
    val onMaskLoaded: (Int, Bitmap) -> Unit

    /**
     * Callback for loading task finishing.
     */
    val onLoadingDone: () -> Unit

    // Data loading
    private val loader: ParallaxImageProvider
    /**
     * Shared smoothing state used only inside onReset. Every image change and every pause zeroes
     * its timing fields, so the next smoothing window starts its sample count from zero.
     */
    private val filter: SmoothingState = SmoothingState(0.1F, 2)

    // Time of the last resume; sensor values are smoothed for a second after it
    private var lastResumeTime: Long

    /**
     * The callbacks are assigned before the loader is built because its constructor takes them.
     * setRenderer is called only here, once, which GLSurfaceView requires before onPause or
     * onResume can be called.
     */
    init {
        // Setup loading callbacks
        onImageChanged = { parallaxImage: ParallaxImage ->
            // Reset sensors
            sensorTracker.reset()
            filter.startTime = 0.0f
            filter.timestamp = 0.0f
            filter.count = 0
            filter.deltaTime = 0.0f
            filter.alpha = 0.0f

            // Clear bitmap caches
            renderer.clearBitmaps()
            // Delete textures
            renderer.deleteTextures()

            // Update renderer's background color
            var backgroundColor = Color.BLACK
            try {
                // Any parse exception leaves the background black. Each channel is then scaled to
                // 0..1, so 128 becomes about 0.502.
                backgroundColor = Color.parseColor(parallaxImage.backgroundColor)
            } catch (ignored: Exception) {
            }
            renderer.setColor(
                    Color.red(backgroundColor).toFloat() / 255,
                    Color.green(backgroundColor).toFloat() / 255,
                    Color.blue(backgroundColor).toFloat() / 255
            )

            // Set renderer's layers
            renderer.layers = parallaxImage.layers
        }

        // Locks the same SparseArray that the renderer locks while clearing or uploading it, so a
        // put cannot interleave with that iteration.
        onBitmapLoaded = { index: Int, bitmap: Bitmap ->
            synchronized(renderer.bitmapCache) {
                renderer.bitmapCache.put(index, bitmap)
            }
        }
        onMaskLoaded = { index: Int, mask: Bitmap ->
            synchronized(renderer.maskBitmapCache) {
                renderer.maskBitmapCache.put(index, mask)
            }
        }

        // Raising the flag makes the next onDrawFrame delete the old textures and upload every
        // cached bitmap and mask.
        onLoadingDone = {
            renderer.needsTextureRefresh = true

            if (onReady != null) {
                onReady()
            }
        }

        // Image loading
        loader = ParallaxImageProvider(context, resolution, onImageChanged, onBitmapLoaded, onMaskLoaded, onStart, onLoadingDone, onFinally)

        // Setup rendering
        glSurfaceView.setRenderer(renderer)

        // Setup sensor callback
        sensorCallbacks.onReset = {
            val eulerAngles = floatArrayOf(0.0f, 0.0f, 0.0f)
            synchronized(sensorTracker.lock) {
                // The initialised flag is false until resume is called, and pause sets it false
                // again. While it is false, the angles stay at zero.
                if (sensorTracker.initialised) {
                    SensorManager.getOrientation(sensorTracker.rotationMatrix, eulerAngles)
                    eulerAngles[0] = sensorTracker.adjustAngle(eulerAngles[0])
                    eulerAngles[1] = sensorTracker.adjustAngle(eulerAngles[1])
                    eulerAngles[2] = sensorTracker.adjustAngle(eulerAngles[2])
                }
            }
            var values = if (sensorCallbacks.orientation == Configuration.ORIENTATION_PORTRAIT) {
                floatArrayOf(eulerAngles[2], eulerAngles[1])
            } else {
                floatArrayOf(eulerAngles[1], eulerAngles[2])
            }

            val currentTime = System.currentTimeMillis()

            if (currentTime <= lastResumeTime + 1000) {
                // Low-pass filter the values
                if (filter.startTime == 0.0f) {
                    filter.startTime = System.nanoTime().toFloat()
                }
                filter.timestamp = System.nanoTime().toFloat()
                System.arraycopy(values, 0, filter.input, 0, values.size)
                val count = filter.count
                // deltaTime is the elapsed seconds divided by the earlier sample count. On the
                // first call the count is 0, so deltaTime is infinite and alpha becomes 0. With 10
                // samples over 0.2 s, deltaTime is 0.02 and alpha is 0.1/0.12, about 0.833.
                filter.deltaTime = 1.0f / (count / ((filter.timestamp - filter.startTime) * 1e-9f))
                filter.count = count + 1
                filter.alpha = 0.1f / (filter.deltaTime + 0.1f)
                // Output changes only after more than five samples. Each update keeps alpha of the
                // old value and adds (1 − alpha) of the new input, so with alpha 0.833 a new
                // reading contributes about 16.7%.
                if (filter.count > 5) {
                    for (i in 0 until 2) {
                        filter.output[i] = (1.0f - filter.alpha) * filter.input[i] + filter.output[i] * filter.alpha
                    }
                }
                // Once this block has run, the values sent on are the filter output, not the raw
                // angles.
                values = FloatArray(3)
                System.arraycopy(filter.output, 0, values, 0, filter.output.size)
            }

            if (sensorCallbacks.onValues != null) {
                sensorCallbacks.onValues!!(values)
            }
        }

        lastResumeTime = System.currentTimeMillis()
    }

    /**
     * Unregisters the sensors and zeroes the tracker, the filter and the renderer's gyro input, so
     * the layers draw undisplaced until new sensor values arrive.
     */
    open fun pause() {
        for (sensor in sensorTracker.sensors) {
            sensorTracker.sensorManager.unregisterListener(sensorTracker, sensor)
        }

        sensorTracker.initialised = false

        sensorTracker.reset()
        filter.startTime = 0.0f
        filter.timestamp = 0.0f
        filter.count = 0
        filter.deltaTime = 0.0f
        filter.alpha = 0.0f
        renderer.setOrientation(0.0f, 0.0f)

        glSurfaceView.onPause()
    }

    fun release() {
        // Cancel downloads
        pause()
        // Cancels and clears the task list while holding its lock, so the list cannot change
        // during the loop.
        synchronized(loader.downloadTasks) {
            for (task in loader.downloadTasks) {
                task?.cancel(true)
            }
            loader.downloadTasks.clear()
        }

        // Clear bitmaps and textures
        renderer.clearBitmaps()
        GLES20.glDeleteProgram(renderer.program)
        renderer.deleteTextures()
    }

    /**
     * Restarts the one-second smoothing window before listening again at game rate.
     */
    fun resume() {
        lastResumeTime = System.currentTimeMillis()

        for (sensor in sensorTracker.sensors) {
            sensorTracker.sensorManager.registerListener(sensorTracker, sensor, SensorManager.SENSOR_DELAY_GAME)
        }

        sensorTracker.initialised = true

        glSurfaceView.onResume()
    }

    fun loadImage(parallaxImage: ParallaxImage) {
        loader.onImage(parallaxImage)

        // Call the on start call back function if defined
        loader.onStart?.invoke()

        // The coroutine runs in a new scope that uses the loader's exception handler and is not
        // tied to this controller.
        CoroutineScope(Job() + loader.exceptionHandler).launch {
            LoadLayersBlock(parallaxImage, loader).load(this)
        }
    }
}
