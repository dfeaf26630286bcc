// Stand-in part of Google Play services tasks: a Task that has already finished successfully. The
// stand-in Firebase calls that have no server to wait for give tasks born complete. Listeners still
// run later on the main thread, as the real tasks deliver them.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

internal class CompletedTask<TResult> : Task<TResult>() {
    override val isSuccessful: Boolean
        get() = true

    override fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }
}
