package com.valvobex.wallpaper.parallax

import android.opengl.Matrix
import app.device.SensorCallbacks
import app.parallax.render.ParallaxRenderer
import com.kk.parallax3d.model.Power
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ParallaxLayerOffsetTest {

    @Test
    fun eachLayerIsOffsetByItsPowerForTheOrientation() {
        val renderer = ParallaxRenderer(RuntimeEnvironment.getApplication(), SensorCallbacks())
        // A quad twice the visible width and 4/3 of its height: half and a quarter are hidden margin.
        renderer.frameScale.set(0.5f, 0.75f)
        val identity = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        val orientation = floatArrayOf(0.4f, -0.2f)

        fun offset(power: Power) = renderer.computeLayerMatrix(identity, orientation, power).let { it[12] to it[13] }

        // x: orientation x * hidden margin * power x / 2; y: the same, turned upside down for GL.
        assertPair(0.1f to 0.025f, offset(Power(1f, 1f)))
        assertPair(0.05f to 0f, offset(Power(0.5f, 0f)))
        assertPair(-0.1f to -0.025f, offset(Power(-1f, -1f)))
        assertPair(0f to 0f, offset(Power(0f, 0f)))
    }

    private fun assertPair(expected: Pair<Float, Float>, actual: Pair<Float, Float>) {
        assertEquals(expected.first, actual.first, 1e-6f)
        assertEquals(expected.second, actual.second, 1e-6f)
    }
}
