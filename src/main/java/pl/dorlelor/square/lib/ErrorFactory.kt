/*
 * Wraps any Throwable in a RetryException that carries a retry task and a dismiss handler, either
 * as an extension function or through ErrorFactory.create.
 */
package pl.dorlelor.square.lib

import pl.dorlelor.square.app.common.domain.GuardedTask

fun Throwable.withRetry(
    retry: GuardedTask,
    onErrorDismissClick: () -> Unit = {}
): RetryException {
    return RetryException(this, retry, onErrorDismissClick)
}

object ErrorFactory {
    fun create(throwable: Throwable, retry: GuardedTask, onErrorDismissClick: () -> Unit = {}): RetryException =
        throwable.withRetry(retry, onErrorDismissClick)
}
