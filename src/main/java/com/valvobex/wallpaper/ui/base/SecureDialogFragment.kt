package com.valvobex.wallpaper.ui.base

import androidx.fragment.app.DialogFragment
import android.view.WindowManager

/**
 * Dialog showing a wallpaper preview: its window is secure, so the preview cannot be captured by
 * screenshots or shown in the recent-apps thumbnail.
 */
abstract class SecureDialogFragment : DialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
