package com.valvobex.wallpaper.diy

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import com.valvobex.wallpaper.ui.diy.crop.CropActivity
import com.wallpapers.tech.hd.valvobex.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Test fixtures for the DIY jobs: picked media, remote config values, image files. */
object DiyFixtures {

    /** Sets a remote config value as if the config server had delivered it (the stand-in keeps its values in "defaults"). */
    fun setRemoteConfig(key: String, value: String) {
        val field = FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val map = field.get(FirebaseRemoteConfig.getInstance()) as HashMap<String, String>
        synchronized(map) { map[key] = value }
    }

    fun pngFile(dir: File, name: String, width: Int, height: Int): File {
        dir.mkdirs()
        val file = File(dir, name)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Registers the media provider and returns a content Uri standing for file, as the system picker hands back. */
    fun pickedMedia(file: File, video: Boolean = false): Uri {
        Robolectric.setupContentProvider(PickedMediaProvider::class.java, MediaStore.AUTHORITY)
        val base = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = Uri.withAppendedPath(base, (files.size + 1).toString())
        files[uri] = file
        return uri
    }

    internal val files = HashMap<Uri, File>()

    /** Idles the main looper while background work (IO dispatchers) finishes, until an activity is started. */
    fun waitForStartedActivity(activity: Activity): Intent {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            val next = shadowOf(activity.application).nextStartedActivity
            if (next != null) return next
            Thread.sleep(20)
        }
        error("no activity started")
    }

    /**
     * Answers the gallery picker that activity has just opened with file, takes the crop screen it
     * opens next through "done", and hands the crop's result back to activity. Returns the cropped
     * image's Uri.
     */
    fun pickAndCrop(activity: Activity, file: File): Uri {
        val picker = shadowOf(activity.application).nextStartedActivity
        check(picker.action == Intent.ACTION_PICK) { "no picker: $picker" }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(pickedMedia(file)))
        val cropIntent = waitForStartedActivity(activity)
        val crop = Robolectric.buildActivity(CropActivity::class.java, cropIntent).setup().get()
        crop.findViewById<View>(R.id.tv_diy_control)!!.performClick()
        repeat(200) { if (!crop.isFinishing) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        val result = shadowOf(crop).resultIntent
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).resultCode, result)
        ShadowLooper.idleMainLooper()
        return result.getParcelableExtra("output_uri")!!
    }

    /** The media store as the picker's result sees it: the "_data" path of each picked item, and its bytes. */
    class PickedMediaProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA))
            files[uri]?.let { cursor.addRow(arrayOf(it.absolutePath)) }
            return cursor
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
