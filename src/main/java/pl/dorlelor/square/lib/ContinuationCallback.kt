/*
 * Bridges Callback2 results into a suspended coroutine: an error resumes it by throwing the
 * LibraryException, and a success resumes it with the value.
 */
package pl.dorlelor.square.lib

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ContinuationCallback<T>(
    private val continuation: CancellableContinuation<T>
) : Callback2<T>() {

    override fun onError(error: LibraryException) {
        continuation.resumeWithException(error)
    }

    override fun onSuccess(value: T) {
        continuation.resume(value)
    }
}
