// Stand-in for uCrop's UCropView (com.yalantis.ucrop.view.UCropView) with the crop library fork's
// path and shape overlays: a frame holding the picture and, above it, the crop frame overlay, the
// path overlay and the shape overlay, kept in step with one crop frame. The app reaches the four
// views by name and by the fork's shrunk field names a, b, c, d.
package com.yalantis.ucrop.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class UCropView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val a = GestureCropImageView(context)
    val b = OverlayView(context)
    val c = PathOverlayView(context)
    val d = ShapeOverlayView(context)

    val cropImageView: GestureCropImageView
        get() = a
    val overlayView: OverlayView
        get() = b
    val pathOverlayView: PathOverlayView
        get() = c
    val shapeOverlayView: ShapeOverlayView
        get() = d

    init {
        for (child in listOf(a, b, c, d)) {
            addView(child, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        a.pathMask = c
        a.shapeMask = d
        a.cropRectListener = { rect ->
            b.setCropRect(rect)
            d.setCropRect(rect)
        }
        b.cropRectListener = { rect, finished ->
            a.setCropRect(rect, finished)
            d.setCropRect(rect)
        }
    }
}
