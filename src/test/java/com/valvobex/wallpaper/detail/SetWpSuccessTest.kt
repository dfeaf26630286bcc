package com.valvobex.wallpaper.detail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdManager
import app.ads.placement.SetSuccessEnterInter
import app.kvstore.KeyValueStore
import app.setsuccess.NativeAdFeedItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.detail.DetailFixtures.idleUntil
import com.valvobex.wallpaper.detail.DetailFixtures.photo
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.valvobex.wallpaper.ui.setas.SetWpSuccessActivity
import com.valvobex.wallpaper.ui.setas.SetWpSuccessListAdapter
import com.wallpapers.tech.hd.valvobex.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SetWpSuccessTest {
    @Before
    fun setUp() = DetailFixtures.freshRepository()

    @After
    fun tearDown() = DetailFixtures.freshRepository()

    private val app get() = RuntimeEnvironment.getApplication()

    /** As WallpaperDetailActivity.openSetWpSuccess: wallpaper_args and rate_follow_type into KeyValueStore, then start. */
    private fun openSuccess(followType: String): ActivityController<SetWpSuccessActivity> {
        KeyValueStore.put("wallpaper_args", WallpaperArgs("home", photo("photo_1")))
        KeyValueStore.put("rate_follow_type", followType)
        val intent = Intent(app, SetWpSuccessActivity::class.java)
        return Robolectric.buildActivity(SetWpSuccessActivity::class.java, intent).setup()
    }

    @Test
    fun myWallpapersAndRecommendedWallpaperOpenTheirScreens() {
        val success = openSuccess("").get()
        // No rate follow-up: nothing is started until a button is pressed.
        assertNull(shadowOf(success).nextStartedActivity)
        success.findViewById<View>(R.id.btn_history)!!.performClick()
        assertEquals(MyWallpaperActivity::class.java.name, shadowOf(success).nextStartedActivity.component?.className)
        assertEquals(MyWallpaperArgs("set_success", "Diy"), KeyValueStore.pools["my_wallpaper_args"])

        val list = success.findViewById<RecyclerView>(R.id.recycler_list)!!
        var cell: RecyclerView.ViewHolder? = null
        assertTrue(success.idleUntil(10000) {
            cell = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                list.findViewHolderForAdapterPosition(i)?.takeIf { it.itemView.findViewById<View>(R.id.imageView) != null }
            }
            cell != null
        })
        cell!!.itemView.findViewById<View>(R.id.imageView)!!.performClick()
        val clicked = KeyValueStore.pools["wallpaper_details"] as Wallpaper
        val started = shadowOf(success).nextStartedActivityForResult
        assertEquals(WallpaperDetailActivity::class.java.name, started.intent.component?.className)
        assertEquals("set_success", KeyValueStore.pools["source"])
        // The detail screen takes that wallpaper as it does from the feed.
        val detail = Robolectric.buildActivity(WallpaperDetailActivity::class.java, started.intent).setup().get()
        assertTrue(detail.idleUntil { detail.viewModel.curWallpaper.value?.key == clicked.key })
        // The toolbar's close icon leaves the page.
        success.findViewById<Toolbar>(R.id.toolbar)!!.children.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(success.isFinishing)
    }

    @Test
    fun rateFollowUpOpensPlayStoreOrFeedbackMail() {
        // The app's own Play page (the manifest package).
        val play = shadowOf(openSuccess("rate_follow_play").get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals(Uri.parse("market://details?id=" + app.packageName), play.data)
        assertEquals("com.android.vending", play.`package`)

        val mail = shadowOf(openSuccess("rate_follow_feed_back").get()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
        assertArrayEquals(arrayOf(app.getString(R.string.feedback_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(app.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // Without an email app the page says so.
        shadowOf(app).checkActivities(true)
        openSuccess("rate_follow_feed_back")
        assertEquals(app.getString(R.string.no_email_app), ShadowToast.getTextOfLatestToast())
        shadowOf(app).checkActivities(false)

        // With ads: the app applies the ad config at splash, before any page, so the listeners the pages above left
        // waiting for a config go.
        AdManager.pending.clear()
        DetailFixtures.adsReadyAsAfterSplash()
        val first = openSuccess("").get()
        val list = first.findViewById<RecyclerView>(R.id.recycler_list)!!
        // The page's own native ad, loaded once the page is up, lands in its list.
        assertTrue(first.idleUntil {
            (0 until (list.adapter?.itemCount ?: 0)).any { (list.adapter as SetWpSuccessListAdapter).getItem(it) is NativeAdFeedItem }
        })
        // Its resume loaded the exit interstitial, which shares the entry one: the next page shows that ad, and its
        // follow-up waits until the ad covers the page.
        assertTrue(first.idleUntil { SetSuccessEnterInter.isAdReady() })
        val covered = openSuccess("rate_follow_play")
        assertNull(shadowOf(covered.get()).nextStartedActivity)
        covered.pause()
        assertEquals(play.data, shadowOf(covered.get()).nextStartedActivity.data)
    }
}
