/*
 * Takes its width from the parent's width spec and its height from the cached status bar height,
 * whatever the spec modes.
 */
package com.valvobex.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.util.StatusBarUtils

class FakeStatusBarView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet, 0) {


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        var h = StatusBarUtils.cachedStatusBarHeight()
        setMeasuredDimension(w, h)

    }
}
