package com.valvobex.wallpaper.main

import androidx.navigation.fragment.NavHostFragment
import com.valvobex.wallpaper.ui.feed.WallpapersFragment
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.main.MainFragment
import com.wallpapers.tech.hd.valvobex.R
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper until [done] holds (network calls answer on other threads). */
fun idleUntil(done: () -> Boolean) {
    repeat(300) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        if (done()) return
        Thread.sleep(20)
    }
    error("condition not reached")
}

fun MainActivity.mainFragment(): MainFragment =
    (supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment)
        .childFragmentManager.fragments.filterIsInstance<MainFragment>().single()

fun MainActivity.feedTab(page: String): WallpapersFragment =
    mainFragment().childFragmentManager.fragments.filterIsInstance<WallpapersFragment>().single { it.page == page }

/** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would step it. */
fun settle(drawer: androidx.drawerlayout.widget.DrawerLayout) {
    repeat(60) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        drawer.computeScroll()
    }
}
