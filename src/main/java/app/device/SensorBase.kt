/*
 * Base for sensor listeners that publish a 4x4 rotation matrix guarded by lock. The matrix starts
 * as identity. Subclasses register their sensors in the sensors list and implement reset.
 */
package app.device

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.Matrix

abstract class SensorBase(sensorManager: SensorManager) : SensorEventListener {

    val lock = Any()
    val rotationMatrix = FloatArray(16)
    val sensors = mutableListOf<Sensor?>()
    var sensorManager: SensorManager = sensorManager
    var initialised: Boolean = false

    init {
        Matrix.setIdentityM(rotationMatrix, 0)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    abstract fun reset()

    /**
     * Clamps to the range [-1, 1]; a NaN fails both comparisons and maps to 0, and for example 1.5
     * becomes 1.0.
     */
    fun adjustAngle(v: Float) = if (v < -1.0f) -1.0f else if (v > 1.0f) 1.0f else if (v.isNaN()) 0.0f else v
}
