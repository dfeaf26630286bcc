/*
 * Posts the lucky spin reminder unless the last spin, stored in preferences under last_lucky_time,
 * happened today. It then builds and posts the notification the same way the other reminder jobs
 * do.
 */
package app.sync.topic

import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.util.GlobalFlags
import app.util.SpUtils
import app.sync.topic.buildNotification
import app.sync.topic.downloadImages
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask

class LuckySpinNotificationJob(
    private val task: LocalNotificationTask,
    private val context: Context,
) {
    suspend fun run() {
        // The default 0 is the epoch, which is never today, so a user who has never spun still
        // gets the reminder.
        var time = SpUtils.getLong("last_lucky_time", 0)
        // Unlike the other jobs, this one does not log the skip.
        if (DateUtils.isToday(time)) {
            return
        }

        val pair = downloadImages(task, context)

        val notification = buildNotification(
            context,
            task.title,
            task.text,
            pair.first,
            pair.second
        )
        val manager = NotificationManagerCompat.from(context)
        manager.notify(
            task.type,
            notification
        )
        val msg = "${task.type} notification sent"
        if (GlobalFlags.ENABLED) {
            Log.d("LogUtil", msg)
        }
    }
}
