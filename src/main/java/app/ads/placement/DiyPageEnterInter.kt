/*
 * Placement diy_page_enter_i, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object DiyPageEnterInter : AdPlacement2("diy_page_enter_i")
