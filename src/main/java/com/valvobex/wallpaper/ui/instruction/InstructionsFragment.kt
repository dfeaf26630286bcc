/*
 * Shows a bottom-sheet dialog whose title, body text and two button labels come from navigation
 * arguments, and reports the user's choice back to whoever opened it. The layout is bound to
 * InstructionsViewModel through data binding. When onResult sets a new Event there, the observer
 * registered in onViewCreated closes this sheet and posts a fragment result. That result is keyed
 * by the caller's requestKey and carries the boolean under RESULT_ACCEPTED.
 */
package com.valvobex.wallpaper.ui.instruction

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ext.buildLinkText as buildHighlightContent
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.databinding.InstructionsFragmentBinding

class InstructionsFragment : BottomSheetDialogFragment() {
    private lateinit var viewBinding: InstructionsFragmentBinding
    private val viewModel: InstructionsViewModel by viewModels()
    private val args: InstructionsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = InstructionsFragmentBinding.inflate(inflater, container, false)
        viewBinding.viewModel = viewModel
        viewBinding.lifecycleOwner = viewLifecycleOwner
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Make the bottom sheet container transparent.
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // The result goes to the activity's fragment manager, so the caller must listen there
        // under the same requestKey. Nothing is delivered if the fragment is no longer attached to
        // an activity.
        viewModel.resultEvent.observe(this, EventObserver { accepted ->
            getLifecycleActivity()?.let {
                findNavController().popBackStack()
                it.supportFragmentManager.setFragmentResult(
                    args.requestKey, bundleOf(
                        RESULT_ACCEPTED to accepted
                    )
                )
            }
        })

        viewBinding.titleTV.text = args.title
        // A null content argument falls back to the upload instruction text with the policy link
        // highlighted. The movement method is set only in that branch, which makes the link
        // clickable; supplied content is shown as plain text.
        viewBinding.contentTV.text = args.content ?: buildHighlightContent(
            getString(R.string.upload_instruction_content),
            getString(R.string.service_policy),
            ContextCompat.getColor(requireContext().applicationContext, R.color.dialog_negative_color),
            getString(R.string.service_policy_url)
        ).also {
            viewBinding.contentTV.movementMethod = LinkMovementMethod.getInstance()
        }
        viewBinding.positiveBtn.text = args.positiveText
        viewBinding.negativeBtn.text = args.negativeText
    }

    companion object {
        /**
         * Bundle key under which the accepted flag is stored in the fragment result.
         */
        const val RESULT_ACCEPTED = "accepted"
        const val PERMISSION_RATIONAL = "permissionRational"
        const val UPLOAD_INSTRUCTION = "uploadInstruction"
    }
}
