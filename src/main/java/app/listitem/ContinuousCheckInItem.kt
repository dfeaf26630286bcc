/*
 * Row that holds a title and the Task entries listed under it.
 */
package app.listitem

import com.valvobex.wallpaper.data.model.coin.Task

data class ContinuousCheckInItem(
    val title: String,
    val subTasks: List<Task>,
) : CoinsCenterItem
