/*
 * Cuts the bitmap shown in the source ImageView into a rowNum by columnNum grid of jigsaw pieces.
 * invokeSuspend reads the on-screen scale from the view's image matrix, rescales and crops the
 * bitmap, then walks the cells row by row. For each cell it cuts an enlarged crop that leaves room
 * for tabs, traces a tab-and-socket outline Path and masks the crop into its own bitmap. Each cell
 * yields a CoordItem and a PathItem, which end up in the shared PieceCoord, and a PuzzlePiece
 * appended to the caller's list. generatePieceMode picks every cell's mode before the loop, and
 * the optional chipWidth pass at the end resizes the pieces.
 */
package app.puzzle.cuter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import app.util.SpUtils
import com.valvobex.wallpaper.data.model.puzzle.CoordItem
import com.valvobex.wallpaper.data.model.puzzle.Cuter
import com.valvobex.wallpaper.data.model.puzzle.CuterMode
import com.valvobex.wallpaper.data.model.puzzle.PathItem
import com.valvobex.wallpaper.data.model.puzzle.PieceCoord
import com.valvobex.wallpaper.data.model.puzzle.PuzzlePiece
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Takes the grid size, the cutter that supplies the source view, paints and chip sizes, and two
 * outputs. puzzlePieces is only appended to and never cleared, while pieceCoord has its fields
 * overwritten.
 */
