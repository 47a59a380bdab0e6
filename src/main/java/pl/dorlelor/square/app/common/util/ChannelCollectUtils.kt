package pl.dorlelor.square.app.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.launchIn

// Suspends until the launched flow is cancelled, then runs [action] with its producer scope.
fun <T> CoroutineScope.collectChannel(
    action: suspend (scope: ProducerScope<T>) -> Unit,
) {
    channelFlow<T> {
        try {
            // The flow never emits; action runs only when the launched collection is cancelled,
            // such as when this scope ends.
            awaitCancellation()
        } finally {
            action(this)
        }
    }.launchIn(this)
}

// Runs [block] once when [scope] is cancelled or completes.
fun invokeOnClose(scope: CoroutineScope, block: () -> Unit) {
    scope.collectChannel<Unit> { block() }
}
