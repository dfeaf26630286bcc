/*
 * Holds the list of coin tasks, which defaults to null.
 */
package com.valvobex.wallpaper.data.model.coin

data class TaskConfig(
    val tasks: List<Task>? = null
)
