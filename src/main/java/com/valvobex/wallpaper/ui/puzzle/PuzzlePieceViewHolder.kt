/*
 * Shows one piece in a row: it sizes the image view to the piece, sets its side margins, shows its
 * bitmap, tags the view and routes touches to a PieceTouchHandler built from the piece and the
 * listener.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.puzzle.drag.PieceTouchHandler
import app.puzzle.drag.PieceTouchListener
import com.valvobex.wallpaper.data.model.puzzle.PuzzlePiece
import com.valvobex.wallpaper.databinding.ItemPuzzlePieceBinding

class PuzzlePieceViewHolder(val binding: ItemPuzzlePieceBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        first: PuzzlePiece, second: PieceTouchListener
    ) {
        (binding.ivPiece.layoutParams as FrameLayout.LayoutParams).apply {
            width = first.width
            height = first.height
            leftMargin = first.marginStart
            rightMargin = first.marginEnd
            binding.ivPiece.layoutParams = this
        }
        binding.ivPiece.setImageBitmap(first.bitmap)
        // The view carries the same tag that the adapter searches and removes by.
        binding.ivPiece.tag = first.tag

        // A new handler is made on every bind, so a recycled view never keeps the previous piece's
        // handler.
        val onTouchHandler = PieceTouchHandler(first, second)
        binding.ivPiece.setOnTouchListener(onTouchHandler)
    }
}
