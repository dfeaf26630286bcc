package app.resolution

/**
 * Mutable width and height pair with data-class equality, hashing and copy.
 */
data class Resolution(var width: Int, var height: Int)
