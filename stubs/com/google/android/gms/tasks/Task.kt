// Stand-in for com.google.android.gms.tasks.Task of Google Play services: the result of a Firebase
// call. Only what the app calls: isSuccessful, addOnCompleteListener.
package com.google.android.gms.tasks

abstract class Task<TResult> {
    abstract val isSuccessful: Boolean

    abstract fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult>
}
