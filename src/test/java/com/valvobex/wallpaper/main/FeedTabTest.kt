/*
 * Exercises the wallpaper feed tabs against the test server: the first test checks the live tab's
 * first items, how a 4D item appears on a device without a gyroscope, and paging through a view
 * model built over a wrapped repository. The second test opens a detail screen from the home feed
 * twice and counts detail-exit ads through a listener. Both wait with idleUntil, since network
 * answers arrive on other threads, and keys reduces a feed to the keys of its Wallpaper rows,
 * dropping every row of another type.
 */
package com.valvobex.wallpaper.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.placement.DetailExitInter
import app.data.RepositoryHolder
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.ads.AdFixtures.Events
import com.valvobex.wallpaper.data.model.FeedLoadingMore
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.feed.WallpapersViewModel
import com.valvobex.wallpaper.ui.main.MainActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedTabTest {
    private fun keys(vm: WallpapersViewModel) = vm.feeds.value.orEmpty().filterIsInstance<Wallpaper>().map { it.key }

    @Test
    fun tabShowsServerItemsAndLoadsNextPage() {
        ApiServerRule.baseUrl
        val main = AppStart.launchToMainScreen() as MainActivity
        val video = main.feedTab("live")
        idleUntil { !video.viewModel.feeds.value.isNullOrEmpty() }
        assertEquals(listOf("video_1", "video_2"), keys(video.viewModel).take(2))
        val list = video.requireView().requireViewById<RecyclerView>(R.id.wallpapersRecyclerView)
        // Only a lower bound is checked: the adapter must cover every feed row and may hold more.
        assertTrue(list.adapter!!.itemCount >= video.viewModel.feeds.value!!.size)

        // Robolectric's device has no gyroscope, so the home feed shows its 4D item as a plain wallpaper.
        val home = main.feedTab("home")
        idleUntil { !home.viewModel.feeds.value.isNullOrEmpty() }
        val depth = home.viewModel.feeds.value!!.filterIsInstance<Wallpaper>().single { it.key == "parallax_1" }
        assertFalse(depth is ParallaxWallpaper)
        assertEquals(0, depth.type)

        // The server's pages hold fewer items than the app's page size, so paging is run with pages of 5.
        val real = RepositoryHolder.repository!!
        // Kotlin delegation forwards every other repository call to the real one; only
        // getWallpapers is replaced, and it ignores the requested fetchSize, always asking for 5.
        val paged = object : WallpapersRepository by real {
            override suspend fun getWallpapers(folderName: String, offset: Int, fetchSize: Int) =
                real.getWallpapers(folderName, offset, 5)
        }
        // The view model is built directly, not through a fragment, so its loads for the page
        // "more" go through the 5-item override.
        val vm = WallpapersViewModel("more", paged)
        idleUntil { vm.initialLoading.value == false }
        val first = keys(vm)
        vm.loadMore()
        // Right after loadMore, before any page arrives, the list must end with the
        // FeedLoadingMore marker.
        assertTrue(vm.feeds.value!!.last() === FeedLoadingMore)
        idleUntil { keys(vm).size > first.size + 2 }
        vm.loadMore()
        // The second loadMore must bring the list to exactly the twelve keys below, in server
        // order, so overlapping offsets that repeat an item would also fail here.
        idleUntil { keys(vm).size == 12 }
        assertEquals(listOf("photo_1", "photo_2", "photo_3", "photo_4", "video_1", "video_2", "parallax_1",
            "parallax_2", "gravity_1", "gravity_2", "anim_1", "anim_2"), keys(vm))
        // The third page had no next offset: paging has ended and a further loadMore adds nothing.
        vm.loadMore()
        // This loadMore is not waited on: with paging ended it must not even append the loading
        // marker.
        assertEquals(false, vm.feeds.value!!.contains(FeedLoadingMore))
    }

    @Test
    fun itemOpensItsDetailWhoseBackShowsTheExitAdOnItsTurn() {
        ApiServerRule.baseUrl
        val main = AppStart.launchToMainScreen() as MainActivity
        val home = main.feedTab("home")
        idleUntil { !home.viewModel.feeds.value.isNullOrEmpty() }
        val list = home.requireView().requireViewById<RecyclerView>(R.id.wallpapersRecyclerView)
        // The first Wallpaper row is used because earlier rows may be other feed items; the detail
        // check below compares against the first key for that reason.
        val position = home.viewModel.feeds.value!!.indexOfFirst { it is Wallpaper }
        val exitAd = Events()
        // The listener stays registered across both passes, so its shown count accumulates from
        // one pass to the next.
        DetailExitInter.addListener(exitAd)
        // detail_exit_i_offset is 1: the first return from the detail screen shows nothing, the second shows the ad.
        for (shown in 0..1) {
            list.scrollToPosition(position)
            idleUntil { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imageView)!!.performClick()
            // The item is opened for a result, so the detail activity is built by hand from the
            // captured intent and its result is later handed back with receiveResult.
            val started = shadowOf(main).nextStartedActivityForResult
            assertEquals(WallpaperDetailActivity::class.java.name, started.intent.component?.className)
            val detail = Robolectric.buildActivity(WallpaperDetailActivity::class.java, started.intent).setup().get()
            assertEquals(keys(home.viewModel).first(), detail.viewModel.curWallpaper.value!!.key)
            // Waiting until the ad is ready means an unloaded ad cannot be why nothing is shown on
            // the first pass.
            idleUntil { DetailExitInter.isAdReady() }
            detail.onBackPressed()
            assertTrue(detail.isFinishing)
            // The detail's result code and data are delivered to main as the system would deliver
            // them, and the ad count is checked only after that.
            shadowOf(main).receiveResult(started.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
            idleUntil { exitAd.shown == shown }
        }
    }
}
