/*
 * An editor canvas that keeps an ordered stack of layers (images, text, emoji, shapes), draws them
 * bottom to top onto the surface from surfaceHolder, and gives each touch to the topmost layer
 * that accepts it. Most edits are posted to a background HandlerThread, and each edit ends with a
 * redraw. postRunnable first drops any queued full redraw, so redraws are merged. The handler
 * exists only between onCreate and onDestroy; work posted outside that window is silently dropped.
 * getMakeBitmap exports the result through a BitmapCallback, either by copying the surface with
 * PixelCopy or by redrawing the layers scaled to the target size.
 */
package com.valvobex.wallpaper.ui.diy.make

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.SurfaceHolder
import app.util.ScreenUtil
import app.geometry.AppCoroutines
import app.layer.callback.BitmapCallback
import app.layer.callback.DeleteListener
import app.layer.callback.LayerSelectListener
import app.layer.callback.TextTag
import app.layer.callback.ValueCallback
import app.diy.text.BitmapLayer
import app.diy.text.ImageLayer
import app.diy.text.Layer2
import app.diy.text.LayerConfigImpl
import app.diy.text.ShapeLayer
import app.diy.text.TextLayer
import app.diy.text.TextLayer2
import app.diy.text.TextLayerConfigImpl
import app.diy.text.TextStyleSetter
import java.util.ArrayList
import java.util.Collections

class DiyMakeView(mContext: Context, attrs: AttributeSet?): BaseMakeView(mContext, attrs) {

    /**
     * Layers in draw order: index 0 is drawn first (bottom), and the last entry is drawn on top
     * and is asked about touches first. Adding, reordering and deleting synchronize on this list.
     */
    private val mLayerList = ArrayList<Layer2>()

    private var mViewWidth = 0
    private var mViewHeight = 0
    private var mHandler: Handler? = null

    /**
     * Size of the exported bitmap, defaulting to the screen size; it is also the reference that
     * targetPadding is scaled against in onSizeChanged.
     */
    private var targetWidth = ScreenUtil.screenWidth
    private var targetHeight = ScreenUtil.getScreenHeight(context)
    /**
     * targetPadding is in target pixels and scaledPadding is the same inset in view pixels; with
     * targetPadding at 0 the layer bounds cover the whole view.
     */
    private var targetPadding = 0
    private var scaledPadding = 0f
    private var activeBorderOffset = 0f

    private val boundaryRectF = RectF()

    /**
     * Started in onCreate and quit in onDestroy; a thread can be started only once, so one view
     * instance supports a single create/destroy cycle.
     */
    private val handlerThread = HandlerThread(HANDLE_THREAD_NAME)

    /**
     * -1 means no layer is selected; activeLayer then yields null through getOrNull.
     */
    private var activeLayerIndex = -1
    /**
     * A single shared instance, so removeCallbacks(drawRunnable) can drop every queued plain
     * redraw.
     */
    private val drawRunnable = Runnable {
        drawSelf()
    }
    /**
     * Given to layers through layerConfig in init, so a layer's delete action removes whichever
     * layer is currently active.
     */
    private val deleteListener = object : DeleteListener {
        override fun onDelete() {
            deleteActiveLayer()
        }
    }
    private val layerConfig = LayerConfigImpl()
    private val textConfig = TextLayerConfigImpl()
    private var gestureDetector = GestureDetector(context, GestureListener())

    init {
        layerConfig.deleteListener = deleteListener
    }

    /**
     * Dropping the queued drawRunnable loses nothing, because every posted edit ends with its own
     * drawSelf. When mHandler is null the runnable is discarded.
     */
    private fun postRunnable(runnable: Runnable) {
        mHandler?.apply {
            removeCallbacks(drawRunnable)
            post(runnable)
        }
    }

