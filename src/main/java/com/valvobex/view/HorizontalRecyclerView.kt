/*
 * Lets a horizontally scrolling RecyclerView share gestures with scrolling parents. Each touch
 * passes through dispatchTouchEvent before normal handling. On down the list claims the gesture.
 * On move, a mostly vertical drag hands it back to the parent, while a horizontal one stays
 * claimed only if the list can still scroll that way. Up or cancel releases it.
 */
package com.valvobex.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.view.ViewConfigurationCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.sign

class HorizontalRecyclerView
@JvmOverloads
constructor(
    private val mContext: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) :
    RecyclerView(mContext, attributeSet, defStyle) {

    private val scaledSlop =
        ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(mContext))

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        e?.let {
            handlerTouchEvent(it)
        }
        return super.dispatchTouchEvent(e)
    }


    private var downX = 0f
    private var downY = 0f


    private fun handlerTouchEvent(event: MotionEvent) {
        // A list that cannot scroll horizontally in either direction never blocks its parent.
        if (!canScrollHorizontally(-1) && !canScrollHorizontally(1)) {
            return
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val diffX = event.x - downX
                val diffY = event.y - downY
                val absDiffX = abs(diffX)
                val absDiffY = abs(diffY)
                // Vertical wins unless dx is more than twice dy: dx 40 with dy 25 gives 25 > 20
                // and releases the parent, while dy 15 falls through to the slop check.
                if (absDiffY * 1f > absDiffX * 0.5f) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (absDiffX * 0.5f > scaledSlop) {
                    if (hasScrollHorizontally(diffX)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    private fun hasScrollHorizontally(diffX: Float): Boolean {
        // A rightward drag (positive diffX) moves content toward the start, so it checks
        // canScrollHorizontally(-1).
        return canScrollHorizontally(-diffX.sign.toInt())
    }
}
