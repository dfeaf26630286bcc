/*
 * Placement puzzle_exit_i, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object PuzzleExitInter : AdPlacement2("puzzle_exit_i")
