package com.valvobex.wallpaper.coins

import android.view.View
import android.widget.TextView
import app.util.SpUtils
import com.valvobex.wallpaper.coins.CoinsKit.balance
import com.valvobex.wallpaper.coins.CoinsKit.checkInPopup
import com.valvobex.wallpaper.coins.CoinsKit.daysAgo
import com.valvobex.wallpaper.coins.CoinsKit.idle
import com.valvobex.wallpaper.coins.CoinsKit.launchMain
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContinuousCheckInPopupTest {
    @Test
    fun mainScreenPopsUpTheCheckInWhichPaysDayOneAndCloses() {
        val main = launchMain()
        val before = balance()
        checkInPopup(main).single().requireView().requireViewById<View>(R.id.continuousCheckInCta).performClick()
        idle(50)
        assertEquals(1, SpUtils.getInt("continuous_check_in_days", 0))
        assertEquals(before + 10, balance())
        assertTrue(checkInPopup(main).isEmpty())
    }

    @Test
    fun daySevenPaysAndTheDialogClosesOnceTheBalanceHasCountedUp() {
        // Days 1 to 6 were checked in, the last one yesterday.
        SpUtils.putInt("continuous_check_in_days", 6)
        SpUtils.putLong("last_continuous_check_in_time", daysAgo(1))
        val main = launchMain()
        val before = balance()
        val popup = checkInPopup(main).single().requireView()
        val shownBalance = popup.requireViewById<TextView>(R.id.coinsBalanceTV)
        popup.requireViewById<View>(R.id.continuousCheckInCta).performClick()
        var steps = 0
        while (checkInPopup(main).isNotEmpty() && steps++ < 100) idle(1)
        assertEquals(7, SpUtils.getInt("continuous_check_in_days", 0))
        assertEquals(before + 100, balance())
        assertEquals((before + 100).toString(), shownBalance.text.toString())
        assertTrue(checkInPopup(main).isEmpty())
    }
}
