/*
 * Requests an OpenGL ES 2.0 context with 8-bit RGBA, no depth or stencil buffer, and keeps the EGL
 * context across pauses.
 */
package app.parallax.render

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

/**
 * 3D GLSurfaceView for displaying Parallax 3d wallpapers.
 */
open class ParallaxGLView(context: Context, attrs: AttributeSet?) : GLSurfaceView(context, attrs) {
    init {
        setEGLContextClientVersion(2)
        setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        preserveEGLContextOnPause = true
    }
}
