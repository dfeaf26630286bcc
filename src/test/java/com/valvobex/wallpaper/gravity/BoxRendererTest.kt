/*
 * Exercises BoxRenderer's physics on its own: a scene is built with elements of chosen densities
 * at chosen points, tilt is fed in through a test TiltSource, and the clock is stepped by hand
 * while draw is called so the simulation advances. The scene is 1000 x 2000 px, taken as 10 x 20
 * m, which sets where the walls are. Tests check that elements fall and come to rest, follow a
 * sideways tilt to either wall, and that a lower density moves faster.
 */
package com.valvobex.wallpaper.gravity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import app.render.TiltSource
import app.wallpaper.render.BoxRenderer
import com.valvobex.jbox2d.DrawableElement
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BoxRendererTest {

    /** The tilt as the accelerometer would report it, set by the test. */
    private class Tilt : TiltSource() {
        /**
         * No sensor is used; tilt comes only from the test's calls.
         */
        override fun start() {}
        override fun stop() {}
        /**
         * Calls the callback the renderer set; !! throws if no renderer has set one yet, so tilt
         * only after scene.
         */
        fun tilt(x: Float, y: Float) = onTilt!!.invoke(x, y)
    }

    private val tilt = Tilt()
    /**
     * A small off-screen canvas, only for draw to paint on.
     */
    private val canvas = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))

    /** A 1000 x 2000 px scene (10 x 20 m) with 100 px square elements of the given densities, placed at the given points (m). */
    private fun scene(vararg elements: Pair<Float, Vec2>): Pair<BoxRenderer, List<Body>> {
        val renderer = BoxRenderer(tilt)
        renderer.resize(1000, 2000)
        renderer.setElements(elements.map { (density, _) ->
            DrawableElement(GradientDrawable().apply { setSize(100, 100) }, density, false)
        })
        // zip pairs bodies with positions by order, so this relies on bodyMap giving bodies in the
        // order the elements were set; !! fails if any element has no body.
        val bodies = renderer.bodyMap.values.map { it!! }
        // Each body is moved to its start point with angle 0.
        bodies.zip(elements) { body, (_, at) -> body.setTransform(at, 0f) }
        renderer.start()
        return renderer to bodies
    }

    private fun run(renderer: BoxRenderer, seconds: Float) {
        // 60 steps per simulated second at 16 ms each: 0.5 s is 30 steps and 480 ms, 10 s is 600
        // steps and 9.6 s.
        repeat((seconds * 60).toInt()) {
            // The clock moves before each draw, so each draw sees 16 ms of elapsed time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            renderer.draw(canvas)
        }
    }

    @Test
    fun elementsFallAndComeToRestOnTheFloorWall() {
        // Two elements of density 10, at (2, 3) m and (8, 6) m.
        val (renderer, bodies) = scene(10f to Vec2(2f, 3f), 10f to Vec2(8f, 6f))
        // Tilt of 9.8 on y pulls straight down, toward the floor at 20 m.
        tilt.tilt(0f, 9.8f)
        run(renderer, 0.5f)
        // After half a second each element has dropped more than 0.5 m from its start.
        assertTrue(bodies[0].position.y > 3.5f && bodies[1].position.y > 6.5f)
        run(renderer, 10f)
        for (body in bodies) {
            assertEquals(19.5f, body.position.y, 0.05f) // the floor at 20 m, minus half the 1 m element
            // At rest, with speed within 0.05 of zero.
            assertEquals(0f, body.linearVelocity.length(), 0.05f)
        }
    }

    @Test
    fun tiltingSidewaysMovesElementsToThatWall() {
        val (renderer, bodies) = scene(10f to Vec2(3f, 5f), 10f to Vec2(3f, 15f))
        // Tilt of 9.8 on x pushes toward the wall at 10 m: centre 9.5 with the 1 m element; the
        // opposite tilt then sends them to 0.5 by the wall at 0.
        tilt.tilt(9.8f, 0f)
        run(renderer, 10f)
        for (body in bodies) assertEquals(9.5f, body.position.x, 0.05f)
        tilt.tilt(-9.8f, 0f)
        run(renderer, 10f)
        for (body in bodies) assertEquals(0.5f, body.position.x, 0.05f)
    }

    @Test
    fun speedSettingScalesMotion() {
        // Speed 90 (density 10) against speed 10 (density 90), side by side.
        val (renderer, bodies) = scene(10f to Vec2(2f, 1f), 90f to Vec2(8f, 1f))
        tilt.tilt(0f, 9.8f)
        run(renderer, 1f)
        // Drops after one second, measured from the shared start height of 1 m.
        val fastDrop = bodies[0].position.y - 1f
        val slowDrop = bodies[1].position.y - 1f
        // The lighter element must fall more than twice as far, and the heavy one must still move;
        // the message shows both drops.
        assertTrue("fast $fastDrop, slow $slowDrop", slowDrop > 0f && fastDrop > 2 * slowDrop)
    }
}
