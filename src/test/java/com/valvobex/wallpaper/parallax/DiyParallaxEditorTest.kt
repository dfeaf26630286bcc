/*
 * Drives the parallax DIY editor end to end. It seeds KeyValueStore with a background image URI
 * and waits for the background to load. It then adds two cropped layers, sets each layer's powers
 * through the speed seek bars, and saves through the preview screen. The wallpaper read back from
 * DiyResourceImpl must hold three layers with the expected powers, each file under the saved
 * folder's layers directory.
 */
package com.valvobex.wallpaper.parallax

import android.Manifest
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import app.diy.resource.DiyFileHelper
import app.diy.resource.DiyResourceImpl
import app.kvstore.KeyValueStore
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.diy.DiyFixtures
import com.valvobex.wallpaper.diy.UncreatedSurfaceView
import com.valvobex.wallpaper.ui.diy.make.DiyMakeView
import com.valvobex.wallpaper.ui.diy.parallax.DiyParallaxActivity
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
class DiyParallaxEditorTest {

    @Test
    fun editorAddsTwoLayersWithPowersAndSavesA4dDiy() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the activity is built, so its whole setup already sees the permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val background = DiyFixtures.pngFile(File(app.cacheDir, "crop"), "bg.png", 90, 160)
        // Both values are written before buildActivity, since setup() runs the activity's creation
        // and start at once.
        KeyValueStore.put("source", "diy_action")
        KeyValueStore.put("input_uri", Uri.fromFile(background))
        val editor = Robolectric.buildActivity(DiyParallaxActivity::class.java).setup().get()
        val makeView = editor.findViewById<DiyMakeView>(R.id.make_view)!!
        // The background is prepared behind a loading dialog before anything can be added.
        val photo = editor.findViewById<ImageView>(R.id.iv_photo)!!
        // Polls up to 300 times with 10 ms sleeps (about 3 s). Each pass gives other threads time
        // and then runs posted main-looper work; once the drawable is set, the remaining passes do
        // nothing.
        repeat(300) { if (photo.drawable == null) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }
        val seekX = editor.findViewById<SeekBar>(R.id.seek_speed_x)!!
        val seekY = editor.findViewById<SeekBar>(R.id.seek_speed_y)!!

        // Each new layer is the active one; its powers follow the bars (progress 50 = power 0).
        val powers = listOf(80 to 30, 100 to 50)
        for ((i, progress) in powers.withIndex()) {
            editor.findViewById<View>(R.id.add_layer)!!.performClick()
            DiyFixtures.pickAndCrop(editor, DiyFixtures.pngFile(File(app.cacheDir, "gallery"), "layer$i.png", 40, 60))
            // Waits, up to 200 x 20 ms, while the count still equals i, that is until the new
            // layer has been added; the next line fails if it never was.
            repeat(200) { if (makeView.layerCount == i) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
            assertEquals(i + 1, makeView.layerCount)
            seekX.progress = progress.first
            // Setting progress in code never calls onStopTrackingTouch, so the listener is fetched
            // and called as if a drag had just ended.
            seekListener(seekX).onStopTrackingTouch(seekX)
            seekY.progress = progress.second
            seekListener(seekY).onStopTrackingTouch(seekY)
        }

        editor.findViewById<View>(R.id.tv_diy_control)!!.performClick()
        // The intent the editor starts after the save control is clicked; it is replayed below
        // into a real preview activity.
        val previewIntent = DiyFixtures.waitForStartedActivity(editor)
        assertEquals(DiyPreviewActivity::class.java.name, previewIntent.component!!.className)
        val preview = Robolectric.buildActivity(DiyPreviewActivity::class.java, previewIntent).setup().get()
        preview.findViewById<View>(R.id.tv_positive)!!.performClick()
        // Waits for the preview to start its next activity before the index on disk is queried.
        DiyFixtures.waitForStartedActivity(preview)

        // The index on disk holds the background layer (power 0) and the two layers with their powers.
        val saved = runBlocking { DiyResourceImpl().queryAll() }.first() as DiyParallaxWallpaper
        // Indices count from 1, background first, then the layers in the order they were added.
        assertEquals(listOf(1, 2, 3), saved.layers.map { it.index })
        // Each power is (progress - 50) / 50: layer 0 gets (80 - 50) / 50 = 0.6 and (30 - 50) / 50
        // = -0.4; layer 1 gets 100 -> 1 and 50 -> 0.
        assertEquals(listOf(0f to 0f, 0.6f to -0.4f, 1f to 0f), saved.layers.map { it.power.powerX to it.power.powerY })
        val folder = File(saved.folderPath)
        // The saved folder must sit directly inside the diy/parallax files subdirectory.
        assertEquals(DiyFileHelper.getFilesSubDir("diy/parallax"), folder.parentFile)
        for (layer in saved.layers) {
            val file = File(Uri.parse(layer.url).path!!)
            // Each layer URL is a file URI whose file exists directly inside the folder's layers
            // directory.
            assertTrue(file.isFile && file.parentFile == File(folder, "layers"))
        }
    }

    /**
     * Reads SeekBar's private listener field by reflection, so it depends on that framework field
     * name.
     */
    private fun seekListener(seek: SeekBar): SeekBar.OnSeekBarChangeListener =
        SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener").apply { isAccessible = true }.get(seek) as SeekBar.OnSeekBarChangeListener
}
