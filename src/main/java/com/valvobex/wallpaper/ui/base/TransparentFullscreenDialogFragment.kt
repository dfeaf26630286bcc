package com.valvobex.wallpaper.ui.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.wallpapers.tech.hd.valvobex.R

/**
 * Dialog with a frameless, transparent, full-screen window; a subclass may set another style
 * after calling super.onCreate.
 */
abstract class TransparentFullscreenDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.TransparentFullscreenDialog)
    }
}
