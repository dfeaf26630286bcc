package app.parallax.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.util.SparseArray
import android.util.SparseIntArray
import app.device.SensorCallbacks
import app.resolution.Resolution
import util.opengl.createProgram
import util.opengl.loadTexture
import com.kk.parallax3d.model.Layer
import com.kk.parallax3d.model.Power
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Renderer for Parallax.
 */
class ParallaxRenderer(context: Context,
                       // Camera information from sensors
                       private val sensorCallbacks: SensorCallbacks
) : GLSurfaceView.Renderer {
    /**
     * Gets the OpenGL program for this renderer.
     *
     * @return OpenGL program for this renderer
     */
    var program: Int = 0

    // Shader variables
    private var positionAttrib: Int = 0
    private var inputTextureUniform: Int = 0
    private var textureCoordAttrib: Int = 0
    private var matrixUniform: Int = 0
    private var maskTextureUniform: Int = 0
    private var gyroUniform: Int = 0

    // Rendering
    /**
     * True if this renderer needs to update it's textures.
     */
    var needsTextureRefresh: Boolean = false

    /**
     * Sets the custom orientation x and y values.
     *
     * @param x x value to set for orientation
     * @param y y value to set for orientation
     */
    fun setOrientation(x: Float, y: Float) {
        // Replaces the whole array, as onValues does, so a frame never reads a half-written pair.
        gyroInput = floatArrayOf(x, y)
    }

    /**
     * Stored in rotation, which onSurfaceCreated reads as the clear colour.
     */
    fun setColor(r: Float, g: Float, b: Float) {
        rotation = floatArrayOf(r, g, b)
    }

    private var rotation = floatArrayOf(0f, 0f, 0f)
    /**
     * 4 bytes per float, in native order. put leaves the position at the end, so onSurfaceCreated
     * rewinds it before use.
     */
    private val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(VERTEX_COORDS)
    private val textureBuffer: FloatBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(TEXTURE_COORDS)

    /**
     * Set layers.
     *
     * @param layers new layers value
     */
    var layers: List<Layer> = ArrayList()

    // Textures
    /**
     * Gets the parallax image's bitmap cache.
     *
     * @return bitmap cache
     */
    val bitmapCache: SparseArray<Bitmap> = SparseArray()

    /**
     * Gets the parallax image's mask bitmap cache.
     *
     * @return mask bitmap cache
     */
    val maskBitmapCache: SparseArray<Bitmap> = SparseArray()
    private val textureIds = SparseIntArray()
    private val maskTextureIds = SparseIntArray()

    // UI
    private val resolution = Resolution(0, 0)

    /**
     * Gets the bounds of the camera's near plane.
     *
     * @return near plane bounds
     */
    val pointScale: PointF = PointF(0f, 0f)

    /**
     * Gets the plane quad scale for rendering displace limits of layers and masks.
     *
     * @return plane quad displace limits
     */
    val frameScale: PointF = PointF(0f, 0f)

    /**
     * Clears all bitmaps loaded into this renderer.
     */
    fun clearBitmaps() {
        // These are the same monitors that the loading callbacks lock.
        synchronized(bitmapCache) {
            // Clear bitmap cache
            bitmapCache.clear()
        }
        synchronized(maskBitmapCache) {
            // Clear mask bitmap cache
            maskBitmapCache.clear()
        }
    }

    /**
     * Deletes all textures loaded in this renderer.
     */
    fun deleteTextures() {
        // The values are GL texture names, deleted one by one.
        synchronized(textureIds) {
            // Delete all textures from GPU
            val size = textureIds.size()

            if (size > 0) {
                for (i in 0 until size) {
                    GLES20.glDeleteTextures(1, intArrayOf(textureIds.valueAt(i)), 0)
                }
            }

            textureIds.clear()
        }

        synchronized(maskTextureIds) {
            // Delete all mask textures from GPU
            val size = maskTextureIds.size()

            if (size > 0) {
                for (i in 0 until size) {
                    GLES20.glDeleteTextures(1, intArrayOf(maskTextureIds.valueAt(i)), 0)
                }
            }

            maskTextureIds.clear()
        }
    }

    /**
     * Uploads all bitmaps in this renderer's bitmap caches into GPU.
     */
    fun uploadBitmaps() {
        // Lock order is textureIds then bitmapCache; keep it wherever both are held. Afterwards
        // the caches are emptied, so the bitmaps live on only as textures.
        synchronized(textureIds) {
            synchronized(bitmapCache) {
                // Load all bitmaps in cache into GPU
                val size = bitmapCache.size()

                if (size > 0) {
                    for (i in 0 until size) {
                        val index = bitmapCache.keyAt(i)

                        val bitmap = bitmapCache.valueAt(i)

                        // A recycled bitmap gets no texture, so its layer is skipped when drawing.
                        if (!bitmap.isRecycled) {
                            textureIds.put(index, loadTexture(bitmap))
                        }
                    }
                }

                // Clear all textures from bitmap cache when they are no longer needed
                bitmapCache.clear()
            }
        }

        synchronized(maskTextureIds) {
            synchronized(maskBitmapCache) {
                // Load all mask bitmaps in cache into GPU
                val size = maskBitmapCache.size()

                if (size > 0) {
                    for (i in 0 until size) {
                        val index = maskBitmapCache.keyAt(i)

                        val bitmap = maskBitmapCache.valueAt(i)

                        if (!bitmap.isRecycled) {
                            maskTextureIds.put(index, loadTexture(bitmap))
                        }
                    }
                }

                maskBitmapCache.clear()
            }
        }

    }

    /**
     * Computes this layer's transformation matrix.
     *
     * @param vpMatrix MVP matrix
     * @param rotation gyroscope rotation
     * @param power layer's power
     * @return new transformation matrix for layer
     */
    fun computeLayerMatrix(vpMatrix: FloatArray, rotation: FloatArray, power: Power): FloatArray {
        // Compute rotated matrix
        Matrix.setIdentityM(modelMatrix, 0)

        // The shift is the gyro value times the hidden margin, times power, times 0.5. For
        // example, 1080x1920 gives frameScale.x ≈ 0.44, so rotation 1 with power 1 shifts by (1 −
        // 0.44) × 0.5 ≈ 0.28 units.
        Matrix.translateM(
                modelMatrix, 0,
                rotation[0] * (1f - frameScale.x) * power.x * 0.5f,
                -rotation[1] * (1f - frameScale.y) * power.y * 0.5f, 0f
        )

        Matrix.multiplyMM(tempMatrix, 0, vpMatrix, 0, modelMatrix, 0)

        // Returns the shared tempMatrix, which the next call overwrites, so use it before calling
        // again.
        return tempMatrix
    }

    // Render buffers
    private val modelMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)
    private val projectionMatrix = FloatArray(16)
    private val viewProjectionMatrix = FloatArray(16)
    private val tempMatrix = FloatArray(16)

    var gyroInput: FloatArray = floatArrayOf(0f, 0f)

    init {
        // Get camera control information
        sensorCallbacks.orientation = context.resources.configuration.orientation

        // Every onReset result becomes the orientation for the next layers drawn.
        sensorCallbacks.onValues = { values: FloatArray -> gyroInput = values }
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        // Set up GL
        GLES20.glClearColor(rotation[0], rotation[1], rotation[2], 0f)
        GLES20.glEnable(GLES20.GL_BLEND)
        // Blending expects colour already multiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // Renderer shader program
        val vertexShader = "attribute vec4 position;" +
                "uniform mat4 locationMatrix;" +

                "attribute vec2 inputTextureCoordinate;" +
                "varying vec2 textureCoordinate;" +

                "void main() {" +
                "    gl_Position = locationMatrix * position;" +
                "    textureCoordinate = inputTextureCoordinate;" + "}"
        // Each texel is offset by gyro times the mask's green channel. Fully transparent results
        // are discarded.
        val fragmentShader = "precision mediump float;" +

                "uniform sampler2D inputImageTexture;" +
                "varying vec2 textureCoordinate;" +

                "uniform sampler2D maskTexture;" +
                "uniform vec2 gyro;" +

                // Main
                "void main() {" +
                // Get mask texture values
                "    vec4 mapColor = texture2D(maskTexture, textureCoordinate);" +

                // Displace
                "    vec2 displacement = vec2(gyro * mapColor.g);" +

                // Blend
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate + displacement);" +

                // Trim
                "    if(gl_FragColor.a == 0.0) {" +
                "        discard;" +
                "    }" +
                "}"

        // Compile program
        program = createProgram(vertexShader, fragmentShader)
        // The program stays bound for the renderer's lifetime, so the attributes below are set
        // only once.
        GLES20.glUseProgram(program)

        // Bind program variables
        positionAttrib = GLES20.glGetAttribLocation(program, "position")

        inputTextureUniform = GLES20.glGetUniformLocation(program, "inputImageTexture")
        textureCoordAttrib = GLES20.glGetAttribLocation(program, "inputTextureCoordinate")
        matrixUniform = GLES20.glGetUniformLocation(program, "locationMatrix")

        maskTextureUniform = GLES20.glGetUniformLocation(program, "maskTexture")
        gyroUniform = GLES20.glGetUniformLocation(program, "gyro")

        // Set up buffers
        vertexBuffer.position(0)
        // Two tightly packed floats per vertex.
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(positionAttrib)

        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(textureCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(textureCoordAttrib)
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        // Calculate new GL resolution
        GLES20.glViewport(0, 0, width, height)
        resolution.width = width
        resolution.height = height

        // Calculate plane quad scale to make textures scale down to fit screen
        val maxSize: Float = (if (width > height) width else height).toFloat()
        // The quad is 1.28 times the larger screen side. For example, 1080x1920 gives scaledSize
        // 2457.6 and frameScale ≈ (0.44, 0.78), the share of the quad that is visible.
        val scaledSize = maxSize * 1.28f
        frameScale.set(width / scaledSize, height / scaledSize)
        // Near-plane bounds at distance 1. With far at 6 they widen to frameScale at z = 0. For
        // example, 1080x1920 gives ≈ (0.073, 0.130).
        val depthSize = maxSize * 6f * 1.28f
        pointScale.set(resolution.width / depthSize, resolution.height / depthSize)

        // Create view/projection matrices as displayed by the camera
        Matrix.frustumM(
                projectionMatrix,
                0,
                -pointScale.x,
                pointScale.x,
                -pointScale.y,
                pointScale.y,
                1f,
                6f
        )
        // The camera sits at z = 6 looking at the origin, so the quad at z = 0 lies on the far
        // plane.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 6f, 0f, 0f, 0f, 0f, 1f, 0f)
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
    }

    override fun onDrawFrame(gl: GL10) {
        // Clear screen
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // Orientation override
        if (sensorCallbacks.onReset != null) {
            // Pulls sensor values each frame before drawing; onValues then replaces gyroInput.
            sensorCallbacks.onReset!!()
        }

        // Runs on the GL thread, where texture calls are valid.
        if (needsTextureRefresh) {
            // Reset flag
            needsTextureRefresh = false

            // Delete and reuploads outdated textures
            deleteTextures()
            uploadBitmaps()
        }

        // Iterate through layers
        for (layer in layers) {
            // Get cached texture. If it doesn't exist then skip to next layer
            synchronized(textureIds) {
                // SparseIntArray returns 0 for a missing key. GL never hands out texture name 0,
                // so 0 means no texture.
                val textureId = textureIds[layer.index]

                if (textureId != 0) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                    GLES20.glUniform1i(inputTextureUniform, 0)

                    synchronized(maskTextureIds) {
                        // Get cached mask texture
                        val maskTextureId = maskTextureIds[layer.index]

                        val mask = layer.mask

                        // The mask unit is only set when the layer has both a mask and its
                        // texture; otherwise the gyro uniform is zeroed.
                        if (maskTextureId != 0 && mask != null) {
                            // Set active texture
                            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId)
                            GLES20.glUniform1i(maskTextureUniform, 1)

                            // Gyro vector
                            val gyroValues = floatArrayOf(
                                    gyroInput[0] * (1f - frameScale.x) * mask.power.x * 0.5f,
                                    gyroInput[1] * (1f - frameScale.y) * mask.power.y * 0.5f)

                            GLES20.glUniform2fv(gyroUniform, 1, FloatBuffer.wrap(gyroValues))
                        } else {
                            GLES20.glUniform2f(gyroUniform, 0f, 0f)
                        }
                    }

                    // Set position matrix
                    // Check for static layer
                    val positionMatrix = if (layer.static) {
                        // Use basic model/view/projection matrix
                        viewProjectionMatrix
                    } else {
                        // Get power matrix
                        computeLayerMatrix(viewProjectionMatrix, gyroInput, layer.power)
                    }

                    // Apply position matrix
                    GLES20.glUniformMatrix4fv(matrixUniform, 1, false, positionMatrix, 0)

                    // Render layer
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                }
            }
        }
    }

    /**
     * Triangle-strip quad covering −1 to 1. The top vertices take v = 0, so the bitmap appears
     * upright.
     */
    companion object {
        // Vertex coordinates of the screen quad
        private val VERTEX_COORDS = floatArrayOf(
                -1f, -1f,
                1f, -1f,
                -1f, 1f,
                1f, 1f
        )

        // Texture coordinates of the screen quad
        private val TEXTURE_COORDS = floatArrayOf(
                0f, 1f,
                1f, 1f,
                0f, 0f,
                1f, 0f
        )
    }
}
