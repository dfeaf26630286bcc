/*
 * Placement unlock_success_exit_i, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object UnlockSuccessExitInter : AdPlacement2("unlock_success_exit_i")
