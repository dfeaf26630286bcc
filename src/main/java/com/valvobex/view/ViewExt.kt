@file:JvmName("ViewExtensionsKt")

package com.valvobex.view

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Makes the view visible.
 */
fun View.show() {
    visibility = View.VISIBLE
}

@JvmName("showView")
fun show(view: View) = view.show()

/**
 * Hides the view and gives up its space (GONE); code that needs INVISIBLE sets it itself.
 */
fun View.hide() {
    visibility = View.GONE
}

@JvmName("hideView")
fun hide(view: View) = view.hide()

/**
 * VISIBLE for true, GONE for false.
 */
fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

/**
 * Shows the view by sliding it up from its own height below its place while fading it in.
 */
fun View.yAxisSmoothShow() {
    show()
    alpha = 0f
    translationY = height.toFloat()
    animate()
        .translationY(0f)
        .alpha(1f)
        .setDuration(300L)
        .start()
}

/**
 * Empties an ad container, so the ad views it held are let go and a later bind adds a fresh ad.
 */
fun ViewGroup.release() {
    removeAllViews()
}

@JvmName("releaseOf")
fun release(viewGroup: ViewGroup) = viewGroup.release()

/**
 * Releases every tracked ad container, then forgets them.
 */
fun MutableList<ViewGroup>.clearNativeAds() {
    forEach { it.release() }
    clear()
}

/**
 * Sizes the dialog's window to the given percentage of the screen width; the height wraps its
 * content. Call once the dialog exists (from onViewCreated on).
 */
fun DialogFragment.setWidthPercent(percentage: Int) {
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    val width = screenWidth * percentage / 100
    dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
}
