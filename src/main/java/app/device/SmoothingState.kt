package app.device

class SmoothingState(initial: Float, n: Int) {
    var timestamp = System.nanoTime().toFloat()
    /**
     * input and output each hold n values, all starting at zero.
     */
    val input: FloatArray = FloatArray(n)
    val output: FloatArray = FloatArray(n)
    var alpha = 0.9f
    var deltaTime = 0.0f
    var count = 0
    var startTime = 0.0f
}
