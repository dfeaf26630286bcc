/*
 * Clicks the main fragment's two floating buttons and the toolbar's coins item and checks each
 * opens its own activity. clickOpens runs the click, lets the main looper process what it posted,
 * then takes the next started activity from the application shadow, so each click must start its
 * activity before the next click.
 */
package com.valvobex.wallpaper.main

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainButtonsTest {
    @Test
    fun floatingButtonsAndCoinsChipOpenTheirScreens() {
        ApiServerRule.baseUrl
        val main = AppStart.launchToMainScreen() as MainActivity
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val root = main.mainFragment().requireView()
        fun clickOpens(view: View, target: Class<*>) {
            view.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(target.name, app.nextStartedActivity.component!!.className)
        }
        clickOpens(root.requireViewById(R.id.mainActionBtn), MyWallpaperActivity::class.java)
        clickOpens(root.requireViewById(R.id.mainDiyAction), DiyActionActivity::class.java)
        // The coins item has a custom action view; the click goes to that view rather than through
        // the menu, and a null actionView fails the test here.
        val coins = main.requireViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_get_coins)
        clickOpens(coins.actionView!!, CoinsCenterActivity::class.java)
    }
}
