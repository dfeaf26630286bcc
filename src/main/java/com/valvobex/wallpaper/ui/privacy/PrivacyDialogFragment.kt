/*
 * Shows a bottom sheet that cannot be cancelled and asks the user to accept the privacy policy,
 * with the policy title in its text made into a link. Answers arrive through the view model's
 * resultEvent. The fragment then stores acceptance in SpUtils, dismisses itself and posts the
 * answer under REQUEST_PRIVACY_POLICY, or it finishes the host activity. Show and key events are
 * logged with an "eu" flag that is "0" in EU regions and "1" elsewhere.
 */
package com.valvobex.wallpaper.ui.privacy

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.buildLinkText as buildClickableText
import app.ext.dismissSafely as dismissDialog
import app.core.data.device.region.RegionUtils
import app.analytics.AnalyticsLogger
import app.util.SpUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.databinding.PrivacyDialogBinding
import com.wallpapers.tech.hd.valvobex.R

class PrivacyDialogFragment : BottomSheetDialogFragment() {

    private val viewModel by viewModels<PrivacyPolicyViewModel>()

    private var binding by autoCleared<PrivacyDialogBinding>()

    /**
     * Fills the app name into the policy text. It then hands that text, the policy title, the link
     * colour and the policy URL to buildClickableText, which returns the styled text.
     */
    private fun buildContent(ctx: Context): SpannableStringBuilder {
        val content = getString(
            R.string.privacy_policy_content,
            getString(R.string.app_name)
        )
        val link = ctx.getString(R.string.privacy_policy)
        return buildClickableText(
            content, link,
            ContextCompat.getColor(ctx, R.color.open_click_url_text_color),
            "https://policy.example/privacy_policy.html"
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Back presses do not cancel the dialog, and setCanceledOnTouchOutside(false) below
            // stops outside taps from cancelling it.
            setCancelable(false)
            // Every key event is logged; the back key is consumed so the dialog stays open
            setOnKeyListener { _, keyCode, _ ->
                AnalyticsLogger.logEvent(
                    "privacy_pop",
                    "back_click",
                    Bundle().apply {
                        putString(
                            "eu",
                            if (RegionUtils.isEu(WallpaperApplication.getContext())) "0" else "1"
                        )
                    }
                )
                // Only KEYCODE_BACK returns true and is consumed; other keys are logged and then
                // passed on.
                keyCode == KeyEvent.KEYCODE_BACK
            }

            setOnShowListener {
                AnalyticsLogger.logEvent(
                    "privacy_pop",
                    "pop_show",
                    Bundle().apply {
                        putString(
                            "eu",
                            if (RegionUtils.isEu(WallpaperApplication.getContext())) "0" else "1"
                        )
                    }
                )
            }

            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment is set as lifecycle owner and the view model as a layout variable, so the
        // layout can observe LiveData and reach the view model.
        binding = PrivacyDialogBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@PrivacyDialogFragment
            viewModel = this@PrivacyDialogFragment.viewModel

            contentTV.apply {
                text = buildContent(root.context)
                // Without LinkMovementMethod the link span is only styled and does not respond to
                // taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)

        viewModel.resultEvent.observe(this, EventObserver {
            // Example: a false answer outside the EU still stores acceptance, dismisses the dialog
            // and posts accepted=false. A false answer inside the EU finishes the activity and
            // stores nothing.
            if (it || !RegionUtils.isEu(requireContext())) {
                SpUtils.putBoolean("privacy_policy_accepted", true)
                dismissDialog()
                // Listeners for REQUEST_PRIVACY_POLICY read the answer under RESULT_ACCEPTED.
                setFragmentResult(
                    REQUEST_PRIVACY_POLICY,
                    bundleOf(RESULT_ACCEPTED to it)
                )
            } else {
                requireActivity().finish()
            }
        })
    }

    companion object {
        const val REQUEST_PRIVACY_POLICY = "privacyPolicy"
        const val RESULT_ACCEPTED = "accepted"
    }
}
