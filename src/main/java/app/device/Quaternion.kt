/*
 * Holds a quaternion as x, y, z then scalar w, starting at identity, plus a four-float scratch
 * array; reset restores both.
 */
package app.device

import java.util.Arrays

class Quaternion {

    val vector = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f)
    val quaternion = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f)

    fun reset() {
        vector.fill(0.0f)
        quaternion.fill(0.0f)
        quaternion[3] = 1.0f
    }

    override fun toString(): String {
        return Arrays.toString(quaternion)
    }
}
