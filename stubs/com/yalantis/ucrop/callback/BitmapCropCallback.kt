// Stand-in for uCrop's crop result callback (com.yalantis.ucrop.callback.BitmapCropCallback),
// called on the main thread by GestureCropImageView.cropAndSaveImage.
package com.yalantis.ucrop.callback

import android.net.Uri

interface BitmapCropCallback {
    /**
     * The cropped image was written to resultUri. offsetX/offsetY: the crop's top-left corner in
     * the loaded image's pixels; imageWidth/imageHeight: the size of the written image.
     */
    fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int)

    fun onCropFailure(t: Throwable)
}
