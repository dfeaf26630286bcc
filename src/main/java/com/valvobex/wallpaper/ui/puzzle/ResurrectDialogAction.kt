/*
 * Logs a puzzle_resurrect analytics event with the activity's report extra and then acts. Kind 0
 * logs quit_click and finishes the activity. Kind 1 logs sure_click and calls showAddHealthAd(1).
 */
package com.valvobex.wallpaper.ui.puzzle

import app.analytics.AnalyticsEvents

internal class ResurrectDialogAction(
    private val kind: Int,
    private val activity: PuzzleActivity
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        when (kind) {
            0 -> {
                AnalyticsEvents.logLayoutItemExtra(
                    "puzzle_resurrect",
                    "quit_click",
                    activity.puzzleAndWallpaperReportExtra
                )
                activity.finishCurrentActivity()
                // Only kind 0 returns true, after the finish call; kind 1 returns false.
                return true
            }

            1 -> {
                AnalyticsEvents.logLayoutItemExtra(
                    "puzzle_resurrect",
                    "sure_click",
                    activity.puzzleAndWallpaperReportExtra
                )
                activity.showAddHealthAd(1)
                return false
            }

            else -> throw NullPointerException()
        }
    }
}
