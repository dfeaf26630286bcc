/*
 * Describes one coin task with an int type code, a title, and optional value and sub-tasks.
 * `valid` checks that the title is non-empty and that the fields the type code needs are present.
 * Unknown type codes are always invalid.
 */
package com.valvobex.wallpaper.data.model.coin

data class Task(
    val type: Int,
    val title: String,
    val value: Int? = null,
    val probability: Double? = 0.0,
    val subTasks: List<Task>? = null
) {
    val valid: Boolean
        get() {
            if (title.isEmpty()) return false
            return when (type) {
                TASK_WATCH_A_VIDEO, TASK_DAILY_CHECK_IN -> value != null
                in TASK_CONTINUOUS_CHECK_IN_DAY1..TASK_CONTINUOUS_CHECK_IN_DAY7 -> value != null
                // The continuous check-in needs exactly seven valid daily sub-tasks
                TASK_CONTINUOUS_CHECK_IN -> subTasks != null && subTasks.size == 7 && subTasks.all { it.valid }
                // Ten sub-tasks are required here, but their own validity is not checked.
                TASK_LUCKY_CONFIG -> subTasks != null && subTasks.size == 10
                else -> false
            }
        }

    companion object {
        const val TASK_WATCH_A_VIDEO = 100
        const val TASK_DAILY_CHECK_IN = 200
        const val TASK_CONTINUOUS_CHECK_IN = 300
        const val TASK_CONTINUOUS_CHECK_IN_DAY1 = 301
        const val TASK_CONTINUOUS_CHECK_IN_DAY7 = 307
        const val TASK_LUCKY_CONFIG = 400

        const val DIALOG_WATCH_A_VIDEO = 101
    }
}
