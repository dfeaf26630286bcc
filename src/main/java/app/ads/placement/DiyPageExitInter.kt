/*
 * Placement diy_page_exit_i, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object DiyPageExitInter : AdPlacement2("diy_page_exit_i")
