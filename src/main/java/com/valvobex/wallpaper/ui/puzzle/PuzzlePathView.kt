/*
 * Custom view that redraws a jigsaw board in three layers on each onDraw: a wood-grain bitmap
 * stretched over the board, then the cut outline of every piece, then any piece bitmaps on top.
 * pieceCoord supplies the grid size, the piece size and the outline paths, and without it nothing
 * at all is drawn. Each outline is copied into one reusable Path and moved to its cell. Each piece
 * bitmap is scaled into its rect, widened by the piece's offset. One stroke Paint, set up from XML
 * attributes in init, serves outlines and bitmaps alike.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import app.geometry.AppCoroutines
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.R.styleable
import com.valvobex.wallpaper.data.model.puzzle.CuterMode
import com.valvobex.wallpaper.data.model.puzzle.PieceCoord
import com.valvobex.wallpaper.data.model.puzzle.PuzzleBitmap

class PuzzlePathView(context: Context, attr: AttributeSet?) : View(context, attr) {

    /**
     * Grid data for the whole board. While it is null, onDraw returns before drawing anything,
     * bitmaps included. Assigning it does not redraw the view by itself.
     */
    var pieceCoord: PieceCoord? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Scratch path reused for every outline, so offsetting it leaves each item's own path
     * untouched.
     */
    private val path = Path()
    /**
     * Drawn in list order, so later entries cover earlier ones where they overlap.
     */
    val puzzleBitmaps = mutableListOf<PuzzleBitmap>()
    private lateinit var mCanvas: Canvas
    var woodGrainBitmap: Bitmap? = null

    init {
        // Attribute index 1 gives the stroke width in pixels (default 2) and index 0 gives the
        // stroke colour (default black). The typed array is recycled once both are read.
        val ta = context.obtainStyledAttributes(attr, styleable.PuzzlePathView)
        val width = ta.getDimensionPixelSize(1, 2)
        val color = ta.getColor(0, Color.BLACK)
        ta.recycle()
        paint.run {
            style = Paint.Style.STROKE
            strokeWidth = width.toFloat()
            setColor(color)
        }
        // 加载木纹底图
        woodGrainBitmap = AppCoroutines.loadBitmap(resources, R.drawable.ic_puzzle_wood_grain)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.mCanvas = canvas
        val coord = pieceCoord ?: return

        // 先绘制底部木纹
        woodGrainBitmap?.let { tile ->
            val src = Rect(0, 0, tile.width, tile.height)
            // The tile is scaled, not repeated: the whole bitmap is stretched into pathViewWidth ×
            // pathViewHeight, and the view's own width or height is used when either of those is 0
            // or less.
            val dstW = if (coord.pathViewWidth > 0) coord.pathViewWidth else width
            val dstH = if (coord.pathViewHeight > 0) coord.pathViewHeight else height
            val dst = Rect(0, 0, dstW, dstH)
            // Because the stroke paint is used here, its colour's alpha also applies to the wood
            // grain.
            canvas.drawBitmap(tile, src, dst, paint)
        }

        // 绘制拼图轮廓
        coord.pathItem?.let { pathItems ->
            if (pathItems.size != coord.rows * coord.cols) {
                // If the item count differs from rows × cols, only the outlines are skipped; the
                // piece bitmaps below are still drawn.
                return@let
            }
            // x and y track the top-left of the current cell. x resets at each row start and grows
            // by piecesWidth after every item, and y grows by piecesHeight after the last column.
            // So item i sits at ((i % cols) × piecesWidth, (i / cols) × piecesHeight).
            var x = 0
            var y = 0
            pathItems.forEachIndexed { i, cutPathItem ->
                if (i % coord.cols == 0) {
                    x = 0
                }

                // paint path item
                path.set(cutPathItem.path)
                val isHorizontal = CuterMode.isHorizontal(cutPathItem.mode)
                // A horizontal item shifts back along x by offsetX only; a vertical item shifts
                // back along y by offsetY only.
                val wOffset = if (isHorizontal) cutPathItem.offsetX else 0f
                val hOffset = if (isHorizontal) 0f else cutPathItem.offsetY


                val modifyX: Float
                val modifyY: Float
                // Branches are tried in order, so corners win over edges. In effect, column 0 gets
                // modifyX 0 and other columns get x - wOffset, while row 0 gets modifyY 0 and
                // other rows get y - hOffset. Example: with cols 3 and piecesWidth 100, a
                // horizontal item 4 with offsetX 20 gets modifyX 80 and modifyY piecesHeight. In a
                // single row, the last item hits the top-right branch first, so its y stays 0.
                when (i) {
                    //first path
                    0 -> {
                        modifyX = 0f
                        modifyY = 0f
                    }

                    //top right path
                    coord.cols - 1 -> {
                        modifyX = x - wOffset
                        modifyY = 0f
                    }

                    // bottom left path
                    pathItems.size - coord.cols -> {
                        modifyX = 0f
                        modifyY = y - hOffset
                    }

                    // bottom right path
                    pathItems.size - 1 -> {
                        modifyX = x - wOffset
                        modifyY = y - hOffset
                    }

                    //top edge path
                    in 1 until coord.cols -> {
                        modifyX = x - wOffset
                        modifyY = 0f
                    }

                    // bottom edge path
                    in pathItems.size - coord.cols + 1 until pathItems.size -> {
                        modifyX = x - wOffset
                        modifyY = y - hOffset
                    }

                    // left edge path
                    in 0 until pathItems.size step coord.cols -> {
                        // This progression test matches multiples of cols, that is column 0. The
                        // right-edge test matches cols - 1, 2·cols - 1 and so on.
                        modifyX = 0f
                        modifyY = y - hOffset
                    }

                    // right edge path
                    in coord.cols - 1 until pathItems.size step coord.cols -> {
                        modifyX = x - wOffset
                        modifyY = y - hOffset
                    }

                    else -> {
                        // center path
                        modifyX = x - wOffset
                        modifyY = y - hOffset
                    }
                }

                path.offset(modifyX, modifyY)
                canvas.drawPath(path, paint)

                x += coord.piecesWidth
                if (i % coord.cols == coord.cols - 1) {
                    y += coord.piecesHeight
                }
            }
        }

        if (puzzleBitmaps.isNotEmpty()) {
            val src = Rect()
            val dst = Rect()
            puzzleBitmaps.forEach { puzzleBitmap ->
                // paint bitmap
                src.set(0, 0, puzzleBitmap.bitmap.width, puzzleBitmap.bitmap.height)
                val bitmapRect = puzzleBitmap.rect
                val rows = pieceCoord?.rows ?: 0
                val cols = pieceCoord?.cols ?: 0
                val col = puzzleBitmap.col
                val row = puzzleBitmap.row
                val wOffset = puzzleBitmap.offsetX
                val hOffset = puzzleBitmap.offsetY
                val isHorizontal = CuterMode.isHorizontal(puzzleBitmap.mode)
                var left = bitmapRect.left
                var top = bitmapRect.top
                var right = bitmapRect.right
                var bottom = bitmapRect.bottom
                // For row 0, bottomRow becomes rows, an index no row has, and rightCol becomes
                // cols for column 0. This keeps the first row and the first column out of the
                // bottom and right cases.
                val bottomRow = if (row == 0) rows else rows - 1
                val rightCol = if (col == 0) cols else cols - 1
                // Horizontal pieces widen by wOffset regardless of row: column 0 widens only on
                // the right, rightCol only on the left, and other columns on both sides. Vertical
                // pieces widen by hOffset regardless of column: row 0 widens only at the bottom,
                // bottomRow only at the top, and other rows at both.
                when (row) {
                    // top piece
                    0 -> {
                        when (col) {
                            // left-top piece
                            0 -> {
                                if (isHorizontal) {
                                    right += wOffset
                                } else {
                                    bottom += hOffset
                                }
                            }

                            // right-top piece
                            rightCol -> {
                                if (isHorizontal) {
                                    left -= wOffset
                                } else {
                                    bottom += hOffset
                                }
                            }
                            // middle-top piece
                            else -> {
                                if (isHorizontal) {
                                    left -= wOffset
                                    right += wOffset
                                } else {
                                    bottom += hOffset
                                }
                            }
                        }
                    }
                    // bottom piece
                    bottomRow -> {
                        when (col) {
                            // left-bottom piece
                            0 -> {
                                if (isHorizontal) {
                                    right += wOffset
                                } else {
                                    top -= hOffset
                                }
                            }
                            // right-bottom piece
                            rightCol -> {
                                if (isHorizontal) {
                                    left -= wOffset
                                } else {
                                    top -= hOffset
                                }
                            }
                            // middle-bottom piece
                            else -> {
                                if (isHorizontal) {
                                    left -= wOffset
                                    right += wOffset
                                } else {
                                    top -= hOffset
                                }
                            }
                        }
                    }
                    // middle piece
                    else -> {
                        when (col) {
                            // left-middle piece
                            0 -> {
                                if (isHorizontal) {
                                    right += wOffset
                                } else {
                                    top -= hOffset
                                    bottom += hOffset
                                }
                            }
                            // right-middle piece
                            rightCol -> {
                                if (isHorizontal) {
                                    left -= wOffset
                                } else {
                                    top -= hOffset
                                    bottom += hOffset
                                }
                            }
                            // middle-middle piece
                            else -> {
                                if (isHorizontal) {
                                    left -= wOffset
                                    right += wOffset
                                } else {
                                    top -= hOffset
                                    bottom += hOffset
                                }
                            }
                        }
                    }
                }
                // Example: a middle-top horizontal piece with rect (100, 0, 200, 100) and offsetX
                // 20 gets dst (80, 0, 220, 100), and the whole bitmap is scaled into that
                // 140-pixel-wide box.
                dst.set(left, top, right, bottom)
                canvas.drawBitmap(puzzleBitmap.bitmap, src, dst, paint)
            }
        }
    }
}
