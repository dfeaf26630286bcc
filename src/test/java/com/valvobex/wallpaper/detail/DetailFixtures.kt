package com.valvobex.wallpaper.detail

import android.app.Activity
import android.content.Intent
import app.data.RepositoryHolder
import app.ad.AdManager
import app.ads.placement.AdPlacement
import app.ads.placement.AdState
import app.kvstore.KeyValueStore
import com.bumptech.glide.Glide
import com.valvobex.wallpaper.WallpaperApplication
import kotlinx.coroutines.runBlocking
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.data.model.Author
import com.valvobex.wallpaper.data.model.Lock
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.puzzle.PuzzleResult
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Wallpapers whose files the API stand-in serves, and the feed's way of opening the detail screen. */
object DetailFixtures {
    fun file(name: String) = ApiServerRule.baseUrl + "files/" + name

    fun photo(key: String, lock: Lock = Lock(puzzle = null)) = Wallpaper(
        0, SectionItem("new", "New"), key, key, file("${key}_thumb.png"), null, file("$key.png"),
        Author("Stand-in Studio"), lock
    )

    fun puzzle(rows: Int, cols: Int) = PuzzleResult().apply { this.rows = rows; this.cols = cols }

    /**
     * A fresh repository and Glide for this test's Application and no ad config (statics outlive one test, as they
     * would outlive an activity in one process); tests that need ads apply the config as the splash screen does.
     */
    fun freshRepository() {
        RepositoryHolder.repository = null
        KeyValueStore.pools.clear()
        AdManager.positions.clear()
        // Glide keeps the first test's Application (and its cache folder, deleted after that test) in a static.
        Glide.tearDown()
    }

    /** The ad set-up the splash screen does before the feed: the ad config applied, the ad SDKs started. */
    fun adsReadyAsAfterSplash() {
        val app = RuntimeEnvironment.getApplication() as WallpaperApplication
        runBlocking { app.wallpapersRepository.getAdConfig() }?.let { AdPlacement.applyConfig(it) }
        val end = System.currentTimeMillis() + 5000
        while (!AdState.canShow() && System.currentTimeMillis() < end) idle(1)
    }

    /** As WallpapersFragment.openWallpaperDetail: source and wallpaper_details into KeyValueStore, then start. */
    fun openDetail(wallpaper: Wallpaper, source: String = "home"): ActivityController<WallpaperDetailActivity> {
        KeyValueStore.put("source", source)
        KeyValueStore.put("wallpaper_details", wallpaper)
        val intent = Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity::class.java)
        val controller = Robolectric.buildActivity(WallpaperDetailActivity::class.java, intent).setup()
        idle()
        return controller
    }

    fun idle(times: Int = 20) {
        repeat(times) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    fun <T : Activity> T.idleUntil(timeoutMs: Long = 5000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (cond()) return true
            Thread.sleep(20)
        }
        return cond()
    }
}
