package com.valvobex.wallpaper.ui.puzzle

import app.common.util.ext.hide
import kotlin.jvm.functions.Function0

/**
 * 隐藏原图并开始拼图游戏
 */
internal class OriginPuzzleClickAction(private val activity: PuzzleActivity) : Function0<Unit> {
    override fun invoke() {
        // The original image is hidden before the game starts.
        activity.binding.ivOriginPuzzle.hide()
        activity.startPuzzleGame()
    }
}
