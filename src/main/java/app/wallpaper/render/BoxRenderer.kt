package app.wallpaper.render

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.SystemClock
import app.render.Renderer
import app.render.TiltSource
import com.valvobex.jbox2d.DrawableElement
import org.jbox2d.collision.shapes.ChainShape
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World
import kotlin.random.Random

/**
 * Physics scene: each element is a JBox2D body inside walls at the edges of the surface, pulled by
 * the tilt of the device, and drawn with its drawable at the body's position and angle.
 * World units are metres with y pointing down like the screen; PIXELS_PER_METER converts.
 */
open class BoxRenderer(private val tiltSource: TiltSource) : Renderer {

    /**
     * Created at the first non-empty size; null again after destroy.
     */
    var world: World? = null

    /**
     * The body of each element; null until the world exists.
     */
    val bodyMap: MutableMap<DrawableElement, Body?> = LinkedHashMap()

    private var background: Drawable? = null
    private var walls: Body? = null
    private var width: Int = 0
    private var height: Int = 0
    private var running: Boolean = false
    private var lastFrameTime: Long = 0L

    fun setBackground(drawable: Drawable) {
        background = drawable
        updateBackgroundBounds()
    }

    /**
     * Replaces all elements: the old bodies leave the world.
     */
    fun setElements(elements: List<DrawableElement>) {
        world?.let { world ->
            for (body in bodyMap.values) {
                if (body != null) world.destroyBody(body)
            }
        }
        bodyMap.clear()
        addElements(elements)
    }

    fun addElements(elements: List<DrawableElement>) {
        for (element in elements) {
            bodyMap[element] = world?.let { createBody(it, element) }
        }
    }

    override fun resize(width: Int, height: Int) {
        this.width = width
        this.height = height
        if (width <= 0 || height <= 0) return
        updateBackgroundBounds()

        val world = world ?: World(Vec2(0f, GRAVITY)).also { world ->
            // Sleeping bodies would not notice a new tilt.
            world.setAllowSleep(false)
            this.world = world
        }
        walls?.let { world.destroyBody(it) }
        walls = createWalls(world)
        // Elements that arrived before the world existed get their bodies now.
        for (entry in bodyMap.entries) {
            if (entry.value == null) entry.setValue(createBody(world, entry.key))
        }
    }

    override fun draw(canvas: Canvas) {
        val world = world
        if (running && world != null) {
            val now = SystemClock.uptimeMillis()
            // A long pause (e.g. the wallpaper was hidden) must not make the bodies jump.
            val dt = ((now - lastFrameTime) / 1000f).coerceIn(0f, MAX_STEP)
            lastFrameTime = now
            if (dt > 0f) world.step(dt, VELOCITY_ITERATIONS, POSITION_ITERATIONS)
        }

        background?.draw(canvas)

        for ((element, body) in bodyMap) {
            if (body == null) continue
            val drawable = element.drawable
            val halfWidth = drawable.intrinsicWidth / 2
            val halfHeight = drawable.intrinsicHeight / 2
            val position = body.position
            canvas.save()
            canvas.translate(position.x * PIXELS_PER_METER, position.y * PIXELS_PER_METER)
            canvas.rotate(Math.toDegrees(body.angle.toDouble()).toFloat())
            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight)
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    override fun start() {
        running = true
        lastFrameTime = SystemClock.uptimeMillis()
        tiltSource.onTilt = { x, y -> world?.gravity = Vec2(x, y) }
        tiltSource.start()
    }

    override fun stop() {
        running = false
        tiltSource.stop()
        tiltSource.onTilt = null
    }

    override fun destroy() {
        stop()
        bodyMap.clear()
        walls = null
        world = null
        background = null
    }

    /**
     * Scales the background to cover the whole surface, keeping its aspect ratio and centre.
     */
    private fun updateBackgroundBounds() {
        val background = background ?: return
        val imageWidth = background.intrinsicWidth
        val imageHeight = background.intrinsicHeight
        if (imageWidth <= 0 || imageHeight <= 0) {
            background.setBounds(0, 0, width, height)
            return
        }
        val scale = maxOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
        val scaledWidth = (imageWidth * scale).toInt()
        val scaledHeight = (imageHeight * scale).toInt()
        val left = (width - scaledWidth) / 2
        val top = (height - scaledHeight) / 2
        background.setBounds(left, top, left + scaledWidth, top + scaledHeight)
    }

    private fun createWalls(world: World): Body {
        val right = width / PIXELS_PER_METER
        val bottom = height / PIXELS_PER_METER
        val loop = ChainShape()
        loop.createLoop(
            arrayOf(Vec2(0f, 0f), Vec2(right, 0f), Vec2(right, bottom), Vec2(0f, bottom)),
            4
        )
        val body = world.createBody(BodyDef().apply { type = BodyType.STATIC })
        body.createFixture(FixtureDef().apply {
            shape = loop
            friction = FRICTION
        })
        return body
    }

    /**
     * A dynamic body the size of the element's drawable, dropped at a random place and angle. The
     * element's density (0-100; the editor's speed setting is 100 minus it) also damps the body's
     * motion, so a denser element moves slower.
     */
    private fun createBody(world: World, element: DrawableElement): Body {
        val halfWidth = element.drawable.intrinsicWidth / 2f / PIXELS_PER_METER
        val halfHeight = element.drawable.intrinsicHeight / 2f / PIXELS_PER_METER
        val right = width / PIXELS_PER_METER
        val bottom = height / PIXELS_PER_METER
        val bodyDef = BodyDef().apply {
            type = BodyType.DYNAMIC
            position.set(
                randomBetween(halfWidth, right - halfWidth),
                randomBetween(halfHeight, bottom - halfHeight)
            )
            angle = Random.nextFloat() * 2f * Math.PI.toFloat()
            linearDamping = element.density * DAMPING_PER_DENSITY
        }
        val body = world.createBody(bodyDef)
        val fixtureShape = if (element.circle) {
            CircleShape().apply { radius = minOf(halfWidth, halfHeight) }
        } else {
            PolygonShape().apply { setAsBox(halfWidth, halfHeight) }
        }
        body.createFixture(FixtureDef().apply {
            shape = fixtureShape
            density = element.density
            friction = FRICTION
            restitution = RESTITUTION
        })
        return body
    }

    private fun randomBetween(min: Float, max: Float): Float {
        // An element larger than the surface starts at the centre.
        return if (max > min) min + Random.nextFloat() * (max - min) else (min + max) / 2f
    }

    companion object {
        private const val PIXELS_PER_METER = 100f
        private const val GRAVITY = 9.8f
        private const val MAX_STEP = 1f / 30f
        private const val VELOCITY_ITERATIONS = 8
        private const val POSITION_ITERATIONS = 3
        private const val FRICTION = 0.4f
        private const val RESTITUTION = 0.3f
        private const val DAMPING_PER_DENSITY = 0.05f
    }
}
