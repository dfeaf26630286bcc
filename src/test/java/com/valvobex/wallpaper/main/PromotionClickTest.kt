/*
 * Checks the home feed's promotion card: the test waits for the single PromotionFeed in the home
 * feed, confirms its three pictures download, then calls the view model's click handler directly
 * with hand-built items. A type 0 item switches the main pager to its select index; a type 1 item
 * launches the named app when a launcher activity for it is registered, and otherwise opens a
 * store page only when a referrer is given.
 */
package com.valvobex.wallpaper.main

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.viewpager.widget.ViewPager
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.data.model.promotion.PromotionItem
import com.valvobex.wallpaper.ui.main.MainActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PromotionClickTest {
    @Test
    fun promotionCardSwitchesTabOpensInstalledAppOrStorePage() {
        ApiServerRule.baseUrl
        val main = AppStart.launchToMainScreen() as MainActivity
        val home = main.feedTab("home")
        // The cards' pictures: the config server (the API stand-in) names them, and serves them.
        idleUntil { !home.viewModel.feeds.value.isNullOrEmpty() }
        val cards = home.viewModel.feeds.value!!.filterIsInstance<PromotionFeed>().single().contents!!
        assertEquals(3, cards.size)
        // Each picture URL must answer with a non-empty body; readBytes throws if the request
        // fails, which fails the test.
        cards.forEach { assertTrue(URL(it.imgUrl).readBytes().isNotEmpty()) }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        fun click(item: PromotionItem) {
            home.viewModel.clickFeedPromotionItem(item, 0)
            ShadowLooper.idleMainLooper()
        }

        click(PromotionItem(type = 0, select = 2))
        assertEquals(2, main.mainFragment().requireView().requireViewById<ViewPager>(R.id.pager).currentItem)

        // Not installed: the store page opens only when there is a referrer.
        click(PromotionItem(type = 1, applicationId = "com.example.other"))
        // Null means the click started nothing, since nextStartedActivity returns null on an empty
        // queue.
        assertNull(app.nextStartedActivity)
        click(PromotionItem(type = 1, applicationId = "com.example.other", refer = "utm_source%3Dfeed"))
        app.nextStartedActivity.let {
            assertEquals("com.android.vending", it.`package`)
            // The referrer appears exactly as given, still escaped and not encoded a second time.
            assertEquals("market://details?id=com.example.other&referrer=utm_source%3Dfeed", it.dataString)
        }

        // Installed: the app itself is launched.
        val pm = shadowOf(main.packageManager)
        val launcher = ComponentName("com.example.other", "com.example.other.Main")
        // Registering an activity with a MAIN/LAUNCHER filter under that package makes the shadow
        // package manager report the app as installed with a launch entry.
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        click(PromotionItem(type = 1, applicationId = "com.example.other", refer = "utm_source%3Dfeed"))
        // The same item that opened the store page before now starts the registered activity.
        assertEquals("com.example.other.Main", app.nextStartedActivity.component!!.className)
    }
}
