package app.listitem

import com.valvobex.wallpaper.data.model.coin.Task

/**
 * List row for a titled group with its sub-tasks in order.
 */
data class TaskGroupItem(
    val title: String,
    val subTasks: List<Task>,
) : ListItem
