/*
 * Shows a frameless, non-cancellable dialog with a loading message that stays up until code
 * elsewhere dismisses it. newInstance stores the message in a companion field instead of fragment
 * arguments. That field is shared by all instances, so the latest call wins and the text remains
 * for later dialogs. onViewCreated then sizes the window to three quarters of the screen width and
 * applies the message if it is non-empty.
 */
package com.valvobex.wallpaper.ui.dialog

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valvobex.wallpaper.misc.util.autoCleared
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.LoadingFragmentBinding

class LoadingDialog : DialogFragment() {

    private var binding: LoadingFragmentBinding by autoCleared()

    companion object {

        private var content: CharSequence = ""

        fun newInstance(loadingText: CharSequence): LoadingDialog {
            val fragment = LoadingDialog()
            content = loadingText
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom style together with STYLE_NO_FRAME sets the dialog's look; it must be set in
        // onCreate, before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.MyDialog)
    }

    /**
     * Outside touches, cancel and the back key are all blocked; the key listener returns false for
     * other keys, so they are handled normally.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // Consume the back key so the dialog stays open
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LoadingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the system display metrics, i.e. the full screen size; for a 1080-pixel-wide screen
        // the window becomes 810 pixels wide, with its height wrapping the content.
        val metrics = Resources.getSystem().displayMetrics
        val width = (metrics.widthPixels * 75 / 100f).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (content.isNotEmpty()) {
            binding.messageTV.text = content
        }
    }
}
