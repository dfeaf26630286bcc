/*
 * Checks how AdPlacement.applyConfig turns ad config JSON into AdManager.positions, and how a
 * position works through its id groups when loading. The first test applies the app's own config.
 * The second applies hand-written JSON to show how formats are inherited and how empty entries are
 * dropped. The third loads positions whose groups fail, to show fallback and failure reporting.
 * All tests share AdManager's global position list, which the teardown empties.
 */
package com.valvobex.wallpaper.ads

import ads.callbacks.AdPosition2
import ads.callbacks.CachedAdController
import app.ad.AdManager
import app.ads.model.AdId
import app.ads.placement.AdCoinsRewardPlacement
import app.ads.placement.AdPlacement
import app.ads.placement.CoinsCenterNative
import app.ads.placement.ContinuousCoinsReward
import app.ads.placement.DailyCoinsReward
import app.ads.placement.DetailBottomNativeBanner
import app.ads.placement.DetailEnterInter
import app.ads.placement.DetailExitInter
import app.ads.placement.DiyBottomNativeBanner
import app.ads.placement.DiyEditEnterInter
import app.ads.placement.DiyPageEnterInter
import app.ads.placement.DiyPageExitInter
import app.ads.placement.DiyPreviewEnterInter
import app.ads.placement.DiySaveEnterInter
import app.ads.placement.GiftWallpaperUnlock
import app.ads.placement.LikeRewardPlacement
import app.ads.placement.MainBottomBannerPlacement
import app.ads.placement.MoreAdCoinsReward
import app.ads.placement.MyHistoryPlacement
import app.ads.placement.MyNativePlacement
import app.ads.placement.PuzzleExitInter
import app.ads.placement.PuzzleHint
import app.ads.placement.PuzzleLive
import app.ads.placement.PuzzleMoreReward
import app.ads.placement.PuzzleNativeBanner
import app.ads.placement.SetAsNative
import app.ads.placement.SetSuccessEnterInter
import app.ads.placement.SetSuccessExitInter
import app.ads.placement.SetSuccessPageNative
import app.ads.placement.SpinPageNativePlacement
import app.ads.placement.SpinPageRewardPlacement
import app.ads.placement.SplashInter
import app.ads.placement.UnlockCoinCheckoutNative
import app.ads.placement.UnlockCoinNotEnoughNative
import app.ads.placement.UnlockSuccessApplyInter
import app.ads.placement.UnlockSuccessEnterInter
import app.ads.placement.UnlockSuccessExitInter
import app.ads.placement.UnlockSuccessNativeAd
import app.ads.placement.UnlockSuccessPageNative
import app.ads.placement.WallpaperFeedNativePlacement
import com.google.gson.Gson
import com.valvobex.wallpaper.ads.AdFixtures.Events
import com.valvobex.wallpaper.ads.AdFixtures.applyAppAdConfig
import com.valvobex.wallpaper.ads.AdFixtures.awaitAdInit
import com.valvobex.wallpaper.ads.AdFixtures.hostActivity
import com.valvobex.wallpaper.ads.AdFixtures.idle
import com.valvobex.wallpaper.misc.ad.AdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdConfigRulesTest {
    /**
     * The position list is global, so it is cleared after each test to keep one test's positions
     * out of the next.
     */
    @After
    fun tearDown() = AdManager.positions.clear()

    /**
     * single throws when no position, or more than one, has this oid, so every lookup also asserts
     * that the oid is unique.
     */
    private fun position(oid: String) = AdManager.positions.single { it.oid == oid }

    /** As WallpapersLocalDataSource/WallpapersRemoteDataSource read the config JSON, then as SplashViewModel applies it. */
    private fun apply(json: String) = AdPlacement.applyConfig(Gson().fromJson(json, AdConfig::class.java))

    @Test
    fun rawConfigGivesEveryPlacementItsPositionAndIds() {
        applyAppAdConfig()
        // AdId arguments are format, unit value and priority, as the second test shows. This
        // interstitial position has a single group holding two ids.
        assertEquals(
            listOf(listOf(AdId(10, "max_interstitial_unit", 2), AdId(0, "ca-app-pub-3940256099942544/1033173712", 1))),
            (position(DetailEnterInter.oid) as AdPosition2).adIdGroups
        )
        assertEquals(
            listOf(listOf(AdId(14, "max_native_unit", 2), AdId(4, "ca-app-pub-3940256099942544/2247696110", 1))),
            (position(CoinsCenterNative.oid) as AdPosition2).adIdGroups
        )
        // a shared oid shows the ads of the position it names
        assertSame(position(SetSuccessEnterInter.oid), (position(SetSuccessExitInter.oid) as CachedAdController).delegate)
        // each AdPosition2 keeps its own ad unit per SDK, so a shared MAX rewarded instance never pays the wrong placement
        val maxRewarded = AdManager.positions.filterIsInstance<AdPosition2>().flatMap { it.adIdGroups.flatten() }
            .filter { it.format == 11 }.map { it.value }
        // The two lists are equal only when no format-11 value repeats. For example, two positions
        // naming one unit would make the distinct list one entry shorter.
        assertEquals(maxRewarded.distinct(), maxRewarded)

        val placements = listOf(
            SplashInter, DetailEnterInter, DetailExitInter, DiyEditEnterInter, DiyPageEnterInter, DiyPageExitInter,
            DiyPreviewEnterInter, DiySaveEnterInter, MyHistoryPlacement, PuzzleExitInter, SetSuccessEnterInter,
            SetSuccessExitInter, UnlockSuccessApplyInter, UnlockSuccessEnterInter, UnlockSuccessExitInter,
            AdCoinsRewardPlacement, ContinuousCoinsReward, DailyCoinsReward, GiftWallpaperUnlock, LikeRewardPlacement,
            MoreAdCoinsReward, PuzzleHint, PuzzleLive, PuzzleMoreReward, SpinPageRewardPlacement, CoinsCenterNative,
            DetailBottomNativeBanner, DiyBottomNativeBanner, MainBottomBannerPlacement, MyNativePlacement,
            PuzzleNativeBanner, SetAsNative, SetSuccessPageNative, SpinPageNativePlacement, UnlockCoinCheckoutNative,
            UnlockCoinNotEnoughNative, UnlockSuccessNativeAd, UnlockSuccessPageNative, WallpaperFeedNativePlacement
        )
        // Collecting the unmatched oids makes a failure name exactly the placements that have no
        // position.
        assertEquals(emptyList<String>(), placements.map { it.oid }.filter { oid -> AdManager.positions.none { it.oid == oid } })
    }

    @Test
    fun idsTakeTheirPositionsFormatAndWhatIsLeftEmptyIsDropped() {
        // Position a sets format 0 for its first id and has a trailing empty group. b names no
        // format anywhere. c gives a format only to its first id. The share t points at an oid
        // that does not exist.
        apply(
            """{"ad_positions": [
                {"oid": "a", "format": 0, "ads": [[{"value": "a1"}, {"format": 10, "value": "a2", "priority": 2}], []]},
                {"oid": "b", "ads": [[{"value": "no_format"}]]},
                {"oid": "c", "ads": [[{"format": 4, "value": "c1"}, {"value": "no_format"}]]}
              ],
              "ad_shares": {"s": "a", "t": "missing"}}"""
        )
        // b is gone because its only id has no format, which leaves it empty. t is gone because no
        // position has its target oid. s is kept and follows the positions.
        assertEquals(listOf("a", "c", "s"), AdManager.positions.map { it.oid })
        // The id without a format took the position's format 0 and a priority of 0, and the empty
        // second group was removed.
        assertEquals(listOf(listOf(AdId(0, "a1", 0), AdId(10, "a2", 2))), (position("a") as AdPosition2).adIdGroups)
        // c names no format of its own, so its format-less id is dropped and one id remains.
        assertEquals(listOf(listOf(AdId(4, "c1", 0))), (position("c") as AdPosition2).adIdGroups)
        // A share becomes a CachedAdController whose delegate is the very position object it
        // names.
        assertSame(position("a"), (position("s") as CachedAdController).delegate)
    }

    @Test
    fun aFailedGroupHandsLoadingToTheNextAndTheLastFailureIsReported() {
        awaitAdInit()
        // fallback fails on format 7 in its first group but has an interstitial in its second.
        // Both of none's groups use formats that fail.
        apply(
            """{"ad_positions": [
                {"oid": "fallback", "ads": [[{"format": 7, "value": "unsupported"}], [{"format": 0, "value": "inter"}]]},
                {"oid": "none", "ads": [[{"format": 7, "value": "unsupported"}], [{"format": 8, "value": "unsupported"}]]}
              ]}"""
        )
        val activity = hostActivity().get()
        val fallback = Events()
        val none = Events()
        AdManager.addListener("fallback", fallback)
        AdManager.addListener("none", none)
        // loadAd returns true for both positions, even the one that cannot load; the outcome
        // arrives later through the listeners.
        assertTrue(AdManager.loadAd(activity, "fallback"))
        assertTrue(AdManager.loadAd(activity, "none"))
        // Lets the pending load work and its callbacks run before the listeners are checked.
        idle()
        // The second group's interstitial loaded, so fallback saw exactly one load and no failure.
        assertEquals(1, fallback.loaded)
        assertEquals(emptyList<String>(), fallback.failures)
        assertTrue(AdManager.isAdLoaded("fallback"))
        // Only the last group's failure, the one for format 8, reaches the listener; the first
        // group's format-7 failure is not reported.
        assertEquals(listOf("unsupported ad format 8"), none.failures)
        assertEquals(0, none.loaded)
        // After both groups have failed, the position's group index reads 0 again.
        assertEquals(0, (position("none") as AdPosition2).currentGroupIndex)
    }
}
