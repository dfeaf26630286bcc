/*
 * Restyles one prop box: kind 0 picks sceneLiveBox and kind 1 picks sceneHint, each with its own
 * text colour. All four arguments are cast to non-null Int or Boolean, so null or a wrong type
 * throws.
 */
package com.valvobex.wallpaper.ui.puzzle

import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.ui.views.ComerMarkLayout

internal class SceneStyleUpdater(
    private val kind: Int,
    private val activity: PuzzleActivity
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(textRes: Any?, isCurrency: Any?, shouldPulse: Any?, resetStatus: Any?) {
        // kind 0 更新生命道具，kind 1 更新提示道具
        val sceneBox: ComerMarkLayout
        val textColorRes: Int
        when (kind) {
            0 -> {
                sceneBox = activity.binding.sceneLiveBox
                textColorRes = R.color.puzzle_comer_live_buy_text_color
            }

            1 -> {
                sceneBox = activity.binding.sceneHint
                textColorRes = R.color.puzzle_comer_hint_buy_text_color
            }

            else -> throw NullPointerException()
        }

        // When isCurrency is true, textRes is passed on as a text resource. Otherwise the same Int
        // is used as the count shown through updateMarkStyle, with the chosen text colour and a
        // fixed background.
        if (isCurrency as Boolean) {
            sceneBox.setDefaultStyleBridgeText(textRes as Int)
        } else {
            ComerMarkLayout.updateMarkStyle(
                sceneBox,
                count = textRes as Int,
                textColorId = textColorRes,
                background = R.drawable.bg_shape_corners_8_solid_ffffff
            )
        }

        // Pulse and reset are checked independently after styling, so one call can do both, in
        // this order.
        if (shouldPulse as Boolean) {
            sceneBox.playPulseAnimation()
        }
        if (resetStatus as Boolean) {
            sceneBox.setCurrentState(4)
        }
    }
}
