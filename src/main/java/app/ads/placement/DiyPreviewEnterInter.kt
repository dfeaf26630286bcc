/*
 * Placement diy_preview_enter_i, with AdPlacement2's default behavior and no overrides.
 */
package app.ads.placement

object DiyPreviewEnterInter : AdPlacement2("diy_preview_enter_i")
