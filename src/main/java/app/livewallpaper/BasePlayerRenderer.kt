/*
 * Base for a GL surface renderer that also listens to ExoPlayer events; subclasses decide how
 * surface and video sizes are applied.
 */
package app.livewallpaper

import android.content.Context
import android.opengl.GLSurfaceView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

abstract class BasePlayerRenderer(val context: Context) : GLSurfaceView.Renderer,
    Player.Listener {
    abstract fun setSurfaceSize(width: Int, height: Int)
    abstract fun applyVideoSize(exoPlayer: SimpleExoPlayer)
}
