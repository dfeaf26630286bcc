/*
 * Shows a looping Lottie animation as a live wallpaper. Each engine creates a virtual display that
 * draws into the wallpaper surface, then shows a Presentation on that display with an animation
 * view as its content. The config comes from AnimSettings.settingsCache, with a SharedPreferences
 * fallback outside preview. The display is rebuilt when the surface size changes, and also on
 * becoming visible when no presentation exists yet. A non-preview engine registers as the cache's
 * change listener so that a new config swaps the URL in place. onDestroy releases the display, the
 * presentation and the listener slot.
 */
package com.valvobex.animwallpaper

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Presentation
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.service.wallpaper.WallpaperService
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.toColorInt
import app.settings.anim.AnimSettings
import app.settings.anim.PrefCache
import com.airbnb.lottie.LottieAnimationView

/**
 * 动画壁纸服务
 */
class AnimWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine {
        return AnimEngine()
    }

    @SuppressLint("NewApi")
    inner class AnimEngine : Engine(), PrefCache.OnChangedListener<AnimWallpaperConfig> {

        private var config: AnimWallpaperConfig? = null
        private var presentation: Presentation? = null
        private var animationView: LottieAnimationView? = null
        private var virtualDisplay: VirtualDisplay? = null

        init {
            setOffsetNotificationsEnabled(false)
            setTouchEventsEnabled(false)
        }

        private fun setupDisplay(width: Int, height: Int) {
            // A width or height of zero or less gives null, and so does a missing config. In
            // either case the ?: return leaves any existing display untouched.
            val config = if (width > 0 && height > 0) {
                // Preview engines use only the in-memory cache value and never read
                // SharedPreferences.
                if (isPreview) AnimSettings.settingsCache.value
                else AnimSettings.settingsCache.let { cache ->
                    // 缓存为空时从 SharedPreferences 读取
                    cache.value ?: this@AnimWallpaperService
                        .getSharedPreferences(cache.table, Context.MODE_PRIVATE)
                        .getString(cache.key, null)
                        ?.let { cache.converter.convert(it) }
                }
            } else {
                null
            } ?: return

            this.config = config

            // 投送
            val displayManager =
                applicationContext.getSystemService(DISPLAY_SERVICE) as DisplayManager
            // Frees the display for the old size before making one for the new size, so each
            // resize leaves a single display drawing into the surface.
            virtualDisplay?.release()
            // The display renders straight into the wallpaper surface at the system density. The
            // presentation flag lets a Presentation target it.
            virtualDisplay =
                displayManager.createVirtualDisplay(
                    "ANIM_DISPLAY",
                    width, height, Resources.getSystem().displayMetrics.densityDpi,
                    surfaceHolder.surface,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION
                )

            // Dismisses the presentation bound to the previous display before a new one is made
            // for the new display.
            presentation?.dismiss()
            presentation = Presentation(this@AnimWallpaperService, virtualDisplay?.display).apply {
                window?.setBackgroundDrawable(Color.YELLOW.toDrawable())

                val layoutParams = window?.attributes?.apply {
                    type = WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                    gravity = Gravity.START or Gravity.TOP
                    flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                }

                window?.attributes = layoutParams
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                window?.run {
                    addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
                    decorView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }
            }

            animationView = LottieAnimationView(applicationContext).also { animationView ->
                val color = try {
                    config.backgroundColor.toColorInt()
                } catch (e: Exception) {
                    Color.BLACK
                }
                // A parsed value of 0 is fully transparent. For example, "#00000000" gives 0, so
                // no background drawable is set.
                if (color != 0) {
                    animationView.background = color.toDrawable()
                }

                animationView.repeatCount = ValueAnimator.INFINITE
                animationView.scaleType = ImageView.ScaleType.CENTER_CROP
                with(animationView) {
                    setAnimationFromUrl(config.wallpaperUrl)
                    playAnimation()
                }

                // The two -1 values are MATCH_PARENT, so the animation fills the presentation.
                presentation?.setContentView(animationView, ViewGroup.LayoutParams(-1, -1))
            }

            presentation?.show()
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            // Only non-preview engines take the single listener slot. The most recently created
            // one holds it.
            if (!isPreview) {
                AnimSettings.settingsCache.listener = this
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                // The first visible call with no presentation builds the display from the current
                // surface frame. Later calls only resume the animation.
                if (presentation == null) {
                    val surfaceFrame = surfaceHolder.surfaceFrame
                    setupDisplay(surfaceFrame.width(), surfaceFrame.height())
                } else {
                    animationView?.resumeAnimation()
                }
            } else {
                animationView?.pauseAnimation()
            }
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            setupDisplay(width, height)
        }

        override fun onDestroy() {
            super.onDestroy()
            // The identity check keeps an older engine's destroy from clearing a listener that a
            // newer engine has since set.
            if (AnimSettings.settingsCache.listener === this) {
                AnimSettings.settingsCache.listener = null
            }
            animationView?.cancelAnimation()
            animationView = null
            virtualDisplay?.release()
            virtualDisplay = null
            presentation?.cancel()
            presentation?.dismiss()
            presentation = null
            config = null
        }

        override fun onChanged(value: AnimWallpaperConfig) {
            val config = value
            // Comparison uses the config's equals over both fields, so a config with the same
            // values does nothing.
            if (this.config != config) {
                val animationView = animationView
                if (animationView != null) {
                    this.config = config
                    animationView.setAnimationFromUrl(config.wallpaperUrl)
                    animationView.playAnimation()
                } else {
                    // setupDisplay rereads the config from the cache rather than using value, and
                    // it stores that config itself.
                    val surfaceFrame = surfaceHolder.surfaceFrame
                    setupDisplay(surfaceFrame.width(), surfaceFrame.height())
                }
            }
        }
    }
}
