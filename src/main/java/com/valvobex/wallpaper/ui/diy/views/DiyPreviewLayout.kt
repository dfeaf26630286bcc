/*
 * Previews a DIY wallpaper by inflating a content view that matches its subtype (video player,
 * parallax surface or gravity box renderer) into flContent. A snapshot image and a loading bar
 * cover the content while it loads. The caller starts everything through initPreviewLayout with a
 * Lifecycle. The layout then observes that lifecycle and resumes, pauses and resets the parallax
 * and gravity views, while video playback is handed to a LiveWpController registered on the same
 * lifecycle. In upload mode, measurement derives the unconstrained dimension from the screen
 * ratio, and the image and player are sized by height.
 */
package com.valvobex.wallpaper.ui.diy.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.valvobex.view.hide as gone
import com.valvobex.view.hide
import app.ext.logError
import com.valvobex.view.show
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.SimpleExoPlayer
import app.livewallpaper.TrackSelectingPlayerBuilder
import app.util.ScreenUtil

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.valvobex.jbox2d.BoxRendererView
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.databinding.LayoutDiyPreviewBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperGravityBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperParallaxBinding
import com.valvobex.wallpaper.databinding.LayoutWallpaperVideoBinding
import com.valvobex.wallpaper.ui.detail.view.ParallaxPreviewSurfaceView
import com.valvobex.wallpaper.ui.video.LiveWpController
import com.valvobex.wallpaper.ui.video.LiveWpControllerImpl

