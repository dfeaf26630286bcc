package com.valvobex.wallpaper.ui.base

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose peek height is the sheet's full height, so it opens showing all its content.
 */
abstract class FullPeekHeightBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog ?: return
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // The height is known only after the sheet has been laid out.
        sheet.post { dialog.behavior.peekHeight = sheet.height }
    }
}
