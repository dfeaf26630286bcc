/*
 * Shared registry of notification tasks and their alarm PendingIntents. cancelAll cancels every
 * registered alarm and empties pendingIntents, but leaves tasks untouched.
 */
package app.sync.topic

import android.app.AlarmManager
import android.app.PendingIntent
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask

object NotificationAlarms {
    val tasks = ArrayList<LocalNotificationTask>()
    val pendingIntents = ArrayList<PendingIntent>()

    fun cancelAll(alarmManager: AlarmManager) {
        if (pendingIntents.isEmpty()) return
        pendingIntents.forEach {
            alarmManager.cancel(it)
        }
        pendingIntents.clear()
    }
}
