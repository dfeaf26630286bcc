/*
 * Builds the preview for one wallpaper. initPreviewLayout stores the wallpaper, inflates a
 * subtype-specific view (video player, parallax surface or gravity box renderer) into flContent,
 * and wires loading callbacks to the shared imageView and loadingBar. It then subscribes to the
 * lifecycle. ON_RESUME, ON_STOP and ON_DESTROY start, pause and tear down the parallax or gravity
 * renderer. Video playback is handed to a LiveWpController that observes the lifecycle on its own.
 * Exceptions from setup and from event handling are logged rather than thrown.
 */
package com.valvobex.wallpaper.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.livewallpaper.TrackSelectingPlayerBuilder
import com.valvobex.view.hide as gone
import com.valvobex.view.hide
import app.ext.logError as logException
import com.valvobex.view.show as visible
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.jbox2d.BoxRendererView
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.toBoxElements
import com.valvobex.wallpaper.databinding.LayoutWallpaperGravityBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperParallaxBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperPreviewBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperVideoBinding
import com.valvobex.wallpaper.ui.detail.view.ParallaxPreviewSurfaceView
import com.valvobex.wallpaper.ui.video.LiveWpController
import com.valvobex.wallpaper.ui.video.LiveWpControllerImpl

class WallpaperPreviewLayout @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr), LifecycleEventObserver {
    internal val binding = LayoutWallpaperPreviewBinding.inflate(
        LayoutInflater.from(mContext),
        this, true
    )
    /**
     * After initDiyContentView, at most one of these three views is non-null: the one matching the
     * wallpaper subtype.
     */
    private var playerView: PlayerView? = null
    private var boxView: BoxRendererView? = null
    private var parallaxView: ParallaxPreviewSurfaceView? = null
    /**
     * Set by initPreviewLayout; every lifecycle handler reads it, so events must not be handled
     * before setup.
     */
    private lateinit var wallpaper: Wallpaper
    private var mLifecycle: Lifecycle? = null
    private var videoPlayer: SimpleExoPlayer? = null
    /**
     * Assigned only when buildPlayer returns a player; otherwise the first read in
     * initVideoWallpaperViewSettings throws, and initPreviewLayout's catch logs the exception.
     */
    private lateinit var liveWpController: LiveWpController

    /**
     * The layout observes the lifecycle once its content is built, so an owner that is already
     * resumed delivers its ON_RESUME to the built views. Any setup exception is logged, not
     * thrown, so the layout may be left partly built.
     */
    fun initPreviewLayout(lifecycle: Lifecycle, wallpaper: Wallpaper) {
        try {
            mLifecycle = lifecycle
            // Must be set before initDiyContentView, which switches on this field.
            this@WallpaperPreviewLayout.wallpaper = wallpaper
            initDiyContentView()
            val imageUrl = wallpaper.imageUrl
            when (wallpaper) {
                is VideoWallpaper -> {
                    initVideoWallpaperViewSettings(lifecycle)
                }
                is ParallaxWallpaper -> {
                    initParallaxViewSettings()
                }
                is GravityWallpaper -> {
                    // The still image is shown first; the renderer's onLoadEnd hides it once its
                    // own content is ready.
                    loadUriToImage(imageUrl)
                    initGravityWallpaperViewSettings()
                }
                else -> {
                    loadUriToImage(imageUrl)
                }
            }
            // Added last, so events reach this view only after its content views exist.
            lifecycle.addObserver(this@WallpaperPreviewLayout)
        } catch (e: Exception) {
            logException(e)
        }
    }

    private fun initDiyContentView() {
        val inflater = LayoutInflater.from(mContext)
        when (wallpaper) {
            is VideoWallpaper -> {
                playerView = LayoutWallpaperVideoBinding.inflate(inflater, binding.flContent, true)
                    .playerView
            }
            is ParallaxWallpaper -> {
                parallaxView =
                    LayoutWallpaperParallaxBinding.inflate(inflater, binding.flContent, true)
                        .parallaxView
            }
            is GravityWallpaper -> {
                boxView = LayoutWallpaperGravityBinding.inflate(inflater, binding.flContent, true)
                    .boxView
            }
            else -> binding.flContent.hide()
        }
    }

