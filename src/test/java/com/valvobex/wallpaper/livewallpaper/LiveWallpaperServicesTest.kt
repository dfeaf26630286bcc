package com.valvobex.wallpaper.livewallpaper

import android.app.ActivityManager
import android.app.Presentation
import android.content.Context
import android.net.Uri
import android.service.wallpaper.WallpaperService
import app.livewallpaper.VideoWallpaperRenderer
import app.livewallpaper.VideoWallpaperSettings
import app.render.OnlineElementsProvider
import app.render.TextRenderer
import app.settings.anim.AnimSettings
import app.settings.gravity.GravitySettings
import app.wallpaper.WallpaperSettings
import app.wallpaper.render.BoxRenderer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.kk.parallax.threed.wallpaper.ParallaxWallpaperService
import com.kk.parallax3d.model.Layer
import com.kk.parallax3d.model.ParallaxImage
import com.kk.parallax3d.model.Power
import com.valvobex.animwallpaper.AnimWallpaperConfig
import com.valvobex.animwallpaper.AnimWallpaperService
import com.valvobex.gwp.GravityWallpaperService
import com.valvobex.jbox2d.BoxElements
import com.valvobex.jbox2d.Element
import com.valvobex.videowallpaper.VideoWallpaperService
import com.valvobex.wallpaper.ApiServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Each live wallpaper service is created, and its engine created from the settings the set-as and
 * DIY apply flows save. Robolectric attaches no engine to a window, so the test gives each engine
 * the attachment record the system would (live, not preview) and calls the engine's callbacks in the
 * system's order. No GL rendering or decoding happens here.
 */
