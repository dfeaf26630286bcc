/*
 * Drives an Animator from the lifecycle it observes: resume starts or resumes it, pause pauses it,
 * destroy cancels it, and other events are ignored.
 */
package com.valvobex.util

import android.animation.Animator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleAnimator(private val animator: Animator) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Resuming keeps a paused animation's progress.
            Lifecycle.Event.ON_RESUME -> if (animator.isPaused) animator.resume() else animator.start()
            Lifecycle.Event.ON_PAUSE -> animator.pause()
            Lifecycle.Event.ON_DESTROY -> animator.cancel()
            else -> {
            }
        }
    }

}
