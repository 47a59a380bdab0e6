/*
 * A coroutine context element that logs, at info level, each uncaught exception from coroutines
 * running under it and does not rethrow it.
 */
package pl.dorlelor.square.app.di.scope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import pl.dorlelor.square.SquareLogger

class GlobalExceptionHandler(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        SquareLogger.info(exception, "GlobalScope task failed")
    }
}