@RunWith(RobolectricTestRunner::class)
class LiveWallpaperServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val files = ApiServerRule.baseUrl + "files/"

    @Test
    fun eachServiceCreatesItsEngineFromSavedSettings() {
        // Video: the saved path is played; a new save switches the live engine to it, and the
        // saved rotation is used for the picture.
        val first = Uri.fromFile(File(app.filesDir, "a.mp4").apply { writeBytes(ByteArray(64)) })
        VideoWallpaperSettings.saveVideoWallpaper(app, 2, first, 0)
        val video = engine(Robolectric.buildService(VideoWallpaperService::class.java).create().get())
        video.onCreate(video.surfaceHolder)
        video.onSurfaceChanged(video.surfaceHolder, 0, 1080, 1920)
        video.onVisibilityChanged(true)
        assertSame(video, VideoWallpaperSettings.listener)
        val player = field(video, "player") as SimpleExoPlayer
        assertEquals(first, player.currentMediaItem!!.playbackProperties!!.uri)
        val second = Uri.fromFile(File(app.filesDir, "b.mp4").apply { writeBytes(ByteArray(64)) })
        VideoWallpaperSettings.saveVideoWallpaper(app, 2, second, 90)
        assertEquals(second, player.currentMediaItem!!.playbackProperties!!.uri)
        val renderer = field(video, "renderer") as VideoWallpaperRenderer
        renderer.onVideoSizeChanged(1920, 1080, 0, 1f)
        assertEquals(90, field(renderer, "rotation"))
        video.onVisibilityChanged(false)
        video.onSurfaceDestroyed(video.surfaceHolder)
        video.onDestroy()
        assertNull(VideoWallpaperSettings.listener)

        // 4D parallax: the saved image is loaded; the live engine hears of later saves.
        WallpaperSettings.save(app, ParallaxImage("#000000", listOf(Layer(1, files + "parallax_1_layer0.png", Power(0.5f, 0.2f), null))))
        val parallax = engine(Robolectric.buildService(ParallaxWallpaperService::class.java).create().get())
        parallax.onCreate(parallax.surfaceHolder)
        parallax.onVisibilityChanged(true)
        assertSame(parallax, WallpaperSettings.listener)
        parallax.onVisibilityChanged(false)
        parallax.onDestroy()
        assertNull(WallpaperSettings.listener)
        // Its preview renders at a resolution cut down by the free memory.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 500_000_000L })
        val preview = engine(Robolectric.buildService(ParallaxWallpaperService::class.java).create().get(), preview = true)
        preview.onCreate(preview.surfaceHolder)
        assertNull(WallpaperSettings.listener)
        preview.onDestroy()

        // Gravity: the saved elements are read back in a new process (nothing cached) and loaded
        // into the physics scene.
        GravitySettings.boxElements = BoxElements("#000000", files + "gravity_1.png", listOf(
            Element(files + "gravity_1_element0.png", 10f, 0), Element(files + "gravity_1_element1.png", 10f, 1)))
        GravitySettings.saveSettings(app)
        GravitySettings.boxElements = null
        val gravity = engine(Robolectric.buildService(GravityWallpaperService::class.java).create().get()) as GravityWallpaperService.WallpaperEngine
        gravity.onSurfaceChanged(gravity.surfaceHolder, 0, 1080, 1920)
        gravity.onVisibilityChanged(true)
        val physics = gravity.physics as BoxRenderer
        assertTrue(gravity.loader is OnlineElementsProvider)
        assertSame(gravity, GravitySettings.listener)
        // The draw loop reposts itself, so the main looper is run one task at a time.
        repeat(500) {
            if (physics.bodyMap.size < 2) { Thread.sleep(10); shadowOf(android.os.Looper.getMainLooper()).runOneTask() }
        }
        assertEquals(2, physics.bodyMap.size)
        assertTrue(physics.bodyMap.values.all { it != null })
        gravity.onVisibilityChanged(false)
        ShadowLooper.idleMainLooper()
        gravity.onSurfaceDestroyed(gravity.surfaceHolder)
        gravity.onDestroy()
        assertNull(GravitySettings.listener)

        // Anim: the saved Lottie animation is shown on a presentation over the wallpaper surface.
        AnimSettings.settingsCache.value = AnimWallpaperConfig("#102030", files + "anim_1.json")
        AnimSettings.saveToPreferences(app)
        AnimSettings.settingsCache.value = null
        val anim = engine(Robolectric.buildService(AnimWallpaperService::class.java).create().get())
        anim.onCreate(anim.surfaceHolder)
        assertSame(anim, AnimSettings.settingsCache.listener)
        anim.onSurfaceChanged(anim.surfaceHolder, 0, 1080, 1920)
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown is Presentation && shown.isShowing)
        assertEquals(AnimWallpaperConfig("#102030", files + "anim_1.json"), field(anim, "config"))
        anim.onVisibilityChanged(false)
        anim.onDestroy()
    }

    @Test
    fun gravityRotatedBackToPortraitReplacesTheRotatePrompt() {
        GravitySettings.boxElements = BoxElements("#000000", files + "gravity_1.png", listOf(Element(files + "gravity_1_element0.png", 10f, 0)))
        val gravity = engine(Robolectric.buildService(GravityWallpaperService::class.java).create().get()) as GravityWallpaperService.WallpaperEngine
        gravity.onSurfaceChanged(gravity.surfaceHolder, 0, 1920, 1080)
        gravity.onVisibilityChanged(true)
        assertTrue(gravity.physics is TextRenderer)
        // The device turns back to portrait while the wallpaper stays shown: only the surface size changes.
        gravity.onSurfaceChanged(gravity.surfaceHolder, 0, 1080, 1920)
        gravity.onVisibilityChanged(true)
        assertTrue(gravity.physics is BoxRenderer)
        gravity.onVisibilityChanged(false)
        ShadowLooper.idleMainLooper()
        gravity.onSurfaceDestroyed(gravity.surfaceHolder)
        gravity.onDestroy()
    }

    /** Creates the service's engine and gives it the attachment record the system would. */
    private fun engine(service: WallpaperService, preview: Boolean = false): WallpaperService.Engine {
        val engine = service.onCreateEngine()
        val wrapperClass = Class.forName(WallpaperService::class.java.name + "\$IWallpaperEngineWrapper")
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val wrapper = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, wrapperClass)
        wrapperClass.getDeclaredField("mIsPreview").apply { isAccessible = true }.setBoolean(wrapper, preview)
        WallpaperService.Engine::class.java.getDeclaredField("mIWallpaperEngine").apply { isAccessible = true }.set(engine, wrapper)
        return engine
    }

    private fun field(owner: Any, name: String): Any? {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true }.get(owner) }
            type = type.superclass
        }
        error("no field $name")
    }
}
