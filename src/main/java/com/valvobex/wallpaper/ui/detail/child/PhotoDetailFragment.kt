package com.valvobex.wallpaper.ui.detail.child

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ext.hide
import app.ext.show
import app.ui.detail.mystery.PhotoDetailMysteryEndAction
import app.util.isLowMemory
import b.d.a.b_2
import b.d.a.l_2
import b.d.a.p.u.e.c
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentPhotoDetailBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel

/**
 * Detail page for a still wallpaper. It accepts any Wallpaper type and has no renderer to pause or
 * resume.
 */
class PhotoDetailFragment : SecureFragment() {
    lateinit var binding: FragmentPhotoDetailBinding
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
            binding.mysteryView.fadeOut(endAction = PhotoDetailMysteryEndAction(this))
        })
        binding.mysteryView.setOnTryUnlockListener {
            sharedViewModel.tryUnlockMysteryWallpaper()
        }
        binding.contentGroup.setOnClickListener {
            sharedViewModel.clickContentEvent()
        }
    }

    private fun initView(wallpaper: Wallpaper) {
        // This runs from the view-lifecycle observer, so the fragment is attached here and
        // requireContext does not throw.
        val context = requireContext()
        val isLowMemory = context.isLowMemory()
        // The low-memory flag selects the transition options and is also passed to v(), as on the
        // parallax page.
        val transitionOptions: l_2<*, in Drawable> = if (isLowMemory) b_2.b() else c.b()
        // The request manager comes straight from the context, without walking the view tree.
        b.d.a.c.g(context).p(wallpaper.imageUrl)
            .p(R.color.color_primary)
            .O(transitionOptions)
            .v(isLowMemory)
            .F(binding.imageView)
        // The mystery overlay is hidden when hasMysteryAndUnlock is true and shown otherwise. This
        // is reapplied on every wallpaper emission.
        binding.mysteryView.run {
            if (wallpaper.hasMysteryAndUnlock) hide() else show()
        }
    }
}
