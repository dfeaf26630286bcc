/*
 * Opens the detail screen for a 4D (parallax), a gravity and a Lottie wallpaper, each built here
 * as the feed builds it with file URLs on the API server. It then checks that each wallpaper swaps
 * its still image for its own live preview. setAsUntilPicker drives set-as through the detail
 * button and the set-as sheet until the live-wallpaper picker is started. The tests then feed the
 * picker's result back through the activity shadow: OK must save the wallpaper's settings and open
 * the success page, and cancel must save nothing. setUp and tearDown both reset the static
 * repository, store and Glide state, and setUp also gives the ActivityManager 2 GB of free memory.
 */
package com.valvobex.wallpaper.detail

import android.app.Activity
import android.app.ActivityManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import app.util.SpUtils
import com.kk.parallax.threed.wallpaper.ParallaxWallpaperService
import com.kk.parallax3d.model.Layer
import com.kk.parallax3d.model.ParallaxImage
import com.kk.parallax3d.model.Power
import com.valvobex.animwallpaper.AnimWallpaperService
import com.valvobex.gwp.GravityWallpaperService
import com.valvobex.wallpaper.data.model.AnimImage
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.Author
import com.valvobex.wallpaper.data.model.Element
import com.valvobex.wallpaper.data.model.GravityImage
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.Lock
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.detail.DetailFixtures.file
import com.valvobex.wallpaper.detail.DetailFixtures.idle
import com.valvobex.wallpaper.detail.DetailFixtures.idleUntil
import com.valvobex.wallpaper.detail.DetailFixtures.openDetail
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.detail.child.AnimDetailFragment
import com.valvobex.wallpaper.ui.detail.child.GravityDetailFragment
import com.valvobex.wallpaper.ui.detail.child.ParallaxDetailFragment
import com.valvobex.wallpaper.ui.setas.SetWpSuccessActivity
import com.valvobex.wallpaper.ui.setas.WallpaperSetAsFragment
import com.wallpapers.tech.hd.valvobex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import java.io.File

