/*
 * Coroutine exception handler that logs any uncaught failure at info level with a fixed message,
 * so the failure is recorded but goes no further.
 */
package pl.dorlelor.square.app.di.scope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import pl.dorlelor.square.SquareLogger

class SessionScopeExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        SquareLogger.info(throwable, "SessionScope task failed")
    }
}
