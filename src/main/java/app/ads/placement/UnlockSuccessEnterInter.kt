/*
 * Placement unlock_success_enter_i, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object UnlockSuccessEnterInter : AdPlacement2("unlock_success_enter_i")
