package com.valvobex.wallpaper.data.model

/**
 * An entry of a list that holds several kinds of rows; viewType picks the row's view holder.
 */
interface Multiple {
    val viewType: Int
}
