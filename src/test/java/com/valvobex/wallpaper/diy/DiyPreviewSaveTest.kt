/*
 * Drives the DIY preview screen under Robolectric to check that confirming a photo or video DIY
 * copies its media into the app's DIY folders, records it at the head of the on-disk index and
 * then opens the completion screen. Each test first seeds KeyValueStore with the source, type,
 * wallpaper and preview mode that the preview screen reads when it is created, so those puts must
 * come before buildActivity. Results are read back in two ways: from the object the screen writes
 * back under "diy_wallpaper", and from the first entry of a fresh DiyResourceImpl's queryAll. The
 * two video tests share saveVideoDiy and differ only in the content URI they hand it.
 */
package com.valvobex.wallpaper.diy

import android.net.Uri
import android.view.View
import app.diy.resource.DiyFileHelper
import app.diy.resource.DiyResourceImpl
import app.kvstore.KeyValueStore
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.diy.DiyFixtures.waitForStartedActivity
import com.valvobex.wallpaper.ui.diy.complete.DiyCompleteActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.diy.upload.DiyUploadActivity
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DiyPreviewSaveTest {

    @Test
    fun previewSavesPhotoDiyIntoDiyFolderAndIndexThenComplete() {
        // A 60 x 100 PNG placed in diy/temp as the cropped photo; the test later expects it to be
        // gone, so the save must not leave the crop behind.
        val cropped = DiyFixtures.pngFile(DiyFileHelper.getFilesSubDir("diy/temp"), "crop.png", 60, 100)
        // The preview screen reads these four keys when it is created: type 1 with a plain
        // DiyWallpaper is the photo case, and with mode 0 the positive button leads to a save.
        KeyValueStore.put("source", "diy_action")
        KeyValueStore.put("diy_type", 1)
        KeyValueStore.put("diy_wallpaper", DiyWallpaper().apply { imgUrl = Uri.fromFile(cropped).toString() })
        KeyValueStore.put("diy_preview_mode", 0)
        // setup() runs the activity through create, start and resume, so the layout exists before
        // findViewById.
        val preview = Robolectric.buildActivity(DiyPreviewActivity::class.java).setup().get()
        preview.findViewById<View>(R.id.tv_positive)!!.performClick()

        // The next intent is awaited through the fixture helper, whereas the completion screen's
        // next activity is read straight away further down.
        val next = waitForStartedActivity(preview)
        assertEquals(DiyCompleteActivity::class.java.name, next.component!!.className)
        assertTrue(preview.isFinishing)
        // The same key the test seeded now holds the saved DIY, whose imgUrl points at the stored
        // file rather than the crop.
        val saved = KeyValueStore.getObject("diy_wallpaper", null, false) as DiyWallpaper
        // imgUrl is a file URI string; Uri.parse(...).path turns it back into a filesystem path.
        val file = File(Uri.parse(saved.imgUrl).path!!)
        // The photo sits directly in diy/photo, with no per-DIY subfolder as the video case has.
        assertEquals(DiyFileHelper.getFilesSubDir("diy/photo"), file.parentFile)
        assertTrue(file.isFile)
        assertFalse(cropped.exists())
        // The index on disk, read back by a fresh reader, starts with the new DIY.
        assertEquals(saved, runBlocking { DiyResourceImpl().queryAll() }.first())

        // Complete offers the upload next.
        val complete = Robolectric.buildActivity(DiyCompleteActivity::class.java, next).setup().get()
        // The completion screen uses the same button id as the preview screen.
        complete.findViewById<View>(R.id.tv_positive)!!.performClick()
        // nextStartedActivity takes the next queued intent the application started, here the one
        // the click produced.
        assertEquals(DiyUploadActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // The completion screen leaves the saved DIY under "diy_wallpaper", where the upload
        // screen can pick it up.
        assertEquals(saved, KeyValueStore.getObject("diy_wallpaper"))
    }

    /** Saves a picked video DIY from the preview screen, as DiyActionActivity hands it on; returns the picked file and the saved DIY. */
    private fun saveVideoDiy(contentUri: (File) -> String): Pair<File, DiyVideoWallpaper> {
        // 2048 bytes counting upward and wrapping every 256, so the copy check compares real
        // contents, not an all-zero file.
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        KeyValueStore.put("source", "diy_action")
        // Type 2 with a DiyVideoWallpaper is the video case: videoUrl names the picked file and
        // contentUri is whatever the caller builds from it.
        KeyValueStore.put("diy_type", 2)
        KeyValueStore.put("diy_wallpaper", DiyVideoWallpaper().apply {
            videoUrl = Uri.fromFile(picked).toString()
            // this. marks the wallpaper's property, since the function parameter has the same
            // name.
            this.contentUri = contentUri(picked)
        })
        KeyValueStore.put("diy_preview_mode", 0)
        val preview = Robolectric.buildActivity(DiyPreviewActivity::class.java).setup().get()
        preview.findViewById<View>(R.id.tv_positive)!!.performClick()

        assertEquals(DiyCompleteActivity::class.java.name, waitForStartedActivity(preview).component!!.className)
        // The returned DIY comes from a new DiyResourceImpl, so it reflects what was written; the
        // cast throws if the first entry is not a video DIY.
        return picked to runBlocking { DiyResourceImpl().queryAll() }.first() as DiyVideoWallpaper
    }

    @Test
    fun previewSavesVideoDiyByCopyingThePickedVideo() {
        // The content URI comes from the fixture's pickedMedia for the picked file, with video =
        // true.
        val (picked, saved) = saveVideoDiy { DiyFixtures.pickedMedia(it, video = true).toString() }
        val video = File(Uri.parse(saved.videoUrl).path!!)
        // The saved video is always named video.mp4 inside the DIY's own folderPath.
        assertEquals(File(saved.folderPath!!, "video.mp4"), video)
        // The layout is two levels deep: diy/video, then a folder per DIY, then video.mp4.
        assertEquals(DiyFileHelper.getFilesSubDir("diy/video"), video.parentFile!!.parentFile)
        // A byte-for-byte copy of the picked file.
        assertArrayEquals(picked.readBytes(), video.readBytes())
    }

    @Test
    fun videoDiyWhoseContentUriCannotBeOpenedKeepsThePickedVideo() {
        // A provider that does not exist, so opening this content URI fails; the saved video must
        // still exist and hold the picked bytes.
        val (picked, saved) = saveVideoDiy { "content://no.such.provider/video/1" }
        val video = File(Uri.parse(saved.videoUrl).path!!)
        assertTrue("saved video $video is missing", video.isFile)
        assertArrayEquals(picked.readBytes(), video.readBytes())
    }
}
