/*
 * Mutable layout holder for puzzle pieces: grid size, margins, piece size, items, paths and
 * path-view size, all starting at zero or null until assigned.
 */
package com.valvobex.wallpaper.data.model.puzzle

import android.graphics.Path

class PieceCoord {
    var rows = 0
    var cols = 0
    var outMarginLeft = 0
    var outMarginTop = 0
    var piecesWidth = 0
    var piecesHeight = 0
    var items: List<CoordItem>? = null
    var paths: List<Path>? = null
    var pathViewWidth = 0
    var pathViewHeight = 0
    var pathItem: List<PathItem>?=null

    /**
     * Lists every field except pathItem.
     */
    override fun toString(): String {
        return "PieceCoord(rows=$rows, cols=$cols, outMarginLeft=$outMarginLeft, outMarginTop=$outMarginTop, piecesWidth=$piecesWidth, piecesHeight=$piecesHeight, items=$items, paths=$paths, pathViewWidth=$pathViewWidth, pathViewHeight=$pathViewHeight)"
    }


}
