/*
 * Holds a single mutable ready flag, exposed as a plain static field.
 */
package app.workqueue

object WorkFlags {
    @kotlin.jvm.JvmField var ready = false
}
