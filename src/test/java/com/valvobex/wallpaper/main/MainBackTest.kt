/*
 * Checks the main screen's back-press sequence on one activity: the first back opens the drawer
 * with no toast, the second shows the exit toast, and the third finishes the activity. Each press
 * builds on the state the previous one left, so the order of the steps matters.
 */
package com.valvobex.wallpaper.main

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.ui.main.MainActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainBackTest {
    @Test
    fun backOpensDrawerThenToastsThenExits() {
        ApiServerRule.baseUrl
        val main = AppStart.launchToMainScreen() as MainActivity
        val drawer = main.requireViewById<DrawerLayout>(R.id.drawerLayout)
        main.onBackPressed()
        // The drawer's slide only progresses through settle, so its open state is read after
        // stepping it.
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertEquals(main.getString(R.string.exit_app_toast), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
