// Stand-in part of Google Play services tasks: a Task that finishes later, when its work (on another
// thread) calls complete. Listeners run on the main thread once it has finished, as the real tasks
// deliver them.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

internal class PendingTask<TResult> : Task<TResult>() {
    private val listeners = ArrayList<OnCompleteListener<TResult>>()
    private var done = false

    override val isSuccessful: Boolean
        get() = synchronized(this) { done }

    override fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        synchronized(this) {
            if (!done) {
                listeners.add(listener)
                return this
            }
        }
        deliver(listener)
        return this
    }

    fun complete() {
        val waiting = synchronized(this) {
            done = true
            listeners.toList().also { listeners.clear() }
        }
        waiting.forEach { deliver(it) }
    }

    private fun deliver(listener: OnCompleteListener<TResult>) {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
    }
}
