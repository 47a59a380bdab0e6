/*
 * Turns callback-based operations into suspending calls, and wraps coroutine Jobs as Cancellable
 * handles. The CoroutineHelpers object re-exposes both top-level functions under a single name.
 */
package pl.dorlelor.square.lib

import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import pl.dorlelor.square.app.AppCoroutines

/**
 * Starts a callback-based operation and suspends until it reports a result.
 * Cancelling the coroutine cancels the operation returned by [block].
 */
suspend fun <T> awaitCallback(
    block: (Callback2<T>) -> Cancellable
): T {
    // Runs block on the dispatcher returned by AppCoroutines.dispatcher().
    return withContext(AppCoroutines.dispatcher()) {
        suspendCancellableCoroutine { continuation ->
            if (!continuation.isCancelled) {
                // The returned Cancellable is registered only after block returns. If the
                // coroutine is cancelled meanwhile, invokeOnCancellation runs the handler
                // immediately, so the operation is still cancelled.
                val retry = block(ContinuationCallback(continuation))
                continuation.invokeOnCancellation(CancelOnCancelled(retry))
            }
        }
    }
}

/**
 * Cancels the job first, then runs onCancel. onCancel runs on every cancel call, even when the job
 * was already cancelled.
 */
fun fromJob(
    job: Job,
    onCancel: () -> Unit = {}
): Cancellable {
    return object : Cancellable {
        override fun cancel() {
            job.cancel()
            onCancel()
        }
    }
}

object CoroutineHelpers {
    suspend fun <T> awaitCallback(block: (Callback2<T>) -> Cancellable): T = pl.dorlelor.square.lib.awaitCallback(block)

    fun fromJob(job: Job, onCancel: () -> Unit = {}): Cancellable = pl.dorlelor.square.lib.fromJob(job, onCancel)
}