/** The 4D, gravity and Lottie wallpapers: each one's own preview on the detail screen, and set-as through the picker. */
@RunWith(RobolectricTestRunner::class)
class LiveDetailTest {
    @Before
    fun setUp() {
        // Run before each test so that statics left by an earlier test, such as the repository or
        // stored keys, do not carry over.
        DetailFixtures.freshRepository()
        // a device reports its free memory (the 4D preview sizes itself by it); Robolectric's is 0
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 2_000_000_000L })
    }

    /**
     * Run after each test as well, so that tests in other classes also start from clean statics.
     */
    @After
    fun tearDown() = DetailFixtures.freshRepository()

    /**
     * A getter, because each test has its own Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // Built as the feed builds items of type 2, 3 and 4 from stubs/server/data/items.json.
    private fun parallax() = ParallaxWallpaper(
        2, SectionItem("4d_all", null), "parallax_1", "Depth One", file("parallax_1_thumb.png"), null,
        file("parallax_1.png"),
        ParallaxImage("#3949AB", (0..2).map { Layer(it, file("parallax_1_layer$it.png"), Power(0.4f * it, 0.4f * it), null) }),
        Author("Stand-in Studio"), Lock(puzzle = null)
    )

    /**
     * One background image and three element images. The set-as test expects 4 downloaded files
     * from this wallpaper.
     */
    private fun gravity() = GravityWallpaper(
        3, SectionItem("gravity_all", null), "gravity_1", "Gravity One", file("gravity_1_thumb.png"), null,
        file("gravity_1.png"),
        GravityImage("#FFB300", file("gravity_1.png"), (0..2).map { Element(file("gravity_1_element$it.png"), 1f, it % 2) }),
        Author("Stand-in Studio"), Lock(puzzle = null)
    )

    /**
     * The Lottie composition is anim_1.json on the server, and the saved anim settings must
     * contain that URL.
     */
    private fun anim() = AnimWallpaper(
        4, SectionItem("new", "New"), "anim_1", "Pulse One", file("anim_1_thumb.png"), null, file("anim_1.png"),
        AnimImage("#000000", file("anim_1.json")), Author("Stand-in Studio"), Lock(puzzle = null)
    )

    /**
     * Reads the fragment placed in fl_content. With reified T, a fragment of the wrong type throws
     * ClassCastException here.
     */
    private inline fun <reified T : Fragment> WallpaperDetailActivity.child(): T =
        supportFragmentManager.findFragmentById(R.id.fl_content) as T

    /**
     * Each preview waits up to 10 s, because its layers, scene or composition load from the
     * server.
     */
    @Test
    fun eachLiveTypeShowsItsOwnPreview() {
        // Each preview loads its layers, scene or composition from the server; the still image and the loading bar then
        // make way.
        val parallax = openDetail(parallax(), "4d").get()
        val depth = parallax.child<ParallaxDetailFragment>().binding
        // idleUntil returns the condition's final value, so a preview that never finishes loading
        // fails here rather than hanging.
        assertTrue(parallax.idleUntil(10000) { !depth.loadingBar.isShown })
        assertTrue(depth.glSurfaceView.isShown)
        assertFalse(depth.imageView.isShown)

        val gravity = openDetail(gravity(), "gravity").get()
        val box = gravity.child<GravityDetailFragment>().binding
        assertTrue(gravity.idleUntil(10000) { !box.imageView.isShown })
        assertTrue(box.boxView.isShown)
        assertFalse(box.loadingBar.isShown)

        val anim = openDetail(anim()).get()
        val lottie = anim.child<AnimDetailFragment>().binding
        assertTrue(anim.idleUntil(10000) { lottie.lottieView.composition != null })
        assertTrue(lottie.lottieView.isShown)
        assertFalse(lottie.imageView.isShown)
    }

    /** Set-as from the detail screen's button, as the user does; returns the picker the set-as sheet started. */
    private fun setAsUntilPicker(wallpaper: Wallpaper): Pair<WallpaperDetailActivity, IntentForResult> {
        // openDetail already stores the source and wallpaper and idles the looper, so the button
        // is ready to click.
        val activity = openDetail(wallpaper).get()
        activity.binding.llFunction.performClick()
        idle()
        // single() fails if the sheet did not open or opened twice.
        val setAs = activity.supportFragmentManager.fragments.filterIsInstance<WallpaperSetAsFragment>().single()
        setAs.dialog!!.findViewById<View>(R.id.setAsWallpaperTV)!!.performClick()
        // The picker is polled for up to 10 s because it starts only after the set-as work ends,
        // not on the click itself.
        var picker: IntentForResult? = null
        assertTrue(activity.idleUntil(10000) {
            picker = shadowOf(activity).nextStartedActivityForResult
            picker != null
        })
        // Every live type must go through the system live-wallpaper chooser.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker!!.intent.action)
        return activity to picker!!
    }

    @Test
    fun setAsLiveTypesSavesSettingsAndOpensThePickerForItsService() {
        // Set before any set-as, so the flow runs with the rate dialog already marked as shown.
        SpUtils.putBoolean("rate_dialog_shown", true)
        val cases = listOf(
            Triple(parallax(), ParallaxWallpaperService::class.java, "parallax_wallpaper_setting"),
            Triple(gravity(), GravityWallpaperService::class.java, "gravity_wallpaper_settings"),
            Triple(anim(), AnimWallpaperService::class.java, "anim_wallpaper_settings"),
        )
        for ((wallpaper, service, prefsName) in cases) {
            val (activity, picker) = setAsUntilPicker(wallpaper)
            // The picker's component extra names the service that will render the wallpaper, and
            // it must match the case's service class.
            val component = picker.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
            assertEquals(service.name, component!!.className)
            // The user confirms in the picker.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null)
            idle()
            assertTrue(activity.supportFragmentManager.fragments.none { it is WallpaperSetAsFragment })
            // set_success_page is "1": the success page follows.
            assertEquals(SetWpSuccessActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult?.intent?.component?.className)

            // single() requires the settings file to hold exactly one value, and that value must
            // be a string.
            val saved = app.getSharedPreferences(prefsName, 0).all.values.single() as String
            // 4D layers and gravity images are saved as the downloaded local copies the services read.
            val localFiles = Regex("file:[^\"]+").findAll(saved).map { File(Uri.parse(it.value).path!!) }.toList()
            // file: URIs are cut at the next quote and counted if the file exists: 3 for the 4D
            // layers 0..2, and 4 for gravity (background plus three elements).
            when (wallpaper) {
                is ParallaxWallpaper -> assertEquals(3, localFiles.count { it.isFile })
                is GravityWallpaper -> assertEquals(4, localFiles.count { it.isFile })
                else -> assertTrue(saved.contains(file("anim_1.json")))
            }
        }
    }

    @Test
    fun cancelledPickerSavesNoGravityOrAnimSettings() {
        // Only the gravity and Lottie wallpapers are cancelled here. Each must close the sheet
        // without starting the success page.
        for (wallpaper in listOf(gravity(), anim())) {
            val (activity, picker) = setAsUntilPicker(wallpaper)
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
            idle()
            assertTrue(activity.supportFragmentManager.fragments.none { it is WallpaperSetAsFragment })
            assertNull(shadowOf(activity).nextStartedActivityForResult)
        }
        // After both cancels, neither settings file may hold anything.
        assertTrue(app.getSharedPreferences("gravity_wallpaper_settings", 0).all.isEmpty())
        assertTrue(app.getSharedPreferences("anim_wallpaper_settings", 0).all.isEmpty())
    }
}
