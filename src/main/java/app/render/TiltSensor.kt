/*
 * Turns accelerometer readings into tilt callbacks, listening at the UI rate between start and
 * stop.
 */
package app.render

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class TiltSensor(private val sensorManager: SensorManager) : TiltSource(), SensorEventListener {

    /**
     * Null on a device without an accelerometer.
     */
    private val sensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var registered: Boolean = false

    override fun start() {
        // Keeps repeated start calls from registering the listener again.
        if (registered) {
            return
        }
        registered = true
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    override fun stop() {
        sensorManager.unregisterListener(this)
        registered = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0]
            val y = event.values[1] * 2f
            // Reports the x axis negated and the y axis doubled, e.g. readings 3 and 2 become
            // onTilt(-3, 4).
            onTilt?.invoke(-x, y)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        //no-op
    }
}
