/*
 * Runs a live wallpaper that draws a saved parallax image with a ParallaxController, which renders
 * through a GL view bound to the engine's surface. When an engine is created, it reads the image
 * JSON from shared preferences. If the JSON is missing or cannot be parsed, the engine stops there
 * and has no renderer. Visibility changes pause or resume rendering, and onDestroy releases it.
 * Only non-preview engines register as the WallpaperSettings listener, so a later save reloads the
 * image shown by the live wallpaper.
 */
package com.kk.parallax.threed.wallpaper

import android.content.Context
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import app.util.MemoryUtils
import app.util.ScreenUtil
import app.resolution.Resolution
import app.parallax.ParallaxController
import app.parallax.render.ParallaxGLView
import app.wallpaper.WallpaperSettings
import com.kk.parallax3d.model.ParallaxImage

class ParallaxWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine {
        return WallpaperEngine()
    }

    inner class WallpaperEngine : Engine(), WallpaperSettings.SavedListener {

        private var renderer: ParallaxController? = null
        private var previewView: EngineView? = null

        override fun onSaved(parallaxImage: ParallaxImage) {
            renderer?.loadImage(parallaxImage)
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val json = applicationContext
                .getSharedPreferences("parallax_wallpaper_setting", Context.MODE_PRIVATE)
                .getString("parallax_image", null)
            // Malformed JSON gives null here instead of throwing from onCreate.
            val savedImage: ParallaxImage? = if (json != null) {
                try {
                    WallpaperSettings.gson.fromJson(json, ParallaxImage::class.java)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            // With no usable image, renderer and previewView stay null, so the later safe calls in
            // the callbacks do nothing.
            val parallaxImage = savedImage ?: return
            val engineView = EngineView(this@ParallaxWallpaperService)
            this.previewView = engineView
            // The preview scale grows as available memory shrinks, using integer division. For
            // example, with 500,000,000 available, scale is 2 + 2 = 4, so a 1080-wide screen
            // renders 270 wide. With more than a billion available, scale stays 2, which is half
            // size.
            val resolution = if (isPreview) {
                // The preview renders at a resolution reduced according to the device memory
                val scale = 2 + 1_000_000_000L / MemoryUtils.getAvailableMemory(
                    applicationContext
                )
                Resolution(
                    ScreenUtil.screenWidth / scale.toInt(),
                    ScreenUtil.getScreenHeight(applicationContext) / scale.toInt()
                )
            } else {
                Resolution(
                    ScreenUtil.screenWidth,
                    ScreenUtil.getScreenHeight(applicationContext)
                )
            }
            renderer = ParallaxController(
                engineView,
                applicationContext,
                resolution,
                null,
                null,
                null
            ).apply {
                loadImage(parallaxImage)
            }
            if (!isPreview) {
                // The listener is a single static slot, so only the live engine takes it and
                // preview engines cannot overwrite it.
                WallpaperSettings.listener = this
            }
        }

        override fun onDestroy() {
            renderer?.release()
            previewView?.detach()
            if (!isPreview) {
                // Clearing the slot on destroy stops the settings object from keeping a finished
                // engine.
                WallpaperSettings.listener = null
            }
            super.onDestroy()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) renderer?.resume() else renderer?.pause()
        }

        private inner class EngineView(
            context: Context,
            attrs: AttributeSet? = null
        ) : ParallaxGLView(context, attrs) {

            /**
             * The view hands out the wallpaper engine's surface holder, so GL output lands on the
             * wallpaper.
             */
            override fun getHolder(): SurfaceHolder = this@WallpaperEngine.surfaceHolder
            /**
             * This exposes the detach hook, so onDestroy can tear the view down without a window.
             */
            fun detach() = onDetachedFromWindow()
        }
    }
}
