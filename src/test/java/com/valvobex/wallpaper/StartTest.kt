/*
 * Drives the app from its launcher intent to MainActivity in a German-locale configuration, then
 * checks that the privacy consent was stored and that the navigation host opened on the main
 * fragment.
 */
package com.valvobex.wallpaper

import androidx.navigation.fragment.NavHostFragment
import app.util.SpUtils
import com.valvobex.wallpaper.ui.main.MainActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An EU device (German locale), where the privacy policy asks for consent on the first run. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class StartTest {
    @Test
    fun launcherIntentAcceptsPrivacyAndShowsMainFragment() {
        ApiServerRule.baseUrl
        val main = AppStart.launchToMainScreen() as MainActivity
        assertTrue(SpUtils.getBoolean("privacy_policy_accepted", false))
        val host = main.supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment
        assertEquals(R.id.main_fragment, host.navController.currentDestination!!.id)
    }
}
