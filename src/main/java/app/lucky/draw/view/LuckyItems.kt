package app.lucky.draw.view

import com.valvobex.wallpaper.data.model.coin.Lucky

object LuckyItems {
    /**
     * Exposed as a read-only List and starts empty.
     */
    val items: List<Lucky> = mutableListOf()
}
