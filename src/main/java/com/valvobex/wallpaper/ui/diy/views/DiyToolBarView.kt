/*
 * Custom toolbar view that inflates its layout into itself and uses XML attributes to decide which
 * parts it shows: a back arrow, two layer-move arrows and an action text. Each tap goes to its own
 * click listener object, which is built with this view. After construction, callers change the
 * action text and arrow visibility through the two property setters, which write straight into the
 * bound views, and they may attach an ItemActionListener.
 */
package com.valvobex.wallpaper.ui.diy.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.callback.DiyToolBarFirstClickListener
import app.ui.callback.DiyToolBarFourthClickListener
import app.ui.callback.DiyToolBarSecondClickListener
import app.ui.callback.DiyToolBarThirdClickListener
import app.ui.callback.ItemActionListener
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.databinding.LayoutDiyToolbarBinding

class DiyToolBarView @JvmOverloads constructor(mContext: Context, attributeSet: AttributeSet?) :
    FrameLayout(mContext, attributeSet, DEFAULT_FLAG) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * as this property initializes, before the init block runs.
     */
    private val binding: LayoutDiyToolbarBinding = LayoutDiyToolbarBinding.inflate(LayoutInflater.from(mContext), this, true)

    /**
     * Starts empty and is not filled from the XML text in init, so reading it before any
     * assignment returns an empty string even when the text view shows a value.
     */
    var actionText: String = ""
        set(value) {
            field = value
            binding.tvDiyControl.text = value
        }

    /**
     * Each assignment shows or hides both arrows together; the backing field starts false and is
     * not synced from the XML attribute, so it reports only what was last assigned.
     */
    var showMoveLayer = false
        set(value) {
            field = value
            binding.ivMoveDown.visibility = if (value) View.VISIBLE else View.GONE
            binding.ivMoveUp.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        // Attributes are read by index into R.styleable.DiyToolBarView; every flag defaults to
        // true, so an absent attribute shows that element, and an absent text yields null, leaving
        // the text view empty.
        mContext.obtainStyledAttributes(attributeSet, R.styleable.DiyToolBarView).apply {
            val showBack = getBoolean(0, true)
            val showMoveLayerIcon = getBoolean(2, true)
            val showControl = getBoolean(1, true)
            val controlStr = getString(3)

            // Recycled before the views are touched because the values already sit in locals; the
            // TypedArray must not be read after this call.
            recycle()
            binding.ivBack.visibility = if (showBack) VISIBLE else GONE
            binding.ivMoveDown.visibility = if (showMoveLayerIcon) VISIBLE else GONE
            binding.ivMoveUp.visibility = if (showMoveLayerIcon) VISIBLE else GONE
            binding.tvDiyControl.visibility = if (showControl) VISIBLE else GONE
            binding.tvDiyControl.text = controlStr
        }
        binding.ivBack.setOnClickListener(DiyToolBarFourthClickListener(this))
        binding.ivMoveUp.setOnClickListener(DiyToolBarSecondClickListener(this))
        binding.ivMoveDown.setOnClickListener(DiyToolBarThirdClickListener(this))
        binding.tvDiyControl.setOnClickListener(DiyToolBarFirstClickListener(this))
    }

    companion object {
        /**
         * Passed as defStyleAttr; 0 means no theme attribute supplies default styling.
         */
        const val DEFAULT_FLAG = 0
    }

    val fakeStatusBarView: View get() = binding.fakeStatusBar

    /**
     * Nothing in this class reads or sets it; it stays null until a caller assigns it.
     */
    var toolBarListener: ItemActionListener? = null
}
