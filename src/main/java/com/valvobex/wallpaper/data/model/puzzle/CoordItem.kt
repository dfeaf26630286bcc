/*
 * Immutable record of one puzzle piece: its tag, bounds, bitmap, grid row and column, offsets,
 * mode and gravities. Only the offsets have defaults.
 */
package com.valvobex.wallpaper.data.model.puzzle

import android.graphics.Bitmap
import android.graphics.Rect

data class CoordItem(
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val tag: String,
    val rect: Rect,
    val bitmap: Bitmap,
    val mode: Int,
    val row: Int,
    val col: Int,
    val horizontalGravity: Int,
    val verticalGravity: Int,
)
