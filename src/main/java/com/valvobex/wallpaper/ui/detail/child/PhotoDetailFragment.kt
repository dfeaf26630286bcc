/*
 * Shows the still photo of whichever wallpaper the activity-scoped shared view model currently
 * holds, and forwards user actions back to that view model. Once the view exists, initObserver
 * subscribes to the current wallpaper, the mystery state changes and the dismiss events, all bound
 * to the view lifecycle. Each wallpaper emission runs initView, which loads the photo with Glide
 * and toggles the mystery overlay. Content clicks and unlock attempts go straight back to the view
 * model.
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
import app.ui.detail.mystery.PhotoDetailMysteryEndAction
import app.util.isLowMemory
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentPhotoDetailBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel

class PhotoDetailFragment : SecureFragment() {
    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var binding: FragmentPhotoDetailBinding
    /**
     * Scoped to the host activity, so every fragment of that activity that asks for it gets the
     * same instance.
     */
    val sharedViewModel: SharedDetailViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhotoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run here: the observers use binding and viewLifecycleOwner, and both exist
        // only once the view has been created.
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
            // The end action is given this fragment, so it runs once the overlay has faded.
            binding.mysteryView.fadeOut(endAction = PhotoDetailMysteryEndAction(this))
        })
        binding.mysteryView.onTryUnlockListener = {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }
        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    private fun initView(wallpaper: Wallpaper) {
        val context = requireContext()
        val isLowMemory = context.isLowMemory()
        // The low-memory flag selects the transition options and is also passed to
        // skipMemoryCache(), as on the parallax page.
        val transitionOptions: TransitionOptions<*, in Drawable> = if (isLowMemory) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()
        // The request is tied to the context's lifecycle. Each emission loads into the same image
        // view, and Glide replaces any earlier request on that target.
        Glide.with(context).load(wallpaper.imageUrl)
            .placeholder(R.color.color_primary)
            .transition(transitionOptions)
            .skipMemoryCache(isLowMemory)
            .into(binding.imageView)
        // The mystery overlay is shown when hasMysteryAndUnlock is true and hidden otherwise. This
        // is reapplied on every wallpaper emission.
        binding.mysteryView.run {
            if (wallpaper.hasMysteryAndUnlock) show() else hide()
        }
    }
}
