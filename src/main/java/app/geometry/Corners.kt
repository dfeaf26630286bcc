package app.geometry

/**
 * Fills a corner array (four x,y points) with the rectangle's corners in drawing order:
 * top-left, top-right, bottom-right, bottom-left.
 */
fun FloatArray.setCorners(left: Float, top: Float, right: Float, bottom: Float) {
    this[0] = left
    this[1] = top
    this[2] = right
    this[3] = top
    this[4] = right
    this[5] = bottom
    this[6] = left
    this[7] = bottom
}
