/*
 * A FrameLayout that inflates a progress layout with a percentage label and a progress bar.
 * setProgress keeps the label and the bar in step.
 */
package com.valvobex.wallpaper.ui.puzzle.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.puzzle.drag.listener.ProgressClickListener
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.LayoutPuzzleProgressBinding

class PuzzleProgressView : FrameLayout {
    companion object {
        const val initialProgress = 0
    }
    private val binding: LayoutPuzzleProgressBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutPuzzleProgressBinding.inflate(LayoutInflater.from(context), this, true)
        // With max set to 100, the bar's value reads directly as a percent.
        binding.progress.max = 100
        binding.progress.setOnClickListener(ProgressClickListener)
        binding.progress.progressDrawable = ContextCompat.getDrawable(context, R.drawable.bg_progress_puzzle)
    }

    /**
     * The input is not clamped: 150 shows "150%" in the label, while ProgressBar limits the bar
     * itself to its max.
     */
    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int) {
        binding.tvValue.text = "$progress%"
        binding.progress.progress = progress
    }

}
