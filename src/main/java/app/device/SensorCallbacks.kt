/*
 * Holds optional reset and values callbacks and a screen orientation, portrait by default.
 */
package app.device

import android.content.res.Configuration

class SensorCallbacks {
    var onReset: (() -> Unit)? = null
    var onValues: ((FloatArray) -> Unit)? = null
    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
}
