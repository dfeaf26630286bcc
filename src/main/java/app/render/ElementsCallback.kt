/*
 * Hands over the result of an element load: a background drawable with the element drawables, or
 * the error that stopped the load.
 */
package app.render

import android.graphics.drawable.Drawable
import com.valvobex.jbox2d.DrawableElement

interface ElementsCallback {

    fun onLoaded(bgDrawable: Drawable, elements: List<DrawableElement>)

    fun onError(err: Throwable)
}
