/*
 * Wraps an image URL as a Multiple entry whose viewType is always 3.
 */
package com.valvobex.wallpaper.data.model.diy

import com.valvobex.wallpaper.data.model.Multiple

class ImageItem(val imgUrl: String) : Multiple {

    override val viewType: Int
        get() = 3

}
