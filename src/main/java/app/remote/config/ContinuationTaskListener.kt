/*
 * Lets a coroutine wait on a Play Services Task by resuming it with whether the task succeeded,
 * discarding the task's result.
 */
package app.remote.config

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationTaskListener<TResult>(private val continuation: Continuation<Boolean>) :
    OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        continuation.resume(task.isSuccessful)
    }
}
