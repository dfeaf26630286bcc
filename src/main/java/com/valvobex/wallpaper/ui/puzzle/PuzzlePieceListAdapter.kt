/*
 * Feeds a RecyclerView of puzzle pieces from a list the adapter owns, binding each row through
 * PuzzlePieceViewHolder with the one touch listener given at construction. Callers find pieces by
 * position or by tag. Removing by tag rebuilds the list, and every change then redraws all rows.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.puzzle.drag.PieceTouchListener
import com.valvobex.wallpaper.data.model.puzzle.PuzzlePiece
import com.valvobex.wallpaper.databinding.ItemPuzzlePieceBinding

class PuzzlePieceListAdapter(private val onTouchListener: PieceTouchListener) :
    RecyclerView.Adapter<PuzzlePieceViewHolder>() {

    /**
     * Changed only through setPieceList, so each change is followed by a full refresh.
     */
    private val pieceList = mutableListOf<PuzzlePiece>()

    override fun getItemCount(): Int {
        return pieceList.size
    }

    /**
     * A position outside the list returns null instead of throwing.
     */
    fun getPiecesTagForPieces(position: Int): PuzzlePiece? {
        return pieceList.getOrNull(position)
    }

    /**
     * Scans in order and returns the first matching index, or -1 if none matches; for tags [a, b,
     * c], "b" gives 1.
     */
    fun getPositionForPiecesTag(piecesTag: String): Int {
        pieceList.forEachIndexed { index, piece ->
            if (piece.tag == piecesTag) {
                return index
            }
        }
        return -1
    }

    /**
     * Keeps every piece whose tag differs, so all duplicates of the tag are dropped; an unknown
     * tag still triggers a full refresh.
     */
    fun removeForPiece(tag: String) {
        val temp = ArrayList<PuzzlePiece>()
        pieceList.forEach {
            if (it.tag != tag) {
                temp.add(it)
            }
        }
        setPieceList(temp)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPieceList(list: List<PuzzlePiece>) {
        this.pieceList.clear()
        this.pieceList.addAll(list)
        // No per-item change is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PuzzlePieceViewHolder, position: Int) {
        holder.bind(pieceList[position], onTouchListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PuzzlePieceViewHolder {
        val binding =
            ItemPuzzlePieceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PuzzlePieceViewHolder(binding)
    }
}