    /**
     * Runs on the handler thread. On API 24+ it first clears the selection and redraws, so
     * selection decorations are left out of the copy. PixelCopy then copies the surface into a
     * target-size bitmap, and the callback runs on the handler with the bitmap, or with null if
     * the copy fails.
     */
    private fun getMakeResult(handler: Handler, bitmapCallback: BitmapCallback) {
        if (isEmpty()) {
            handler.post {
                bitmapCallback.onBitmapSelected(null)
            }
            return
        }
        val outputBitmap =
            Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setActiveLayerIndex(-1)
            drawSelf()
            val surface = surfaceHolder.surface
            if (!surface.isValid) {
                handler.post {
                    bitmapCallback.onBitmapSelected(null)
                }
                return
            }
            PixelCopy.request(surface, outputBitmap, { copyResult ->
                bitmapCallback.onBitmapSelected(
                    if (copyResult == PixelCopy.SUCCESS) outputBitmap
                    else null
                )
            }, handler)
            return
        }
        // Without PixelCopy, draw the layers scaled up to the target size and restore their scale afterwards
        val scaledW = targetWidth.toFloat() / mViewWidth
        val scaledH = targetHeight.toFloat() / mViewHeight
        val canvas = Canvas(outputBitmap)
        mLayerList.forEach {
            it.scale(scaledW, scaledH)
            it.drawContent(canvas)
            it.scale(1f / scaledW, 1f / scaledH)
        }
        handler.post {
            bitmapCallback.onBitmapSelected(outputBitmap)
        }
    }

    /**
     * The lock keeps the add and the computation of layerCount - 1 together, so the new top layer
     * is the one that becomes active.
     */
    private fun addToLayerAndUpdateActive(layer: Layer2) {
        synchronized(mLayerList) {
            mLayerList.add(layer)
            setActiveLayerIndex(layerCount - 1)
        }
    }

    /**
     * The handler is created only here, so postRunnable does nothing before onCreate.
     */
    override fun onCreate() {
        super.onCreate()
        handlerThread.start()
        mHandler = Handler(handlerThread.looper)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the queue first discards pending edits and redraws; quitSafely then stops the
        // looper once the message being handled finishes.
        mHandler?.removeCallbacksAndMessages(null)
        handlerThread.quitSafely()
        mHandler = null
    }

    override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        postRunnable(drawRunnable)
    }

    /**
     * Uses the larger of the width and height ratios. Example: view 540x1200 and target 1080x1920
     * give 0.5 and 0.625, so scale is 0.625 and a padding of 20 becomes 12.5. The inset rectangle
     * is pushed to every existing layer and to layerConfig for layers added later.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewWidth = w
        mViewHeight = h
        val currentScaleW = 1F * w / targetWidth
        val currentScaleH = 1F * h / targetHeight
        val scale = if (currentScaleW < currentScaleH) currentScaleH else currentScaleW
        scaledPadding = targetPadding * scale
        // Kotlin's indexed-set syntax calls RectF.set(left, top, right, bottom).
        boundaryRectF[scaledPadding, scaledPadding, w - scaledPadding] =
            h - scaledPadding
        mLayerList.forEach {
            it.setBounds(boundaryRectF)
        }
        layerConfig.bounds = boundaryRectF
    }

    /**
     * The style is stored in textConfig for future text layers. It is applied to the active layer
     * only if that layer is a TextStyleSetter, and activeLayer is read on the calling thread when
     * the call is made.
     */
    override fun setTextColor(textColor: Int) {
        textConfig.textColor = textColor
        activeLayer?.let {
            if (it is TextStyleSetter) {
                postRunnable {
                    it.setTextColor(textColor)
                    drawSelf()
                }
            }
        }
    }

    override fun setTextTypeface(typeface: Typeface?) {
        textConfig.typeface = typeface
        activeLayer?.let {
            if (it is TextStyleSetter) {
                postRunnable {
                    it.setTypeface(typeface)
                    drawSelf()
                }
            }
        }
    }

    override fun setTextSize(textSize: Float) {
        textConfig.textSize = textSize
        activeLayer?.let {
            if (it is TextStyleSetter) {
                postRunnable {
                    it.setTextSize(textSize)
                    drawSelf()
                }
            }
        }
    }

    /**
     * Border settings go only into layerConfig; unlike the text setters, they are not applied to
     * existing layers and trigger no redraw.
     */
    override fun setBorderColor(color: Int) {
        layerConfig.borderColor = color
    }

    override fun setBorderWidth(width: Float) {
        activeBorderOffset = -width * 0.5F
        layerConfig.borderWidth = width
    }

    /**
     * Icons for the rotate, delete and scale handles, passed to layers through layerConfig.
     */
    override fun setRotateBitmap(bitmap: Bitmap?) {
        layerConfig.rotateIcon = bitmap
    }

    override fun setDeleteBitmap(bitmap: Bitmap?) {
        layerConfig.deleteIcon = bitmap
    }

    override fun setHandleBitmap(bitmap: Bitmap?) {
        layerConfig.scaleIcon = bitmap
    }

    /**
     * Applies the bitmap to the active layer only when it is a TextStyleSetter; textConfig is not
     * updated, so later layers are unaffected.
     */
    override fun setTextBitmap(bitmap: Bitmap) {
        activeLayer?.let {
            if (it is TextStyleSetter) {
                postRunnable {
                    it.setBitmap(bitmap)
                    drawSelf()
                }
            }
        }
    }

    /**
     * Looks for the first BitmapLayer whose uri equals oldUri. If there is none, or oldUri is
     * null, a new layer is added on top. A match that is an ImageLayer gets its bitmap swapped in
     * place. A match of any other kind is left unchanged and only a redraw happens.
     */
    override fun addOrReplaceLayer(bitmapResult: Bitmap, oldUri: Uri?, newUri: Uri) {
        postRunnable {
            val layer = mLayerList.firstOrNull {
                it is BitmapLayer && it.uri == oldUri
            }
            if (layer == null || oldUri == null) {
                addBitmapLayer(bitmapResult, newUri)
            } else if (layer is ImageLayer) {

                val oldImageLayer = layer
                // Based on the old-to-new size ratios, e.g. old 200x100 and new 400x200 give 0.5
                // on both axes; the scale is anchored at the layer's current first corner, so that
                // corner stays in place.
                val scale = AppCoroutines.fitScale(
                    oldImageLayer.bitmap.width.toFloat() / bitmapResult.width,
                    oldImageLayer.bitmap.height.toFloat() / bitmapResult.height
                )
                oldImageLayer.bitmap = bitmapResult
                oldImageLayer.uri = newUri

                val width = bitmapResult.width.toFloat()
                val height = bitmapResult.height.toFloat()
                // Flat x,y pairs: top-left, top-right, bottom-right, bottom-left, reset to cover
                // the new bitmap's full area.
                val originalCorners = oldImageLayer.originalCorners
                originalCorners[0] = 0F
                originalCorners[1] = 0F
                originalCorners[2] = width
                originalCorners[3] = 0F
                originalCorners[4] = width
                originalCorners[5] = height
                originalCorners[6] = 0F
                originalCorners[7] = height

                val currentCorners = oldImageLayer.currentCorners
                oldImageLayer.scaleAt(scale, currentCorners[0], currentCorners[1])
            }
            drawSelf()
        }
    }

    /**
     * The new image becomes the top layer and is selected.
     */
    override fun addBitmapLayer(bitmapResult: Bitmap, uri: Uri) {
        postRunnable {
            val imageLayer = ImageLayer(bitmapResult, layerConfig)
            imageLayer.uri = uri
            addToLayerAndUpdateActive(imageLayer)
            drawSelf()
        }
    }

    /**
     * Shared settings are copied into textConfig before each text layer is built, and the same
     * textConfig object is passed to every text layer.
     */
    override fun addLayer(content: String, contentClickListener: TextTag) {
        postRunnable {
            layerConfig.copyInto(textConfig)
            addToLayerAndUpdateActive(
                TextLayer2(
                    content,
                    textConfig
                )
            )
            drawSelf()
        }
    }

    override fun addEmojiLayer(emojiName: String) {
        postRunnable {
            layerConfig.copyInto(textConfig)
            addToLayerAndUpdateActive(TextLayer(emojiName, textConfig))
            drawSelf()
        }
    }

    override fun addNoteLayer(outputBitmap: Bitmap) {
        postRunnable {
            addToLayerAndUpdateActive(
                ShapeLayer(
                    outputBitmap,
                    layerConfig
                )
            )
            drawSelf()
        }
    }

    /**
     * Unlike most edits, this clears the selection and draws on the calling thread instead of
     * posting to the handler.
     */
    override fun unselectLayer() {
        setActiveLayerIndex(-1)
        drawSelf()
    }

    /**
     * Marks only the layer at activeLayerIndex as selected; with -1 every layer is unselected.
     */
    private fun onActiveLayerChanged() {
        mLayerList.forEachIndexed { index, layer ->
            layer.setSelected(index == activeLayerIndex)
        }
        notifyActiveLayerChanged()
    }

    private fun notifyActiveLayerChanged() {
        // Does nothing without a listener; otherwise the listener gets the new index on the
        // handler thread.
        val onActiveLayerChangedListener = onActiveLayerChangedListener ?: return
        mHandler?.post { onActiveLayerChangedListener.onValueChanged(activeLayerIndex) }
    }

    override val targetRectF: RectF
        get() = layerConfig.bounds
    override val layerCount: Int
        get() = mLayerList.size
    override val activeLayer: Layer2?
        get() = mLayerList.getOrNull(activeLayerIndex)

    override fun getLayerItem(index: Int): Layer2? {
        return mLayerList.getOrNull(index)
    }

    override val layerList: List<Layer2> get() {
        // Returns a copy, so callers cannot reorder or remove layers through it.
        return mLayerList.toMutableList()
}

    override var diyType: Int
        get() = layerConfig.layerType
        set(type) {
            layerConfig.layerType = type
        }

    override fun replaceLayer(content: String) {
        activeLayer?.let {
            if (it is TextStyleSetter) {
                postRunnable {
                    (it).setText(content)
                    drawSelf()
                }
            }
        }
    }

    override fun setMakeBackground(outputBitmap: Bitmap) {

    }

    override fun isEmpty(): Boolean {
        return layerCount <= 0
    }

    /**
     * Empty content or an invalid surface reports null right away on the calling thread. Without a
     * handler the callback is never called; otherwise the result arrives later, as described in
     * getMakeResult.
     */
    override fun getMakeBitmap(bitmapCallback: BitmapCallback) {
        if (isEmpty() || !surfaceHolder.surface.isValid) {
            bitmapCallback.onBitmapSelected(null)
            return
        }
        val handler = mHandler
        if (handler == null) {
            return
        }
        // This drops full redraws still queued before the capture; queued edits still run first,
        // then the capture on this thread.
        handler.removeCallbacks(drawRunnable)
        handler.post {
            getMakeResult(handler, bitmapCallback)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes through the gesture detector on the UI thread; a redraw is then queued
        // and the event is always consumed.
        gestureDetector.onTouchEvent(event)
        postRunnable(drawRunnable)
        return true
    }

    /**
     * Returning early on an unchanged index avoids repeated selection updates and listener
     * notifications.
     */
    private fun setActiveLayerIndex(index: Int) {
        if (activeLayerIndex == index) {
            return
        }
        activeLayerIndex = index
        onActiveLayerChanged()
    }

    /**
     * Skips drawing when the surface is invalid. Otherwise it clears to fully transparent and
     * draws layers bottom to top. The finally block posts the canvas even if a layer's draw
     * throws, so the surface lock is released.
     */
    private fun drawSelf() {
        if (!surfaceHolder.surface.isValid) {
            return
        }
        var canvas: Canvas? = null
        try {
            canvas = surfaceHolder.lockCanvas()
            if (canvas != null) {
                canvas.save()
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                for (layer in mLayerList) {
                    layer.draw(canvas)
                }
                canvas.restore()
            }
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas)
            }
        }
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float):
                Boolean {
            // Drags only the active layer; with no selection the scroll is not consumed.
            return activeLayer?.onDrag(e2, distanceX, distanceY) ?: return false
        }

        /**
         * Clears the selection, then asks layers from top to bottom; the first whose onDown
         * returns true becomes active. After previous(), nextIndex() is that element's index: with
         * three layers and a hit on the top one, previous() returns index 2 and nextIndex() is 2.
         * With no hit, nothing stays selected.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return synchronized(mLayerList) {
                setActiveLayerIndex(-1)
                // Topmost layer gets the touch first
                val iterator = mLayerList.listIterator(mLayerList.size)
                while (iterator.hasPrevious()) {
                    val previous = iterator.previous()
                    if (previous.onDown(e)) {
                        setActiveLayerIndex(iterator.nextIndex())
                        return true
                    }
                }
                return false
            }
        }

        /**
         * The active layer gets the tap first; only if it does not handle the tap is the view's
         * click listener notified.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (activeLayer?.handleTap(e) == true) {
                return true
            }
            onMakeViewClickListener?.onClick(this@DiyMakeView)
            return false
        }

    }

    /**
     * Swaps the active layer with the one below it; index 0 cannot move down. Example: active 2 of
     * 3 swaps indices 1 and 2 and makes 1 active, so the moved layer stays selected.
     */
    override fun downActiveLayer() {
        postRunnable {
            synchronized(mLayerList) {
                if (activeLayerIndex < 1 || activeLayerIndex >= layerCount) {
                    return@postRunnable
                }
                Collections.swap(mLayerList, activeLayerIndex - 1, activeLayerIndex)
                setActiveLayerIndex(activeLayerIndex - 1)
            }
            drawSelf()
        }
    }

    override fun upActiveLayer() {
        postRunnable {
            synchronized(mLayerList) {
                // The last index is already on top, so it cannot move up.
                if (activeLayerIndex < 0 || activeLayerIndex >= layerCount - 1) {
                    return@postRunnable
                }
                Collections.swap(mLayerList, activeLayerIndex, activeLayerIndex + 1)
                setActiveLayerIndex(activeLayerIndex + 1)
            }
            drawSelf()
        }
    }

    /**
     * The delete listener receives the layer before it is removed from the list; the selection is
     * then cleared.
     */
    override fun deleteActiveLayer() {
        postRunnable {
            synchronized(mLayerList) {
                if (activeLayerIndex < 0 || activeLayerIndex >= layerCount) {
                    return@postRunnable
                }
                val layer = mLayerList.getOrNull(activeLayerIndex)
                onDeleteLayerResultListener?.let {
                    it.onLayerSelected(layer)
                }
                mLayerList.removeAt(activeLayerIndex)
                setActiveLayerIndex(-1)
            }
            drawSelf()
        }
    }

    companion object {
        private const val TAG = "DiyMakeView"
        private const val HANDLE_THREAD_NAME = "Diy-HandleThread"
    }
}
