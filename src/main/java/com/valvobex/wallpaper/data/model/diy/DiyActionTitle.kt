package com.valvobex.wallpaper.data.model.diy

import com.valvobex.wallpaper.data.model.Multiple

/**
 * The title row that heads the DIY action list.
 */
class DiyActionTitle : Multiple {
    override val viewType: Int
        get() = 1
}
