/*
 * Holds a title with two ratio numbers, plus a shared preset list in which the first two entries
 * use zero for both numbers.
 */
package app.aspect.ratio

data class AspectRatio(val aspectRatioTitle: String?, val aspectRatioX: Int, val aspectRatioY: Int) {
    companion object {
        val aspectRatios = arrayListOf(AspectRatio("Origin", 0, 0), AspectRatio("Free", 0, 0), AspectRatio("equality", 1, 1), AspectRatio("threetotwo", 2, 3), AspectRatio("twotothree", 3, 4), AspectRatio("sixteentonine", 9, 16))
    }
}
