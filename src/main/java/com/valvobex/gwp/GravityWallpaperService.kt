/*
 * Provides gravity wallpaper engines that restart their online element loader with newly saved
 * elements. This happens only when a loader has been set and the engine's physics is a
 * BoxRenderer. On destroy, the loader is cancelled, and non-preview engines clear
 * GravitySettings.listener.
 */
package com.valvobex.gwp

import android.service.wallpaper.WallpaperService
import app.settings.gravity.GravitySettings
import app.settings.gravity.GravityWallpaperService2
import app.wallpaper.render.BoxRenderer
import app.render.OnlineElementsProvider
import com.valvobex.jbox2d.BoxElements

class GravityWallpaperService : GravityWallpaperService2() {

    override fun onCreateEngine(): WallpaperService.Engine {
        return WallpaperEngine()
    }

    inner class WallpaperEngine : GravityWallpaperService2.GravityEngine(), GravitySettings.OnSavedListener {

        var loader: OnlineElementsProvider? = null

        override fun onSaved(boxElements: BoxElements) {

            // With no loader set, saved elements are ignored.
            val loader = loader ?: return

            val physics = physics
            if (physics is BoxRenderer) {
                loader.start(this@GravityWallpaperService, boxElements)
            }
        }

        override fun onDestroy() {
            loader?.cancel()
            if (!isPreview) {
                GravitySettings.listener = null
            }
        }
    }
}
