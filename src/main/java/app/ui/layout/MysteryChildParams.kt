/*
 * Groups the title and verify cell sizes and paddings used for mystery feed cells.
 */
package app.ui.layout

import android.graphics.Rect

/**
 * Sizes are px values stored as Float, and the Rects are px paddings per side.
 */
data class MysteryChildParams(
    val titleBigVHSize: Float,
    val titleSmallVHSize: Float,
    val verifyBigVHSize: Float,
    val verifySmallVHSize: Float,
    val verifyBigPaddingRect: Rect,
    val verifySmallPaddingRect: Rect
) {
    /**
     * The printed labels carry a "mystery" prefix and a different class name than the properties,
     * so logs show those labels instead of the Kotlin names.
     */
    override fun toString(): String {
        return "MysteryChildViewParams(mysteryTitleBigVHSize="  +
            "$titleBigVHSize" +
            ", mysteryTitleSmallVHSize=" +
            "$titleSmallVHSize" +
            ", mysteryVerifyBigVHSize=" +
            "$verifyBigVHSize" +
            ", mysteryVerifySmallVHSize=" +
            "$verifySmallVHSize" +
            ", verifyBigPaddingRect=" +
            "$verifyBigPaddingRect" +
            ", verifySmallPaddingRect=" +
            "$verifySmallPaddingRect" +
            ')'
    }
}
