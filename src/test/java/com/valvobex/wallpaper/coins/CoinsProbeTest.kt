package com.valvobex.wallpaper.coins

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoinsProbeTest {
    @Test
    fun probe() {
        val main = com.valvobex.wallpaper.AppStart.launchToMainScreen() as androidx.fragment.app.FragmentActivity
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        repeat(5) { i ->
            CoinsKit.idle()
            val host = main.supportFragmentManager.findFragmentById(com.wallpapers.tech.hd.valvobex.R.id.host)!!
            println("=== $i " + host.childFragmentManager.fragments)
        }
    }
}
