/*
 * App-wide coroutine scope on Dispatchers.Default; its context holds no Job, so nothing cancels
 * its coroutines as a group.
 */
package app.geometry

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object AppScope : CoroutineScope {
    private val context = Dispatchers.Default
    override val coroutineContext: CoroutineContext
        get() = context
}
