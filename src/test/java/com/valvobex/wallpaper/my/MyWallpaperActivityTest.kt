/*
 * Tests the my-wallpapers screen, whose three pager tabs list DIY works, viewing history and liked
 * wallpapers read from local storage. Each test resets the repository holder and the key-value
 * store, seeds data through the application's repository or DiyResources, then launches the
 * activity by putting MyWallpaperArgs under my_wallpaper_args before starting it. tab switches the
 * pager and returns the single attached fragment of the requested type; the tests read the
 * adapters' current lists, or click rows and check the intent and the key-value entries handed to
 * the next screen.
 */
package com.valvobex.wallpaper.my

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.RepositoryHolder
import app.diy.resource.DiyResources
import app.kvstore.KeyValueStore
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.Lock
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.databinding.LayoutWallpaperListBinding
import com.valvobex.wallpaper.ui.base.BaseBindFragment
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.diy.list.DiyWallpaperListAdapter
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperListAdapter
import com.valvobex.wallpaper.ui.my.diy.MyDiyListFragment
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedFragment
import com.valvobex.wallpaper.ui.my.saved.WallpaperSavedFragment
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyWallpaperActivityTest {
    /**
     * A getter rather than a stored value, so it always returns the application of the test being
     * run.
     */
    private val app get() = RuntimeEnvironment.getApplication() as WallpaperApplication

    @Before
    fun setUp() {
        // Clearing the held repository and every key-value pool keeps one test's cached data and
        // arguments from reaching the next.
        RepositoryHolder.repository = null
        KeyValueStore.pools.clear()
    }

    /**
     * Only the key is asserted on; the image fields are file URLs under a directory that does not
     * exist.
     */
    private fun wallpaper(key: String) = Wallpaper(
        0, SectionItem("new", "New"), key, key, "file:///nonexistent/${key}_thumb.png", null,
        "file:///nonexistent/$key.png", null, Lock(puzzle = null)
    )

    /** As MainFragment.toMyWallpapersPager: the arguments go into KeyValueStore, then the activity starts. */
    private fun launch(select: String = "Diy"): MyWallpaperActivity {
        KeyValueStore.put("my_wallpaper_args", MyWallpaperArgs("main", select))
        val intent = Intent(app, MyWallpaperActivity::class.java)
        // setup() runs create, start and resume, and idle then lets the tab fragments load their
        // lists.
        return Robolectric.buildActivity(MyWallpaperActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Thirty rounds of idling with 10 ms sleeps give work on other threads about 300 ms in total
     * to post back to the main looper.
     */
    private fun idle() = repeat(30) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }

    /**
     * Selecting the page and idling lets the pager attach that page's fragment; single() fails if
     * none or more than one fragment of type F is attached.
     */
    private inline fun <reified F : BaseBindFragment<LayoutWallpaperListBinding>> MyWallpaperActivity.tab(page: Int): F {
        binding.viewPager.currentItem = page
        idle()
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /**
     * Only Wallpaper rows are kept, so rows of any other type do not change the compared keys.
     */
    private fun RecyclerView.wallpaperKeys(): List<String> =
        (adapter as MyWallpaperListAdapter).currentList.filterIsInstance<Wallpaper>().map { it.key }

    @Test
    fun eachTabListsItsItemsFromDisk() {
        // Data is seeded before launch so each tab finds it on its first load; runBlocking waits
        // for the suspend writes to finish.
        runBlocking {
            app.wallpapersRepository.saveWallpaperHistory(wallpaper("seen_1"))
            app.wallpapersRepository.saveLikedWallpaper(wallpaper("liked_1"))
            DiyResources.insert(-1, DiyWallpaper(0).apply { imgUrl = File(app.filesDir, "diy_1.png").path })
        }
        val activity = launch()

        val diy = activity.tab<MyDiyListFragment>(0)
        val diyItems = (diy.binding.recyclerList.adapter as DiyWallpaperListAdapter).currentList
        // The work is found by the diy_1.png suffix of its path, and any() lets other DIY items
        // sit in the same list.
        assertTrue(diyItems.filterIsInstance<DiyWallpaper>().any { it.imgUrl!!.endsWith("diy_1.png") })
        assertEquals(listOf("seen_1"), activity.tab<WallpaperSavedFragment>(1).binding.recyclerList.wallpaperKeys())
        assertEquals(listOf("liked_1"), activity.tab<WallpaperLikedFragment>(2).binding.recyclerList.wallpaperKeys())
    }

    @Test
    fun emptyHistoryShowsEmptyStateWhoseButtonGoesHome() {
        // With history.json removed before launch, the saved tab is expected to find nothing to
        // list.
        File(app.filesDir, "history.json").delete()
        val activity = launch()
        val saved = activity.tab<WallpaperSavedFragment>(1)
        assertTrue(saved.binding.emptyLayout.visibility == View.VISIBLE)
        assertFalse(saved.binding.recyclerList.visibility == View.VISIBLE)

        // The empty layout's start button must both start MainActivity and finish this screen.
        saved.binding.emptyLayout.binding.startBtn.performClick()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingDiyWorkOpensItsPreview() {
        val work = DiyWallpaper(0).apply { imgUrl = File(app.filesDir, "diy_2.png").path }
        runBlocking { DiyResources.insert(1, work) }
        val activity = launch()
        val list = activity.tab<MyDiyListFragment>(0).binding.recyclerList
        // indexOf matches by equals against the inserted object, so the row must hold an equal
        // DiyWallpaper.
        val position = (list.adapter as DiyWallpaperListAdapter).currentList.indexOf(work)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DiyPreviewActivity::class.java.name, started.component!!.className)
        // The click hands the work to the preview through KeyValueStore, not the intent: a mode of
        // 2 and a DiyWallpaper equal to the inserted one are expected there.
        assertEquals(2, KeyValueStore.getInt("diy_preview_mode", remove = false))
        assertEquals(work, KeyValueStore.getObject("diy_wallpaper", remove = false))
    }

    @Test
    fun tappingLikedWallpaperStartsDetailWithIt() {
        runBlocking { app.wallpapersRepository.saveLikedWallpaper(wallpaper("liked_2")) }
        val activity = launch()
        val list = activity.tab<WallpaperLikedFragment>(2).binding.recyclerList
        val position = (list.adapter as MyWallpaperListAdapter).currentList.indexOfFirst { it is Wallpaper }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imageView)!!.performClick()
        idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperDetailActivity::class.java.name, started.component!!.className)
        // The detail screen likewise gets its source label and its wallpaper through
        // KeyValueStore; for the liked tab the source must be "liked".
        assertEquals("liked", KeyValueStore.getString("source", remove = false))
        assertEquals("liked_2", (KeyValueStore.getObject("wallpaper_details", remove = false) as Wallpaper).key)
    }

    @Test
    fun wallpaperSavedElsewhereShowsInTheGridOnReturn() {
        File(app.filesDir, "history.json").delete()
        KeyValueStore.put("my_wallpaper_args", MyWallpaperArgs("main", "Diy"))
        // The activity is built by hand to keep its controller, so its lifecycle can be driven
        // below.
        val controller = Robolectric.buildActivity(MyWallpaperActivity::class.java, Intent(app, MyWallpaperActivity::class.java)).setup()
        idle()
        val saved = controller.get().tab<WallpaperSavedFragment>(1)
        assertTrue(saved.binding.emptyLayout.visibility == View.VISIBLE)

        runBlocking { app.wallpapersRepository.saveWallpaperHistory(wallpaper("seen_2")) }
        // Pausing, stopping and restarting is how a return from another screen looks to the
        // activity; the saved tab must reload and show the wallpaper written while it was stopped.
        controller.pause().stop().restart().start().resume()
        idle()
        // The fragment fetched before the restart is the one checked, so the reload must happen in
        // that same fragment instance.
        assertEquals(listOf("seen_2"), saved.binding.recyclerList.wallpaperKeys())
        assertTrue(saved.binding.recyclerList.visibility == View.VISIBLE)
        assertFalse(saved.binding.emptyLayout.visibility == View.VISIBLE)
    }

    @Test
    fun opensOnTheTabTheArgumentsAskFor() {
        // Each launch stores fresh arguments first: "Saved" must open on tab 1 and "Liked" on tab
        // 2, while the default "Diy" opens on tab 0 as the tests above rely on.
        assertEquals(1, launch("Saved").binding.viewPager.currentItem)
        assertEquals(2, launch("Liked").binding.viewPager.currentItem)
    }
}
