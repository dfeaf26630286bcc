/*
 * Casts its argument to Int and passes it to onSceneHintPuzzle (kind 0) or onSceneLive (kind 1).
 * It then logs the matching puzzle_props click event with the activity's report extra.
 */
package com.valvobex.wallpaper.ui.puzzle

import app.analytics.AnalyticsEvents

internal class SceneClickReporter(
    private val kind: Int,
    private val activity: PuzzleActivity
) : Function1<Any?, Unit> {
    override fun invoke(sceneType: Any?) {
        val value = sceneType as Int
        when (kind) {
            // The handler runs before the log, so if the handler throws, no event is logged.
            0 -> {
                activity.onSceneHintPuzzle(value)
                AnalyticsEvents.logLayoutItemExtra(
                    "puzzle_props",
                    "hint_click",
                    activity.puzzleAndWallpaperReportExtra
                )
            }

            1 -> {
                activity.onSceneLive(value)
                AnalyticsEvents.logLayoutItemExtra(
                    "puzzle_props",
                    "live_click",
                    activity.puzzleAndWallpaperReportExtra
                )
            }

            else -> throw NullPointerException()
        }
    }
}
