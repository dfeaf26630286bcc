/*
 * Tests the DIY background chooser. An online background is downloaded and handed on to the photo
 * preview through KeyValueStore. A gallery photo goes through the system picker and CropActivity
 * and then on to the gravity editor. launchChooser puts the source and diy_type keys in place and
 * polls until the list has items. clickItem lays the list out before it taps, because view holders
 * exist only after a layout pass. Media picked from the gallery is answered by
 * DiyFixtures.pickedMedia, whose provider maps each content URI to a real file.
 */
package com.valvobex.wallpaper.diy

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.kvstore.KeyValueStore
import app.remote.config.RemoteConfigDefaults
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.diy.DiyFixtures.waitForStartedActivity
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseBgActivity
import com.valvobex.wallpaper.ui.diy.crop.CropActivity
import com.valvobex.wallpaper.ui.diy.gravity.DiyGravityActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DiyBackgroundTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Up to 100 rounds of 20 ms each; if the list is still empty after them, the test fails with
     * an error.
     */
    private fun launchChooser(type: Int): DiyChoseBgActivity {
        KeyValueStore.put("source", "diy_action")
        KeyValueStore.put("diy_type", type)
        val activity = Robolectric.buildActivity(DiyChoseBgActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_list)!!
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if ((list.adapter?.itemCount ?: 0) > 0) return activity
            Thread.sleep(20)
        }
        error("background list not loaded")
    }

    private fun clickItem(activity: Activity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_list)!!
        // Gives the list a fixed 1080x4000 layout. Without a layout pass,
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun onlineBackgroundFromRemoteConfigIsDownloadedAndOpensPhotoPreview() {
        // The app's config fetch, answered by the API stand-in.
        ApiServerRule.baseUrl
        var fetched = false
        // The listener sets the flag once the config fetch reports. The loop waits up to 100
        // rounds of 20 ms for it.
        RemoteConfigDefaults.addListener { fetched = true }
        repeat(100) { if (!fetched) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertTrue(fetched)

        val activity = launchChooser(1)
        val url = ApiServerRule.baseUrl + "files/diy/bg1.png"
        // Position 1 of the type-1 list is the item that is expected to be bg1.png.
        clickItem(activity, 1)
        val next = waitForStartedActivity(activity)
        assertEquals(DiyPreviewActivity::class.java.name, next.component!!.className)
        assertEquals(1, KeyValueStore.getInt("diy_type"))
        val wallpaper = KeyValueStore.getObject("diy_wallpaper") as DiyWallpaper
        val file = File(Uri.parse(wallpaper.imgUrl).path!!)
        // The file the wallpaper points to must hold exactly the bytes the server serves at that
        // URL.
        assertArrayEquals(URL(url).readBytes(), file.readBytes())
    }

    /** Opens the gravity chooser's gallery tile and hands back a 300x500 PNG picked from [dir] as [name]. */
    private fun pickFromGallery(dir: String, name: String): DiyChoseBgActivity {
        // The read-storage permission is granted before the tap. The assertions that follow expect
        // the tap to start the picker directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val chooser = launchChooser(4)
        clickItem(chooser, 0)
        val picker = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, picker.action)
        val photo = DiyFixtures.pngFile(File(app.cacheDir, dir), name, 300, 500)
        // The result carries a content URI, and the registered provider resolves it to the 300x500
        // PNG.
        shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, Intent().setData(DiyFixtures.pickedMedia(photo)))
        return chooser
    }

    @Test
    fun galleryPhotoIsCroppedToShapeThenOpensGravityEditor() {
        val chooser = pickFromGallery("gallery", "photo.png")
        val cropIntent = waitForStartedActivity(chooser)
        assertEquals(CropActivity::class.java.name, cropIntent.component!!.className)
        val crop = Robolectric.buildActivity(CropActivity::class.java, cropIntent).setup().get()
        val shapes = crop.findViewById<RecyclerView>(R.id.shapeRecyclerView)!!
        // The shape adapter is attached later, so the test polls for it before it counts the 6
        // shapes.
        repeat(100) { if (shapes.adapter == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertEquals(6, shapes.adapter!!.itemCount)
        crop.findViewById<View>(R.id.iv_menu_shape)!!.performClick()
        // The shape menu is opened first, then the done control is tapped. The crop finishes in
        // the background, so the next loop waits for isFinishing.
        crop.findViewById<View>(R.id.tv_diy_control)!!.performClick()
        repeat(100) { if (!crop.isFinishing) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }

        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val result = shadowOf(crop).resultIntent
        val output = result.getParcelableExtra<Uri>("output_uri")!!
        // The frame takes the picture's own ratio (the "Origin" ratio), so the crop keeps all of its pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // inJustDecodeBounds reads only the size, and the 300x500 output matches the 300x500
        // input.
        BitmapFactory.decodeFile(output.path, bounds)
        assertEquals(300, bounds.outWidth)
        assertEquals(500, bounds.outHeight)

        shadowOf(chooser).receiveResult(cropIntent, Activity.RESULT_OK, result)
        val editor = waitForStartedActivity(chooser)
        assertEquals(DiyGravityActivity::class.java.name, editor.component!!.className)
        // The gravity editor's input is the crop's output URI, passed through KeyValueStore.
        assertEquals(output, KeyValueStore.getObject("input_uri"))
    }

    @Test
    fun galleryPhotoWithoutFileExtensionStillOpensCrop() {
        // The directory name has a dot and the file name has none, so any extension taken from the
        // path's last dot would come from the directory.
        val chooser = pickFromGallery("gallery.v1", "photo")
        assertEquals(CropActivity::class.java.name, waitForStartedActivity(chooser).component!!.className)
    }
}
