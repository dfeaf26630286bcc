package com.valvobex.wallpaper.coins

import android.os.SystemClock
import app.data.RepositoryHolder
import app.util.SpUtils
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.coins.CoinsKit.daysAgo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The 7-day check-in's day count, as the repository keeps it in continuous_check_in_days. */
@RunWith(RobolectricTestRunner::class)
class ContinuousCheckInDaysTest {
    @Test
    fun daysCountOnAcrossDaysAndRestartAfterAMissedDayOrDaySeven() = runBlocking {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        RepositoryHolder.repository = null
        val repository = (RuntimeEnvironment.getApplication() as WallpaperApplication).wallpapersRepository
        fun lastCheckIn(ago: Int, days: Int) {
            SpUtils.putLong("last_continuous_check_in_time", daysAgo(ago))
            SpUtils.putInt("continuous_check_in_days", days)
        }
        assertEquals(0, repository.getContinuousCheckInDays())
        lastCheckIn(ago = 1, days = 3)
        assertEquals(3, repository.getContinuousCheckInDays())
        lastCheckIn(ago = 0, days = 7)
        assertEquals(7, repository.getContinuousCheckInDays())
        lastCheckIn(ago = 1, days = 7)
        assertEquals(0, repository.getContinuousCheckInDays())
        lastCheckIn(ago = 2, days = 4)
        assertEquals(0, repository.getContinuousCheckInDays())
        // After the reset the next check-in is day 1 again.
        repository.refreshContinuousCheckInStatus()
        repository.continuousCheckIn()
        assertEquals(1, SpUtils.getInt("continuous_check_in_days", 0))
    }
}
