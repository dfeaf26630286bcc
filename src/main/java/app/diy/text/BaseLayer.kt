/*
 * Base for an on-canvas layer that can be moved, scaled and rotated. originalCorners hold the
 * content's untransformed quad, matrix gathers every transform, and updateCorners maps the quad
 * into currentCorners, which all hit tests, border lines and icon positions read. A touch starts
 * in onDown, which picks a mode: scale handle at the third point, rotate or delete handle at the
 * second and first points, or the body. onDrag then scales, rotates with a small snap, or moves
 * the layer. draw paints the subclass content and, while selected, a border and icons; it stores
 * the selection in wasSelected, which onDown reads to decide whether the rotate and delete handles
 * can be grabbed.
 */
package app.diy.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Vibrator
import android.view.MotionEvent
import androidx.annotation.CallSuper
import androidx.annotation.IntRange
import app.geometry.GeometryUtils
import app.ext.vibrate
import com.valvobex.wallpaper.WallpaperApplication
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.round
import kotlin.math.sqrt

abstract class BaseLayer(val layerConfig: LayerConfig) : Layer2 {

  /**
   * Four x,y pairs of the content's quad in its own coordinates; subclasses fill it and then call
   * updateCorners.
   */
  val originalCorners = FloatArray(8)

  /**
   * Mapped quad in screen coordinates. Only updateCorners refreshes it, so after any direct change
   * to matrix it keeps stale values until updateCorners runs.
   */
  val currentCorners = FloatArray(8)

  /**
   * Every change is post-applied, so each new scale, rotation or translation acts in screen space
   * on top of the earlier ones.
   */
  val matrix = Matrix()

  /**
   * Stroke paint for the border; the same paint also draws the icons and, in subclasses, the
   * content bitmap.
   */
  val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  /**
   * Fetched once at construction from the application context; onDrag uses it for an 80 ms pulse
   * when the rotation snaps.
   */
  private val vibrator: Vibrator =
    (WallpaperApplication.context.getSystemService(Context.VIBRATOR_SERVICE)) as Vibrator

  /**
   * Scratch buffer that getMatrixValue overwrites on every call.
   */
  private val matrixValues = FloatArray(9)

  private var selected: Boolean = false

  /**
   * Copy of selected taken at the end of each draw, so onDown sees what was last shown on screen
   * rather than the latest setSelected call.
   */
  private var wasSelected = false

  /**
   * Snapshot of wasSelected taken at each onDown, left for subclasses to read.
   */
  protected var wasSelectedOnDown = false

  init {
    paint.style = Paint.Style.STROKE
    paint.color = layerConfig.borderColor
    paint.strokeWidth = layerConfig.borderWidth
  }

  /**
   * Always returns true, even for a null event or a tap that misses. The listener runs only when
   * the tap falls within half the icon's larger side of the first corner; for a 48x60 icon that
   * radius is 30 px.
   */
  override fun handleTap(e: MotionEvent?): Boolean {
    if (e != null) {
      val x = e.x
      val y = e.y
      val crns = currentCorners
      val icons = this.layerConfig
      val deleteIcon = icons.deleteIcon
      val deleteListener = icons.deleteListener

      deleteIcon?.let {
        // doubledSqrt gives the plain Euclidean distance, so the value is compared directly
        // against a radius.
        val distSq = doubledSqrt(x - crns[0], y - crns[1])
        val touchedDelete = distSq < max(it.width, it.height) * 0.5f
        if (touchedDelete && deleteListener != null) deleteListener.onDelete()
      }
    }
    return true
  }

  /**
   * Content is drawn first so that the border and icons sit on top of it.
   */
  override fun draw(canvas: Canvas) {
    drawContent(canvas)
    if (selected) {
      drawBorder(canvas)
      val conf = this.layerConfig
      // Each icon is centred on its corner and turned by the layer's rotation about that corner;
      // save and restore keep the turn from reaching the next icon.
      conf.scaleIcon?.let {
        canvas.save()
        val degrees = getRotation(matrix)
        val px = currentCorners[4]
        val py = currentCorners[5]
        canvas.rotate(degrees, px, py)
        val scaleIconX = currentCorners[4] - it.width * 0.5f
        val scaleIconY = currentCorners[5] - it.height * 0.5f
        canvas.drawBitmap(it, scaleIconX, scaleIconY, paint)
        canvas.restore()
      }
      conf.rotateIcon?.let {
        canvas.save()
        val degrees = getRotation(matrix)
        val px = currentCorners[2]
        val py = currentCorners[3]
        canvas.rotate(degrees, px, py)
        val rotateIconX = currentCorners[2] - it.width * 0.5f
        val rotateIconY = currentCorners[3] - it.height * 0.5f
        canvas.drawBitmap(it, rotateIconX, rotateIconY, paint)
        canvas.restore()
      }
      conf.deleteIcon?.let {
        canvas.save()
        val degrees = getRotation(matrix)
        val px = currentCorners[0]
        val py = currentCorners[1]
        canvas.rotate(degrees, px, py)
        val deleteIconX = currentCorners[0] - it.width * 0.5f
        val deleteIconY = currentCorners[1] - it.height * 0.5f
        canvas.drawBitmap(it, deleteIconX, deleteIconY, paint)
        canvas.restore()
      }
    }
    // Recorded after drawing, so the handles react only once a frame has shown the layer as
    // selected.
    wasSelected = selected
  }

