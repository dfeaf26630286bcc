/*
 * Holds one process-wide on/off switch; volatile makes writes visible across threads.
 */
package app.lucky.draw

object DrawFlags {
    @Volatile
    var enabled: Boolean = false
}
