package com.valvobex.wallpaper.ui.detail.child

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import app.ext.hide
import app.ext.show
import app.ui.detail.mystery.ParallaxDetailMysteryEndAction
import app.util.isLowMemory
import b.d.a.b_2
import b.d.a.k_2
import b.d.a.l_2
import b.d.a.p.u.e.c
import b.d.a.q.p
import b.d.a.v.i_2
import com.kk.parallax3d.model.ParallaxImage
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.FragmentParallaxDetailBinding
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel
import java.util.Objects

/**
 * Detail page for a parallax wallpaper. The image view shows the wallpaper's still image, and the
 * GL surface renders the parallax image, which is only loaded when the fragment resumes.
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
        binding.glSurfaceView.destroy()
    }

    override fun onPause() {
        super.onPause()
        // The renderer stays paused until onResume loads the parallax image again and resumes it.
        binding.glSurfaceView.controller.pause()
    }

    override fun onResume() {
        super.onResume()
        // This stays null until initView has received a ParallaxWallpaper, and then nothing is
        // loaded. A wallpaper that arrives while the fragment is already resumed reaches the
        // surface only on the next resume.
        parallaxImage?.let {
            binding.glSurfaceView.loadParallax(it)
            binding.glSurfaceView.controller.resume()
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
        binding.mysteryView.setOnTryUnlockListener {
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
        // The image view and loading bar are hidden only while a parallax load runs. Both the end
        // and error callbacks show them again.
        binding.glSurfaceView.onParallaxLoadStart = {
            binding.imageView.hide()
            binding.loadingBar.hide()
        }
        binding.glSurfaceView.onParallaxLoadEnd = {
            binding.imageView.show()
            binding.loadingBar.show()
        }
        binding.glSurfaceView.onParallaxLoadError = {
            binding.imageView.show()
            binding.loadingBar.show()
        }

        // The same low-memory flag picks the transition options and is passed on to v().
        val isLowMemory = requireContext().isLowMemory()
        val transitionOptions: l_2<*, in Drawable> = if (isLowMemory) b_2.b() else c.b()

        // Picks the request manager scoped to the fragment or activity that hosts the image view
        var targetView: View = binding.imageView
        val retriever = b.d.a.c.d(targetView.context)
        Objects.requireNonNull(retriever)
        val requestManager: k_2 = if (i_2.h()) {
            retriever.f(targetView.context.applicationContext)
        } else {
            Objects.requireNonNull(
                targetView.context,
                "Unable to obtain a request manager for a view without a Context"
            )
            val activity: Activity? = p.a(targetView.context)
            if (activity != null) {
                if (activity is FragmentActivity) {
                    // Map g is cleared before it is filled from the activity's fragments and again
                    // after the lookup, so no views or fragments stay referenced between calls.
                    retriever.g.clear()
                    p.c(activity.supportFragmentManager.fragments, retriever.g)
                    val content: View? = activity.findViewById(android.R.id.content)
                    var fragment: Fragment? = null
                    // This walks up from the image view until it reaches the content view, a view
                    // found in g, or a parent that is not a View.
                    while (targetView != content) {
                        fragment = retriever.g[targetView]
                        if (fragment != null || targetView.parent !is View) {
                            break
                        }
                        targetView = targetView.parent as View
                    }
                    retriever.g.clear()
                    // If no enclosing fragment is found, the activity is used instead.
                    if (fragment != null) retriever.g(fragment) else retriever.h(activity)
                } else {
                    // This is the same lookup as above, for framework fragments, using map h.
                    retriever.h.clear()
                    retriever.b(activity.fragmentManager, retriever.h)
                    val content: View? = activity.findViewById(android.R.id.content)
                    var fragment: android.app.Fragment? = null
                    while (targetView != content) {
                        fragment = retriever.h[targetView]
                        if (fragment != null || targetView.parent !is View) {
                            break
                        }
                        targetView = targetView.parent as View
                    }
                    retriever.h.clear()
                    if (fragment == null) {
                        retriever.e(activity)
                    } else {
                        // A matched fragment that is not attached to an activity is rejected with
                        // IllegalArgumentException.
                        if (fragment.activity == null) {
                            throw IllegalArgumentException("You cannot start a load on a fragment before it is attached")
                        }
                        if (!i_2.h()) {
                            if (fragment.activity != null) {
                                retriever.j.a(fragment.activity)
                            }
                            val childFragmentManager = fragment.childFragmentManager
                            retriever.d(fragment.activity, childFragmentManager, fragment, fragment.isVisible)
                        } else {
                            retriever.f(fragment.activity.applicationContext)
                        }
                    }
                }
            } else {
                // No activity could be found from the view's context, so the application context
                // is used.
                retriever.f(targetView.context.applicationContext)
            }
        }

        requestManager.p(wallpaper.imageUrl)
            .p(R.color.color_primary)
            .O(transitionOptions)
            .v(isLowMemory)
            .F(binding.imageView)
        // The image is only stored here; onResume hands it to the surface.
        parallaxImage = wallpaper.parallaxImage
        binding.mysteryView.run {
            if (wallpaper.hasMysteryAndUnlock) hide() else show()
        }
    }
}
