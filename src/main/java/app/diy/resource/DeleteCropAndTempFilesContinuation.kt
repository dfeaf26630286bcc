/*
 * Clears the crop cache and then the DIY temp directory.
 */
package app.diy.resource

fun DiyFileHelper.deleteAllCropAndTempFile() {
    DiyFileHelper.deleteCropFiles()
    DiyFileHelper.deleteTempFiles()
}
