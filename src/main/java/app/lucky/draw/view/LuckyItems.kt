package app.lucky.draw.view

import com.valvobex.wallpaper.data.model.coin.Lucky

object LuckyItems {
    /**
     * Starts empty; LuckyLayout.setLucks refills it.
     */
    val items: MutableList<Lucky> = mutableListOf()
}
