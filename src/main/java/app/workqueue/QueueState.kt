/*
 * Caches the reflected pending-finisher queue and whether that lookup has been done.
 */
package app.workqueue

import java.util.concurrent.ConcurrentLinkedQueue

object QueueState {
    @kotlin.jvm.JvmField var pendingFinishers: ConcurrentLinkedQueue<*>? = null
    @kotlin.jvm.JvmField var initialized = false
}
