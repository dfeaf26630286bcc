/*
 * Checks where the rate-us dialog sends the user: five stars lead to the store app and three stars
 * to an email draft to the feedback address. rate shows a fresh dialog on the main activity, taps
 * the chosen star, asserts exactly that many stars are selected, taps the rate button, and below
 * five stars also taps the feedback button before returning the next started activity.
 */
package com.valvobex.wallpaper.main

import android.content.Intent
import android.view.View
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.rateus.RateUsDialogFragment
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RateUsTest {
    /** Shows the dialog as the drawer does, taps [stars] stars and the rate button; returns the started intent. */
    private fun rate(main: MainActivity, stars: Int): Intent {
        val dialog = RateUsDialogFragment.newInstance(1, WallpaperArgs("navi", null))
        dialog.show(main.supportFragmentManager, "rate")
        ShadowLooper.idleMainLooper()
        val root = dialog.requireView()
        val starIds = listOf(R.id.start1IV, R.id.start2IV, R.id.start3IV, R.id.start4IV, R.id.start5IV)
        // stars counts from 1: for 3 the tap goes to start3IV, at index 2.
        root.requireViewById<View>(starIds[stars - 1]).performClick()
        ShadowLooper.idleMainLooper()
        // Stars up to the tapped one are selected and the rest are not: for 3, indices 0 to 2 are
        // selected and 3 to 4 are not.
        starIds.forEachIndexed { i, id -> assertEquals(i < stars, root.requireViewById<View>(id).isSelected) }
        root.requireViewById<View>(R.id.rateUsCta).performClick()
        ShadowLooper.idleMainLooper()
        // Below five stars the feedback button is tapped as well, and the intent it starts is the
        // one returned.
        if (stars < 5) {
            root.requireViewById<View>(R.id.feedbackCta).performClick()
            ShadowLooper.idleMainLooper()
        }
        // Each call takes one intent off the queue, so the second rate call does not see the store
        // intent left by the first.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun fiveStarsOpenStoreThreeStarsOpenEmail() {
        ApiServerRule.baseUrl
        val main = AppStart.launchToMainScreen() as MainActivity
        val store = rate(main, 5)
        assertEquals("com.android.vending", store.`package`)
        val email = rate(main, 3)
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(main.getString(R.string.feedback_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }
}