  override fun setSelected(selected: Boolean) {
    this.selected = selected
  }

  /**
   * Overrides must call super so that layerConfig.bounds, which onDrag and ImageLayer read,
   * receives the values of src.
   */
  @CallSuper
  override fun setBounds(src: RectF) {
    layerConfig.bounds.set(src)
  }

  /**
   * Scales about the origin and, unlike scaleAt, does not call updateCorners, so currentCorners
   * keep their old values until updateCorners is called.
   */
  override fun scale(scaleX: Float, scaleY: Float) {
    matrix.postScale(scaleX, scaleY)
  }

  override fun onDrag(motionEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
    // Scaling is checked first and wins if onDown also set rotating. The ratio is finger distance
    // over diagonal length, both measured from the first corner, and the layer scales about that
    // corner so the third corner follows the finger. With a 100 px diagonal and the finger 150 px
    // away, the scale is 1.5.
    if (scaling) {
      val crnrs = currentCorners
      val x = motionEvent.x
      val y = motionEvent.y
      val sqrt1 = doubledSqrt(crnrs[0] - crnrs[4], crnrs[1] - crnrs[5])
      val sqrt2 = doubledSqrt(crnrs[0] - x, crnrs[1] - y)
      scaleAt(sqrt2 / sqrt1, crnrs[0], crnrs[1])
      return true
    }
    if (rotating) {
      val crnrs = currentCorners
      val x = motionEvent.x
      val y = motionEvent.y
      // The centre is the midpoint of the diagonal between the first and third corners, and both
      // angles are measured about it.
      centerX = (crnrs[0] + crnrs[4]) / 2f
      centerY = (crnrs[1] + crnrs[5]) / 2f

      // The old angle uses the rotate handle's current position, which already follows earlier
      // steps, so each call applies only the new change.
      val oldAngle = Math.toDegrees(atan2((centerY - crnrs[3]).toDouble(), (centerX - crnrs[2]).toDouble())).toFloat()
      val newAngle = Math.toDegrees(atan2((centerY - y).toDouble(), (centerX - x).toDouble())).toFloat()
      var diffAngle = newAngle % 360 - oldAngle % 360

      // This normalises the change into the range -180 to 180. For example, an old angle of 170
      // and a new angle of -170 give -340, which becomes +20.
      if (diffAngle < -180) {
        diffAngle += 360
      } else if (diffAngle > 180) {
        diffAngle -= 360
      }

      if (diffAngle != 0f) {
        val originalAngle = getRotation(matrix)
        val finalAngle = originalAngle + diffAngle
        // Kotlin % keeps the sign of the dividend, so the test catches angles just past a multiple
        // of 90 when moving away from zero. 90.2 gives 0.2 and snaps, -90.2 gives 0.2 and snaps,
        // but 89.8 gives 89.8 and does not.
        val angleModulus = abs(finalAngle % 90)
        if (angleModulus < 0.3f) {
          // The angle is rounded to the nearest whole degree, so 90.2 becomes 90. Once the angle
          // sits exactly on 90, roundDiffAngle is 0 and nothing moves until the finger leaves the
          // 0.3 band.
          val roundAngle = round(finalAngle)
          val roundDiffAngle = roundAngle - originalAngle
          if (roundDiffAngle != 0f) {
            matrix.postRotate(roundDiffAngle, centerX, centerY)
            updateCorners()
            vibrate(vibrator, 80L)
          }
        } else {
          matrix.postRotate(diffAngle, centerX, centerY)
          updateCorners()
        }
      }
    } else if (selected) {
      // A drag applies only to a selected layer. The bounding box is shifted by the negated
      // distances, and the move is made only if the shifted box still overlaps layerConfig.bounds,
      // so the layer cannot be dragged entirely outside it.
      val rect = GeometryUtils.trapToRect(currentCorners)
      val boundsOffsetted = layerConfig.bounds.intersects(
        rect.left - distanceX,
        rect.top - distanceY,
        rect.right - distanceX,
        rect.bottom - distanceY,
      )
      if (boundsOffsetted) {
        translateBy(-distanceX, -distanceY)
        return true
      }
    }
    // This is reached by the rotation branch, by an unselected layer and by a move that would
    // leave the bounds.
    return false
  }

