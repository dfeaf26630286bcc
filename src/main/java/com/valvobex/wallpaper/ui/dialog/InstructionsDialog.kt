/*
 * Shows a bottom-sheet dialog whose title, body, button labels and button actions are set
 * beforehand through chained setters on the companion object. This configuration lives in
 * companion fields, so every instance shares it and it outlasts any single dialog. Callers set it
 * before showing, and it carries over to later dialogs unless it is overwritten. When the view is
 * created, syncViewSettings copies each non-empty text into the layout. If no content is set, it
 * falls back to a built-in instruction text with a clickable policy link. The button listeners
 * then ask the stored callbacks whether to close.
 */
package com.valvobex.wallpaper.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.buildLinkText
import app.ext.dismissSafely as dismissDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.DialogInstructionsBinding

class InstructionsDialog : BottomSheetDialogFragment() {

    companion object {

        private var title: CharSequence = ""

        private var content: CharSequence = ""

        private var negative: CharSequence = ""

        private var positive: CharSequence = ""

        /**
         * A click callback returns true to request dismissal and false to keep the dialog open; an
         * unset callback makes its button do nothing, because null never equals true.
         */
        private var negativeClick: (() -> Boolean)? = null

        private var positiveClick: (() -> Boolean)? = null

        /**
         * Public so callers can assign it directly; it runs on every dismissal, before the
         * fragment's own onDismiss handling.
         */
        var dismissListener: (() -> Unit)? = null

        /**
         * Each setter returns the companion itself so calls can be chained, e.g.
         * setTitle(a).setContent(b).setPositiveText(c).
         */
        fun setTitle(text: CharSequence): Companion {
            title = text
            return this
        }

        fun setContent(content: CharSequence): Companion {
            Companion.content = content
            return this
        }

        fun setNegativeText(text: CharSequence): Companion {
            negative = text
            return this
        }

        fun setNegativeClick(onClick: () -> Boolean): Companion {
            negativeClick = onClick
            return this
        }

        fun setPositiveText(text: CharSequence): Companion {
            positive = text
            return this
        }

        fun setPositiveClick(onClick: () -> Boolean): Companion {
            positiveClick = onClick
            return this
        }
    }

    private var binding: DialogInstructionsBinding by autoCleared()

    /**
     * Builds the default body by turning the policy-title string inside the instruction text into
     * a link to a fixed terms page, coloured with the link colour resource; requireContext means
     * it needs the fragment to be attached.
     */
    private fun buildContent(): SpannableStringBuilder {
        val content = getString(R.string.upload_instruction_content)
        val appName = getString(R.string.service_policy)
        val urlText = appName
        val urlAddress = "https://policy.example/terms_of_service.html"
        return buildLinkText(
            content,
            urlText,
            ContextCompat.getColor(
                requireContext().applicationContext,
                R.color.open_click_url_text_color
            ),
            urlAddress
        )
    }

    /**
     * Empty stored texts leave the layout's own text in place, so only non-empty values override
     * it; content is the one case with a generated fallback.
     */
    private fun syncViewSettings() {
        if (title.isNotEmpty()) {
            binding.titleTV.text = title
        }
        binding.contentTV.apply {
            if (content.isNotEmpty()) {
                text = content
            } else {
                val contentStyleText = buildContent()
                // Without LinkMovementMethod the link span would still be drawn, but taps on it
                // would not be handled.
                movementMethod = LinkMovementMethod.getInstance()
                text = contentStyleText
            }
        }
        if (negative.isNotEmpty()) {
            binding.negativeBtn.text = negative
        }
        if (positive.isNotEmpty()) {
            binding.positiveBtn.text = positive
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogInstructionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the superclass call, the bottom-sheet container around the inflated view is given
        // a transparent background.
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // Setting this listener replaces the default dismiss handling, so the fragment's onDismiss
        // is called explicitly after the external listener.
        dialog?.setOnDismissListener {
            dismissListener?.invoke()
            this@InstructionsDialog.onDismiss(it)
        }
        syncViewSettings()
        binding.negativeBtn.setOnClickListener {
            if (negativeClick?.invoke() == true) {
                dismissDialog()
            }
        }
        binding.positiveBtn.setOnClickListener {
            if (positiveClick?.invoke() == true) {
                dismissDialog()
            }
        }
    }

}
