/*
 * Handles local-notification alarm broadcasts by matching the intent's type extra to a scheduled
 * task in NotificationAlarms.tasks. It then launches that task's notification job in the app
 * coroutine scope. When the local_notification channel is disabled, it cancels all alarms and
 * empties the task list instead. The daily reward and check-in jobs need a repository, which comes
 * from RepositoryHolder or is built and stored there.
 */
package com.valvobex.wallpaper.notification

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.data.RepositoryHolder
import app.sync.topic.CheckInNotificationJob
import app.sync.topic.DailyRewardNotificationJob
import app.sync.topic.LuckySpinNotificationJob
import app.sync.topic.NotificationAlarms
import app.geometry.AppCoroutines.appScope
import app.ext.isChannelEnabled
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.source.DefaultWallpapersRepository
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import kotlinx.coroutines.launch

class LocalNotificationAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!isChannelEnabled(context, "local_notification")) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Clearing both the alarms and the in-memory list means later broadcasts find no
            // matching task and return early.
            NotificationAlarms.cancelAll(alarmManager)
            NotificationAlarms.tasks.clear()
            return
        }

        val type = intent.getIntExtra("type", 0)
        // A missing extra defaults to 0; if no task has that type, the broadcast is ignored.
        val task = NotificationAlarms.tasks.firstOrNull { it.type == type } ?: return

        // 400 is lucky spin, 200 daily reward and 300 check-in, as scheduled by MainFragment; any
        // other type does nothing.
        when (task.type) {
            // onReceive runs on the main thread, so the job is launched in appScope rather than
            // run inline.
            400 -> appScope().launch { LuckySpinNotificationJob(task, context).run() }
            200 -> {
                val application = context.applicationContext as WallpaperApplication
                // Storing a newly built repository in RepositoryHolder lets later alarms reuse it
                // instead of creating another.
                var repository = RepositoryHolder.repository
                if (repository == null) {
                    val applicationContext = application.applicationContext
                    repository = DefaultWallpapersRepository(
                        WallpapersLocalDataSource(applicationContext),
                        WallpapersRemoteDataSource(applicationContext)
                    )
                    RepositoryHolder.repository = repository
                }
                appScope().launch { DailyRewardNotificationJob(repository, task, context).run() }
            }
            300 -> {
                val application = context.applicationContext as WallpaperApplication
                // Same reuse-or-create step as the daily reward case.
                var repository = RepositoryHolder.repository
                if (repository == null) {
                    val applicationContext = application.applicationContext
                    repository = DefaultWallpapersRepository(
                        WallpapersLocalDataSource(applicationContext),
                        WallpapersRemoteDataSource(applicationContext)
                    )
                    RepositoryHolder.repository = repository
                }
                appScope().launch { CheckInNotificationJob(repository, task, context).run() }
            }
        }
    }
}
