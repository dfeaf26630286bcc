/*
 * Holds one process-wide switch; ENABLED only reads the mutable enabled.
 */
package app.util

object GlobalFlags {
    var enabled = false

    val ENABLED: Boolean
        get() = enabled
}
