/*
 * Placement unlock_success_apply_i, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object UnlockSuccessApplyInter : AdPlacement2("unlock_success_apply_i")
