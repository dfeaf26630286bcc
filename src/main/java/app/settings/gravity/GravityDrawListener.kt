/*
 * Swaps a loaded background and element list into a gravity wallpaper engine's BoxRenderer, first
 * removing the old elements' bodies from its physics world.
 */
package app.settings.gravity

import android.graphics.drawable.Drawable
import app.render.ElementsCallback
import app.wallpaper.render.BoxRenderer as GravityRenderer
import com.valvobex.gwp.GravityWallpaperService
import com.valvobex.jbox2d.DrawableElement

class GravityDrawListener(
    private val engine: GravityWallpaperService.WallpaperEngine
) : ElementsCallback {

    /**
     * Load errors are ignored, leaving the current scene as it is.
     */
    override fun onError(throwable: Throwable) {
    }

    override fun onLoaded(bgDrawable: Drawable, drawableElements: List<DrawableElement>) {
        val physics = engine.physics
        // Any other renderer type leaves the loaded content unused.
        if (physics is GravityRenderer) {
            physics.world?.let { world ->
                // Remove the bodies of the previous elements from the world.
                for ((_, body) in physics.bodyMap) {
                    // Entries without a body have nothing in the world to remove.
                    if (body == null) continue
                    world.destroyBody(body)
                }
            }
            // The map is cleared even when world is null, so no old entries remain when the new
            // elements are added.
            physics.bodyMap.clear()
            physics.setBackground(bgDrawable)
            physics.addElements(drawableElements)
        }
    }
}
