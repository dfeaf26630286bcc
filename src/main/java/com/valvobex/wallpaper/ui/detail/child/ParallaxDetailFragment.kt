package com.valvobex.wallpaper.ui.detail.child

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.valvobex.view.hide
import com.valvobex.view.show
import app.ui.detail.mystery.ParallaxDetailMysteryEndAction
import app.util.isLowMemory
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.kk.parallax3d.model.ParallaxImage
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentParallaxDetailBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel

/**
 * Detail page for a parallax wallpaper. The image view shows the wallpaper's still image, and the
 * GL surface renders the parallax image, which is loaded when the fragment resumes or arrives
 * while it is resumed.
 */
class ParallaxDetailFragment : SecureFragment() {
    lateinit var binding: FragmentParallaxDetailBinding
    val sharedViewModel: SharedDetailViewModel by activityViewModels()
    private var parallaxImage: ParallaxImage? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParallaxDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.imageView.hide()
        binding.glSurfaceView.reset()
    }

    override fun onPause() {
        super.onPause()
        // The renderer stays paused until onResume loads the parallax image again and resumes it.
        binding.glSurfaceView.renderer.pause()
    }

    override fun onResume() {
        super.onResume()
        // This stays null until initView has received a ParallaxWallpaper, and then nothing is
        // loaded. A wallpaper that arrives while the fragment is already resumed is handed to the
        // surface by initView.
        parallaxImage?.let {
            binding.glSurfaceView.loadImage(it)
            binding.glSurfaceView.renderer.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }

    private fun initObserver() {
        sharedViewModel.currentWallpaper.observe(viewLifecycleOwner) {
            initView(it)
        }
        sharedViewModel.mysteryChangeStateEvent.observe(viewLifecycleOwner, EventObserver {
            binding.mysteryView.applyState(it)
        })
        sharedViewModel.onDismissMysteryEvent.observe(viewLifecycleOwner, EventObserver {
            binding.mysteryView.fadeOut(endAction = ParallaxDetailMysteryEndAction(this))
        })
        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }
        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    private fun initView(item: Wallpaper) {
        // Any other Wallpaper type is ignored, so the views and parallaxImage keep their previous
        // state.
        val wallpaper = item as? ParallaxWallpaper ?: return
        // The image view and loading bar are shown only while a parallax load runs; the end hides
        // both, an error only the loading bar.
        binding.glSurfaceView.onParallaxLoadStart = {
            binding.imageView.show()
            binding.loadingBar.show()
        }
        binding.glSurfaceView.onParallaxLoadEnd = {
            binding.imageView.hide()
            binding.loadingBar.hide()
        }
        binding.glSurfaceView.onParallaxLoadError = {
            binding.imageView.show()
            binding.loadingBar.hide()
        }

        // The same low-memory flag picks the transition options and is passed on to
        // skipMemoryCache().
        val isLowMemory = requireContext().isLowMemory()
        val transitionOptions: TransitionOptions<*, in Drawable> = if (isLowMemory) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()

        // Picks the request manager scoped to the fragment or activity that hosts the image view
        val requestManager: RequestManager = Glide.with(binding.imageView)

        requestManager.load(wallpaper.imageUrl)
            .placeholder(R.color.color_primary)
            .transition(transitionOptions)
            .skipMemoryCache(isLowMemory)
            .into(binding.imageView)
        // The image is stored here; onResume hands it to the surface, or it is handed over now if
        // the fragment is already resumed.
        parallaxImage = wallpaper.parallaxImage
        if (isResumed) {
            parallaxImage?.let {
                binding.glSurfaceView.loadImage(it)
                binding.glSurfaceView.renderer.resume()
            }
        }
        binding.mysteryView.run {
            if (wallpaper.hasMysteryAndUnlock) show() else hide()
        }
    }
}
