/*
 * Runs a live wallpaper whose engine draws a Renderer through a main-looper Handler loop: each
 * run() draws one frame and reposts itself while running is true. Becoming visible builds the
 * renderer on demand, either a rotate prompt in landscape or a tilt-driven BoxRenderer fed by
 * OnlineElementsProvider in portrait, and starts it; hiding stops it. Surface size changes resize
 * the renderer, or rebuild it when orientation flips, and surface destruction tears it down.
 * BoxElements come from GravitySettings, with a fallback to SharedPreferences outside preview.
 */
package app.settings.gravity

import android.content.Context
import android.graphics.Canvas
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import app.wallpaper.render.BoxRenderer as GravityRenderer
import app.render.OnlineElementsProvider
import app.render.Renderer
import app.render.TextRenderer
import app.render.TiltSensor
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.gwp.GravityWallpaperService
import com.valvobex.jbox2d.BoxElements
import com.google.common.primitives.Primitives

abstract class GravityWallpaperService2 : WallpaperService() {

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * onVisibilityChanged casts this to GravityWallpaperService.WallpaperEngine, so concrete
     * engines must be that type.
     */
    abstract inner class GravityEngine : Engine(), Runnable {
        var physics: Renderer? = null
        var handler: Handler? = null
        /**
         * run() reads this flag to decide whether to repost; it is cleared on hide, surface loss
         * and draw errors.
         */
        @Volatile
        var running: Boolean = false
        var width: Int = 0
        var height: Int = 0

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // On the first call width and height are both 0, so wasLandscape is false; going from
            // 1080x1920 to 1920x1080 flips it and triggers a rebuild.
            val wasLandscape = this.width > this.height
            // Store surface dimensions.
            this.width = width
            this.height = height
            if (physics != null && wasLandscape != (width > height)) {
                // Orientation changed: rebuild the renderer for the new shape.
                val wasRunning = running
                physics?.destroy()
                physics = null
                // running still holds its old value, so onVisibilityChanged builds the renderer
                // but skips starting it when the loop was already running; hence the explicit
                // start here.
                if (isVisible) {
                    onVisibilityChanged(true)
                    if (wasRunning) physics?.start()
                }
                // If no renderer was built, because the engine is hidden or no elements are
                // available, the loop is stopped.
                if (physics == null) running = false
            } else {
                physics?.resize(width, height)
            }
        }

        override fun onSurfaceRedrawNeeded(holder: SurfaceHolder) = Unit

        @Override
        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Called when the surface is destroyed. Stop animating
            // and discard any reference to the surface view.
            running = false
            handler = null
            physics?.destroy()
            physics = null
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                if (physics == null) {
                    val engine = this as GravityWallpaperService.WallpaperEngine
                    val context = this@GravityWallpaperService2
                    // Only a strictly wider surface counts as landscape, so a square surface gets
                    // the gravity renderer.
                    val renderer: Renderer? = if (engine.width > engine.height) {
                        TextRenderer(context.getString(R.string.rotate_to_portrait))
                    } else {
                        // Preview uses only the in-memory elements, which may be null; otherwise
                        // memory is tried first, then the JSON written by
                        // GravitySettings.saveSettings, which is cached back into GravitySettings
                        // on success.
                        val boxElements = if (engine.isPreview) GravitySettings.boxElements else {
                            GravitySettings.boxElements ?:
                            context.getSharedPreferences("gravity_wallpaper_settings", 0)
                                .getString("gravity_wallpaper", null)?.let {
                                    try {
                                        Primitives.wrap(BoxElements::class.java).cast(
                                            GravitySettings.gson.fromJson(it, BoxElements::class.java)
                                        )
                                    } catch (e: Exception) {
                                        // A parse failure leaves boxElements null, so no renderer
                                        // is built.
                                        null
                                    }
                                }?.also { boxElements ->
                                    GravitySettings.boxElements = boxElements
                                }
                        }
                        // With no elements the renderer is null, so nothing is drawn or started.
                        boxElements?.let { boxElements ->
                            OnlineElementsProvider().apply {
                                // The provider delivers loaded content through
                                // GravityDrawListener, which places it into engine.physics.
                                callback = GravityDrawListener(engine)
                                start(context, boxElements)
                                engine.loader = this
                            }

                            // Only the non-preview engine subscribes to saves, replacing any
                            // earlier listener.
                            if (!engine.isPreview) {
                                GravitySettings.listener = engine
                            }
                            GravityRenderer(
                                TiltSensor(
                                    context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                                )
                            )
                        }
                    }
                    physics = renderer
                    // Uses the size last stored by onSurfaceChanged.
                    renderer?.resize(width, height)
                }
                if (physics != null && !running) {
                    // Start the engine.
                    running = true
                    if (handler == null) {
                        handler = Handler(Looper.getMainLooper())
                    }
                    // Starts the frame loop on the main thread; run() keeps it going.
                    handler?.post(this)
                    physics?.start()
                }

            } else {
                // Stop the engine here.
                running = false
                // A run() already posted still draws one more frame and then stops reposting.
                physics?.stop()
            }
        }

        @Override
        override fun run() {
            var c: Canvas? = null
            val holder: SurfaceHolder = surfaceHolder

            // With an invalid surface no frame is drawn, but the loop still reposts while running.
            if (holder.surface.isValid) {
                try {
                    c = holder.lockCanvas()
                    if (c != null) physics?.draw(c)

                } catch (e: Exception) {
                    // Any draw error ends the loop until the engine is made visible again.
                    running = false

                } finally {
                    if (c != null) {
                        try {
                            holder.unlockCanvasAndPost(c)
                        } catch (e: Exception) {
                            running = false
                        }
                    }
                }
            }

            // handler is null after surface destruction, so no repost happens then.
            if (running) handler?.post(this)
        }


    }

}
