/*
 * Tests applying a saved DIY wallpaper from DiyPreviewActivity. A photo DIY is written through
 * WallpaperManager to the chosen screen. Video, parallax and gravity DIYs save their settings to
 * shared preferences and open the system live-wallpaper picker for their own service. The apply
 * helper puts the keys the preview reads into KeyValueStore, builds the preview, taps apply and
 * then taps a row of the DiyApplyDialogFragment sheet. The builder helpers write real image and
 * video files under DiyFileHelper's directories, and they return models whose URLs point at those
 * files. A separate test sends the open sheet through a parceled saved state and checks that the
 * restored sheet still opens the right picker.
 */
package com.valvobex.wallpaper.diy

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.View
import app.diy.resource.DiyFileHelper
import app.kvstore.KeyValueStore
import com.kk.parallax.threed.wallpaper.ParallaxWallpaperService
import com.valvobex.gwp.GravityWallpaperService
import com.valvobex.videowallpaper.VideoWallpaperService
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.GravityElement
import com.valvobex.wallpaper.data.model.diy.ParallaxLayer
import com.valvobex.wallpaper.diy.DiyFixtures.waitForStartedActivity
import com.valvobex.wallpaper.ui.diy.apply.DiyApplyDialogFragment
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import com.valvobex.wallpaper.RecordingWallpaperManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DiyApplyTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens a saved DIY as My DIY does (preview mode 2) and taps apply, then the given row of the sheet. */
    private fun apply(wallpaper: DiyWallpaper, row: Int): DiyPreviewActivity {
        // All three keys are written before the activity is built, so they are already in place
        // when setup runs.
        KeyValueStore.put("source", "my_diy")
        KeyValueStore.put("diy_wallpaper", wallpaper)
        KeyValueStore.put("diy_preview_mode", 2)
        val preview = Robolectric.buildActivity(DiyPreviewActivity::class.java).setup().get()
        preview.findViewById<View>(R.id.tv_apply)!!.performClick()
        // Idling lets the sheet be added. single() fails if there is no sheet or more than one.
        ShadowLooper.idleMainLooper()
        val sheet = preview.supportFragmentManager.fragments.filterIsInstance<DiyApplyDialogFragment>().single()
        // The row is looked up in the sheet's own view, and the tap on it starts the apply.
        sheet.requireView().findViewById<View>(row)!!.performClick()
        return preview
    }

    /**
     * A 60x100 PNG, written into the DIY photo directory.
     */
    private fun image(name: String) = DiyFixtures.pngFile(DiyFileHelper.getFilesSubDir("diy/photo"), name, 60, 100)

    private fun videoDiy(): DiyVideoWallpaper {
        // The video is 64 zero bytes. imgUrl is set to the same file URI as videoUrl.
        val video = File(DiyFileHelper.getFilesSubDir("diy/video"), "video.mp4").apply { writeBytes(ByteArray(64)) }
        return DiyVideoWallpaper().apply { videoUrl = Uri.fromFile(video).toString(); imgUrl = videoUrl }
    }

    private fun parallaxDiy(layerUrl: String) = DiyParallaxWallpaper().apply {
        imgUrl = layerUrl
        // A single layer, with index 1 and x and y powers of 0.4 and 0.2.
        layers = listOf(ParallaxLayer().apply { url = layerUrl; index = 1; power.powerX = 0.4f; power.powerY = 0.2f })
    }

    private fun gravityDiy(layerUrl: String) = DiyGravityWallpaper().apply {
        // The background is a separate image. The layer URL goes into a single element with
        // density 30.
        imgUrl = Uri.fromFile(image("bg.png")).toString()
        elements = listOf(GravityElement().apply { url = layerUrl; density = 30f })
    }

    @Test
    fun photoDiyIsSetOnTheChosenScreen() {
        val preview = apply(DiyWallpaper().apply { imgUrl = Uri.fromFile(image("a.png")).toString() }, R.id.setAsScreenlockTV)
        // Up to 200 rounds of 20 ms each, for about 4 seconds. Rounds run while the sheet is still
        // present and do nothing after it closes. The loop does not fail on its own if the sheet
        // stays open; the assertions below decide.
        repeat(200) { if (preview.supportFragmentManager.fragments.any { it is DiyApplyDialogFragment }) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        val streams = RecordingWallpaperManager.streams
        // Choosing the lock-screen row writes only FLAG_LOCK; the home screen is not touched.
        assertNotNull(streams[WallpaperManager.FLAG_LOCK])
        assertNull(streams[WallpaperManager.FLAG_SYSTEM])
    }

    @Test
    fun liveDiysSaveTheirSettingsAndOpenTheLivePicker() {
        val videoDiy = videoDiy()
        // All three apply calls in this test overwrite the same KeyValueStore keys, so each
        // preview sees only its own DIY.
        var preview = apply(videoDiy, R.id.setAsWallpaperTV)
        assertPicker(preview, VideoWallpaperService::class.java)
        assertEquals(videoDiy.videoUrl, prefs("video_wallpaper_setting").getString("video_path", null))

        val layerUrl = Uri.fromFile(image("layer.png")).toString()
        preview = apply(parallaxDiy(layerUrl), R.id.setAsWallpaperTV)
        assertPicker(preview, ParallaxWallpaperService::class.java)
        // The check is contains, not equals: the saved value only has to include the layer URL.
        assertTrue(prefs("parallax_wallpaper_setting").getString("parallax_image", null)!!.contains(layerUrl))

        preview = apply(gravityDiy(layerUrl), R.id.setAsWallpaperTV)
        val picker = assertPicker(preview, GravityWallpaperService::class.java)
        // The gravity settings are saved once the picker reports the wallpaper set.
        shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertTrue(prefs("gravity_wallpaper_settings").getString("gravity_wallpaper", null)!!.contains(layerUrl))
    }

    @Test
    fun liveDiySheetRestoredAfterTheProcessDiedStillOpensItsLivePicker() {
        val layerUrl = Uri.fromFile(image("layer.png")).toString()
        val services = listOf(VideoWallpaperService::class.java, ParallaxWallpaperService::class.java, GravityWallpaperService::class.java)
        // zip pairs each DIY with the service its picker must name, which gives three rounds.
        for ((diy, service) in listOf(videoDiy(), parallaxDiy(layerUrl), gravityDiy(layerUrl)).zip(services)) {
            KeyValueStore.put("source", "my_diy")
            KeyValueStore.put("diy_wallpaper", diy)
            KeyValueStore.put("diy_preview_mode", 2)
            val controller = Robolectric.buildActivity(DiyPreviewActivity::class.java).setup()
            controller.get().findViewById<View>(R.id.tv_apply)!!.performClick()
            ShadowLooper.idleMainLooper()
            // The saved state goes through a parcel, as when the process is killed in the background.
            val saved = Bundle().also { controller.saveInstanceState(it) }
            val parcel = Parcel.obtain()
            saved.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            // Reading with the app's class loader lets the app's own parcelable types be rebuilt
            // from the bundle.
            val restored = parcel.readBundle(app.classLoader)!!
            parcel.recycle()
            // A new activity is set up from the restored bundle. The sheet comes back through the
            // fragment manager without another tap on apply.
            val preview = Robolectric.buildActivity(DiyPreviewActivity::class.java).setup(restored).get()
            ShadowLooper.idleMainLooper()
            val sheet = preview.supportFragmentManager.fragments.filterIsInstance<DiyApplyDialogFragment>().single()
            sheet.requireView().findViewById<View>(R.id.setAsWallpaperTV)!!.performClick()
            assertPicker(preview, service)
        }
    }

    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun assertPicker(preview: Activity, service: Class<*>): android.content.Intent {
        // Polls the application's started activities. The intent is returned so that a caller can
        // send a result back for it.
        val picker = waitForStartedActivity(preview)
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        // ComponentName equality compares both the package and the class name.
        assertEquals(ComponentName(app, service), picker.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        return picker
    }
}
