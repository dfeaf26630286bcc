/*
 * Returns whatever LuckyLayout.getChildLuckyViewOf yields for the wrapped layout, typed as Any?.
 */
package app.lucky.draw.view

import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyLayout

class LuckyLayoutProvider(private val layout: LuckyLayout) : () -> Any? {
    override fun invoke(): Any? = LuckyLayout.getChildLuckyViewOf(layout)
}
