package com.valvobex.wallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.valvobex.wallpaper.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (see README): runs the app in its host, Robolectric, as a device would. It starts the API
 * stand-in, launches SplashActivity from a MAIN/LAUNCHER intent, accepts the privacy policy on first run, follows the
 * activities the app starts until MainActivity's first screen shows, prints that screen and saves it as a PNG.
 * Not a test: it asserts nothing. Run it with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        println("API stand-in at " + ApiServerRule.baseUrl)
        val main = launchToMainScreen()
        println("Screen: " + main.javaClass.name)
        visibleTexts(main.window.decorView).forEach { println("  text: $it") }
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) {
            println("No picture: Robolectric's native graphics is not available on this machine (" + System.getProperty("os.arch") + ")")
            return
        }
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved " + png.absolutePath)
    }

    companion object {
        /** Launcher intent → splash → (privacy accepted) → the next activities the app starts, until MainActivity. */
        fun launchToMainScreen(): Activity {
            val app = RuntimeEnvironment.getApplication()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity::class.java.name)
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
            repeat(200) {
                ShadowLooper.idleMainLooper()
                acceptPrivacyIfShown(activity)
                val next = shadowOf(app).nextStartedActivity
                if (next != null) {
                    val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                    activity = Robolectric.buildActivity(cls, next).setup().get()
                    if (activity is com.valvobex.wallpaper.ui.main.MainActivity) {
                        ShadowLooper.idleMainLooper()
                        return activity
                    }
                }
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
            error("MainActivity was not reached; stuck at " + activity.javaClass.name)
        }

        private fun acceptPrivacyIfShown(activity: Activity) {
            val fm = (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager ?: return
            fm.fragments.filterIsInstance<com.valvobex.wallpaper.ui.privacy.PrivacyDialogFragment>().forEach {
                it.dialog?.findViewById<View>(com.wallpapers.tech.hd.valvobex.R.id.positiveBtn)?.performClick()
            }
        }

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }
    }
}
