/*
 * Provides an abstract transparent SurfaceView base for a layered editing canvas. The hosting
 * screen calls initMakeView, which places the surface on top with a transparent pixel format and
 * registers the view for both surface callbacks and lifecycle events. Lifecycle events reach the
 * open onCreate…onDestroy hooks, and surface events reach the onSurface… hooks. Subclasses supply
 * the drawing and the layer editing API declared below. Nothing is forwarded until initMakeView
 * has run.
 */
package com.valvobex.wallpaper.ui.diy.make

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.annotation.ColorInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.diy.text.Layer2
import app.layer.callback.BitmapCallback
import app.layer.callback.LayerSelectListener
import app.layer.callback.TextTag
import app.layer.callback.ValueCallback

abstract class BaseMakeView(private val mContext: Context, set: AttributeSet?) : SurfaceView(mContext, set), SurfaceHolder.Callback, LifecycleEventObserver {

    constructor(context: Context) : this(context, null)

    val surfaceHolder: SurfaceHolder = holder

    var onMakeViewClickListener: View.OnClickListener? = null
    var onDeleteLayerResultListener: LayerSelectListener? = null
    var onActiveLayerChangedListener: ValueCallback? = null

    /**
     * Call once after construction; until then no surface or lifecycle hook is invoked.
     */
    fun initMakeView(lifecycle: Lifecycle) {
        // Keeping the surface above the window, together with the transparent format, lets content
        // behind transparent pixels stay visible.
        setZOrderOnTop(true)
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT)
        surfaceHolder.addCallback(this)
        // If the lifecycle is already past CREATED, the registry replays the missed events, so the
        // early hooks still run in order.
        lifecycle.addObserver(this)
    }

    open fun onCreate() {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    /**
     * Clears only the two layer listeners; overriding subclasses should call super to keep that
     * cleanup.
     */
    open fun onDestroy() {
        onActiveLayerChangedListener = null
        onDeleteLayerResultListener = null
    }

    /**
     * Final so every event passes through this dispatch; ON_ANY falls into the else branch and is
     * ignored.
     */
    final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> Unit
        }
    }

    /**
     * Forwarded to an abstract hook, so each subclass must handle size and format changes.
     */
    final override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        onSurfaceChanged(holder, format, width, height)
    }

    abstract fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int)

    final override fun surfaceCreated(holder: SurfaceHolder) {
        onSurfaceCreated(holder)
    }

    open fun onSurfaceCreated(holder: SurfaceHolder) {}

    final override fun surfaceDestroyed(holder: SurfaceHolder) {
        onSurfaceDestroyed(holder)
    }

    open fun onSurfaceDestroyed(holder: SurfaceHolder) {}

    abstract fun setMakeBackground(bitmap: Bitmap)

    abstract var diyType: Int

    abstract fun setTextBitmap(bitmap: Bitmap)

    abstract fun setTextSize(size: Float)

    abstract fun setTextColor(@ColorInt color: Int)

    abstract fun setTextTypeface(typeface: Typeface?)

    abstract fun setBorderColor(@ColorInt color: Int)

    abstract fun setBorderWidth(width: Float)

    abstract fun addLayer(text: String, textTag: TextTag)

    abstract fun replaceLayer(text: String)

    abstract fun addEmojiLayer(emoji: String)

    abstract fun addNoteLayer(bitmap: Bitmap)

    abstract fun addBitmapLayer(bitmap: Bitmap, uri: Uri)

    abstract fun addOrReplaceLayer(bitmap: Bitmap, uri: Uri?, other: Uri)

    abstract fun deleteActiveLayer()

    abstract fun downActiveLayer()

    abstract fun upActiveLayer()

    abstract val layerCount: Int

    abstract val layerList: List<Layer2>

    abstract fun getLayerItem(index: Int): Layer2?

    abstract val activeLayer: Layer2?

    abstract val targetRectF: RectF

    abstract fun setDeleteBitmap(bitmap: Bitmap?)

    abstract fun setHandleBitmap(bitmap: Bitmap?)

    abstract fun setRotateBitmap(bitmap: Bitmap?)

    /**
     * The composed bitmap is delivered through the callback rather than returned.
     */
    abstract fun getMakeBitmap(callback: BitmapCallback)

    abstract fun isEmpty(): Boolean

    abstract fun unselectLayer()
}
