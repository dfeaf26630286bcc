/*
 * Placement diy_save_enter_i, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object DiySaveEnterInter : AdPlacement2("diy_save_enter_i")
