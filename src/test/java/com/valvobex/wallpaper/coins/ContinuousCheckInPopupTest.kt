package com.valvobex.wallpaper.coins

import android.view.View
import app.util.SpUtils
import com.valvobex.wallpaper.coins.CoinsKit.balance
import com.valvobex.wallpaper.coins.CoinsKit.checkInPopup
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
}
