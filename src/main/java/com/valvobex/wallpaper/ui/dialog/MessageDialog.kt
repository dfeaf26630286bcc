/*
 * Shows a bottom-sheet message with an optional top icon and a single confirm control, configured
 * by assigning the public companion fields before showing. Those fields are shared by all
 * instances and persist after dismissal, so values left from an earlier use still apply unless
 * they are reset.
 */
package com.valvobex.wallpaper.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely as dismissDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvobex.wallpaper.databinding.MessageFragmentBinding

class MessageDialog : BottomSheetDialogFragment() {

    companion object {
        var content: CharSequence = ""

        /**
         * -1 means no icon; any other value is applied as the top compound drawable of the message
         * text.
         */
        @DrawableRes
        var topDrawable: Int = -1

        var dismissListener: (() -> Unit)? = null

        /**
         * Returning true dismisses the sheet; false, or no callback at all, keeps it open.
         */
        var positiveClick: (() -> Boolean)? = null
    }

    private var binding: MessageFragmentBinding by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MessageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // Setting this listener replaces the default dismiss handling, so the external listener
        // runs first and the fragment's own onDismiss is then called explicitly.
        dialog?.setOnDismissListener {
            dismissListener?.invoke()
            this@MessageDialog.onDismiss(it)
        }
        binding.messageTV.apply {
            // An empty content keeps the layout's default message text.
            if (content.isNotEmpty()) {
                text = content
            }
            if (topDrawable != -1) {
                setCompoundDrawablesWithIntrinsicBounds(0, topDrawable, 0, 0)
            }
        }
        binding.okTV.setOnClickListener {
            if (positiveClick?.invoke() == true) {
                dismissDialog()
            }
        }
    }

}