class DiyPreviewLayout @JvmOverloads constructor(
    private val mContext: Context,
    private val attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(mContext, attributeSet, defStyle), LifecycleEventObserver {

    /**
     * Attached to this frame at construction, so flContent, imageView and loadingBar exist before
     * any wallpaper is set.
     */
    internal val binding = LayoutDiyPreviewBinding.inflate(LayoutInflater.from(mContext), this, true)

    companion object {
        private const val TAG = "DiyPreviewLayout"
        const val TYPE_PREVIEW = 1
        const val TYPE_UPLOAD = 2
    }

    /**
     * TYPE_UPLOAD switches on ratio-driven measuring and height-based sizing of the image and
     * player.
     */
    var previewType = TYPE_PREVIEW

    /**
     * Assigned in initPreviewLayout and read by every content and lifecycle handler.
     */
    private lateinit var diyWallpaper: DiyWallpaper

    /**
     * At most one of playerView, boxView and parallaxView is set, chosen by wallpaper subtype in
     * initDiyContentView.
     */
    private var playerView: PlayerView? = null

    private var boxView: BoxRendererView? = null

    private var parallaxView: ParallaxPreviewSurfaceView? = null

    private lateinit var liveWpController: LiveWpController

    private var videoPlayer: SimpleExoPlayer? = null

    private var mLifecycle: Lifecycle? = null

    /**
     * Used only by upload-mode measuring; a value of zero falls back to default measuring.
     */
    private var ratio: Float = ScreenUtil.getScreenRatio(mContext)

    init {
        initAttr()
    }

    private fun initAttr() {
        val a = mContext.obtainStyledAttributes(attributeSet, R.styleable.DiyPreviewLayout)
        // Falls back to TYPE_PREVIEW when the attribute is absent.
        previewType = if (a.hasValue(R.styleable.DiyPreviewLayout_previewType)) a.getInt(
            R.styleable.DiyPreviewLayout_previewType, TYPE_PREVIEW
        ) else TYPE_PREVIEW
        a.recycle()
    }

    /**
     * Init diy content views(Parallax/Gravity/Live) here.
     * This method must be called in [initPreviewLayout]
     */
    private fun initDiyContentView() {
        val inflate = LayoutInflater.from(mContext)
        when (diyWallpaper) {
            is DiyVideoWallpaper -> {
                val layoutBinding = LayoutWallpaperVideoBinding.inflate(inflate, binding.flContent, true)
                playerView = layoutBinding.playerView

            }
            is DiyParallaxWallpaper -> {
                val layoutBinding = LayoutWallpaperParallaxBinding.inflate(inflate, binding.flContent, true)
                parallaxView = layoutBinding.parallaxView
            }
            is DiyGravityWallpaper -> {
                val layoutBinding = LayoutWallpaperGravityBinding.inflate(inflate, binding.flContent, true)
                boxView = layoutBinding.boxView
            }
            else -> {
                // Other subtypes get no content view; hiding flContent leaves only the snapshot
                // image visible.
                binding.flContent.gone()
            }
        }
    }

    /**
     * Initialize the settings of the gravity live wallpaper view.
     */
    private fun initGravityWallpaperViewSettings() {
        // Does nothing unless the wallpaper is a gravity wallpaper.
        val gravity = diyWallpaper as? DiyGravityWallpaper ?: return
        boxView?.apply {
            onLoadStart = {
                binding.imageView.show()
                binding.loadingBar.show()
            }
            onLoadEnd = {
                binding.imageView.hide()
                binding.loadingBar.hide()
            }
            // On error the snapshot stays visible and only the spinner hides. The parallax error
            // handler hides both instead.
            onLoadError = {
                binding.imageView.show()
                binding.loadingBar.hide()
            }
            // Elements are set before rendering starts so the first frame uses them.
            boxElements = gravity.toBoxElements()
            startRendering()
        }
    }

    /**
     * Initialize the settings of the parallax live wallpaper view.
     */
    private fun initParallaxViewSettings() {
        parallaxView?.apply {
            onParallaxLoadStart = {
                binding.imageView.show()
                binding.loadingBar.show()
            }
            onParallaxLoadEnd = {
                binding.imageView.hide()
                binding.loadingBar.hide()
            }
            onParallaxLoadError = {
                binding.imageView.hide()
                binding.loadingBar.hide()
            }
        }
    }

    /**
     * This method will be called when previewType = [TYPE_UPLOAD]
     */
    private fun initUploadModeAttributeView() {
        // Video fills the player at a fixed height. Every other type gets an image that spans the
        // full height and wraps its width, with adjustViewBounds keeping the image's aspect. The
        // cast requires imageView to sit in a ConstraintLayout; otherwise the ClassCastException
        // is caught in initPreviewLayout.
        when (diyWallpaper) {
            is DiyVideoWallpaper -> playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            else -> {
                binding.imageView.adjustViewBounds = true
                val params = binding.imageView.layoutParams as ConstraintLayout.LayoutParams
                params.width = LayoutParams.WRAP_CONTENT
                params.height = LayoutParams.MATCH_PARENT
                binding.imageView.layoutParams = params
            }
        }

    }

    /**
     * Initialize the settings of the live wallpaper with controller.
     */
    private fun initVideoWallpaperViewSettings(lifecycle: Lifecycle) {
        videoPlayer = TrackSelectingPlayerBuilder(mContext).buildPlayer()
        videoPlayer?.let { player -> liveWpController = LiveWpControllerImpl(player) }
        // The controller observes the same lifecycle, so playback follows lifecycle events without
        // the handlers below.
        lifecycle.addObserver(liveWpController)
        // Reached only from the DiyVideoWallpaper branch of initPreviewLayout.
        val video = diyWallpaper as DiyVideoWallpaper
        // With no video URL, the controller stays registered but nothing is loaded or prepared.
        val videoUrl = video.videoUrl ?: return
        loadUriToImage(videoUrl)
        // The controller receives the player, snapshot and spinner views before prepare, so it can
        // toggle them as the video loads.
        liveWpController.swapPlayerView(
            playerView,
            binding.imageView,
            binding.loadingBar
        )
        liveWpController.prepare(videoUrl)
    }

    private fun loadUriToImage(uri: String) {
        // skipMemoryCache keeps this bitmap out of Glide's memory cache.
        Glide.with(mContext).load(uri).skipMemoryCache(true).into(binding.imageView)
    }

    private fun onCreate() {

    }

    private fun onStart() {

    }

    private fun onResume() {
        // The parallax image is reloaded on every resume before its renderer resumes. Gravity
        // rendering restarts here after being stopped in onStop.
        when (val wallpaper = diyWallpaper) {
            is DiyParallaxWallpaper -> {
                parallaxView?.let {
                    it.loadImage(wallpaper.toParallaxImage())
                    it.renderer.resume()
                }
            }
            is DiyGravityWallpaper -> {
                boxView?.startRendering()
            }
        }
    }

    private fun onPause() {

    }

    private fun onStop() {
        // Counterpart of onResume: the parallax renderer pauses and gravity rendering stops. Video
        // is left to the controller.
        when (diyWallpaper) {
            is DiyParallaxWallpaper -> {
                parallaxView?.renderer?.pause()
            }
            is DiyGravityWallpaper -> {
                boxView?.stopRendering()
            }
        }

    }

    private fun onDestroy() {
        when (diyWallpaper) {
            is DiyParallaxWallpaper -> {
                parallaxView?.reset()
            }
            is DiyGravityWallpaper -> {
                // Callbacks are cleared before reset so later load events cannot touch this
                // layout's views.
                boxView?.let {
                    it.onLoadEnd = null
                    it.onLoadError = null
                    it.onLoadStart = null
                    it.reset()
                }
            }
        }
    }

    /**
     * Start preview layout. Launch its way here
     *
     * @param wallpaper The whole class of [DiyWallpaper].
     * you may input representative child class like [DiyParallaxWallpaper] and so on.
     */
    fun initPreviewLayout(lifecycle: Lifecycle, wallpaper: DiyWallpaper) {
        // Any exception during setup is logged and swallowed, which can leave the preview partly
        // built.
        try {
            mLifecycle = lifecycle
            // The lifecycle observer is registered before the wallpaper field is assigned.
            lifecycle.addObserver(this)
            diyWallpaper = wallpaper
            initDiyContentView()
            // Runs after the content view is inflated, so playerView exists for the video resize
            // mode.
            if (previewType == TYPE_UPLOAD) {
                initUploadModeAttributeView()
            }
            // A null imgUrl becomes an empty string. The video branch uses videoUrl instead, and
            // the parallax branch loads no snapshot here.
            val snapUri = diyWallpaper.imgUrl.orEmpty()
            when (wallpaper) {
                is DiyVideoWallpaper -> {
                    initVideoWallpaperViewSettings(lifecycle)
                }
                is DiyParallaxWallpaper -> {
                    initParallaxViewSettings()
                }
                is DiyGravityWallpaper -> {
                    loadUriToImage(snapUri)
                    initGravityWallpaperViewSettings()
                }
                else -> {
                    loadUriToImage(snapUri)
                }
            }

        } catch (e: Exception) {
            e.logError()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specW = widthMeasureSpec
        val specH = heightMeasureSpec
        // Preview mode measures normally. Upload mode applies the ratio only when exactly one
        // dimension is EXACTLY.
        if (previewType == TYPE_PREVIEW) {
            super.onMeasure(specW, specH)
        } else {
            val modeW = MeasureSpec.getMode(specW)
            val modeH = MeasureSpec.getMode(specH)
            val maxWidth = MeasureSpec.getSize(specW) - paddingLeft - paddingRight
            val maxHeight = MeasureSpec.getSize(specH) - paddingTop - paddingBottom
            if (modeW == MeasureSpec.EXACTLY && modeH != MeasureSpec.EXACTLY) {
                // Width with fixed ratio and height measure follows.
                if (ratio != 0f) {
                    // Rounded to nearest. For example, maxWidth 540 and ratio 0.5 give a height of
                    // 1080 plus vertical padding.
                    val height = (maxWidth / ratio + 0.5f).toInt() + paddingTop + paddingBottom
                    val newHSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    super.onMeasure(specW, newHSpec)
                    return
                }
            } else if (modeW != MeasureSpec.EXACTLY && modeH == MeasureSpec.EXACTLY) {
                // Height with fixed ratio and width measure follows.
                if (ratio != 0f) {
                    val width = (maxHeight * ratio + 0.5f).toInt() + paddingLeft + paddingRight
                    val newWSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    super.onMeasure(newWSpec, specH)
                    return
                }
            }
            // Reached when both dimensions or neither are exact, or when ratio is zero.
            super.onMeasure(specW, specH)
        }

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Failures in any lifecycle handler are logged here rather than propagated to the
        // lifecycle dispatcher.
        try {
            dispatchStateEvent(event)
        } catch (e: Exception) {
            e.logError()
        }
    }

    private fun dispatchStateEvent(event: Lifecycle.Event) {
        // Each event maps to one private handler; any other event value is ignored.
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
}
