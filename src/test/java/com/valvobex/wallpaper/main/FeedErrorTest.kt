/*
 * Checks the home feed's failure path: with the wallpapers API pointed at a port nobody listens
 * on, the home tab's view model must set its error flag, and the fragment must then show both the
 * retry button and the error text.
 */
package com.valvobex.wallpaper.main

import android.view.View
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.ui.main.MainActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class FeedErrorTest {
    @Test
    fun serverErrorShowsRetryState() {
        ApiServerRule.baseUrl
        // The wallpapers API points at a closed port before the feed builds its repository.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("wallpaper.api.base", "http://127.0.0.1:$closedPort/")
        val main = AppStart.launchToMainScreen() as MainActivity
        val home = main.feedTab("home")
        idleUntil { home.viewModel.error.value == true }
        val view = home.requireView()
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.retryBtn).visibility)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.errorTV).visibility)
    }
}
