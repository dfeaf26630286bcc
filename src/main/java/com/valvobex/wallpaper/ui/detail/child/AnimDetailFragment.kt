/*
 * Shows the detail page for an animated wallpaper, taking the current wallpaper from a view model
 * shared with the host activity. Each time that wallpaper changes, a Lottie animation starts
 * loading from the wallpaper's zip URL. Meanwhile Glide fills the image view with a still preview,
 * and a loading bar stays up until the animation finishes loading or fails. Events from the shared
 * model drive the mystery overlay's state and its fade-out. Playback is paused, resumed and
 * cancelled along with the fragment's lifecycle.
 */
package com.valvobex.wallpaper.ui.detail.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.detail.mystery.AnimDetailMysteryEndAction
import app.util.MemoryUtils
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valvobex.view.hide
import com.valvobex.view.show
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentAnimDetailBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel

class AnimDetailFragment : SecureFragment() {

    lateinit var binding: FragmentAnimDetailBinding

    /**
     * Scoped to the activity, so this fragment and its siblings read and write the same wallpaper
     * and event state.
     */
    val sharedViewModel: SharedDetailViewModel by activityViewModels()

    private fun initObserver() {
        with(sharedViewModel) {
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so no callback reaches a stale binding; each emission re-runs initView.
            currentWallpaper.observe(viewLifecycleOwner) { initView(it) }

            mysteryChangeStateEvent.observe(viewLifecycleOwner, EventObserver { state ->
                binding.mysteryView.applyState(state)
            })

            onDismissMysteryEvent.observe(viewLifecycleOwner, EventObserver {
                binding.mysteryView.fadeOut(
                    endAction = AnimDetailMysteryEndAction(this@AnimDetailFragment)
                )
            })
        }

        binding.lottieView.apply {
            // Once the composition loads, both the spinner and the still preview are hidden so the
            // animation shows. On failure only the spinner goes, leaving the preview in place.
            addLottieOnCompositionLoadedListener {
                binding.loadingBar.hide()
                binding.imageView.hide()
            }
            setFailureListener {
                binding.loadingBar.hide()
            }
        }

        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }

        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    private fun initView(wallpaper: Wallpaper) {
        // Any wallpaper that is not an AnimWallpaper is ignored and the view is left unchanged.
        val animWallpaper = wallpaper as? AnimWallpaper ?: return

        // The spinner stays visible until one of the Lottie listeners set in initObserver hides
        // it.
        binding.loadingBar.show()
        binding.lottieView.setAnimationFromUrl(animWallpaper.animImage.wallpaperZip)

        requireContext().apply {
            // When lowMemory is true, the preview appears with no crossfade and skips Glide's
            // memory cache. When false, it crossfades in and may be cached.
            val lowMemory = MemoryUtils.isLowMemory(this)
            val transitionFactory = if (lowMemory) {
                GenericTransitionOptions.withNoTransition()
            } else {
                DrawableTransitionOptions.withCrossFade()
            }

            Glide.with(this)
                .load(animWallpaper.imageUrl)
                .placeholder(R.color.color_primary)
                .transition(transitionFactory)
                .skipMemoryCache(lowMemory)
                .into(binding.imageView)
        }

        // The overlay is visible exactly when hasMysteryAndUnlock is true.
        if (animWallpaper.hasMysteryAndUnlock) {
            binding.mysteryView.show()
        } else {
            binding.mysteryView.hide()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding must be set here, before onViewCreated calls initObserver, which reads it.
        binding = FragmentAnimDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The animation is cancelled before super so the view is still attached.
        binding.lottieView.cancelAnimation()
        super.onDestroyView()
    }

    override fun onPause() {
        binding.lottieView.pauseAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.lottieView.resumeAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the view exists because the observers need both binding and
        // viewLifecycleOwner.
        initObserver()
    }
}
