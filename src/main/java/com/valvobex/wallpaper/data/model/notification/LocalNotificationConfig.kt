/*
 * Pairs a version string with its list of local notification tasks.
 */
package com.valvobex.wallpaper.data.model.notification

data class LocalNotificationConfig(
    val version: String,
    val tasks: List<LocalNotificationTask>
)
