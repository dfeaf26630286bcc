/*
 * Shows the splash screen and moves on to the wallpaper list once the view model reports that
 * loading is complete. Loading is started from onViewCreated. For EU users who have not yet
 * accepted the privacy policy, it starts only after the privacy policy destination returns an
 * accepted result; for everyone else it starts directly. The jumped flag is set by the completion
 * observer and read again in onResume.
 */
package com.valvobex.wallpaper.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.valvobex.view.hideActionBar
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.databinding.SplashFragmentBinding
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.misc.report.reportSplashShow
import com.valvobex.wallpaper.ui.privacy.isEu
import com.valvobex.wallpaper.ui.privacy.privacyPolicyNotAccepted

class SplashFragment : Fragment() {

    private val viewModel: SplashViewModel by viewModels { getViewModelFactory() }

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var viewDataBinding: SplashFragmentBinding

    /**
     * Becomes true once the load-complete observer has triggered navigation to the wallpaper list.
     */
    private var jumped = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding =
            SplashFragmentBinding.inflate(inflater, container, false)
                .apply {
                    // Lets LiveData expressions in the layout update with the view's lifecycle
                    // rather than the fragment's.
                    lifecycleOwner = viewLifecycleOwner
                    viewModel = this@SplashFragment.viewModel
                }
        return viewDataBinding.root
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        hideActionBar()
        // When a jump was already recorded and the fragment is still attached, navigation to the
        // wallpaper list is issued again on resume.
        if (jumped && isAdded) {
            jumped = true
            findNavController().navigate(SplashFragmentDirections.toWallpapers())
        }
        reportSplashShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed;
        // isAdded keeps navigation from running after the fragment has been detached.
        viewModel.dataLoadComplete.observe(viewLifecycleOwner, EventObserver {
            if (isAdded) {
                jumped = true
                findNavController().navigate(SplashFragmentDirections.toWallpapers())
            }
        })

        if (requireContext().applicationContext.isEu && privacyPolicyNotAccepted()) {
            // Loading starts only once the privacy policy dialog reports acceptance
            setFragmentResultListener("privacyPolicy") { _, bundle ->
                if (bundle.getBoolean("accepted")) {
                    // If the result carries accepted as false, or no result arrives, this fragment
                    // never starts loading.
                    viewModel.start(requireActivity().intent?.extras)
                }
            }
            findNavController().navigate(
                R.id.privacy_policy_dest
            )
        } else {
            // Extras come from the hosting activity's launch intent and may be null.
            viewModel.start(requireActivity().intent?.extras)
        }
    }
}
