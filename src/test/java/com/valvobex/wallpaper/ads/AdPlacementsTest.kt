/*
 * Drives the app's ad placements under Robolectric, using the local API server and the ad config
 * the app applies at start. Each test loads, shows or binds placements, counts the outcomes with
 * AdFixtures.Events listeners, and idles the main looper between steps so the callbacks arrive.
 * Some state lives for the whole process: the remove-ads subscription, AdManager.positions and
 * DetailEnterInter's turn counters. tearDown and freshTurnCount reset it, because every test here
 * shares one process.
 */
package com.valvobex.wallpaper.ads

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.ad.AdManager
import app.ads.placement.AdCoinsRewardPlacement
import app.ads.placement.CoinsCenterNative
import app.ads.placement.DetailEnterInter
import app.ads.placement.LikeRewardPlacement
import app.ads.placement.MoreAdCoinsReward
import app.ads.placement.SplashInter
import app.kvstore.KeyValueStore
import app.remote.config.RemoteConfigDefaults
import app.subscribe.RemoveAdsStateCollector
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.ads.AdFixtures.Events
import com.valvobex.wallpaper.ads.AdFixtures.applyAppAdConfig
import com.valvobex.wallpaper.ads.AdFixtures.hostActivity
import com.valvobex.wallpaper.ads.AdFixtures.idle
import com.valvobex.wallpaper.ads.AdFixtures.idleUntil
import com.valvobex.wallpaper.ads.AdFixtures.newContainer
import com.valvobex.wallpaper.data.model.Author
import com.valvobex.wallpaper.data.model.Lock
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.CoinsCenterAdNativeBannerBinding
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdPlacementsTest {
    @After
    fun tearDown() {
        // The subscription and the positions live in process-wide objects: leave them as a fresh process has them.
        runBlocking { RemoveAdsStateCollector(false)() }
        AdManager.positions.clear()
    }

    @Test
    fun appStartAppliesTheConfigAndFillsTheMainBottomBanner() {
        // Reading baseUrl starts the server and sets the URL system properties before the app
        // launches, so the app's requests reach it.
        ApiServerRule.baseUrl
        val main = AppStart.launchToMainScreen() as MainActivity
        val host = main.supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment
        // The banner sits in the view of the first fragment held by the nav host's child fragment
        // manager. The !! fails the test if adLayout is absent there.
        val banner = host.childFragmentManager.fragments.first().requireView().findViewById<ViewGroup>(R.id.adLayout)!!
        // The banner fills asynchronously, so the test polls for up to five seconds. It then
        // expects exactly one child, one ad view rather than several stacked ones.
        idleUntil("main bottom banner filled") { banner.childCount > 0 }
        assertEquals(1, banner.childCount)
        assertEquals("Plain ad", banner.findViewById<TextView>(R.id.adHeadline)!!.text.toString())
    }

    @Test
    fun detailInterstitialShowsOnlyOnTheTurnsItsOffsetAndPeriodAllow() {
        applyAppAdConfig()
        // These asserts pin the offset of 1 and the period of 3 that the expected turns below are
        // derived from.
        assertEquals(1, RemoteConfigDefaults.getInt("detail_enter_i_offset"))
        assertEquals(3, RemoteConfigDefaults.getInt("detail_enter_i_period"))
        freshTurnCount()
        val events = Events()
        DetailEnterInter.addListener(events)
        openDetail() // turn 0: before the offset
        openDetail() // turn 1 is due, but nothing is loaded yet: the turn stays due
        assertEquals(0, events.shown)
        // As MainViewModel.preloadAds
        DetailEnterInter.loadAd(hostActivity().get())
        idle()
        // The turn that found nothing loaded stayed due, so the loop's first openDetail is still
        // turn 1. With offset 1 and period 3, shows then land on 1 + 3k, giving 1, 4 and 7 within
        // turns 1 to 7.
        val shownOn = (1..7).filter { turn ->
            val before = events.shown
            openDetail()
            // A single detail open may show at most one interstitial.
            assertTrue("turn $turn", events.shown - before <= 1)
            events.shown > before
        }
        assertEquals(listOf(1, 4, 7), shownOn)
        // Every interstitial that was shown also reported its close.
        assertEquals(events.shown, events.closed)
    }

    @Test
    fun rewardedPlacementsPayOncePerShowToTheirOwnListeners() {
        applyAppAdConfig()
        val activity = hostActivity().get()
        val coins = Events()
        val more = Events()
        AdCoinsRewardPlacement.addListener(coins)
        MoreAdCoinsReward.addListener(more)
        // Loaded together, as CoinsCenterViewModel does
        AdCoinsRewardPlacement.loadAd(activity)
        MoreAdCoinsReward.loadAd(activity)
        idle()
        assertTrue(AdCoinsRewardPlacement.showAd(activity, false))
        idle()
        assertEquals(1, coins.rewards)
        // A reward reaches only the listeners of the placement that was shown, so showing
        // AdCoinsRewardPlacement leaves more.rewards at 0.
        assertEquals(0, more.rewards)
        assertTrue(MoreAdCoinsReward.showAd(activity, false))
        idle()
        assertEquals(1, more.rewards)
        // refilled after the first show
        assertTrue(AdCoinsRewardPlacement.showAd(activity, false))
        idle()
        assertEquals(2, coins.rewards)
        assertEquals(1, more.rewards)
        // Two shows of AdCoinsRewardPlacement give two closes, matching its two rewards.
        assertEquals(2, coins.closed)
    }

    @Test
    fun nativePlacementFillsItsLayoutsAndIsDestroyedWithThem() {
        applyAppAdConfig()
        val controller = hostActivity()
        val activity = controller.get()
        // The MAX ad ranks first, then the Google one.
        CoinsCenterNative.showAd(activity)
        idle()
        val first = activity.newContainer()
        val second = activity.newContainer()
        // The containers are bound in rank order. first receives the MaxNativeAdView and second
        // the view read through CoinsCenterAdNativeBannerBinding.
        CoinsCenterNative.bindView(activity.lifecycle, first)
        CoinsCenterNative.bindView(activity.lifecycle, second)

        val maxView = first.getChildAt(0) as MaxNativeAdView
        assertEquals("Plain ad", maxView.findViewById<TextView>(R.id.adHeadline)!!.text.toString())
        val rendered = CoinsCenterAdNativeBannerBinding.bind(second.getChildAt(0))
        assertEquals("Plain ad", rendered.adHeadline.text.toString())
        assertEquals("This is a plain ad.", rendered.adBody.text.toString())
        // a filled container takes no second ad
        CoinsCenterNative.bindView(activity.lifecycle, second)
        assertEquals(1, second.childCount)

        // Destroying the lifecycle that was passed to bindView empties both containers.
        controller.pause().stop().destroy()
        assertEquals(0, first.childCount)
        assertEquals(0, second.childCount)
    }

    @Test
    fun withRemoveAdsOnNoGatedPlacementShows() {
        applyAppAdConfig()
        val activity = hostActivity().get()
        SplashInter.loadAd(activity)
        LikeRewardPlacement.loadAd(activity)
        AdCoinsRewardPlacement.loadAd(activity)
        CoinsCenterNative.showAd(activity)
        idle()
        // Every gated placement is confirmed ready first, so the false results below come from
        // remove-ads and not from a missing ad.
        assertTrue(SplashInter.isAdReady() && LikeRewardPlacement.isAdReady() && CoinsCenterNative.isAdReady())
        freshTurnCount()
        DetailEnterInter.showAd(activity, false) // turn 0, so turn 1 is due next

        // As the billing flow does once the subscription is purchased (set here by the test only).
        runBlocking { RemoveAdsStateCollector(true)() }

        // With remove-ads on, each gated showAd returns false even though its ad is loaded and the
        // detail turn is due.
        assertFalse(SplashInter.showAd(activity, false))
        assertFalse(DetailEnterInter.showAd(activity, false))
        assertFalse(LikeRewardPlacement.showAd(activity, false))
        val container = activity.newContainer()
        CoinsCenterNative.bindView(activity.lifecycle, container)
        // Binding the native placement into an empty container adds no view.
        assertEquals(0, container.childCount)
        assertFalse(CoinsCenterNative.showAd(activity))
        // Coins the user earns by choosing to watch an ad are not removed with the ads (isEnabled = false).
        val coins = Events()
        AdCoinsRewardPlacement.addListener(coins)
        assertTrue(AdCoinsRewardPlacement.showAd(activity, false))
        idle()
        // The opt-in reward still pays exactly once.
        assertEquals(1, coins.rewards)
    }

    /** DetailEnterInter counts its turns per process: start from a fresh process's count. */
    private fun freshTurnCount() {
        // The fields are found by name through reflection, so renaming shownCount, period or
        // offset makes getDeclaredField throw NoSuchFieldException.
        listOf("shownCount" to 0, "period" to -1, "offset" to -1).forEach { (name, value) ->
            DetailEnterInter::class.java.getDeclaredField(name).apply { isAccessible = true }.set(DetailEnterInter, value)
        }
    }

    /** As the feed opens a wallpaper: source and wallpaper_details into KeyValueStore, then start; back again after. */
    private fun openDetail() {
        val file = ApiServerRule.baseUrl + "files/photo_1"
        // The wallpaper points at the photo_1 files on the local server, so the detail screen
        // loads its images from there.
        val wallpaper = Wallpaper(0, SectionItem("new", "New"), "photo_1", "Photo One", file + "_thumb.png", null,
            "$file.png", Author("Stand-in Studio"), Lock(puzzle = null))
        KeyValueStore.put("source", "home")
        KeyValueStore.put("wallpaper_details", wallpaper)
        val intent = Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity::class.java)
        // setup runs create, start and resume, so whatever opening a detail does with
        // DetailEnterInter happens before the activity is torn down.
        val controller = Robolectric.buildActivity(WallpaperDetailActivity::class.java, intent).setup()
        idle()
        controller.pause().stop().destroy()
        // Idling after teardown lets posted work, such as an ad's close callback, finish before
        // the next open.
        idle()
    }
}
