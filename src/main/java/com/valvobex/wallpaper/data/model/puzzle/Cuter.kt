/*
 * Bitmap with offsets and gravities; only verticalGravity can be reassigned.
 */
package com.valvobex.wallpaper.data.model.puzzle

import android.graphics.Bitmap

data class Cuter(
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val horizontalGravity: Int,
    var verticalGravity: Int,
    val bitmap: Bitmap
)
