package com.valvobex.wallpaper.diy

import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSurfaceView

/**
 * Robolectric's SurfaceView holder answers no Surface at all, which a device never does. This one
 * answers a Surface that is not created yet (invalid), as a device does before the window shows
 * it; the DIY editors' layer view then skips drawing.
 */
@Implements(SurfaceView::class)
class UncreatedSurfaceView : ShadowSurfaceView() {
    private val uncreated = object : FakeSurfaceHolder() {
        private val surface = Surface()
        override fun getSurface(): Surface = surface
    }

    @Implementation
    override fun getHolder(): SurfaceHolder = uncreated
}
