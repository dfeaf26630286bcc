package com.valvobex.wallpaper.ui.base

import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * Fragment showing a wallpaper preview: while it is resumed, its activity's window is secure, so
 * the preview cannot be captured by screenshots or shown in the recent-apps thumbnail.
 */
abstract class SecureFragment : Fragment() {

    override fun onResume() {
        super.onResume()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }
}