class CutPuzzleCoroutine(
    private val rowNum: Int,
    private val columnNum: Int,
    private val instance: PuzzleImageCuter,
    private val puzzlePieces: ArrayList<PuzzlePiece>,
    private val pieceCoord: PieceCoord,
) {
    /**
     * Preference key for the boolean that generatePieceMode reads and then negates, so consecutive
     * cuts alternate the first row's starting mode.
     */
    private val lastFirstModeFlag = "last_puzzle_first_mode"

    /**
     * Runs synchronously on the calling thread. accLeft and pathViewHeight must advance after each
     * cell and row, because both feed the next cell's crop offset and panel rectangle.
     */
    fun invokeSuspend() {
        val pieceNum = rowNum * columnNum

        // Layout of the displayed image: [0] and [1] are its left and top offsets inside the view,
        // and [2] and [3] are its on-screen width and height. All four stay 0 when the view has no
        // drawable.
        val size = IntArray(4)
        instance.originImageView?.apply {
            if (drawable != null) {
                // Only the scale entries of the image matrix are used. The translation entries are
                // ignored, and the offset is recomputed below by centring.
                val matrixValues = FloatArray(9).apply {
                    imageMatrix.getValues(this)
                }

                val scaleX = matrixValues[Matrix.MSCALE_X]
                val scaleY = matrixValues[Matrix.MSCALE_Y]

                val originWidth = drawable.intrinsicWidth
                val originHeight = drawable.intrinsicHeight

                // Example: a 2000×3000 drawable with scale 0.6 shows as 1200×1800.
                val actualWidth = (originWidth * scaleX).roundToInt()
                val actualHeight = (originHeight * scaleY).roundToInt()

                size[2] = actualWidth
                size[3] = actualHeight

                // Negative when the scaled image is larger than the view. Example: a view 1080
                // wide showing an image 1200 wide gives (1080 - 1200) / 2 = -60.
                size[0] = (width - actualWidth) / 2
                size[1] = (height - actualHeight) / 2
            }
        }

        val mBitmap: Bitmap = ((instance.originImageView?.drawable) as BitmapDrawable).bitmap
        // 在裁剪后的图片外边距
        val outMarginLeft = instance.originImageView?.left ?: 0
        val outMarginTop = instance.originImageView?.top ?: 0
        val pieceViewWidth = size[2]
        val pieceViewHeight = size[3]
        // The abs() of each offset is trimmed from both sides. Continuing the example, 1200 - 60 *
        // 2 = 1080, so the crop matches the view width and starts at x = 60.
        val mWidth = pieceViewWidth - abs(size[0]) * 2
        val mHeight = pieceViewHeight - abs(size[1]) * 2
        // Resamples the source bitmap to its on-screen size, with filtering on, so piece pixels
        // match what is displayed.
        val scaledImageView = Bitmap.createScaledBitmap(
            mBitmap,
            pieceViewWidth,
            pieceViewHeight,
            true
        )
        // Bitmap.createBitmap throws if this rectangle leaves the scaled bitmap or if mWidth or
        // mHeight is not positive.
        val clipBitmap = Bitmap.createBitmap(
            scaledImageView,
            abs(size[0]),
            abs(size[1]),
            mWidth,
            mHeight
        )

        // Core cell size uses integer division, so leftover pixels at the right and bottom of the
        // crop belong to no piece. Example: 1080 / 4 = 270 loses nothing, but a width of 1081
        // would drop one pixel column.
        val w = mWidth / columnNum
        val h = mHeight / rowNum

        // A third of the cell is kept for a tab. With w = 270, roundX = 90. This value is the crop
        // margin and, as xOffset or yOffset, the margin the outline draws its tabs into.
        val roundX = w / 3
        val roundY = h / 3

        // Left of the first cell in each row and the running top of the current row.
        // pathViewHeight grows by h after every row.
        val pathViewWidth = 0
        var pathViewHeight = 0
        // 生成模式
        val generatorModeList = generatePieceMode(columnNum, rowNum)
        // All three lists are filled in row-major order, one entry per cell, so index row *
        // columnNum + col finds a cell.
        val paths = ArrayList<Path>(pieceNum)
        val coordItems = ArrayList<CoordItem>(pieceNum)
        val pathItems = ArrayList<PathItem>(columnNum)
        // Indices of the last column and row. The when branches test 0 first, so a single column
        // or row is treated as the first one.
        val lastPosX = columnNum - 1
        val lastPosY = rowNum - 1
        // 遍历行
        (0..<rowNum).forEach { row ->
            var accLeft = pathViewWidth
            // 遍历列
            (0..<columnNum).forEach { col ->
                val mode = generatorModeList[row][col]
                val isHorizontalMode = CuterMode.isHorizontal(mode)

                // 根据图片所在区域位置计算裁剪的图片在原图上的坐标
                val padding = 0
                // Per-cell crop geometry. colMoveX and rowMoveY are the tab margin added on a
                // side, and the gravity (1 or 2) is how many sides get it. offsetX and offsetY are
                // where the enlarged crop starts in clipBitmap.
                val rowMoveY: Int
                val colMoveX: Int
                val horizontalGravity: Int
                val verticalGravity: Int

                val offsetX: Int
                val offsetY: Int
                // Horizontal mode adds a horizontal margin (colMoveX = roundX, rowMoveY = 0);
                // otherwise the margin is vertical (colMoveX = 0, rowMoveY = roundY). A first cell
                // starts at its core position with the margin on its far side. A last cell starts
                // one margin earlier. A middle cell starts one margin earlier and takes a margin
                // on both sides (gravity 2).
                when (row) {
                    /*-- 第一行 --*/
                    0 -> {
                        when (col) {
                            0 -> {
                                colMoveX = if (isHorizontalMode) roundX else padding
                                rowMoveY = if (isHorizontalMode) padding else roundY
                                horizontalGravity = 1
                                offsetX = padding
                                offsetY = padding
                            }

                            lastPosX -> {
                                colMoveX = if (isHorizontalMode) roundX else padding
                                rowMoveY = if (isHorizontalMode) padding else roundY
                                horizontalGravity = 1
                                // accLeft is still this cell's left edge here, because it advances
                                // only after the piece is drawn.
                                offsetX = accLeft - colMoveX
                                offsetY = padding
                            }

                            else -> {
                                colMoveX = if (isHorizontalMode) roundX else padding
                                rowMoveY = if (isHorizontalMode) padding else roundY
                                horizontalGravity = if (isHorizontalMode) 2 else 1
                                offsetX = accLeft - colMoveX
                                offsetY = padding
                            }
                        }
                        verticalGravity = 1
                    }

                    lastPosY -> {
                        when (col) {
                            0 -> {
                                colMoveX = if (isHorizontalMode) roundX else padding
                                rowMoveY = if (isHorizontalMode) padding else roundY
                                horizontalGravity = 1
                                offsetX = padding
                                offsetY = pathViewHeight - rowMoveY
                            }

                            lastPosX -> {
                                colMoveX = if (isHorizontalMode) roundX else padding
                                rowMoveY = if (isHorizontalMode) padding else roundY
                                horizontalGravity = 1
                                offsetX = accLeft - colMoveX
                                offsetY = pathViewHeight - rowMoveY
                            }

                            else -> {
                                colMoveX = if (isHorizontalMode) roundX else padding
                                rowMoveY = if (isHorizontalMode) padding else roundY
                                horizontalGravity = if (isHorizontalMode) 2 else 1
                                offsetX = accLeft - colMoveX
                                offsetY = pathViewHeight - rowMoveY
                            }
                        }
                        verticalGravity = 1
                    }

                    else -> {
                        when (col) {
                            0 -> {
                                colMoveX = if (isHorizontalMode) roundX else padding
                                rowMoveY = if (isHorizontalMode) padding else roundY
                                horizontalGravity = 1
                                offsetX = padding
                                offsetY = pathViewHeight - rowMoveY
                            }

                            lastPosX -> {
                                colMoveX = if (isHorizontalMode) roundX else padding
                                rowMoveY = if (isHorizontalMode) padding else roundY
                                horizontalGravity = 1
                                offsetX = accLeft - colMoveX
                                offsetY = pathViewHeight - rowMoveY
                            }

                            else -> {
                                colMoveX = if (isHorizontalMode) roundX else padding
                                rowMoveY = if (isHorizontalMode) padding else roundY
                                horizontalGravity = if (isHorizontalMode) 2 else 1
                                offsetX = accLeft - colMoveX
                                offsetY = pathViewHeight - rowMoveY
                            }
                        }
                        verticalGravity = if (isHorizontalMode) 1 else 2
                    }
                }

                // 创建原始图片
                val originalPieceBitmap = Bitmap.createBitmap(
                    clipBitmap, offsetX,
                    offsetY,
                    colMoveX * horizontalGravity + w,
                    rowMoveY * verticalGravity + h
                )

                // Example with w = 270, roundX = 90 in horizontal mode: column 0 crops from x = 0
                // and is 360 wide. Middle column 1 has accLeft = 270, so its crop starts at x =
                // 180 and is 90 * 2 + 270 = 450 wide.
                val cuter = Cuter(colMoveX, rowMoveY, horizontalGravity, verticalGravity, originalPieceBitmap)
                // The outline is traced clockwise in piece-bitmap coordinates: top, right, bottom,
                // then left edge. Each section continues from where the previous one ended.
                val path = Path()
                val width = cuter.bitmap.width.toFloat()
                val height = cuter.bitmap.height.toFloat()

                // Tab depths in pixels, equal to the crop margins the cells receive.
                val xOffset = roundX.toFloat()
                val yOffset = roundY.toFloat()

                path.moveTo(0f, 0f)
                // Top edge: the first row is always straight. In horizontal mode the edge runs
                // only between the side margins, starting at xOffset unless in column 0 and ending
                // at width - xOffset unless in the last column.
                when (row) {
                    0 -> {
                        when (col) {
                            // 第一行第一个只需要生成右边和底部
                            0 -> {
                                if (isHorizontalMode) {
                                    path.lineTo(width - xOffset, 0f)
                                } else {
                                    path.lineTo(width, 0f)
                                }
                            }

                            lastPosX -> {
                                if (isHorizontalMode) {
                                    // A moveTo right after moveTo(0, 0) only shifts the contour
                                    // start, so the outline begins at the left margin.
                                    path.moveTo(xOffset, 0f)
                                }
                                path.lineTo(width, 0f)
                            }

                            else -> {
                                if (isHorizontalMode) {
                                    path.moveTo(xOffset, 0f)
                                    path.lineTo(width - xOffset, 0f)
                                } else {
                                    path.lineTo(width, 0f)
                                }
                            }
                        }
                    }

                    else -> {
                        // Lower rows in horizontal mode get a socket: a straight line to 35% of
                        // the core span, a cubic whose controls dip 0.75 * yOffset into the piece,
                        // a return to the edge at 65%, then a straight finish.
                        if (isHorizontalMode) {
                            when (col) {
                                0 -> {
                                    path.lineTo(0.35f * (width - xOffset), 0f)

                                    path.cubicTo(
                                        (width - xOffset) * 0.3f, yOffset * 0.75f,
                                        (width - xOffset) * 0.7f, yOffset * 0.75f,
                                        (width - xOffset) * 0.65f, 0f
                                    )
                                    path.lineTo(width - xOffset, 0f)
                                }

                                lastPosX -> {

                                    path.moveTo(xOffset, 0f)
                                    path.lineTo(
                                        xOffset + 0.35f * (width - xOffset), 0f
                                    )
                                    path.cubicTo(
                                        xOffset + (width - xOffset) * 0.3f, yOffset * 0.75f,
                                        xOffset + (width - xOffset) * 0.7f, yOffset * 0.75f,
                                        xOffset + (width - xOffset) * 0.65f, 0f
                                    )
                                    path.lineTo(width, 0f)
                                }

                                else -> {

                                    // The core span is width - 2 * xOffset here because margins
                                    // flank both sides.
                                    path.moveTo(xOffset, 0f)
                                    path.lineTo(
                                        xOffset + 0.35f * (width - 2 * xOffset), 0f
                                    )

                                    path.cubicTo(
                                        xOffset + (width - 2 * xOffset) * 0.3f, yOffset * 0.75f,
                                        xOffset + (width - 2 * xOffset) * 0.7f, yOffset * 0.75f,
                                        xOffset + (width - 2 * xOffset) * 0.65f, 0f
                                    )

                                    path.lineTo(width - xOffset, 0f)
                                }
                            }
                        } else {

                            // Non-horizontal pieces below the first row carry a tab upward. The
                            // edge lies at y = yOffset and the controls rise to yOffset * 0.25 in
                            // the top margin; for example, yOffset = 90 puts them at y = 22.5.
                            path.moveTo(0f, yOffset)
                            // 横线上可以带一定长度的直线
                            path.lineTo(
                                width * 0.35f, yOffset
                            )
                            // 贝塞尔曲线 顶点
                            path.cubicTo(
                                width * 0.3f, yOffset - yOffset * 0.75f,
                                width * 0.7f, yOffset - yOffset * 0.75f,
                                width * 0.65f, yOffset
                            )
                            path.lineTo(width, yOffset)
                        }
                    }
                }

                // Right edge: the last column is straight. Otherwise a horizontal piece pushes a
                // tab into its right margin, with controls at width - xOffset + 0.75 * yOffset. A
                // non-horizontal piece cuts a socket inward to x = width - 0.75 * yOffset.
                when (col) {
                    lastPosX -> {
                        if (isHorizontalMode) {
                            path.lineTo(width, height)
                        } else {
                            if (row == lastPosY) {
                                path.lineTo(width, height)
                            } else {

                                // Non-horizontal pieces above the last row have a bottom margin,
                                // so the right edge stops at height - yOffset.
                                path.lineTo(width, height - yOffset)
                            }
                        }
                    }

                    else -> {

                        if (isHorizontalMode) {
                            path.lineTo(
                                width - xOffset, height * 0.35f
                            )
                            path.cubicTo(
                                width - xOffset + yOffset * 0.75f,
                                height * 0.3f,
                                width - xOffset + yOffset * 0.75f,
                                height * 0.7f,
                                width - xOffset, height * 0.65f
                            )
                            path.lineTo(width - xOffset, height)
                        } else {

                            // The span the socket is centred in depends on which vertical margins
                            // exist: below only (row 0), above only (last row), or both.
                            when (row) {
                                0 -> {
                                    path.lineTo(
                                        width, (height - yOffset) * 0.35f
                                    )
                                    path.cubicTo(
                                        width - yOffset * 0.75f,
                                        (height - yOffset) * 0.3f,
                                        width - yOffset * 0.75f,
                                        (height - yOffset) * 0.7f,
                                        width, (height - yOffset) * 0.65f
                                    )
                                    path.lineTo(width, height - yOffset)
                                }

                                lastPosY -> {
                                    path.lineTo(
                                        width, yOffset + (height - yOffset) * 0.35f
                                    )

                                    // 贝塞尔曲线 顶点
                                    path.cubicTo(
                                        width - yOffset * 0.75f,
                                        yOffset + (height - yOffset) * 0.3f,
                                        width - yOffset * 0.75f,
                                        yOffset + (height - yOffset) * 0.7f,
                                        width, yOffset + (height - yOffset) * 0.65f
                                    )
                                    // (height - yOffset) + yOffset is just height, because the
                                    // last row has no bottom margin.
                                    path.lineTo(width, (height - yOffset) + yOffset)
                                }

                                else -> {
                                    path.lineTo(
                                        width, yOffset + (height - 2 * yOffset) * 0.35f
                                    )

                                    // 贝塞尔曲线
                                    path.cubicTo(
                                        width - yOffset * 0.75f,
                                        yOffset + (height - 2 * yOffset) * 0.3f,
                                        width - yOffset * 0.75f,
                                        yOffset + (height - 2 * yOffset) * 0.7f,
                                        width, yOffset + (height - 2 * yOffset) * 0.65f
                                    )

                                    // Ends at height - yOffset, the top of the bottom margin.
                                    path.lineTo(width, (height - 2 * yOffset) + yOffset)
                                }
                            }
                        }
                    }
                }

                // Bottom edge, traced right to left: the last row is straight and stops at xOffset
                // when a left margin exists.
                when (row) {
                    lastPosY -> {
                        if (isHorizontalMode) {
                            when (col) {
                                0 -> {
                                    path.lineTo(0f, height)
                                }

                                else -> {
                                    path.lineTo(xOffset, height)
                                }
                            }
                        } else {
                            path.lineTo(0f, height)
                        }
                    }

                    else -> {
                        // Horizontal pieces get a socket rising 0.75 * yOffset above the bottom,
                        // matching the top-edge socket drawn for the piece below.
                        if (isHorizontalMode) {
                            when (col) {
                                0 -> {

                                    path.lineTo(
                                        0.65f * (width - xOffset), height
                                    )
                                    path.cubicTo(
                                        (width - xOffset) * 0.7f, height - yOffset * 0.75f,
                                        (width - xOffset) * 0.3f, height - yOffset * 0.75f,
                                        (width - xOffset) * 0.35f, height
                                    )
                                    path.lineTo(0f, height)
                                }

                                lastPosX -> {

                                    path.lineTo(
                                        xOffset + 0.65f * (width - xOffset), height
                                    )
                                    path.cubicTo(
                                        xOffset + (width - xOffset) * 0.7f,
                                        height - yOffset * 0.75f,
                                        xOffset + (width - xOffset) * 0.3f,
                                        height - yOffset * 0.75f,
                                        xOffset + (width - xOffset) * 0.35f, height
                                    )

                                    path.lineTo(xOffset, height)
                                }

                                else -> {

                                    path.lineTo(
                                        xOffset + 0.65f * (width - 2 * xOffset), height
                                    )

                                    path.cubicTo(
                                        xOffset + (width - 2 * xOffset) * 0.7f,
                                        height - yOffset * 0.75f,
                                        xOffset + (width - 2 * xOffset) * 0.3f,
                                        height - yOffset * 0.75f,
                                        xOffset + (width - 2 * xOffset) * 0.35f, height
                                    )

                                    path.lineTo(xOffset, height)
                                }
                            }
                        } else {
                            // Non-horizontal pieces get a tab into the bottom margin. Both
                            // branches put the controls at height - 0.25 * yOffset: row 0 gives
                            // (height - yOffset) + 0.75 * yOffset, and other rows give (height - 2
                            // * yOffset) + 0.75 * yOffset + yOffset. With height = 450 and yOffset
                            // = 90, both give 427.5.
                            val beginPointY = when (row) {
                                0 -> {
                                    height - 1 * yOffset
                                }

                                else -> {
                                    height - 2 * yOffset
                                }
                            }
                            path.lineTo(
                                width * 0.65f, height - yOffset
                            )

                            // 贝塞尔曲线
                            path.cubicTo(
                                width * 0.7f,
                                beginPointY + yOffset * 0.75f + (if (row == 0) 0 else 1) * yOffset,
                                width * 0.3f,
                                beginPointY + yOffset * 0.75f + (if (row == 0) 0 else 1) * yOffset,
                                width * 0.35f, height - yOffset
                            )

                            path.lineTo(0f, height - yOffset)
                        }
                    }
                }

                // Left edge, traced bottom to top back to the contour start. Column 0 is straight.
                // Other columns get a tab into the left margin when horizontal, or a socket inward
                // to x = 0.75 * yOffset when not.
                when (col) {
                    0 -> {
                        if (isHorizontalMode) {
                            path.lineTo(0f, 0f)
                        } else {
                            if (row == 0) {
                                // Only this contour calls close(). The others end with a lineTo
                                // onto their start point, and a fill treats the contour as closed
                                // either way.
                                path.close()
                            } else {
                                // Returns to the start set by moveTo(0, yOffset) on the top edge.
                                path.lineTo(0f, yOffset)
                            }
                        }
                    }

                    else -> {
                        if (isHorizontalMode) {

                            path.lineTo(xOffset, height * 0.65f)
                            path.cubicTo(
                                xOffset - yOffset * 0.75f,
                                height * 0.7f,
                                xOffset - yOffset * 0.75f,
                                height * 0.3f,
                                xOffset, height * 0.35f
                            )
                            path.lineTo(xOffset, 0f)
                        } else {
                            when (row) {
                                0 -> {
                                    path.lineTo(0f, 0.65f * (height - yOffset))
                                    path.cubicTo(
                                        yOffset * 0.75f,
                                        0.7f * (height - yOffset),
                                        yOffset * 0.75f,
                                        0.3f * (height - yOffset),
                                        0f, 0.35f * (height - yOffset)
                                    )
                                    path.lineTo(0f, 0f)
                                }

                                lastPosY -> {
                                    path.lineTo(
                                        0f, yOffset + 0.65f * (height - yOffset)
                                    )
                                    path.cubicTo(
                                        yOffset * 0.75f,
                                        yOffset + 0.7f * (height - yOffset),
                                        yOffset * 0.75f,
                                        yOffset + 0.3f * (height - yOffset),
                                        0f, yOffset + 0.35f * (height - yOffset)
                                    )
                                    path.lineTo(0f, yOffset)
                                }

                                else -> {
                                    path.lineTo(
                                        0f, yOffset + 0.65f * (height - 2 * yOffset)
                                    )
                                    path.cubicTo(
                                        yOffset * 0.75f,
                                        yOffset + 0.7f * (height - 2 * yOffset),
                                        yOffset * 0.75f,
                                        yOffset + 0.3f * (height - 2 * yOffset),
                                        0f, yOffset + 0.35f * (height - 2 * yOffset)
                                    )
                                    path.lineTo(0f, yOffset)
                                }
                            }
                        }
                    }
                }
                // 创建拼块Bitmap
                val pieceBitmap = Bitmap.createBitmap(
                    cuter.bitmap.width,
                    cuter.bitmap.height, Bitmap.Config.ARGB_8888
                )
                // Drawing order matters. The mask shape goes down first, so the image drawn with
                // xferPaint lands on a canvas that already holds the shape. The outline stroke is
                // drawn last so it stays on top of the image.
                val canvas = Canvas(pieceBitmap)
                canvas.drawPath(path, instance.maskPaint)
                canvas.drawBitmap(cuter.bitmap, 0f, 0f, instance.xferPaint)
                canvas.drawPath(path, instance.strokePaint)

                // Advanced before the rectangle is built, so accLeft - w is this cell's left edge.
                accLeft += w
                // 拼块在面板的矩形
                val pieceRect = Rect(
                    accLeft - w,
                    pathViewHeight,
                    accLeft,
                    pathViewHeight + h
                )

                // The tag comes from the core rectangle's centre and is stored in both CoordItem
                // and PuzzlePiece. Example: w = h = 270 at row 1, col 2 gives Rect(540, 270, 810,
                // 540) and tag "675_405".
                val tag = "${pieceRect.centerX()}_${pieceRect.centerY()}"
                coordItems.add(
                    CoordItem(
                        cuter.offsetX, cuter.offsetY,
                        tag,
                        pieceRect,
                        pieceBitmap,
                        mode,
                        row, col,
                        cuter.horizontalGravity, cuter.verticalGravity
                    )
                )
                // width and height start as the masked bitmap's pixel size, margins included. The
                // chipWidth pass below may overwrite them.
                puzzlePieces.add(
                    PuzzlePiece().apply {
                        this.row = row
                        this.col = col
                        bitmap = pieceBitmap
                        this.tag = tag
                        this.width = pieceBitmap.width
                        this.height = pieceBitmap.height
                        this.mode = mode
                        this.horizontalGravity = cuter.horizontalGravity
                        this.verticalGravity = cuter.verticalGravity
                    }
                )
                // PathItem pairs the outline with the offsets read back from the Cuter and the
                // cell's mode. paths holds the same Path objects again.
                pathItems.add(
                    PathItem(
                        path,
                        cuter.offsetX.toFloat(),
                        cuter.offsetY.toFloat(),
                        mode
                    )
                )
                paths.add(path)
            }
            // Overwritten after every row; the final value is columnNum * w, the summed core
            // widths.
            pieceCoord.pathViewWidth = accLeft

            // Top of the next row; after the loop this equals rowNum * h.
            pathViewHeight += h
        }

        // Results are published only after every cell is cut, replacing the lists pieceCoord held
        // before.
        pieceCoord.apply {
            this.outMarginLeft = outMarginLeft
            this.outMarginTop = outMarginTop
            this.piecesWidth = w
            this.piecesHeight = h
            this.items = coordItems
            this.paths = paths
            this.pathItem = pathItems
            this.pathViewHeight = pathViewHeight
        }

        // 根据 chipWidth 调整拼块的宽高和边距
        if (instance.chipWidth > 0) {
            // Widest and tallest masked bitmap over every piece in the list, including any entries
            // it held before this call.
            var maxWidth = 0f
            var maxHeight = 0f
            puzzlePieces.forEach {
                maxWidth = max(maxWidth, (it.bitmap?.width ?: 0).toFloat())
                maxHeight = max(maxHeight, (it.bitmap?.height ?: 0).toFloat())
            }

            // Every horizontal piece takes chipWidth as its width. Only those with gravity 1 have
            // their margins reset, with chipMargin on the outer side of the first or last column.
            // Gravity-2 pieces keep the margins they already had.
            puzzlePieces.forEach { piece ->
                if (CuterMode.isHorizontal(piece.mode)) {
                    if (piece.horizontalGravity >= 2) {
                        piece.width = instance.chipWidth
                    } else {
                        piece.width = instance.chipWidth
                        if (piece.col == 0) {
                            piece.marginStart = instance.chipMargin
                            piece.marginEnd = 0
                        } else if (piece.col == columnNum - 1) {
                            piece.marginStart = 0
                            piece.marginEnd = instance.chipMargin
                        } else {
                            piece.marginStart = 0
                            piece.marginEnd = 0
                        }
                    }
                    // Integer arithmetic truncates. Example: height 360, chipWidth 150 and
                    // maxWidth 450 give 54000 / 450 = 120.
                    piece.height = piece.height * instance.chipWidth / maxWidth.toInt()
                } else {
                    // Non-horizontal pieces are narrower by chipHorizontal and keep their margins.
                    // Both gravity branches scale the height the same way, by chipWidth / maxWidth
                    // with float division and then truncation.
                    piece.width = instance.chipWidth - instance.chipHorizontal
                    if (piece.verticalGravity >= 2) {
                        piece.height = (piece.height * instance.chipWidth / maxWidth).toInt()
                    } else {
                        piece.height = (piece.height * instance.chipWidth / maxWidth).toInt()
                    }
                }
            }
        }
    }

    /**
     * 生成拼块模式
     *
     * @param column 列数
     * @param row 行数
     */
    private fun generatePieceMode(column: Int, row: Int): Array<Array<Int>> {
        // -1 is only an initial fill; the loops below overwrite every cell.
        val modes = Array(row) { Array(column) { -1 } }
        // Reads the stored flag, with true passed as the default. Its negation is written back at
        // the end, so successive calls alternate.
        val isFirstMode = SpUtils.getBoolean(lastFirstModeFlag, true)
        val primaryMode = if (isFirstMode) 1 else 0
        // 第一行
        var lastMode = primaryMode
        val rowModes = IntArray(column)
        (0..<column).forEach {
            // Row 0 alternates starting from primaryMode xor 1. A stored true gives 0, 1, 0, 1…,
            // and false gives 1, 0, 1, 0….
            rowModes[it] = lastMode xor 1
            lastMode = rowModes[it]
            modes[0][it] = rowModes[it]
        }
        // 第N行
        (1..<row).forEach { r ->
            (0..<column).forEach { c ->
                val mode = if (CuterMode.isHorizontal(rowModes[c])) 1 else 0
                modes[r][c] = mode
                rowModes[c] = mode
            }
        }
        // Written on every call, even when the grid has no rows or columns.
        SpUtils.putBoolean(lastFirstModeFlag, !isFirstMode)
        return modes
    }
}
