// Stand-in for com.google.android.gms.tasks.OnCompleteListener of Google Play services.
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
