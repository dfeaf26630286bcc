/*
 * Supplies a pair of bitmaps decoded from drawable resources through the layout's Resources,
 * enabled image first and disabled second; each call decodes both again.
 */
package app.lucky.draw.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyLayout
import com.wallpapers.tech.hd.valvobex.R

class CircleBitmapsProvider(private val layout: LuckyLayout) : () -> Pair<Bitmap, Bitmap> {
    override fun invoke(): Pair<Bitmap, Bitmap> {
        return BitmapFactory.decodeResource(layout.resources, R.drawable.ic_lucky_circle_enabled) to
            BitmapFactory.decodeResource(layout.resources, R.drawable.ic_lucky_circle_disabled)
    }
}
