/*
 * Shows the detail page for a gravity wallpaper in a box view driven by BoxElements, taking the
 * current wallpaper from an activity-scoped view model. When a wallpaper arrives, initView sets up
 * the box view's load callbacks, loads a Glide preview and converts the wallpaper's gravity image
 * into BoxElements. It only stores those elements in a field. They reach the box view in onResume,
 * which also starts rendering; onPause stops rendering and onDestroyView resets the view. Mystery
 * overlay state and fade-out follow events from the shared model.
 */
package com.valvobex.wallpaper.ui.detail.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.detail.mystery.GravityDetailMysteryEndAction
import app.util.MemoryUtils
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valvobex.view.hide
import com.valvobex.view.show
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.jbox2d.BoxElements
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.toBoxElements
import com.valvobex.wallpaper.databinding.FragmentGravityDetailBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel

class GravityDetailFragment : SecureFragment() {

    lateinit var binding: FragmentGravityDetailBinding

    val sharedViewModel: SharedDetailViewModel by activityViewModels()

    /**
     * Holds the elements from the latest GravityWallpaper. While it is null, onResume starts no
     * rendering.
     */
    private var boxElements: BoxElements? = null


    private fun initObserver() {
        with(sharedViewModel) {
            currentWallpaper.observe(viewLifecycleOwner) { initView(it) }

            // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
            mysteryChangeStateEvent.observe(viewLifecycleOwner, EventObserver { state ->
                binding.mysteryView.applyState(state)
            })

            onDismissMysteryEvent.observe(viewLifecycleOwner, EventObserver {
                binding.mysteryView.fadeOut(
                    endAction = GravityDetailMysteryEndAction(this@GravityDetailFragment)
                )
            })
        }

        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }

        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    private fun initView(wallpaper: Wallpaper) {
        // Any wallpaper that is not a GravityWallpaper is ignored.
        val gravityWallpaper = wallpaper as? GravityWallpaper ?: return

        binding.boxView.apply {
            // Each load shows the preview under the spinner. Success hides both, while an error
            // hides only the spinner so the preview remains as a fallback.
            onLoadStart = {
                binding.imageView.show()
                binding.loadingBar.show()
            }
            onLoadEnd = {
                binding.imageView.hide()
                binding.loadingBar.hide()
            }
            onLoadError = {
                binding.imageView.show()
                binding.loadingBar.hide()
            }
        }


        requireContext().apply {
            // When lowMemory is true, the preview loads with no crossfade and bypasses the memory
            // cache. Otherwise it crossfades in.
            val lowMemory = MemoryUtils.isLowMemory(this)
            val transitionFactory = if (lowMemory) {
                GenericTransitionOptions.withNoTransition()
            } else {
                DrawableTransitionOptions.withCrossFade()
            }

            // The Glide request is bound to the activity's lifecycle rather than the fragment's.
            Glide.with(requireActivity())
                .load(gravityWallpaper.imageUrl)
                .placeholder(R.color.color_primary)
                .transition(transitionFactory)
                .skipMemoryCache(lowMemory)
                .into(binding.imageView)
        }

        // Only stored here. The box view receives these elements and begins rendering on the next
        // onResume.
        boxElements = gravityWallpaper.gravityImage.toBoxElements()

        // The overlay is shown only when hasMysteryAndUnlock is true.
        if (gravityWallpaper.hasMysteryAndUnlock) {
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
        // Assigned before onViewCreated, because initObserver and the lifecycle callbacks read
        // binding.
        binding = FragmentGravityDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the box view's state once the view is being torn down.
        binding.boxView.reset()
    }

    override fun onPause() {
        super.onPause()
        // Rendering stops whenever the fragment leaves the foreground and restarts in onResume.
        binding.boxView.stopRendering()
    }

    override fun onResume() {
        super.onResume()
        // For example, after returning from another app, the stored elements are handed back to
        // the box view and rendering restarts; if no gravity wallpaper has loaded yet, nothing
        // starts.
        boxElements?.let {
            binding.boxView.boxElements = it
            binding.boxView.startRendering()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here, once the view and its lifecycle owner exist.
        initObserver()
    }

    companion object {
        private const val TAG = "GravityDetailFragment"
    }
}
