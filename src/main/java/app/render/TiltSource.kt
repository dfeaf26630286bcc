/*
 * Source of tilt value pairs, delivered through onTilt between start and stop.
 */
package app.render

abstract class TiltSource {

    var onTilt: ((Float, Float) -> Unit)? = null

    abstract fun start()

    abstract fun stop()
}
