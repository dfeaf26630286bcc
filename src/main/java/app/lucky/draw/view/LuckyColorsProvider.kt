/*
 * Maps each entry of a color string-array resource to a color int with Color.parseColor, keeping
 * order; an unparseable entry throws.
 */
package app.lucky.draw.view

import android.graphics.Color
import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyView
import com.wallpapers.tech.hd.valvobex.R

class LuckyColorsProvider(private val view: LuckyView) : () -> List<Int> {
    override fun invoke(): List<Int> {
        val luckyPartColors = view.mContext.resources.getStringArray(R.array.lucky_part_colors)
        return luckyPartColors.map { Color.parseColor(it) }
    }
}