  /**
   * Draws the closed quad through the corners in the order first, second, third, fourth, then back
   * to the first; it is open so subclasses can draw their own outline.
   */
  open fun drawBorder(canvas: Canvas) {
    canvas.drawLine(currentCorners[0], currentCorners[1], currentCorners[2], currentCorners[3], paint)
    canvas.drawLine(currentCorners[2], currentCorners[3], currentCorners[4], currentCorners[5], paint)
    canvas.drawLine(currentCorners[4], currentCorners[5], currentCorners[6], currentCorners[7], paint)
    canvas.drawLine(currentCorners[6], currentCorners[7], currentCorners[0], currentCorners[1], paint)
  }

  /**
   * Set in onDown and read in onDrag; both are reset on every down event, so each mode lasts for
   * one gesture.
   */
  private var scaling = false

  private var rotating = false

  /**
   * Recomputed on each rotation step and kept only as fields.
   */
  private var centerX: Float = 0f

  private var centerY: Float = 0f

  abstract override fun drawContent(canvas: Canvas)

  override fun onDown(e: MotionEvent): Boolean {
    // The snapshot is taken before the flags are reset, for subclasses that need to know the prior
    // selection.
    this.wasSelectedOnDown = this.wasSelected
    scaling = false
    rotating = false

    val corners = currentCorners
    val px = e.x
    val py = e.y
    val scaleIcon = layerConfig.scaleIcon

    // The scale handle is tested whether or not the layer was shown as selected, using half the
    // icon's larger side as the radius; a 40x40 icon gives 20 px.
    scaleIcon?.let {
      val halfBoundingBoxOfAnIcon = doubledSqrt(px - corners[4], py - corners[5])
      if (halfBoundingBoxOfAnIcon < max(it.width, it.height) * 0.5f) {
        scaling = true
      }
    }

    // Outside the quad, the rotate and delete handles count only for a layer that was last drawn
    // as selected. A delete hit makes onDown return true but sets no mode, and the delete itself
    // is left to handleTap.
    val pointInQuad = if (wasSelected) {
      val contains = GeometryUtils.isPointInQuad(
        corners[0], corners[1],
        corners[2], corners[3],
        corners[4], corners[5],
        corners[6], corners[7],
        px, py,
      )
      var iconGrabbed = false

      if (!contains) {
        val rotateIcon = layerConfig.rotateIcon
        rotateIcon?.let {
          val sqrt = doubledSqrt(px - corners[2], py - corners[3])
          iconGrabbed = sqrt < max(it.width, it.height) * 0.5f
          rotating = iconGrabbed
        }
        val deleteIcon = layerConfig.deleteIcon
        if (!iconGrabbed && deleteIcon != null) {
          val distSq = doubledSqrt(px - corners[0], py - corners[1])
          iconGrabbed = distSq < max(deleteIcon.width, deleteIcon.height) * 0.5f
        }
      }
      contains || iconGrabbed
    } else {
      GeometryUtils.isPointInQuad(
        corners[0], corners[1],
        corners[2], corners[3],
        corners[4], corners[5],
        corners[6], corners[7],
        px, py,
      )
    }

    // Returning true claims the gesture when the scale handle, the body or, for a selected layer,
    // another handle was hit.
    return scaling || pointInQuad
  }

  /**
   * For rotation θ with uniform scale s, MSCALE_X is s·cosθ and MSKEW_X is −s·sinθ, so the negated
   * atan2 gives θ in degrees. A 90° turn gives skew −s and scale 0, so atan2 is −90 and the result
   * is 90.
   */
  fun getRotation(matrix: Matrix): Float {
    val matrixY = getMatrixValue(matrix, Matrix.MSKEW_X)
    val matrixX = getMatrixValue(matrix, Matrix.MSCALE_X)
    val atan2 = atan2(matrixY.toDouble(), matrixX.toDouble())
    val angleOld = Math.toDegrees(atan2)
    return -angleOld.toFloat()
  }

  /**
   * Each call copies all nine values into the shared buffer before reading the index, which must
   * be one of the Matrix index constants.
   */
  fun getMatrixValue(matrix: Matrix, @IntRange(from = 0, to = 8) index: Int): Float {
    matrix.getValues(matrixValues)
    return matrixValues[index]
  }

  /**
   * Scales uniformly about (px, py), refreshes the corners and always returns true.
   */
  fun scaleAt(scale: Float, px: Float, py: Float): Boolean {
    matrix.postScale(scale, scale, px, py)
    updateCorners()
    return true
  }

  /**
   * Shifts by screen pixels, refreshes the corners and always returns true.
   */
  fun translateBy(dx: Float, dy: Float): Boolean {
    matrix.postTranslate(dx, dy)
    updateCorners()
    return true
  }

  /**
   * Maps originalCorners through matrix into currentCorners; it has to follow each matrix change
   * before the next hit test or draw.
   */
  fun updateCorners() {
    matrix.mapPoints(currentCorners, originalCorners)
  }

  private val Float.wh: Float get() = sqrt(this)

  /**
   * Returns the length of the vector (px, py), for example 5 for (3, 4); the value is neither
   * doubled nor squared.
   */
  private fun doubledSqrt(px: Float, py: Float): Float {
    val f: Float = px * px + py * py
    return f.wh
  }
}
