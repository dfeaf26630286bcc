/*
 * Shows one wallpaper, taken from navigation arguments, as a transparent full-screen dialog with
 * an author watermark. A parallax wallpaper gets a GL surface driven by a ParallaxEngine, and
 * every wallpaper also gets a Glide image load sized to the preview resolution. The view model
 * receives the wallpaper in onCreateView. onViewCreated then turns its events into navigation, a
 * snackbar or a dismiss. The engine's pause, resume and destroy calls follow the fragment's
 * lifecycle, and a fragment result from the set-as screen is forwarded to the back stack entry
 * beneath this dialog.
 */
package com.valvobex.wallpaper.ui.wpdialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.snackbar.Snackbar
import com.kk.parallax3d.engine.ParallaxEngine
import com.kk.parallax3d.engine.gl.ParallaxSurfaceView
import app.resolution.Resolution
import com.subgarden.airbrush.loaders.TinyThumb
import com.valvobex.util.isLowRamDevice
import com.wallpapers.tech.hd.valvobex.BuildConfig
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.WallpaperDialogFragmentBinding
import com.valvobex.wallpaper.misc.report.reportWallpaperDetailPageShow
import com.valvobex.wallpaper.ui.base.SecureDialogFragment

class WallpaperDialogFragment : SecureDialogFragment() {

    private val viewModel: WallpaperDialogViewModel by viewModels { getViewModelFactory() }

    private lateinit var viewBinding: WallpaperDialogFragmentBinding

    private var parallaxEngine: ParallaxEngine? = null

    private val args: WallpaperDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentFullscreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = WallpaperDialogFragmentBinding.inflate(inflater, container, false).apply {
            this.viewmodel = viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        // Assigned before the view is returned, so the view model already holds the wallpaper when
        // onViewCreated attaches its observers.
        viewModel.wallpaper = args.wallpaper
        return viewBinding.root
    }

    override fun onDestroyView() {
        // Releases the GL engine before the view hierarchy goes away; for non-parallax wallpapers
        // the engine is null and the call does nothing.
        parallaxEngine?.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        parallaxEngine?.pause()
    }

    override fun onResume() {
        super.onResume()
        parallaxEngine?.resume()
    }

    // Navigate only while this dialog is still the current destination
    private fun navigateToSetas(wallpaper: Wallpaper) {
        val navController = findNavController()
        // Navigating with an action that the current destination does not define throws, so a
        // second event arriving after navigation has already left this dialog would crash without
        // this check.
        if (navController.currentDestination?.id == R.id.wallpaper_dialog) {
            navController.navigate(
                WallpaperDialogFragmentDirections.toWallpaperSetas("daily_dialog", wallpaper)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.navigateToSetasEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                navigateToSetas(it)
            }
        )

        viewModel.connectionErrorEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // A false payload is consumed without showing anything.
                if (it) {
                    Snackbar.make(requireView(), R.string.connection_error, Snackbar.LENGTH_SHORT)
                        .show()
                }
            }
        )

        viewModel.navigateToCoinsCenterEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                findNavController().navigate(
                    WallpaperDialogFragmentDirections.actionCoinsCenter(
                        it.adjustGold, it.confirm
                    )
                )
            }
        )

        // When the set-as screen reports needRefreshDialog, the flag is copied into the previous
        // entry's saved state under "dailyDialogNeedRefresh"; a missing key reads as false and
        // writes nothing.
        setFragmentResultListener("set_as_request") { _, bundle ->
            if (bundle.getBoolean("needRefreshDialog")) {
                findNavController().previousBackStackEntry?.savedStateHandle?.set("dailyDialogNeedRefresh", true)
            }
        }

        viewModel.closeEvent.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                dismiss()
            }
        })
        val ctx = requireContext()

        // author
        val author = args.wallpaper.author?.name ?: ctx.getText(R.string.app_name)
        viewBinding.authorTV.text = ctx.getString(R.string.watermark_author, author)

        val wallpaper = args.wallpaper

        val wallpaperView = viewBinding.wallpaperLayout
        val dialogCtx = wallpaperView.context

        // preview
        val previewResolution = Resolution.previewResolution(dialogCtx)
        // The surface view is inserted at index 0 so it sits beneath the other children of
        // wallpaperLayout; the three engine callbacks only log, and only in debug builds.
        if (wallpaper is ParallaxWallpaper) {
            val parallaxWallpaperView = ParallaxSurfaceView(dialogCtx)
            wallpaperView.addView(parallaxWallpaperView, 0)
            parallaxEngine = ParallaxEngine(
                parallaxWallpaperView,
                dialogCtx, previewResolution,
                { error -> if (BuildConfig.DEBUG) Log.e("ParallaxEngine", "onSwitchState:$error") },
                { error, message -> if (BuildConfig.DEBUG) Log.e("ParallaxEngine", "onError:$message") },
                { texture -> if (BuildConfig.DEBUG) Log.e("ParallaxEngine", "onCreate:$texture") },
            )
            parallaxEngine?.start(wallpaper.parallaxImage)
            parallaxEngine?.resume()
        }
        val microThumb = wallpaper.microThumb
        // A tiny placeholder is requested only on devices that are not low-RAM and only when
        // microThumb is non-empty; otherwise thumbnail is null and Glide loads the full image with
        // no placeholder.
        val thumbnail: RequestBuilder<Drawable>? = if (!dialogCtx.isLowRamDevice()) {
            if (microThumb.isNullOrEmpty()) {
                null
            } else {
                Glide.with(this).load(TinyThumb(microThumb)).centerCrop()
            }
        } else null
        // Decoded at the preview resolution rather than the source size, matching the resolution
        // passed to the parallax engine.
        Glide.with(this)
            .load(wallpaper.imageUrl)
            .thumbnail(thumbnail)
            .override(previewResolution.width, previewResolution.height)
            .into(viewBinding.imageView)

        // Uses "daily_dialog" as the source, the same tag passed to the set-as navigation.
        reportWallpaperDetailPageShow(args.wallpaper, "daily_dialog")
    }

    companion object {
        const val REQUEST_DAILY_DIALOG_RECREATION = "request_daily_dialog_recreation"
    }
}
