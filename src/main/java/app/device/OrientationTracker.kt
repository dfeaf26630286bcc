/*
 * Integrates gyroscope angular rates into a running orientation quaternion and publishes it as a
 * 4x4 rotation matrix in the inherited rotationMatrix. Each gyroscope event builds a small
 * rotation in delta from the rate vector and the time since the previous event. It then
 * left-multiplies that rotation into orientation and copies the result into displayOrientation
 * with its w sign flipped. Last, it converts that copy to the matrix under the shared lock. reset
 * returns everything to identity, and the event after a reset only records its timestamp.
 */
package app.device

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class OrientationTracker(sensorManager: SensorManager) : SensorBase(sensorManager) {

    /**
     * Nanosecond timestamp of the previous gyroscope event; zero means there is none, so the next
     * event records its time without integrating anything.
     */
    private var lastTimestamp: Long = 0
    /**
     * Per-event rotation step; its vector array is also used as a scratch copy of orientation
     * during the in-place product.
     */
    private val delta = Quaternion()
    /**
     * Accumulated rotation, stored as x, y, z then scalar w in element 3; it starts at identity
     * (0, 0, 0, 1).
     */
    private val orientation = Quaternion()
    private val displayOrientation = Quaternion()
    /**
     * Length of the latest angular-rate vector in rad/s, kept between events and zeroed by reset.
     */
    private var rotationMagnitude = 0.0

    companion object {
        var gyroscopeSupported: Boolean? = null
    }

    init {
        // getDefaultSensor returns null when the device has no gyroscope, so this list may hold a
        // null entry.
        sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE))
    }

    override fun reset() {
        delta.reset()
        orientation.reset()
        lastTimestamp = 0
        rotationMagnitude = 0.0
        displayOrientation.reset()
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (sensorEvent.sensor.type == Sensor.TYPE_GYROSCOPE) {

            if (lastTimestamp != 0L) {
                var axisX = sensorEvent.values[0]
                var axisY = sensorEvent.values[1]
                var axisZ = sensorEvent.values[2]


                // Angular speed in rad/s, for example 2.0 for rates (0, 0, 2).
                rotationMagnitude = sqrt((axisX * axisX + axisY * axisY + axisZ * axisZ).toDouble())

                // Only rates above 0.1 rad/s are scaled to a unit axis; slower rates are used as
                // the axis unscaled.
                if (rotationMagnitude > 0.1) {
                    axisX /= rotationMagnitude.toFloat()
                    axisY /= rotationMagnitude.toFloat()
                    axisZ /= rotationMagnitude.toFloat()
                }

                val secondsPerNanosecond = 1.0E-9f
                // Rotation angle is speed times elapsed seconds, halved for the quaternion; for
                // example 2 rad/s over 10,000,000 ns gives 2 * 0.01 / 2 = 0.01.
                val thetaOverTwo = rotationMagnitude * ((sensorEvent.timestamp - lastTimestamp) * secondsPerNanosecond) / 2.0
                val sinTheta = sin(thetaOverTwo)
                val cosTheta = cos(thetaOverTwo)
                delta.quaternion[0] = (sinTheta * axisX).toFloat()
                delta.quaternion[1] = (sinTheta * axisY).toFloat()
                delta.quaternion[2] = (sinTheta * axisZ).toFloat()
                // The scalar part is stored negated; for the 0.01 example delta becomes about (0,
                // 0, 0.0099998, -0.99995).
                delta.quaternion[3] = -cosTheta.toFloat()

                if (orientation != orientation) {

                    // orientation = delta * orientation, written in place
                    orientation.quaternion[3] =
                        delta.quaternion[3] * orientation.quaternion[3] - delta.quaternion[0] * orientation.quaternion[0] -
                                delta.quaternion[1] * orientation.quaternion[1] - delta.quaternion[2] * orientation.quaternion[2]
                    orientation.quaternion[0] =
                        delta.quaternion[3] * orientation.quaternion[0] + delta.quaternion[0] * orientation.quaternion[3] +
                                delta.quaternion[1] * orientation.quaternion[2] - delta.quaternion[2] * orientation.quaternion[1]
                    orientation.quaternion[1] =
                        delta.quaternion[3] * orientation.quaternion[1] + delta.quaternion[1] * orientation.quaternion[3] +
                                delta.quaternion[2] * orientation.quaternion[0] - delta.quaternion[0] * orientation.quaternion[2]
                    orientation.quaternion[2] =
                        delta.quaternion[3] * orientation.quaternion[2] + delta.quaternion[2] * orientation.quaternion[3] +
                                delta.quaternion[0] * orientation.quaternion[1] - delta.quaternion[1] * orientation.quaternion[0]
                } else {

                    // Input and output are the same quaternion, so copy the input to scratch storage first
                    delta.vector[0] = orientation.quaternion[0]
                    delta.vector[1] = orientation.quaternion[1]
                    delta.vector[2] = orientation.quaternion[2]
                    delta.vector[3] = orientation.quaternion[3]

                    // Hamilton product delta * saved orientation, with element 3 as the scalar.
                    // Each line reads only delta and the saved copy, so the order of the four
                    // writes does not change the result.
                    orientation.quaternion[3] =
                        delta.quaternion[3] * delta.vector[3] - delta.quaternion[0] * delta.vector[0] -
                                delta.quaternion[1] * delta.vector[1] - delta.quaternion[2] * delta.vector[2]
                    orientation.quaternion[0] =
                        delta.quaternion[3] * delta.vector[0] + delta.quaternion[0] * delta.vector[3] +
                                delta.quaternion[1] * delta.vector[2] - delta.quaternion[2] * delta.vector[1]
                    orientation.quaternion[1] =
                        delta.quaternion[3] * delta.vector[1] + delta.quaternion[1] * delta.vector[3] +
                                delta.quaternion[2] * delta.vector[0] - delta.quaternion[0] * delta.vector[2]
                    orientation.quaternion[2] =
                        delta.quaternion[3] * delta.vector[2] + delta.quaternion[2] * delta.vector[3] +
                                delta.quaternion[0] * delta.vector[1] - delta.quaternion[1] * delta.vector[0]
                }

                // Copy the orientation and negate its w component for display
                displayOrientation.quaternion[0] = orientation.quaternion[0]
                displayOrientation.quaternion[1] = orientation.quaternion[1]
                displayOrientation.quaternion[2] = orientation.quaternion[2]
                displayOrientation.quaternion[3] = orientation.quaternion[3]
                displayOrientation.quaternion[3] = -displayOrientation.quaternion[3]


                // Convert to a rotation matrix
                synchronized(lock) {
                    // The matrix is written under the lock shared with SensorBase, so a reader
                    // holding the same lock never sees a half-written matrix. With a four-element
                    // vector, element 3 is taken as the scalar part.
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, displayOrientation.quaternion)
                }
            }

            // Updated for every gyroscope event, including the first one, so that the next event
            // measures its interval from here.
            lastTimestamp = sensorEvent.timestamp

        }

    }
}
