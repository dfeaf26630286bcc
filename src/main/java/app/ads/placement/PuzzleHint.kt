/*
 * Placement puzzle_hint whose isEnabled getter always returns false.
 */
package app.ads.placement

object PuzzleHint : AdPlacement2("puzzle_hint") {

    override val isEnabled: Boolean
        get() = false

}
