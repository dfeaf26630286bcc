package app.device

/**
 * Both callbacks are optional, and a null one is simply not called.
 */
class SensorCallbacks {
    var onReset: (() -> Unit)? = null
    var onValues: ((FloatArray) -> Unit)? = null
    var interval: Int = 1
}
