package com.valvobex.wallpaper.ads

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ad.listener.AdEventLogger
import app.ads.placement.AdPlacement
import app.ads.placement.AdState
import app.data.RepositoryHolder
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.WallpaperApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The ad engine as the app starts it: SDK init from WallpaperApplication, then the config as SplashViewModel applies it. */
object AdFixtures {
    fun idle(times: Int = 10) = repeat(times) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }

    fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) idle(1)
        assertTrue(what, cond())
    }

    /** Waits for this test's AdPlacement.init (started by WallpaperApplication.onCreate) to finish. */
    fun awaitAdInit() {
        idle(1)
        idleUntil("ad SDKs started") { AdState.canShow() }
    }

    /** As SplashViewModel: repository.getAdConfig() (remote key ad_config, else raw/ad_config) → AdPlacement.applyConfig. */
    fun applyAppAdConfig() {
        ApiServerRule.baseUrl
        RepositoryHolder.repository = null
        awaitAdInit()
        val app = RuntimeEnvironment.getApplication() as WallpaperApplication
        AdPlacement.applyConfig(runBlocking { app.wallpapersRepository.getAdConfig() }!!)
    }

    fun hostActivity(): ActivityController<FragmentActivity> =
        Robolectric.buildActivity(FragmentActivity::class.java).setup()

    fun FragmentActivity.newContainer(): FrameLayout =
        FrameLayout(this).also { (findViewById<FrameLayout>(android.R.id.content))!!.addView(it) }

    /**
     * Counts the ad events of one placement; logFailed means no ad could be loaded.
     */
    class Events : AdEventLogger() {
        var loaded = 0
        var shown = 0
        var rewards = 0
        var closed = 0
        val failures = ArrayList<String>()
        override fun logLoaded(oid: String) { loaded++ }
        override fun logImpression(oid: String) { shown++ }
        override fun logRewarded(oid: String) { rewards++ }
        override fun logClosed(oid: String) { closed++ }
        override fun logFailed(oid: String, errorMsg: String) { failures += errorMsg }
    }
}
