/*
 * Placement set_success_exit_i, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object SetSuccessExitInter : AdPlacement2("set_success_exit_i")
