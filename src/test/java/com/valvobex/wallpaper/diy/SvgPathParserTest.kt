/*
 * Parses the crop-shape SVG raw resources into android Paths through SvgPathParser.PathHandler,
 * driven by a SAX reader, and checks each shape's bounds and the star's outline length. shape
 * builds a new Path on every call, so the two reads of the star do not affect each other.
 */
package com.valvobex.wallpaper.diy

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import app.svg.SvgPathParser
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xml.sax.InputSource
import javax.xml.parsers.SAXParserFactory

@RunWith(RobolectricTestRunner::class)
class SvgPathParserTest {

    /** Reads a crop shape as CropViewModel does. */
    private fun shape(raw: Int): Path {
        val path = Path()
        val reader = SAXParserFactory.newInstance().newSAXParser().xmlReader
        // The handler appends each shape it is told of to the Path it was given.
        reader.contentHandler = SvgPathParser.PathHandler(path)
        // use closes the raw resource stream once parsing ends, even on failure.
        RuntimeEnvironment.getApplication().resources.openRawResource(raw).use { reader.parse(InputSource(it)) }
        return path
    }

    @Test
    fun shapeFilesBecomeClosedPathsWithTheirBounds() {
        // Bounds in the SVG's own units: each shape fits a 100 x 100 box, and the star and heart
        // do not fill it.
        val expected = mapOf(
            R.raw.ic_crop_shape_star to RectF(2.4f, 2f, 97.6f, 92.5f),
            R.raw.ic_crop_shape_circle to RectF(0f, 0f, 100f, 100f),
            R.raw.ic_crop_shape_heart to RectF(0f, 0f, 100f, 92f)
        )
        for ((raw, bounds) in expected) {
            val path = shape(raw)
            // computeBounds with exact = true measures the outline itself rather than the curves'
            // control points.
            val actual = RectF().also { path.computeBounds(it, true) }
            // Each edge may be off by at most 0.01 units.
            assertEquals(bounds.left, actual.left, 0.01f)
            assertEquals(bounds.top, actual.top, 0.01f)
            assertEquals(bounds.right, actual.right, 0.01f)
            assertEquals(bounds.bottom, actual.bottom, 0.01f)
        }
        // The star's outline runs back to its first point: its length takes in the closing edge
        // (322.6 without it).
        assertEquals(358.38f, PathMeasure(shape(R.raw.ic_crop_shape_star), false).length, 0.05f)
    }
}
