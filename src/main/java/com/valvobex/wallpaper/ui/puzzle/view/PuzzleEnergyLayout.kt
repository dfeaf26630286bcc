/*
 * A FrameLayout that inflates its own layout binding into itself and also acts as a lifecycle
 * observer. It only receives events once it is added as an observer to some Lifecycle. It routes
 * create, resume, pause, stop and destroy to private hooks, and ignores every other event.
 */
package com.valvobex.wallpaper.ui.puzzle.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valvobex.wallpaper.databinding.LayoutPuzzleEnergyBinding

class PuzzleEnergyLayout : FrameLayout, LifecycleEventObserver {
    private val binding: LayoutPuzzleEnergyBinding

    /**
     * ON_START and ON_ANY reach the empty else branch, so they trigger no hook.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {
            }
        }
    }

    /**
     * Delegating with null attrs lets instances created in code share the XML constructor's
     * inflation path.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // attachToRoot is true, so the inflated views become children of this FrameLayout rather
        // than a separate root.
        binding = LayoutPuzzleEnergyBinding.inflate(LayoutInflater.from(context), this, true)

    }

    private fun onCreate() {}
    private fun onResume() {}
    private fun onPause() {}
    private fun onStop() {}
    private fun onDestroy() {}

    companion object {
        private const val TAG = "PuzzleEnergyLayout"
    }
}
