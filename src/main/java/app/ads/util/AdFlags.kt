/*
 * Process-wide mutable switch held by a singleton, false until set.
 */
package app.ads.util

object AdFlags {
    var enabled = false
}
