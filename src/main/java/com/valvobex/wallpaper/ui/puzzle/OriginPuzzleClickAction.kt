/*
 * Each call hides binding.ivOriginPuzzle first and then calls startPuzzleGame on the same
 * activity.
 */
package com.valvobex.wallpaper.ui.puzzle

import com.valvobex.view.hide

/**
 * 隐藏原图并开始拼图游戏
 */
internal class OriginPuzzleClickAction(private val activity: PuzzleActivity) : Function0<Unit> {
    override fun invoke() {
        activity.binding.ivOriginPuzzle.hide()
        activity.startPuzzleGame()
    }
}
