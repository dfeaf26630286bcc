package app.geometry

import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min

/**
 * Maths for DIY layers: corner arrays hold four x,y points running around a quad.
 */
object GeometryUtils {

    /**
     * The axis-aligned box around the four points of a (possibly rotated) quad.
     */
    fun trapToRect(corners: FloatArray): RectF {
        val left = min(min(corners[0], corners[2]), min(corners[4], corners[6]))
        val top = min(min(corners[1], corners[3]), min(corners[5], corners[7]))
        val right = max(max(corners[0], corners[2]), max(corners[4], corners[6]))
        val bottom = max(max(corners[1], corners[3]), max(corners[5], corners[7]))
        return RectF(left, top, right, bottom)
    }

    /**
     * The scale that fits a size inside a box from its width and height ratios: the smaller one.
     */
    fun fitScale(widthScale: Float, heightScale: Float): Float = min(widthScale, heightScale)

    /**
     * Whether (px, py) lies inside the convex quad whose corners run in order: the point must be
     * on the same side of all four edges.
     */
    fun isPointInQuad(
        x0: Float, y0: Float,
        x1: Float, y1: Float,
        x2: Float, y2: Float,
        x3: Float, y3: Float,
        px: Float, py: Float,
    ): Boolean {
        val c0 = cross(x0, y0, x1, y1, px, py)
        val c1 = cross(x1, y1, x2, y2, px, py)
        val c2 = cross(x2, y2, x3, y3, px, py)
        val c3 = cross(x3, y3, x0, y0, px, py)
        val allNonNegative = c0 >= 0 && c1 >= 0 && c2 >= 0 && c3 >= 0
        val allNonPositive = c0 <= 0 && c1 <= 0 && c2 <= 0 && c3 <= 0
        return allNonNegative || allNonPositive
    }

    fun setRectCorners(corners: FloatArray, left: Float, top: Float, right: Float, bottom: Float) {
        corners.setCorners(left, top, right, bottom)
    }

    /**
     * z of (b - a) x (p - a): its sign tells which side of the line a→b the point p is on.
     */
    private fun cross(ax: Float, ay: Float, bx: Float, by: Float, px: Float, py: Float): Float =
        (bx - ax) * (py - ay) - (by - ay) * (px - ax)
}