    private fun initGravityWallpaperViewSettings() {
        // The safe cast returns early for any non-gravity wallpaper.
        val gravityWallpaper = wallpaper as? GravityWallpaper ?: return
        boxView?.apply {
            onLoadStart = {
                binding.imageView.visible()
                binding.loadingBar.visible()
            }
            onLoadEnd = {
                binding.imageView.gone()
                binding.loadingBar.gone()
            }
            onLoadError = {
                binding.imageView.gone()
                binding.loadingBar.gone()
            }
            // Elements are assigned before rendering starts. onResume calls startRendering again,
            // so an owner that is already resumed triggers a second call.
            boxElements = gravityWallpaper.gravityImage.toBoxElements()
            startRendering()
        }
    }

    private fun initParallaxViewSettings() {
        parallaxView?.apply {
            onParallaxLoadStart = {
                binding.imageView.visible()
                binding.loadingBar.visible()
            }
            onParallaxLoadEnd = {
                binding.imageView.gone()
                binding.loadingBar.gone()
            }
            // Unlike the gravity error path, a parallax error leaves the still image visible as a
            // fallback.
            onParallaxLoadError = {
                binding.imageView.visible()
                binding.loadingBar.gone()
            }
        }
    }

    private fun initVideoWallpaperViewSettings(lifecycle: Lifecycle) {
        videoPlayer = TrackSelectingPlayerBuilder(mContext).buildPlayer()
        videoPlayer?.let {
            liveWpController = LiveWpControllerImpl(it)
        }
        // The controller observes the lifecycle separately, which is why onStop and onDestroy have
        // no video branch.
        lifecycle.addObserver(liveWpController)
        val videoUrl = (wallpaper as VideoWallpaper).videoUrl
        // Whatever Glide can load from the video URL fills imageView while the player prepares.
        loadUriToImage(videoUrl)
        liveWpController.swapPlayerView(playerView, binding.imageView, binding.loadingBar)
        // The player view is attached before prepare is called.
        liveWpController.prepare(videoUrl)
    }

    private fun loadUriToImage(url: String) {
        // Shows the primary color until the load finishes, and bypasses Glide's memory cache on
        // every load.
        Glide.with(mContext).load(url).placeholder(R.color.color_primary).skipMemoryCache(true)
            .into(binding.imageView)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        try {
            dispatchStateEvent(event)
        } catch (e: Exception) {
            logException(e)
        }
    }

    private fun dispatchStateEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    private fun onCreate() {}
    private fun onStart() {}
    private fun onResume() {
        // Copying the field into a local val allows a smart cast to ParallaxWallpaper, because a
        // lateinit var cannot be smart-cast.
        when (val wallpaper = wallpaper) {
            is ParallaxWallpaper -> {
                // The parallax image is first loaded here rather than during setup, and it is
                // loaded again on every resume.
                parallaxView?.loadImage(wallpaper.parallaxImage)
                parallaxView?.renderer?.resume()
            }
            is GravityWallpaper -> {
                boxView?.startRendering()
            }
        }
    }

    /**
     * ON_PAUSE does nothing, so renderers keep running until ON_STOP.
     */
    private fun onPause() {}
    private fun onStop() {
        when (wallpaper) {
            is ParallaxWallpaper -> parallaxView?.renderer?.pause()
            is GravityWallpaper -> boxView?.stopRendering()
        }
    }

    private fun onDestroy() {
        when (wallpaper) {
            is ParallaxWallpaper -> parallaxView?.reset()
            is GravityWallpaper -> boxView?.apply {
                onLoadStart = null
                onLoadEnd = null
                onLoadError = null
                reset()
            }
        }
    }

    companion object {
        private const val TAG = "WallpaperPreviewLayout"
    }

}
