/*
 * Placement set_success_enter_i, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object SetSuccessEnterInter : AdPlacement2("set_success_enter_i")
