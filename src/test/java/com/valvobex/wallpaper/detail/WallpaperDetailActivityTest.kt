/*
 * Robolectric tests that drive the wallpaper detail screen by clicks and check what each click
 * leaves behind: the child fragment shown, liked.json and history.json in filesDir, the coin
 * balance in SpUtils, the dialogs in the fragment manager, the wallpaper streams in
 * RecordingWallpaperManager and the activities started. Each test opens the screen with
 * openDetail, taps a view, then runs the main looper through idle or idleUntil until the
 * background work has landed. Where a flow starts another screen, the test builds that activity
 * from the started intent, taps it, and hands its result back to the detail activity.
 */
package com.valvobex.wallpaper.detail

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.subscribe.RemoveAdsCache
import app.util.SpUtils
import com.valvobex.wallpaper.RecordingWallpaperManager
import com.valvobex.wallpaper.data.model.Lock
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.detail.DetailFixtures.idle
import com.valvobex.wallpaper.detail.DetailFixtures.idleUntil
import com.valvobex.wallpaper.detail.DetailFixtures.openDetail
import com.valvobex.wallpaper.detail.DetailFixtures.photo
import com.valvobex.videowallpaper.VideoWallpaperService
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.detail.child.PhotoDetailFragment
import com.valvobex.wallpaper.ui.detail.child.VideoDetailFragment
import com.valvobex.wallpaper.ui.setas.SetWpSuccessActivity
import com.valvobex.wallpaper.ui.setas.WallpaperSetAsFragment
import com.valvobex.wallpaper.ui.unlock.CoinsCheckoutDialogFragment
import com.valvobex.wallpaper.ui.unlock.CoinsNotEnoughDialogFragment
import com.valvobex.wallpaper.ui.unlock.UnlockCompleteActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailActivityTest {
    /**
     * The same fixture call runs before and after each test, so no test starts from, or leaves
     * behind, the state it covers.
     */
    @Before
    fun setUp() = DetailFixtures.freshRepository()

    @After
    fun tearDown() = DetailFixtures.freshRepository()

    /**
     * A getter, so the application is looked up on each use and not captured when the test class
     * is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns the first fragment of type T among the activity's own fragments, or null if there is
     * none; child fragments are not searched.
     */
    private inline fun <reified T : DialogFragment> WallpaperDetailActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun photoDetailShowsPhotoPreview() {
        val activity = openDetail(photo("photo_1")).get()
        val child = activity.supportFragmentManager.findFragmentById(R.id.fl_content)
        assertTrue(child is PhotoDetailFragment)
        // isShown is true only when the image view and all of its ancestors are visible.
        assertTrue((child as PhotoDetailFragment).binding.imageView.isShown)
    }

    @Test
    fun likeAndUnlikeReachLikedJson() {
        val activity = openDetail(photo("photo_1")).get()
        val liked = File(app.filesDir, "liked.json")
        activity.binding.ivLikeWallpaper.performClick()
        // The first tap creates liked.json with the id in it, and the second tap removes the id;
        // idleUntil keeps the looper running until each write shows up.
        assertTrue(activity.idleUntil { liked.exists() && liked.readText().contains("photo_1") })
        activity.binding.ivLikeWallpaper.performClick()
        assertTrue(activity.idleUntil { !liked.readText().contains("photo_1") })
    }

    @Test
    fun coinsUnlockWithEnoughCoinsTakesThemAndUnlocks() {
        // The balance is 100 and the price is 30, so a successful checkout leaves 100 - 30 = 70.
        SpUtils.putInt("user_coins_balance", 100)
        val wallpaper = photo("photo_2", Lock(Lock.LOCK_COIN, coinCount = 30, puzzle = null))
        val activity = openDetail(wallpaper).get()
        activity.binding.llFunction.performClick()
        idle()
        val checkout = activity.dialog<CoinsCheckoutDialogFragment>()
        assertNotNull(checkout)
        checkout!!.dialog!!.findViewById<View>(R.id.okTV)!!.performClick()
        // Moves the main looper clock 2 seconds ahead so that delayed posts run before the final
        // idle.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        idle()
        assertEquals(70, SpUtils.getInt("user_coins_balance", 0))
        assertTrue(wallpaper.unlocked)
        val history = File(app.filesDir, "history.json")
        assertTrue(activity.idleUntil { history.exists() && history.readText().contains("photo_2") })
        // unlock_success_page is "1": the unlock-complete page follows; its apply button leads to set-as.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UnlockCompleteActivity::class.java.name, started.intent.component?.className)
        // The unlock-complete page is built from the very intent the detail screen started, so it
        // gets the same extras.
        val complete = Robolectric.buildActivity(UnlockCompleteActivity::class.java, started.intent).setup().get()
        complete.findViewById<View>(R.id.tv_apply)!!.performClick()
        assertTrue(complete.isFinishing)
        // Passes the page's result code and data back to the detail activity; the set-as sheet
        // opens only after this.
        shadowOf(activity).receiveResult(started.intent, shadowOf(complete).resultCode, shadowOf(complete).resultIntent)
        idle()
        assertNotNull(activity.dialog<WallpaperSetAsFragment>())
    }

    @Test
    fun coinsUnlockWithTooFewCoinsShowsNotEnoughDialogWhoseLikeWatchesAnAd() {
        // 10 coins is less than the price of 30, so this tap shows the not-enough dialog instead
        // of the checkout. The tap goes to the child fragment's content area rather than
        // llFunction.
        SpUtils.putInt("user_coins_balance", 10)
        DetailFixtures.adsReadyAsAfterSplash()
        val wallpaper = photo("photo_2", Lock(Lock.LOCK_COIN, coinCount = 30, puzzle = null))
        val activity = openDetail(wallpaper).get()
        val child = activity.supportFragmentManager.findFragmentById(R.id.fl_content) as PhotoDetailFragment
        child.binding.contentGroup.performClick()
        idle()
        val notEnough = activity.dialog<CoinsNotEnoughDialogFragment>()
        assertNotNull(notEnough)
        // The balance and the lock are left as they were.
        assertEquals(10, SpUtils.getInt("user_coins_balance", 0))
        assertFalse(wallpaper.unlocked)
        // Like from the dialog: the rewarded ad loads, shows and pays, then the like reaches liked.json and the icon.
        val like = notEnough!!.dialog!!.findViewById<View>(R.id.iv_like_wallpaper)!!
        assertTrue(like.isShown)
        like.performClick()
        val liked = File(app.filesDir, "liked.json")
        // A 10-second limit, because the rewarded ad has to load and show before the like is
        // written.
        assertTrue(activity.idleUntil(10000) { liked.exists() && liked.readText().contains("photo_2") })
        // isSelected reflects the liked state of the dialog's icon.
        assertTrue(like.isSelected)
    }

    @Test
    fun backOnNotEnoughDialogClosesIt() {
        SpUtils.putInt("user_coins_balance", 10)
        val activity = openDetail(photo("photo_2", Lock(Lock.LOCK_COIN, coinCount = 30, puzzle = null))).get()
        val child = activity.supportFragmentManager.findFragmentById(R.id.fl_content) as PhotoDetailFragment
        child.binding.contentGroup.performClick()
        idle()
        val notEnough = activity.dialog<CoinsNotEnoughDialogFragment>()
        assertNotNull(notEnough)
        // Back (or a swipe down) cancels the bottom sheet's dialog.
        notEnough!!.dialog!!.cancel()
        idle()
        // Once the cancel has been handled, the dialog fragment is gone from the fragment manager.
        assertNull(activity.dialog<CoinsNotEnoughDialogFragment>())
    }

    @Test
    fun lockedWallpaperGoesStraightToSetAsWithRemoveAds() {
        // Only a test sets the remove-ads subscription to paid.
        RemoveAdsCache.removeAdsValue = true
        try {
            val activity = openDetail(photo("photo_2", Lock(Lock.LOCK_COIN, coinCount = 30, puzzle = null))).get()
            activity.binding.llFunction.performClick()
            idle()
            // Even though the wallpaper is locked, no coin dialog opens and the set-as sheet
            // appears directly.
            assertNotNull(activity.dialog<WallpaperSetAsFragment>())
            assertNull(activity.dialog<CoinsNotEnoughDialogFragment>())
        } finally {
            // Goes back to null even if an assertion fails, so later tests do not run with the
            // subscription paid.
            RemoveAdsCache.removeAdsValue = null
        }
    }

    @Test
    fun mysteryUnlockByRewardedAdCreditsRewardCoins() {
        SpUtils.putInt("user_coins_balance", 5)
        DetailFixtures.adsReadyAsAfterSplash()
        // The mystery lock pays 20 coins, so the starting balance of 5 becomes 5 + 20 = 25 once
        // the ad has paid out.
        val wallpaper = photo("photo_4", Lock(Lock.LOCK_MYSTERY, rewardCoin = 20, puzzle = null))
        val activity = openDetail(wallpaper).get()
        assertTrue(activity.findViewById<View>(R.id.mysteryView)!!.isShown)
        activity.findViewById<View>(R.id.btnMysteryVerify)!!.performClick()
        assertTrue(activity.idleUntil { wallpaper.unlocked })
        assertEquals(25, SpUtils.getInt("user_coins_balance", 0))
    }

    @Test
    fun setAsHomeScreenCallsWallpaperManagerThenSuccessPage() {
        SpUtils.putBoolean("rate_dialog_shown", true)
        // Clears streams left by earlier tests so the assertions below see only this test's calls.
        RecordingWallpaperManager.streams.clear()
        val activity = openDetail(photo("photo_1")).get()
        activity.binding.llFunction.performClick()
        idle()
        val setAs = activity.dialog<WallpaperSetAsFragment>()
        assertNotNull(setAs)
        setAs!!.dialog!!.findViewById<View>(R.id.setAsWallpaperTV)!!.performClick()
        // The sheet closes once the wallpaper has been set; that is the signal that the set call
        // has finished.
        assertTrue(activity.idleUntil(10000) { activity.dialog<WallpaperSetAsFragment>() == null })
        // Only FLAG_SYSTEM was written: the home screen was set and the lock screen was not.
        assertEquals(setOf(WallpaperManager.FLAG_SYSTEM), RecordingWallpaperManager.streams.keys)
        assertTrue(RecordingWallpaperManager.streams.getValue(WallpaperManager.FLAG_SYSTEM).isNotEmpty())
        // set_success_page is "1" and the rate dialog was already shown: the success page follows, with
        // recommendations from page "more".
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SetWpSuccessActivity::class.java.name, started?.component?.className)
        val success = Robolectric.buildActivity(SetWpSuccessActivity::class.java, started).setup().get()
        val list = success.findViewById<RecyclerView>(R.id.recycler_list)!!
        // The recommendation list loads in the background, so the test polls until the adapter
        // holds any items.
        assertTrue(success.idleUntil(10000) { (list.adapter?.itemCount ?: 0) > 0 })
    }

    @Test
    fun videoDetailShowsVideoPreviewAndSetAsOpensLiveWallpaperPicker() {
        val wallpaper = VideoWallpaper(
            1, SectionItem("live", "Live"), "video_1", "video_1", DetailFixtures.file("video_1_thumb.png"), null,
            DetailFixtures.file("video_1.png"), DetailFixtures.file("video_1.mp4"), null, Lock(puzzle = null)
        )
        val activity = openDetail(wallpaper, "live").get()
        val child = activity.supportFragmentManager.findFragmentById(R.id.fl_content)
        assertTrue(child is VideoDetailFragment)
        activity.binding.llFunction.performClick()
        idle()
        activity.dialog<WallpaperSetAsFragment>()!!.dialog!!.findViewById<View>(R.id.setAsWallpaperTV)!!.performClick()
        var picker: Intent? = null
        // The picker can be started from either the application or the activity, so both queues
        // are checked. nextStartedActivity removes the intent it returns, so the lambda keeps the
        // one it found in picker.
        assertTrue(activity.idleUntil(10000) {
            picker = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
            picker != null
        })
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker!!.action)
        val component = picker!!.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
        // The extra names the video live-wallpaper service as the component to preview.
        assertEquals(VideoWallpaperService::class.java.name, component!!.className)
        // The video settings have been saved to these preferences by the time the picker opens.
        assertTrue(app.getSharedPreferences("video_wallpaper_setting", 0).all.isNotEmpty())
    }
}
