/*
 * Placement puzzle_more_reward whose isEnabled getter always returns false.
 */
package app.ads.placement

object PuzzleMoreReward : AdPlacement2("puzzle_more_reward") {

    override val isEnabled: Boolean
        get() = false

}
