/*
 * Posts the daily reward reminder unless the repository's last daily check-in time falls on today.
 * Otherwise it downloads the task's images, builds the notification from the task's title and
 * text, and posts it with task.type as its id.
 */
package app.sync.topic

import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.util.GlobalFlags
import app.sync.topic.buildNotification
import app.sync.topic.downloadImages
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.source.WallpapersRepository

class DailyRewardNotificationJob(
    private val repository: WallpapersRepository,
    private val task: LocalNotificationTask,
    private val context: Context,
) {
    suspend fun run() {
        // This reads a different timestamp from CheckInNotificationJob, so one job can skip while
        // the other still posts.
        if (DateUtils.isToday(repository.getLastDailyCheckInTime())) {
            if (GlobalFlags.ENABLED) {
                Log.d("LogUtil", "daily reward task completed, skip notification")
            }
            return
        }

        // downloadImages suspends until both images are fetched, and its two values go to
        // buildNotification in order.
        val pair = downloadImages(task, context)

        val notification = buildNotification(
            context,
            task.title,
            task.text,
            pair.first,
            pair.second
        )
        NotificationManagerCompat.from(context).notify(
            task.type,
            notification
        )
        val msg = "${task.type} notification sent"
        if (GlobalFlags.ENABLED) {
            Log.d("LogUtil", msg)
        }
    }
}
