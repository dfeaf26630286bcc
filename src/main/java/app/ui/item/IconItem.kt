/*
 * A list entry showing an optional icon with text, running onClick when tapped.
 */
package app.ui.item

import android.graphics.drawable.Drawable
import android.view.View

class IconItem(
    val drawable: Drawable?,
    val iconText: CharSequence,
    val onClick: (view: View) -> Unit
) : Item
