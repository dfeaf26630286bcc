/*
 * Finds the sPendingWorkFinishers queue of android.app.QueuedWork by reflection and caches it in
 * QueueState. On each listed message code it empties that queue. Returning false leaves every
 * message to the normal handler.
 */
package app.workqueue

import android.os.Handler
import android.os.Message
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentLinkedQueue

class WorkFlushHandler : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        // PAUSE_ACTIVITY (101), PAUSE_ACTIVITY_FINISHING (102), STOP_ACTIVITY_SHOW (103),
        // STOP_ACTIVITY_HIDE (104), SERVICE_ARGS (115), STOP_SERVICE (116) and SLEEPING (137):
        // clear QueuedWork's pending finishers before the message is handled.
        when (msg.what) {
            101, 102, 103, 104, 115, 116, 137 -> {
                // Once initialized is true, the lookup is never repeated. A failed lookup leaves
                // it false, so the next matching message tries again.
                if (!QueueState.initialized) {
                    try {
                        val clazz = Class.forName("android.app.QueuedWork")
                        val field = clazz.getDeclaredField("sPendingWorkFinishers")
                        field.isAccessible = true
                        // The receiver is null because the field is static.
                        val obj = field.get(null)
                        // If the field holds something other than a ConcurrentLinkedQueue, the
                        // cache becomes null while initialized is still set, so later messages
                        // clear nothing.
                        QueueState.pendingFinishers = obj as? ConcurrentLinkedQueue<*>
                        QueueState.initialized = true
                    } catch (ignored: ClassNotFoundException) {
                        ignored.printStackTrace()
                        QueueState.initialized = false
                    } catch (ignored: NoSuchFieldException) {
                        ignored.printStackTrace()
                        QueueState.initialized = false
                    } catch (ignored: Throwable) {
                        ignored.printStackTrace()
                        QueueState.initialized = false
                    }
                }
                // The ?. makes this do nothing while no queue is cached.
                QueueState.pendingFinishers?.clear()
            }
        }
        // False marks the message as not consumed, so the Handler's own handleMessage still runs.
        return false
    }
}
