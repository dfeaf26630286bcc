/*
 * Coroutine exception handler that passes each uncaught exception to reportException; because it
 * is keyed as CoroutineExceptionHandler, it can be added to a launch context, e.g.
 * AppScope.launch(ErrorLogger).
 */
package app.geometry

import app.ext.logError as reportException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

object ErrorLogger : CoroutineExceptionHandler, AbstractCoroutineContextElement(
    CoroutineExceptionHandler) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        reportException(exception)
    }
}
