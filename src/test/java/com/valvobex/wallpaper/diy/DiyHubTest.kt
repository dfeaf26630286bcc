/*
 * Tests the DIY hub, DiyActionActivity: its list of DIY types and where a tap on each type leads.
 * Types 1, 3 and 4 store diy_type and open the background chooser. Type 2 opens the system picker
 * and then the preview with the picked video. Type 3 needs a gyroscope and shows a toast without
 * one. Remote config flags can remove types 3 and 4 from the list. The gyroscope cache is cleared
 * before each test so that each test's sensor setup takes effect. The helpers read the types from
 * the adapter and tap a row only after the list has been laid out.
 */
package com.valvobex.wallpaper.diy

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.recyclerview.widget.RecyclerView
import app.device.OrientationTracker
import app.kvstore.KeyValueStore
import com.valvobex.wallpaper.data.model.Multiple
import com.valvobex.wallpaper.data.model.diy.DiyActionItem
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.diy.action.DiyActionListAdapter
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseBgActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DiyHubTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun resetGyroscopeCache() {
        // Clears any value cached by an earlier test, so the sensors this test sets up decide
        // whether a gyroscope is present.
        OrientationTracker.gyroscopeSupported = null
    }

    private fun launchHub(): DiyActionActivity {
        KeyValueStore.put("source", "main_fab")
        val activity = Robolectric.buildActivity(DiyActionActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_list)!!
        // Polls up to 200 rounds of 10 ms each and returns even if the list is still empty.
        repeat(200) { if ((list.adapter?.itemCount ?: 0) == 0) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }
        return activity
    }

    private fun types(activity: DiyActionActivity): List<Int> {
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler_list)!!.adapter as DiyActionListAdapter
        // mapNotNull drops adapter rows that are not DiyActionItem, so only type numbers are
        // returned, in list order.
        return (0 until adapter.itemCount).mapNotNull { (adapter.getTargetMultiple<Multiple>(it) as? DiyActionItem)?.type }
    }

    private fun clickType(activity: DiyActionActivity, type: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_list)!!
        list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
        val adapter = list.adapter as DiyActionListAdapter
        // first throws if no row has that type, so a hidden type fails the tap.
        val position = (0 until adapter.itemCount).first { (adapter.getTargetMultiple<Multiple>(it) as? DiyActionItem)?.type == type }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun hubRoutesEachTypeToItsNextScreen() {
        // With a gyroscope registered, type 3 opens the chooser instead of showing the toast.
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = launchHub()
        assertEquals(listOf(1, 2, 3, 4), types(activity))

        // nextStartedActivity removes the intent it returns, so each round checks only the screen
        // its own tap started.
        for (type in listOf(1, 3, 4)) {
            clickType(activity, type)
            assertEquals(DiyChoseBgActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            assertEquals(type, KeyValueStore.getInt("diy_type"))
        }

        // Video: the system picker, then the preview with the picked video.
        clickType(activity, 2)
        val picker = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, picker.action)
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(1024)) }
        // video = true builds the URI under the video collection of the media store.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(DiyFixtures.pickedMedia(video, video = true)))
        val preview = DiyFixtures.waitForStartedActivity(activity)
        assertEquals(DiyPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(2, KeyValueStore.getInt("diy_type"))
        val wallpaper = KeyValueStore.getObject("diy_wallpaper") as DiyVideoWallpaper
        // The content URI has been resolved back to the file's own path, turned into a file URI.
        assertEquals(android.net.Uri.fromFile(video).toString(), wallpaper.videoUrl)
    }

    @Test
    fun parallaxNeedsGyroscopeAndFlagsHideTypes() {
        // No gyroscope on this device: the 4D type only shows a toast.
        val activity = launchHub()
        clickType(activity, 3)
        // Null means the tap started no activity at all.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.diy_not_support_parallax), ShadowToast.getTextOfLatestToast())

        // Both flags are set to "true" again in finally, so later tests see the hub with all four
        // types.
        DiyFixtures.setRemoteConfig("diy_parallax_action", "false")
        DiyFixtures.setRemoteConfig("diy_gravity_action", "false")
        try {
            // A new hub is launched, because the flags take effect when the list is built.
            assertEquals(listOf(1, 2), types(launchHub()))
        } finally {
            DiyFixtures.setRemoteConfig("diy_parallax_action", "true")
            DiyFixtures.setRemoteConfig("diy_gravity_action", "true")
        }
    }
}
