/*
 * Shows the detail page for a video wallpaper. onCreate builds a player and a LiveWpController and
 * ties the controller to the fragment lifecycle. onCreateView inflates the binding, and
 * onViewCreated wires observers on the activity-scoped SharedDetailViewModel. Each
 * current-wallpaper emission runs initView, which loads the still image, hands the views to the
 * controller, prepares the video and toggles the mystery overlay. The order matters: the
 * controller exists from onCreate and the binding from onCreateView before any observer can fire.
 */
package com.valvobex.wallpaper.ui.detail.child

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.valvobex.view.hide
import com.valvobex.view.show
import app.livewallpaper.TrackSelectingPlayerBuilder
import app.ui.detail.mystery.VideoDetailMysteryEndAction
import app.util.MemoryUtils
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentVideoDetailBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView
import com.valvobex.wallpaper.ui.video.LiveWpController
import com.valvobex.wallpaper.ui.video.LiveWpControllerImpl

class VideoDetailFragment : SecureFragment() {

    lateinit var binding: FragmentVideoDetailBinding

    val sharedViewModel: SharedDetailViewModel by activityViewModels()
    private lateinit var liveWpController: LiveWpController

    private fun initObserver() {
        // The observers are tied to viewLifecycleOwner rather than to the fragment, so they stop
        // when the view is destroyed and are registered again for a new view.
        sharedViewModel.currentWallpaper.observe(viewLifecycleOwner) {
            initView(it)
        }

        binding.contentGroup.setOnClickListener { sharedViewModel.clickContentEvent() }

        // The overlay's verify and loading controls follow whatever state the view model emits.
        sharedViewModel.mysteryChangeStateEvent.observe(viewLifecycleOwner, EventObserver { state ->
            binding.mysteryView.applyState(state)
        })

        sharedViewModel.onDismissMysteryEvent.observe(viewLifecycleOwner, EventObserver {
            // The overlay fades out over its animation, and only then does
            // VideoDetailMysteryEndAction run with this fragment.
            MysteryWallpaperView.fadeOut(binding.mysteryView, end = VideoDetailMysteryEndAction(this@VideoDetailFragment))
        })

        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }
    }

    private fun initView(wallpaper: Wallpaper) {
        // Wallpapers that are not VideoWallpaper are ignored, so the previously shown content
        // stays.
        val item = (wallpaper as? VideoWallpaper) ?: return

        val context = requireContext()

        // When memory is low, the cross-fade is dropped and Glide's memory cache is skipped,
        // trading smoothness for a smaller footprint.
        val isLowMemory = MemoryUtils.isLowMemory(context)
        val transition: TransitionOptions<*, in Drawable> = if (isLowMemory) {
            GenericTransitionOptions.withNoTransition()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }

        Glide.with(context)
            .load(item.imageUrl)
            .placeholder(R.color.color_primary)
            .transition(transition)
            .skipMemoryCache(isLowMemory)
            .into(binding.imageView)

        // The views are handed over before prepare on every emission, so the controller is given
        // the current player, image and loading views before it prepares the new URL.
        liveWpController.swapPlayerView(binding.playerView, binding.imageView, binding.loadingBar)
        liveWpController.prepare(item.videoUrl)

        // The overlay visibility is reset on every emission, so an unlocked or plain wallpaper
        // hides an overlay left over from a previous one.
        if (item.hasMysteryAndUnlock) {
            show(binding.mysteryView)
        } else {
            hide(binding.mysteryView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()

        val trackSelectingPlayer = TrackSelectingPlayerBuilder(context).buildPlayer()

        liveWpController = LiveWpControllerImpl(trackSelectingPlayer)
        // Registering the controller as a lifecycle observer lets it follow the fragment's start,
        // stop and destroy without explicit calls here.
        lifecycle.addObserver(liveWpController)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }
}
