package app.device

class SmoothingState(initial: Float, n: Int) {
    var lastTime = System.nanoTime().toFloat()
    /**
     * current and previous each hold n values, all starting at zero.
     */
    val current: FloatArray = FloatArray(n)
    val previous: FloatArray = FloatArray(n)
    var smoothing = 0.9f
    var filtered = 0.0f
    var count = 0
    var lastValue = 0.0f
}
