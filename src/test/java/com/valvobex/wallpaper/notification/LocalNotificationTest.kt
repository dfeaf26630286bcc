/*
 * Tests the daily local notifications from scheduling to tap. Launching the main screen schedules
 * one repeating alarm per task type in the shadow AlarmManager; firing an alarm, or calling
 * LocalNotificationAlarmReceiver.onReceive directly, runs that type's job, which posts a
 * notification on the local_notification channel unless its task was already done today.
 * NotificationAlarms keeps tasks and pending intents in memory, so setUp clears them along with
 * the repository and the key-value store, and the receiver tests fill the tasks from the
 * repository themselves. The last test checks LocalNotificationTask.triggerTime against the wall
 * clock.
 */
package com.valvobex.wallpaper.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.data.RepositoryHolder
import app.ext.createNotificationChannel
import app.kvstore.KeyValueStore
import app.sync.topic.NotificationAlarms
import app.util.SpUtils
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.splash.SplashActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LocalNotificationTest {
    private val app get() = RuntimeEnvironment.getApplication() as WallpaperApplication
    /**
     * The shadows are fetched on each access, so every test sees the services of its own
     * application.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        RepositoryHolder.repository = null
        KeyValueStore.pools.clear()
        NotificationAlarms.tasks.clear()
        NotificationAlarms.pendingIntents.clear()
        ApiServerRule.baseUrl
        // The framework's clock (DateUtils.isToday) starts at the epoch under Robolectric; the app's is real time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    /** Runs the main looper until cond holds; the jobs post from background threads. */
    private fun idleUntil(timeoutMs: Long = 10000, cond: () -> Boolean): Boolean {
        // Unlike the shared helper, this returns whether the condition held and checks it once
        // more at the deadline; with a condition that is always false it idles for the whole
        // timeout, which the tests use as a plain wait.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (cond()) return true
            Thread.sleep(20)
        }
        return cond()
    }

    /** As a device: the main screen schedules, then the alarm of the given type fires. */
    private fun scheduleAndFire(type: Int) {
        AppStart.launchToMainScreen()
        // The alarm is chosen by the type extra of its saved broadcast intent; single() fails
        // unless exactly one alarm carries that type.
        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.getIntExtra("type", 0) == type }
        alarms.fireAlarm(alarm)
    }

    @Test
    fun mainScreenSchedulesOneDailyAlarmPerTaskType() {
        AppStart.launchToMainScreen()

        val scheduled = alarms.scheduledAlarms
        val intents = scheduled.map { shadowOf(it.operation).savedIntent }
        // Sorted because scheduling order is not asserted: exactly three alarms, with types 200,
        // 300 and 400, and no others.
        assertEquals(listOf(200, 300, 400), intents.map { it.getIntExtra("type", 0) }.sorted())
        assertTrue(intents.all { it.component!!.className == LocalNotificationAlarmReceiver::class.java.name })
        // Every alarm repeats daily on wall-clock time; RTC alarms do not wake a sleeping device.
        assertTrue(scheduled.all { it.interval == AlarmManager.INTERVAL_DAY && it.type == AlarmManager.RTC })
        assertTrue(shadowOf(scheduled.first().operation).isBroadcast)
    }

    @Test
    fun dailyRewardAlarmPostsNotificationUnlessClaimedToday() {
        scheduleAndFire(200)
        assertTrue(idleUntil { notifications.allNotifications.isNotEmpty() })
        // The notification id equals the task type, so the posted one is looked up by 200.
        val posted: Notification = notifications.getNotification(200)
        assertEquals("local_notification", posted.channelId)
        // The title must match the repository's task of the same type; a result other than Success
        // fails the cast.
        val task = runBlocking { (app.wallpapersRepository.getLocalNotificationTasks() as Result.Success).data }
            .single { it.type == 200 }
        assertEquals(task.title, posted.extras.getString(Notification.EXTRA_TITLE))

        // Cancelling removes the first notification, so the empty check below sees only what the
        // second firing posts.
        manager.cancelAll()
        app.wallpapersRepository.dailyCheckIn()
        // After the check-in the same alarm fires again; the fixed 1.5 s wait gives the job time
        // to post, and nothing may appear.
        alarms.fireAlarm(alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.getIntExtra("type", 0) == 200 })
        idleUntil(1500) { false }
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun notificationTapOpensCoinsCenterThroughSplash() {
        scheduleAndFire(400)
        assertTrue(idleUntil { notifications.allNotifications.isNotEmpty() })
        // The tap leads to SplashActivity carrying the destination extra, not straight to the
        // coins center.
        val tap = shadowOf(notifications.getNotification(400).contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals("coin_center", tap.getStringExtra("destination"))

        // The splash passes the destination on to the main screen, which opens the coins center.
        while (shadowOf(app).nextStartedActivity != null) Unit
        Robolectric.buildActivity(SplashActivity::class.java, tap).setup()
        var opened: String? = null
        // Each round takes at most one started activity: MainActivity is built from its own intent
        // so it can act on the destination, and any other start is recorded; the wait ends once
        // the recorded start is the coins center, within 20 s.
        assertTrue(idleUntil(20000) {
            val next = shadowOf(app).nextStartedActivity
            if (next?.component?.className == MainActivity::class.java.name) {
                Robolectric.buildActivity(MainActivity::class.java, next).setup()
            } else if (next != null) opened = next.component?.className
            opened == CoinsCenterActivity::class.java.name
        })
    }

    /** The receiver as the system calls it, once the scheduler has filled the in-memory tasks. */
    private fun receive(type: Int) {
        LocalNotificationAlarmReceiver().onReceive(app, Intent(app, LocalNotificationAlarmReceiver::class.java).putExtra("type", type))
        // The fixed 1.5 s wait lets the job's background work post before the next call or
        // assertion.
        idleUntil(1500) { false }
    }

    @Test
    fun receiverRunsTheJobOfEachTypeAndSkipsTasksDoneToday() {
        // Called directly, the receiver runs without the main screen having created the channel,
        // so the test creates it first.
        createNotificationChannel(app, "local_notification", "n", "d")
        NotificationAlarms.tasks.addAll(runBlocking { (app.wallpapersRepository.getLocalNotificationTasks() as Result.Success).data })
        // Only the daily check-in is done here, which must silence type 200 alone.
        app.wallpapersRepository.dailyCheckIn()

        receive(200) // daily reward claimed today
        receive(300) // continuous check-in not yet done
        // activeNotifications lists what is posted now; exactly one, with id 300, must be present.
        assertEquals(listOf(300), manager.activeNotifications.map { it.id })

        // A continuous check-in and a lucky time of now are recorded next; after these, neither
        // type 300 nor type 400 may post.
        app.wallpapersRepository.continuousCheckIn()
        SpUtils.putLong("last_lucky_time", System.currentTimeMillis())
        manager.cancelAll()
        receive(300)
        receive(400)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun triggerTimeIsTheNextOccurrenceOfTheConfiguredTime() {
        val now = System.currentTimeMillis()
        val format = SimpleDateFormat("HH:mm:ss", Locale.US)
        fun task(time: String) = LocalNotificationTask(200, "t", "x", time = time)
        fun clock(ms: Long) = Calendar.getInstance().apply { timeInMillis = ms }.let { Triple(it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE], it[Calendar.SECOND]) }

        // A time one hour ago has already passed today, so the trigger moves to tomorrow: with now
        // at 14:30:15 the string is "13:30:15" and the trigger is about 23 hours ahead, inside the
        // 22 to 24 hour window.
        val hourAgo = task(format.format(Date(now - 3_600_000))).triggerTime()
        assertTrue(hourAgo > now + 22 * 3_600_000 && hourAgo <= now + 24 * 3_600_000)
        // A time one hour ahead is still to come today, so it stays today: now at 14:30:15 gives
        // "15:30:15" today, and the hour, minute and second read back must match.
        val inAnHour = task(format.format(Date(now + 3_600_000))).triggerTime()
        assertTrue(inAnHour > now && inAnHour < now + 2 * 3_600_000)
        assertEquals(clock(now + 3_600_000), clock(inAnHour))

        // A malformed time falls back to a full hour from 8 to 18, still in the next day.
        val fallback = task("8pm").triggerTime()
        // clock reads the trigger in the default time zone, the same one SimpleDateFormat used to
        // build the strings above.
        val (hour, minute, second) = clock(fallback)
        assertTrue(hour in 8..18 && minute == 0 && second == 0)
        assertTrue(fallback > now && fallback <= now + 24 * 3_600_000)
    }
}
