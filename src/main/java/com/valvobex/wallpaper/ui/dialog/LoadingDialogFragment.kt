/*
 * Shows a frameless, non-cancelable loading dialog whose message is the hint from its navigation
 * argument. Touches outside the dialog, cancellation and the back key are all disabled, so the
 * user cannot dismiss it. It closes itself only when some fragment sets a result under
 * REQUEST_FINISH in the same fragment manager, which pops it off the navigation back stack.
 */
package com.valvobex.wallpaper.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.valvobex.view.setWidthPercent
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.databinding.LoadingFragmentBinding

class LoadingDialogFragment : DialogFragment() {

    private lateinit var viewBinding: LoadingFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the default dialog frame, so MyDialog and the layout decide how
        // the dialog looks.
        setStyle(STYLE_NO_FRAME, R.style.MyDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // Swallow the back key while loading
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = LoadingFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWidthPercent(75)
        // The delegate reads the arguments lazily on first access, so a missing or null hint
        // throws IllegalArgumentException here, through fromBundle.
        val args: LoadingDialogFragmentArgs by navArgs()
        viewBinding.messageTV.text = args.hint
        // The listener is registered on the parent fragment manager, and the result bundle is
        // ignored; only the key matters.
        setFragmentResultListener(REQUEST_FINISH) { _, _ ->
            findNavController().popBackStack()
        }
    }

    companion object {
        const val REQUEST_FINISH = "requestFinish"
    }
}
