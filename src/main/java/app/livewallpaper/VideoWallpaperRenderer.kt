/*
 * Draws the player's video on a full-screen quad through an external texture, scaled so it covers
 * the view and the overflow is cropped. onSurfaceCreated must run first, on the GL thread, because
 * it creates the texture, shader program and buffers that everything else uses. applyVideoSize
 * then wraps that texture in a SurfaceTexture and Surface, hands the Surface to the player and
 * registers this renderer for size changes. onVideoSizeChanged and setSurfaceSize store the video
 * and view sizes and rebuild mvpMatrix. onDrawFrame latches a new frame while framesUpdated lags
 * frameCount, then draws the quad.
 */
package app.livewallpaper

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.Surface
import com.google.android.exoplayer2.SimpleExoPlayer
import util.opengl.createProgram
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class VideoWallpaperRenderer(context: Context) : BasePlayerRenderer(context) {

    companion object {
        /**
         * Quad corners in clip space, in strip order: bottom-left, bottom-right, top-left,
         * top-right.
         */
        private val VERTEX_COORDS = floatArrayOf(
            -1.0f, -1.0f,
            +1.0f, -1.0f,
            -1.0f, +1.0f,
            +1.0f, +1.0f,
        )

        /**
         * One texture coordinate per corner above. t runs opposite to y, so the t=0 row lands on
         * the top edge of the quad.
         */
        private val TEX_COORDS = floatArrayOf(
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
        )

        /**
         * Two triangles over the four corners, both wound the same way; glDrawElements reads these
         * as 32-bit indices.
         */
        private val INDICES = intArrayOf(
            0, 1, 2,
            3, 2, 1,
        )
    }

    private var program: Int = 0

    private var mvpLocation: Int = 0
    private var positionLocation: Int = 0
    private var texCoordLocation: Int = 0

    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    private var rotation: Int = 0

    /**
     * Count of frames announced for the current SurfaceTexture. Code outside this class reads and
     * writes it as a plain field. It is reset to 0 whenever the SurfaceTexture is replaced.
     */
    @JvmField var frameCount: Long = 0
    /**
     * Frames already latched into the texture; onDrawFrame advances it by one per draw until it
     * equals frameCount.
     */
    private var framesUpdated: Long = 0

    /**
     * Direct, native-order storage so glBufferData can read it. position(0) rewinds after put so
     * the upload starts at the first value; at 4 bytes per float, 8 floats make 32 bytes.
     */
    private val vertexBuffer: Buffer = ByteBuffer
        .allocateDirect(4 * VERTEX_COORDS.size)
        .order(ByteOrder.nativeOrder()).asFloatBuffer()
        .put(VERTEX_COORDS).position(0)

    private val texCoordBuffer: Buffer = ByteBuffer
        .allocateDirect(4 * TEX_COORDS.size)
        .order(ByteOrder.nativeOrder()).asFloatBuffer()
        .put(TEX_COORDS).position(0)

    private val indexBuffer: Buffer = ByteBuffer
        .allocateDirect(4 * INDICES.size)
        .order(ByteOrder.nativeOrder()).asIntBuffer()
        .put(INDICES).position(0)

    /**
     * GL buffer names: [0] positions, [1] texture coordinates, [2] indices. All are 0 until
     * onSurfaceCreated fills them.
     */
    private val bufferIds: IntArray = IntArray(3)
    private val textureIds: IntArray = IntArray(1)
    private val mvpMatrix: FloatArray = FloatArray(16)

    init {
        Matrix.setIdentityM(mvpMatrix, 0)
    }

    /**
     * Recomputes the matrix only on a real size change, so repeated calls with the same size do no
     * work.
     */
    override fun setSurfaceSize(width: Int, height: Int) {
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width
            viewHeight = height
            updateMvpMatrix()
        }
    }

    override fun applyVideoSize(exoPlayer: SimpleExoPlayer) {
        // Releases the old Surface before its SurfaceTexture and forgets both, so each call leaves
        // exactly one pair alive.
        surface?.release()
        surface = null
        surfaceTexture?.release()
        surfaceTexture = null
        // Counters restart with the new texture, so frames counted for the old one are not latched
        // from the new one.
        frameCount = 0
        framesUpdated = 0
        // Depends on onSurfaceCreated having filled textureIds; before that this is 0.
        val textureId = textureIds[0]
        surfaceTexture = SurfaceTexture(textureId).apply {
            // Uses the video size known at this moment, which is 0x0 if onVideoSizeChanged has not
            // run yet.
            setDefaultBufferSize(videoWidth, videoHeight)
            setOnFrameAvailableListener(FrameAvailableListener(this@VideoWallpaperRenderer))
        }
        val surface = Surface(surfaceTexture)
        this.surface = surface
        with(exoPlayer) {
            setVideoSurface(surface)
            // Registering here is what makes the player call onVideoSizeChanged on this renderer.
            addVideoListener(this@VideoWallpaperRenderer)
        }
    }

    private fun updateMvpMatrix() {
        Matrix.setIdentityM(mvpMatrix, 0)
        val videoWidth = videoWidth
        val videoHeight = videoHeight
        val viewWidth = viewWidth
        val viewHeight = viewHeight
        // Compares width/height ratios. Example: a 1080x2400 video (0.45) in a 1080x1920 view
        // (0.5625) is narrower, so this branch stretches y by (2400/1080)/(1920/1080) = 1.25 and
        // the top and bottom overflow. A NaN ratio, from a size still 0, fails the test and also
        // lands here.
        if (!(videoWidth.toFloat() / videoHeight >= viewWidth.toFloat() / viewHeight)) {
            // horizontal is critical
            Matrix.scaleM(
                mvpMatrix, 0,
                1f,
                (videoHeight.toFloat() / videoWidth) / (viewHeight.toFloat() / viewWidth),
                1f
            )
            // rotateM multiplies on the right, so each vertex is rotated about z before the scale
            // applies. Multiples of 360 skip the rotation.
            if (rotation % 360 != 0) {
                Matrix.rotateM(
                    mvpMatrix, 0,
                    -rotation.toFloat(),
                    0f,
                    0f,
                    1f
                )
            }
            Matrix.translateM(mvpMatrix, 0, 0f, 0f, 0f)
        } else {
            // vertical is critical
            Matrix.scaleM(
                mvpMatrix, 0,
                (videoWidth.toFloat() / videoHeight) / ((viewWidth.toFloat() / viewHeight)),
                1f,
                1f
            )
            // Example for this branch: a 1920x1080 video (1.78) in a 1080x1920 view (0.5625)
            // scales x by 1.78/0.5625 ≈ 3.16, cropping the sides. Rotation then works as in the
            // first branch.
            if (rotation % 360 != 0) {
                Matrix.rotateM(
                    mvpMatrix, 0,
                    -rotation.toFloat(),
                    0f,
                    0f,
                    1f
                )
            }
            Matrix.translateM(mvpMatrix, 0, 0f, 0f, 0f)
        }
    }

    override fun onDrawFrame(gl: GL10) {
        // Nothing is drawn, not even the clear, until applyVideoSize has made a SurfaceTexture.
        val surfaceTexture = surfaceTexture ?: return
        // Latches at most one image per draw; if several frames arrived, later draws catch up one
        // at a time. updateTexImage needs this thread's GL context to be current.
        if (framesUpdated < frameCount) {
            surfaceTexture.updateTexImage()
            framesUpdated++
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // The frame sampler uniform is never set, so it keeps its default of unit 0, where
        // onSurfaceCreated bound the texture.
        GLES20.glUseProgram(program)
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0])
        GLES20.glEnableVertexAttribArray(positionLocation)
        // Stride 8 is two floats of 4 bytes. Offset 0 is into the bound buffer object, not client
        // memory.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[1])
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, 0)
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferIds[2])
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            INDICES.size,
            GLES20.GL_UNSIGNED_INT,
            0
        )
        // Unbinds and disables everything afterwards, so later GL work on this context starts with
        // no buffers or attributes left bound.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glUseProgram(0)
    }

    /**
     * Only the viewport follows the GL surface; the view size used for cropping comes from
     * setSurfaceSize.
     */
    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        // A single opaque quad needs no depth test, culling or blending.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDepthMask(false)
        GLES20.glDisable(GLES20.GL_CULL_FACE)
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glGenTextures(textureIds.size, textureIds, 0)
        // SurfaceTexture images can be sampled only through the external OES target, which matches
        // the shader's samplerExternalOES.
        val target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES
        GLES20.glBindTexture(target, textureIds[0])
        GLES20.glTexParameteri(
            target,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR
        )
        GLES20.glTexParameteri(
            target,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR
        )
        // External textures accept only CLAMP_TO_EDGE wrapping.
        GLES20.glTexParameteri(
            target,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            target,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE
        )
        program = createProgram(
            """
            #version 100
            attribute vec2 in_position;
            attribute vec2 in_tex_coord;
            uniform mat4 mvp;
            varying vec2 tex_coord;
            void main() {
                gl_Position = mvp * vec4(in_position, 1.0, 1.0);
                tex_coord = in_tex_coord;
            }""".trimIndent(),
            """
            #version 100
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES frame;
            varying vec2 tex_coord;
            void main() {
                gl_FragColor = texture2D(frame, tex_coord);
            }""".trimIndent()
        )

        // These names must match the shader source above; a name the program lacks gives -1.
        mvpLocation = GLES20.glGetUniformLocation(program, "mvp")
        positionLocation = GLES20.glGetAttribLocation(program, "in_position")
        texCoordLocation = GLES20.glGetAttribLocation(program, "in_tex_coord")
        GLES20.glGenBuffers(
            bufferIds.size,
            bufferIds, 0
        )
        GLES20.glBindBuffer(
            GLES20.GL_ARRAY_BUFFER,
            bufferIds[0]
        )
        // capacity() counts floats, so multiplying by 4 gives bytes.
        GLES20.glBufferData(
            GLES20.GL_ARRAY_BUFFER,
            vertexBuffer.capacity() * 4,
            vertexBuffer,
            GLES20.GL_STATIC_DRAW
        )
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glBindBuffer(
            GLES20.GL_ARRAY_BUFFER,
            bufferIds[1]
        )
        GLES20.glBufferData(
            GLES20.GL_ARRAY_BUFFER,
            texCoordBuffer.capacity() * 4,
            texCoordBuffer,
            GLES20.GL_STATIC_DRAW
        )
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glBindBuffer(
            GLES20.GL_ELEMENT_ARRAY_BUFFER,
            bufferIds[2]
        )
        // The indices are uploaded while the element buffer is bound, then it is unbound;
        // onDrawFrame binds it again before drawing.
        GLES20.glBufferData(
            GLES20.GL_ELEMENT_ARRAY_BUFFER,
            indexBuffer.capacity() * 4,
            indexBuffer,
            GLES20.GL_STATIC_DRAW
        )
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)

        // Opaque black shows wherever the scaled quad does not reach.
        GLES20.glClearColor(0f, 0f, 0f, 1f)
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        rotation: Int,
        pixelWidthHeightRatio: Float
    ) {
        var frameHeight = height
        var frameWidth = width
        var frameRotation = rotation
        // Sizes are stored as they are displayed: a 90 or 270 rotation swaps them, so 1920x1080 at
        // 90 becomes 1080x1920. The swap uses the reported rotation even when a stored rotation
        // replaces it below.
        if (frameRotation % 180 != 0) {
            val tmp = frameWidth
            frameWidth = frameHeight
            frameHeight = tmp
        }
        if (videoWidth != frameWidth || videoHeight != frameHeight || this.rotation != frameRotation) {
            videoWidth = frameWidth
            videoHeight = frameHeight
            // When the private setting video_type is 2, the rotation saved in the same preferences
            // file replaces the reported one. The default type, 1, keeps the reported value.
            if (context.getSharedPreferences("video_wallpaper_setting", Context.MODE_PRIVATE)
                    .getInt("video_type", 1) == 2) {
                frameRotation = context.getSharedPreferences("video_wallpaper_setting", Context.MODE_PRIVATE)
                    .getInt("rotation", 0)
            }
            this.rotation = frameRotation
            updateMvpMatrix()
        }
    }
}
