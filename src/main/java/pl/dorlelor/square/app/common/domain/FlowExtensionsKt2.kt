/*
 * Cuts a flow short when another flow first emits, by running a collector of the signal in a
 * launched child alongside collection of the source inside one coroutine scope. Whichever finishes
 * first cancels the other.
 */
package pl.dorlelor.square.app.common.domain

import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

// Emits values of this flow until [signal] emits its first value.
fun <T> Flow<T>.takeUntil(signal: Flow<*>): Flow<T> = flow {
    try {
        coroutineScope {
            val signalJob = launch {
                signal.take(1).collect()
                // Cancelling the whole scope also stops the source collection below, and the
                // resulting cancellation is caught after the scope.
                this@coroutineScope.cancel()
            }
            collect { emit(it) }
            // If the source completes first, the signal job must be cancelled, or coroutineScope
            // would keep waiting for it.
            signalJob.cancel()
        }
    } catch (ignored: CancellationException) {
        // Rethrows only when the downstream collector itself was cancelled, so a stop caused by
        // the signal ends the flow normally.
        currentCoroutineContext().ensureActive()
    }
}
