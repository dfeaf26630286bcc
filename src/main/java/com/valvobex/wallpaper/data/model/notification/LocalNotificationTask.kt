/*
 * Describes one local notification and works out when it should next fire. triggerTime parses the
 * time text once, chooses today's or tomorrow's moment for it, and caches that moment. The two
 * suspend loaders fetch the icon and picture bitmaps on the IO dispatcher through Glide. Each uses
 * a bundled drawable when its string is null or blank, and returns null if loading fails.
 */
package com.valvobex.wallpaper.data.model.notification

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.random.Random

data class LocalNotificationTask(
    val type: Int,
    val title: String,
    val text: String,
    val bigIcon: String? = null,
    val bigPicture: String? = null,
    val time: String
) {
    companion object {
        const val TYPE_DAILY_REWARD = 200
        const val TYPE_CHECK_IN = 300
        const val TYPE_LUCK_SPIN = 400

        const val COIN_CENTER = "coin_center"
        const val DESTINATION = "destination"

        private const val TIME_SEPARATOR = ':'

        private fun computeTriggerTime(timeText: String): Long {
            val (hour, minute, second) = parseTime(timeText)
            return computeTriggerTime(hour, minute, second)
        }

        /**
         * Expects three colon-separated integers, so "9:30:0" gives (9, 30, 0). Missing parts or
         * non-numeric text throw and fall to the catch. The range of each value is not checked.
         */
        private fun parseTime(timeText: String): Triple<Int, Int, Int> {
            return try {
                val parts = timeText.split(TIME_SEPARATOR)
                val hourOfDay = parts[0].toInt()
                val minute = parts[1].toInt()
                val second = parts[2].toInt()
                Triple(hourOfDay, minute, second)
            } catch (e: Exception) {
                // Falls back to a random full hour between 8 and 18
                Triple(Random.nextInt(11) + 8, 0, 0)
            }
        }

        /**
         * Overwrites the hour, minute and second of the current instant. If the result is at or
         * before now, it adds one day. For example, at 14:00 a 09:00:00 target becomes 09:00
         * tomorrow.
         */
        private fun computeTriggerTime(hourOfDay: Int, minute: Int, second: Int): Long {
            val workingCalendar = Calendar.getInstance()
            val now = workingCalendar.timeInMillis
            workingCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
            workingCalendar[Calendar.MINUTE] = minute
            workingCalendar[Calendar.SECOND] = second
            val timeInMillis = workingCalendar.timeInMillis
            return if (timeInMillis <= now) timeInMillis + TimeUnit.DAYS.toMillis(1) else timeInMillis
        }
    }

    /**
     * Lives outside the constructor, so equals, hashCode and copy ignore it, and a copy computes
     * its own value.
     */
    private var _triggerTime: Long? = null

    /**
     * The first call fixes the instant, so a random fallback hour is drawn only once per instance.
     */
    fun triggerTime(): Long = _triggerTime ?: computeTriggerTime(time).also { _triggerTime = it }

    /**
     * Runs on IO because FutureTarget.get blocks. Memory and disk caching are both skipped, so
     * every call loads again.
     */
    suspend fun getBigIconBitmap(context: Context): Bitmap? = withContext(Dispatchers.IO) {
        return@withContext try {
            val request = Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            val futureBitmap: FutureTarget<Bitmap> = if (bigIcon.isNullOrBlank()) {
                request.load(R.drawable.local_notification_large_icon).submit()
            } else {
                request.load(bigIcon).submit()
            }
            return@withContext futureBitmap.get()
        } catch (ex: Exception) {
            // Any failed load or interrupted wait returns null instead of throwing.
            null
        }
    }

    /**
     * Follows the same path as getBigIconBitmap, using bigPicture and its own default drawable.
     */
    suspend fun getBigPictureBitmap(context: Context): Bitmap? = withContext(Dispatchers.IO) {
        return@withContext try {
            val request = Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            val futureBitmap: FutureTarget<Bitmap> = if (bigPicture.isNullOrBlank()) {
                request.load(R.drawable.local_notification_big_picture).submit()
            } else {
                request.load(bigPicture).submit()
            }
            return@withContext futureBitmap.get()
        } catch (ex: Exception) {
            null
        }
    }
}
