/*
 * Shows a promotion screen from a view binding, reports each time the screen resumes, and sends
 * clicks on both the root view and the call-to-action button to one shared
 * GirlyPromotionClickListener built with this fragment. The binding exists only between
 * onCreateView and onDestroyView, so binding must not be read outside that span.
 */
package com.valvobex.wallpaper.ui.girly

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valvobex.wallpaper.databinding.GirlyPromotionFragmentBinding
import com.valvobex.wallpaper.misc.report.reportGirlyTabShow

class GirlyPromotionFragment: Fragment() {

    private var _binding: GirlyPromotionFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GirlyPromotionFragmentBinding.inflate(inflater, container, false).also {
            this._binding = it
        }.root

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen reports again.
        reportGirlyTabShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GirlyPromotionClickListener(this).also { listener ->
            binding.root.setOnClickListener(listener)
            binding.promotionCta.setOnClickListener(listener)
        }
    }
}
