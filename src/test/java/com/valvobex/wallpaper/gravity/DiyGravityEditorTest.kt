/*
 * Walks the gravity DIY editor end to end: the background is prepared, one element is added
 * through the fixture's pick and crop, its speed is set, and the preview's save is confirmed. The
 * saved files on disk are then checked. The UncreatedSurfaceView shadow gives the editor's layer
 * view a Surface that is not yet valid, so it skips drawing. Steps that finish asynchronously are
 * waited for by sleeping and idling the main looper in bounded loops, and the seek bar's listener
 * is read by reflection so the test can call its stop-tracking callback.
 */
package com.valvobex.wallpaper.gravity

import android.Manifest
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import app.diy.resource.DiyFileHelper
import app.diy.resource.DiyResourceImpl
import app.kvstore.KeyValueStore
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.diy.DiyFixtures
import com.valvobex.wallpaper.diy.UncreatedSurfaceView
import com.valvobex.wallpaper.ui.diy.gravity.DiyGravityActivity
import com.valvobex.wallpaper.ui.diy.make.DiyMakeView
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UncreatedSurfaceView::class])
class DiyGravityEditorTest {

    @Test
    fun editorAddsAnElementSetsItsSpeedAndSavesAGravityDiy() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the editor is built, so it opens with the permission in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 90 x 160 PNG in cache/crop serves as the cropped background.
        val background = DiyFixtures.pngFile(File(app.cacheDir, "crop"), "bg.png", 90, 160)
        KeyValueStore.put("source", "diy_action")
        // The editor takes its background from this key as a Uri.
        KeyValueStore.put("input_uri", Uri.fromFile(background))
        val editor = Robolectric.buildActivity(DiyGravityActivity::class.java).setup().get()
        val makeView = editor.findViewById<DiyMakeView>(R.id.make_view)!!
        // The background is prepared behind a loading dialog before anything can be added.
        val photo = editor.findViewById<ImageView>(R.id.iv_photo)!!
        // Waits up to 300 × 10 ms for the prepared background to show in iv_photo.
        repeat(300) { if (photo.drawable == null) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }

        editor.findViewById<View>(R.id.add_element)!!.performClick()
        DiyFixtures.pickAndCrop(editor, DiyFixtures.pngFile(File(app.cacheDir, "gallery"), "star.png", 40, 40))
        // Waits up to 200 × 20 ms for the cropped element to become a layer; the assertion below
        // fails if it never does.
        repeat(200) { if (makeView.layerCount == 0) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertEquals(1, makeView.layerCount)

        // The speed bar, let go at 30: the element gets density 70.
        val seek = editor.findViewById<SeekBar>(R.id.seek_speed)!!
        // Setting progress in code does not fire onStopTrackingTouch, so it is called directly; 30
        // gives density 70.
        seek.progress = 30
        seekListener(seek).onStopTrackingTouch(seek)

        // This control leaves the editor for the preview screen and stores the made DIY under
        // "diy_wallpaper".
        editor.findViewById<View>(R.id.tv_diy_control)!!.performClick()
        val previewIntent = DiyFixtures.waitForStartedActivity(editor)
        assertEquals(DiyPreviewActivity::class.java.name, previewIntent.component!!.className)
        val made = KeyValueStore.getObject("diy_wallpaper", null, false) as DiyGravityWallpaper
        assertEquals(listOf(70f), made.elements.map { it.density })

        // The preview is built from the intent the editor started, as it would be on a device.
        val preview = Robolectric.buildActivity(DiyPreviewActivity::class.java, previewIntent).setup().get()
        preview.findViewById<View>(R.id.tv_positive)!!.performClick()
        DiyFixtures.waitForStartedActivity(preview)
        // The fresh index's first entry is the gravity DIY just saved.
        val saved = runBlocking { DiyResourceImpl().queryAll() }.first() as DiyGravityWallpaper
        val folder = File(saved.folderPath)
        // Each gravity DIY gets its own folder directly under diy/gravity.
        assertEquals(DiyFileHelper.getFilesSubDir("diy/gravity"), folder.parentFile)
        // The background image is stored directly in that folder.
        assertTrue(File(Uri.parse(saved.imgUrl).path!!).let { it.isFile && it.parentFile == folder })
        val element = saved.elements.single()
        assertEquals(70f, element.density)
        // The element is renamed by position: the first element becomes elements/gravity_0.png.
        assertEquals(File(folder, "elements/gravity_0.png"), File(Uri.parse(element.url).path!!))
        assertTrue(File(folder, "elements/gravity_0.png").isFile)
    }

    /**
     * Reads SeekBar's private listener field by reflection, which depends on the framework keeping
     * that field name.
     */
    private fun seekListener(seek: SeekBar): SeekBar.OnSeekBarChangeListener =
        SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener").apply { isAccessible = true }.get(seek) as SeekBar.OnSeekBarChangeListener
}
