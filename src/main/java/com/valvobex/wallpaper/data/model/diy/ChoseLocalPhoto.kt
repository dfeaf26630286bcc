package com.valvobex.wallpaper.data.model.diy

import com.valvobex.wallpaper.data.model.Multiple

/**
 * The "pick from album" tile that heads the background choice list.
 */
object ChoseLocalPhoto : Multiple {
    override val viewType: Int
        get() = 1
}
