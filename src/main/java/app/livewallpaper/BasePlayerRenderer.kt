package app.livewallpaper

import android.content.Context
import android.opengl.GLSurfaceView
import b.g.b.c.n1
import b.g.b.c.z1

/**
 * Subclasses must supply GL rendering plus the surface and video sizing.
 */
abstract class BasePlayerRenderer(val context: Context) : GLSurfaceView.Renderer,
    n1.e_2 {
    abstract fun setSurfaceSize(width: Int, height: Int)
    abstract fun applyVideoSize(videoSize: z1)
}
