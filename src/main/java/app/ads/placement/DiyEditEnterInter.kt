/*
 * Placement diy_edit_enter_i, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object DiyEditEnterInter : AdPlacement2("diy_edit_enter_i")
