/*
 * Follows a notification tap from the launcher intent with push extras to the push dialog on
 * MainActivity. Robolectric does not launch started activities, so the loop builds each started
 * one by hand. It accepts the privacy dialog whenever one appears and stops once a
 * WallpaperPushDialogFragment exists. The dialog's apply button must then start the detail screen.
 */
package com.valvobex.wallpaper.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.privacy.PrivacyDialogFragment
import com.valvobex.wallpaper.ui.splash.SplashActivity
import com.valvobex.wallpaper.ui.wpdialog.WallpaperPushDialogFragment
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PushWallpaperTest {
    @Before
    fun setUp() = DetailFixtures.freshRepository()

    @After
    fun tearDown() = DetailFixtures.freshRepository()

    private fun FragmentActivity.allFragments(): List<Fragment> {
        // Depth-first over child fragment managers, because a dialog can sit under another
        // fragment rather than at the activity's top level.
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return supportFragmentManager.fragments.flatMap { walk(it) }
    }

    @Test
    fun pushedWallpaperShowsPushDialogWhoseApplyOpensDetail() {
        // Read only, so that ApiServerRule's first-access work happens before the splash screen
        // requests data.
        ApiServerRule.baseUrl
        val app = RuntimeEnvironment.getApplication()
        // The notification's click: the launcher with the push extras.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
            .putExtra("push_type", "0").putExtra("resource_wallpaper_key", "photo_1")
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        var dialog: WallpaperPushDialogFragment? = null
        // Up to 300 rounds. Each round advances the looper clock by 100 ms and sleeps 20 ms of
        // real time, so the loop gives up after at least 6 s of real time.
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper()
            (activity as FragmentActivity).allFragments().filterIsInstance<PrivacyDialogFragment>().forEach {
                it.dialog?.findViewById<View>(R.id.positiveBtn)?.performClick()
            }
            // Builds the next activity the application started, taking its class from the intent's
            // component. The new activity replaces the old one, so later rounds inspect the newest
            // screen.
            shadowOf(app).nextStartedActivity?.let { next ->
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(cls, next).setup().get()
            }
            if (activity is MainActivity) {
                dialog = (activity as MainActivity).allFragments().filterIsInstance<WallpaperPushDialogFragment>().firstOrNull()
                if (dialog != null) break
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertNotNull(dialog)
        // Runs only after the assertion, so a missing dialog fails with assertNotNull rather than
        // a null dereference.
        dialog!!.requireView().findViewById<View>(R.id.tv_apply)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(WallpaperDetailActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
