/*
 * Placement puzzle_live whose isEnabled getter always returns false.
 */
package app.ads.placement

object PuzzleLive : AdPlacement2("puzzle_live") {

    override val isEnabled: Boolean
        get() = false

}
