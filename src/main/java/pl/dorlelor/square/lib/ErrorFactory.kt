package pl.dorlelor.square.lib

import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * Wraps this throwable as the cause of a RetryException.
 */
fun Throwable.create(
    retry: GuardedTask,
    onErrorDismissClick: () -> Unit = {}
): RetryException {
    return RetryException(this, retry, onErrorDismissClick)
}
