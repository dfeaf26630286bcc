/*
 * Downloads a picture by URL with Glide, decodes it, shows it in originImageView, then has
 * CutPuzzleCoroutine cut it into a grid of pieces that go, shuffled, to onResult along with the
 * grid size. Callers set imgUrl, originImageView, the grid size and the callbacks before calling
 * cutPieces. Piece sizes are read from dimension resources once, at construction.
 */
package app.puzzle.cuter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.puzzle.PieceCoord
import com.valvobex.wallpaper.data.model.puzzle.PuzzlePiece
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PuzzleImageCuter(compatActivity: AppCompatActivity, private val coroutineScope: CoroutineScope) {

    private val appContext: Context = compatActivity.applicationContext

    var originImageView: ImageView? = null
    var imgUrl: String = ""
    /**
     * cutPieces replaces rows outside 4..20 with 6 and cols outside 3..10 with 3, and leaves these
     * fields unchanged.
     */
    var rows = 6
    var cols = 3
    var onResult: ((pieces: List<PuzzlePiece>, coord: PieceCoord) -> Unit)? = null
    var onFailure: (() -> Unit)? = null

    var pathRadius: Float = 0f
    var chipWidth: Int = 0
    private var chipHeight: Int = 0
    var chipHorizontal: Int = 0
    private var chipVertical: Int = 0
    var chipMargin: Int = 0

    val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.FILL
    }

    val xferPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        set(maskPaint)
        // SRC_IN keeps what this paint draws only where the destination already has pixels, so it
        // fills just a shape that was first drawn with maskPaint.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(compatActivity, R.color.puzzle_piece_border_color)
        strokeWidth = 2F
        style = Paint.Style.STROKE
    }

    init {
        compatActivity.resources.apply {
            pathRadius = getDimensionPixelSize(R.dimen.puzzle_path_view_radius).toFloat()
            chipWidth = getDimensionPixelSize(R.dimen.puzzle_chip_child_view_width)
            chipHeight = getDimensionPixelSize(R.dimen.puzzle_chip_child_view_height)
            chipHorizontal = getDimensionPixelSize(R.dimen.puzzle_chip_child_view_horizontal_size)
            chipVertical = getDimensionPixelSize(R.dimen.puzzle_chip_child_view_vertical_size)
            chipMargin = getDimensionPixelSize(R.dimen.puzzle_chip_child_view_margin_value)
        }
    }

    suspend fun cutPieces() {
        if (imgUrl.isEmpty()) {
            throw IllegalArgumentException("imgUrl is empty")
        }
        if (originImageView == null) {
            throw IllegalArgumentException("originImageView is null")
        }

        // Using Glide
        val options = BitmapFactory.Options().apply { inTargetDensity = 0 }
        // Glide's blocking get runs on the IO dispatcher. Any download or decode failure is
        // printed and becomes null, which the elvis then turns into an exception.
        val bitmap = withContext(Dispatchers.IO) {
            try {
                Glide.with(appContext)
                    .downloadOnly()
                    .load(imgUrl)
                    .skipMemoryCache(true)
                    .submit()
                    ?.get()
                    ?.absolutePath?.let {
                        BitmapFactory.decodeFile(it, options)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: throw IllegalArgumentException("bitmap fail")
        // End Glide

        originImageView?.setImageBitmap(bitmap)
        // For example, rows 25 becomes 6 and cols 2 becomes 3, while 8 and 4 stay as they are;
        // these locals shadow the properties below.
        val rows = if (rows in 4..20) rows else 6
        val cols = if (cols in 3..10) cols else 3
        val resultPieces = ArrayList<PuzzlePiece>(rows * cols)
        val pieceCoord = PieceCoord().apply {
            this.rows = rows
            this.cols = cols
        }

        withContext(Dispatchers.IO) {
            // The cutting step receives the clamped sizes, this object, the empty list and the
            // coordinate holder, and it is awaited before the code continues.
            CutPuzzleCoroutine(rows, cols, this@PuzzleImageCuter, resultPieces, pieceCoord).invokeSuspend()
        }
        // Pieces reach onResult in random order; with no onResult set, they are dropped.
        resultPieces.shuffle()

        onResult?.invoke(resultPieces, pieceCoord)
    }

}
