/*
 * Robolectric tests for the main screen's navigation drawer: each test launches the app to
 * MainActivity, waits until the drawer's list has items, then clicks entries by their label text
 * and checks what each click brought about. clickEntry opens the drawer without animation, binds
 * every adapter position into a fresh holder to find the one whose nameTV shows the label, clicks
 * it and steps the drawer's slide with settle. The tests then read the started intent from the
 * application shadow, the pager's current tab, or the dialog that appeared.
 */
package com.valvobex.wallpaper.main

import android.content.Intent
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.drawer.DrawerFragment
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import com.valvobex.wallpaper.ui.rateus.RateUsDialogFragment
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private lateinit var main: MainActivity

    /**
     * Throws unless exactly one DrawerFragment is attached to the activity's fragment manager, so
     * a missing or duplicated drawer stops the test here.
     */
    private fun drawer() = main.supportFragmentManager.fragments.filterIsInstance<DrawerFragment>().single()

    /** Opens the drawer and clicks the entry whose label is [label]. */
    private fun clickEntry(label: Int) {
        val layout = main.requireViewById<DrawerLayout>(R.id.drawerLayout)
        // Passing false skips the open animation; the idle that follows lets the fragment's list
        // lay out and any posted work run before the adapter is read.
        layout.openDrawer(GravityCompat.START, false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val list = drawer().requireView().requireViewById<RecyclerView>(R.id.drawerRV)
        val adapter = list.adapter!!
        val text = main.getString(label)
        // Holders are created and bound directly for every position instead of taken from the
        // laid-out list, so entries scrolled off screen can still be found; single() needs exactly
        // one entry with the text, so two entries sharing a label fail the test.
        val holder = (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) } }
            .single { it.itemView.findViewById<TextView>(R.id.nameTV)?.text == text }
        holder.itemView.performClick()
        // The close slide only advances when computeScroll is called, so without settle the drawer
        // would still read as open below.
        settle(layout)
        // Every entry closes the drawer through the drawer_close result.
        assertFalse(layout.isDrawerOpen(GravityCompat.START))
    }

    private fun launch() {
        ApiServerRule.baseUrl
        main = AppStart.launchToMainScreen() as MainActivity
        // The drawer's items can arrive after launch; waiting for at least one item keeps
        // clickEntry from searching an empty list.
        idleUntil { drawer().requireView().requireViewById<RecyclerView>(R.id.drawerRV).adapter!!.itemCount > 0 }
    }

    @Test
    fun eachEntryOpensItsTarget() {
        launch()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val activities = mapOf(
            R.string.subscribe_nav to SubscribeActivity::class.java,
            R.string.get_coins to CoinsCenterActivity::class.java,
            R.string.my_wallpaper_label to MyWallpaperActivity::class.java,
            R.string.diy_action_title to DiyActionActivity::class.java,
        )
        // Each pass takes one intent off the shadow's queue of started activities, so every click
        // must start exactly its target before the next entry is clicked.
        for ((label, target) in activities) {
            clickEntry(label)
            val started = app.nextStartedActivity
            assertEquals(target.name, started.component!!.className)
            // A non-null resolve shows the started component is declared and can be launched.
            assertNotNull(main.packageManager.resolveActivity(started, 0))
        }
        clickEntry(R.string.update)
        app.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("com.android.vending", it.`package`)
            assertTrue(it.dataString!!.contains("com.wallpapers.tech.hd.valvobex"))
        }
        clickEntry(R.string.privacy_policy)
        // The privacy entry is checked only through the data string its intent carries.
        assertEquals("https://app-docs.example/privacy_policy.html", app.nextStartedActivity.dataString)
        clickEntry(R.string.rate_us)
        // The rate entry starts no activity that is checked; instead the dialog must be attached
        // to the drawer fragment's child fragment manager with its dialog created.
        assertNotNull(drawer().childFragmentManager.fragments.filterIsInstance<RateUsDialogFragment>().single().dialog)
    }

    @Test
    fun gravityEntrySwitchesTab() {
        launch()
        val pager = main.mainFragment().requireView().requireViewById<ViewPager>(R.id.pager)
        // The pager starts on tab 0; the gravity entry must select tab 3 and the video entry tab
        // 1, so the drawer selects tabs by fixed index.
        assertEquals(0, pager.currentItem)
        clickEntry(R.string.title_nav_gravity_wallpapers)
        assertEquals(3, pager.currentItem)
        clickEntry(R.string.title_nav_video_wallpapers)
        assertEquals(1, pager.currentItem)
    }
}
