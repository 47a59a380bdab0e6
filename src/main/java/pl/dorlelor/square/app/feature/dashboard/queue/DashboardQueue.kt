/*
 * Hands out queued dashboard items one at a time, lowest priority number first. Each enqueue adds
 * an item and a wakeup, and the loop from start turns each wakeup into the lowest pending item on
 * the observe flow. It then waits for that item's complete(). The gate starts locked, so nothing
 * flows before setPaused(false).
 */
package pl.dorlelor.square.app.feature.dashboard.queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DashboardQueue(
    capacity: Int
) {
    private val lock = Mutex()
    private val gate = Mutex(locked = true)

    private val pending = mutableListOf<QueueItem>()
    private val wakeups = Channel<Unit>(capacity = capacity)
    private val output = Channel<QueueItem>(capacity = capacity)

    private suspend fun takeLowestPriority(): QueueItem {
        lock.withLock {
            // minBy keeps the earliest-added item on ties, and one wakeup per added item keeps the
            // list non-empty here.
            return pending
                .minBy { it.priority }
                .also { pending.remove(it) }
        }
    }

    private fun forwardWakeups(scope: CoroutineScope) {
        wakeups.receiveAsFlow()
            .onEach {
                // Waits while the queue is paused
                gate.withLock { }
                val next = takeLowestPriority()
                output.send(next)
                next.await()
            }
            .launchIn(scope)
    }

    suspend fun enqueue(item: QueueItem) {
        lock.withLock {
            pending.add(item)
            wakeups.send(Unit)
        }
    }

    fun start(scope: CoroutineScope) {
        forwardWakeups(scope)
    }

    fun observe(): Flow<QueueItem> {
        return output.receiveAsFlow()
    }

    fun setPaused(paused: Boolean) {
        when {
            // tryLock leaves an already locked gate as is, so repeated pauses need only one
            // resume.
            paused -> gate.tryLock()
            !paused -> if (gate.isLocked) gate.unlock()
        }
    }
}
