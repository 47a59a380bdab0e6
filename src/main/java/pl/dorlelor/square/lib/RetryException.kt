/*
 * Keeps the original error as its cause, and carries a retry task and a dismiss action.
 */
package pl.dorlelor.square.lib

import pl.dorlelor.square.app.common.domain.GuardedTask

class RetryException(
    originalException: Throwable,
    val retry: GuardedTask,
    val onErrorDismissClick: () -> Unit = {}
) : Exception(originalException)
