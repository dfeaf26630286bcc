/*
 * Shows a two-button dialog whose texts, colors, sizes, backgrounds, callbacks and cancel behavior
 * all come from static state in the Builder companion. Callers chain setters such as setContent,
 * setNegative, setPositive and setPositiveClick, then show a fragment. onViewCreated copies each
 * value that differs from its default onto the views and wires both buttons. Because the state is
 * static, it carries over to every later instance until it is reassigned. A button callback that
 * returns true dismisses the dialog, and onDismiss then runs dismissListener.
 */
package com.valvobex.wallpaper.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely as dismissFragment
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.DialogFragmentGeneralBinding

/**
 * GeneralDialogFragment is used for built-in multiple operations.
 */
class GeneralDialogFragment : DialogFragment() {

    /**
     * Each setter writes a static field and returns the companion, so calls chain, for example
     * setContent(text).setPositive(label).
     */
    companion object Builder {
        /*<--------------The first part are listeners which are about two actions of dialog-------------->*/
        @JvmField
        var negativeClick: (() -> Boolean)? = null
        private var positiveClick: (() -> Boolean)? = null

        /*<------------------The second part are used to adjust dialog style set by builder---------------->*/
        private var width = -1
        private var height = -1
        private var content: CharSequence = ""
        private var negative: CharSequence = ""
        private var positive: CharSequence = ""

        /**
         * Drawable resource ids; the annotations let lint check what callers assign.
         */
        @DrawableRes
        private var bgGeneralResId: Int = -1

        @DrawableRes
        private var negativeBgResId: Int = -1

        @DrawableRes
        private var positiveBgResId: Int = -1

        /**
         * Color resource ids, resolved through ContextCompat when applied.
         */
        @ColorRes
        private var contentColor: Int = -1

        @ColorRes
        private var negativeColor: Int = -1

        @ColorRes
        private var positiveColor: Int = -1

        /**
         * Text sizes in sp; -1 leaves the layout size unchanged.
         */
        private var contentSize: Int = -1
        private var negativeSize: Int = -1
        private var positiveSize: Int = -1

        /*<---------------------------The third part is the basic style of dialog----------------------------->*/
        @JvmField
        var canceledOnTouchOutside = false

        @JvmField
        var cancelable = true

        /**
         * Runs after every dismissal, whether it came from a button or a cancel.
         */
        private var dismissListener: (() -> Unit)? = null

        /*<-------------------------------The part of builder method, you can chain call------------------------>*/
        fun setContent(content: CharSequence): Builder {
            this.content = content
            return this
        }

        fun setNegative(content: CharSequence): Builder {
            this.negative = content
            return this
        }

        fun setPositive(content: CharSequence): Builder {
            this.positive = content
            return this
        }

        fun setPositiveClick(click: () -> Boolean): Builder {
            positiveClick = click
            return this
        }
    }

    private var binding by autoCleared<DialogFragmentGeneralBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the dialog's frame, so the content draws its own background.
        setStyle(STYLE_NO_FRAME, R.style.CenterDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requestFeature has to run before the window gets its content, which is why it is done
        // here.
        dialog?.window?.let {
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
        binding = DialogFragmentGeneralBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // With the defaults, back cancels the dialog but outside taps do not.
            it.setCancelable(cancelable)
            it.setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // DialogFragment calls onDismiss for both dismiss and cancel, so the listener sees each
        // way the dialog can close.
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        syncGeneralViewSettings()

        // The callback is read at tap time, so reassigning negativeClick while the dialog is open
        // changes what this tap does.
        binding.tvGeneralNegative.setOnClickListener {
            if (negativeClick?.invoke() == true) {
                dismissFragment()
            }
        }
        binding.tvGeneralPositive.setOnClickListener {
            if (positiveClick?.invoke() == true) {
                dismissFragment()
            }
        }
    }

    /*<--------------------The second part:(sync dialog view state)--------------------->*/
    private fun syncGeneralViewSettings() {
        val context = requireContext()
        /*<----------------Step:set values for view---------------->*/
        if (bgGeneralResId != -1) {
            // The drawable replaces the root's background only when an id was set.
            binding.rlRootView.setBackgroundResource(bgGeneralResId)
        }

        if (content.isNotEmpty()) {
            binding.tvGeneralText.text = content
        }

        if (contentColor != -1) {
            binding.tvGeneralText.setTextColor(ContextCompat.getColor(context, contentColor))
        }

        if (contentSize != -1) {
            // The TextView textSize setter takes sp, so a value of 16 gives 16sp text.
            binding.tvGeneralText.textSize = contentSize.toFloat()
        }

        if (negative.isNotEmpty()) {
            binding.tvGeneralNegative.text = negative
        }

        if (negativeColor != -1) {
            binding.tvGeneralNegative.setTextColor(ContextCompat.getColor(context, negativeColor))
        }

        if (negativeSize != -1) {
            binding.tvGeneralNegative.textSize = negativeSize.toFloat()
        }

        // The drawable replaces the button's whole background, including any pressed-state
        // drawable the layout set.
        if (negativeBgResId != -1) {
            binding.tvGeneralNegative.setBackgroundResource(negativeBgResId)
        }

        if (positive.isNotEmpty()) {
            binding.tvGeneralPositive.text = positive
        }

        if (positiveColor != -1) {
            binding.tvGeneralPositive.setTextColor(ContextCompat.getColor(context, positiveColor))
        }

        if (positiveSize != -1) {
            binding.tvGeneralPositive.textSize = positiveSize.toFloat()
        }

        if (positiveBgResId != -1) {
            binding.tvGeneralPositive.setBackgroundResource(positiveBgResId)
        }
    }

}
