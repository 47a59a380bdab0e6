/*
 * Checks that DashboardQueue hands its collector one item at a time, lowest priority first, and
 * only while unpaused. The worker starts the queue in its own scope and collects into received.
 * The test then pauses and unpauses the queue and completes each shown item, waiting 50 ms after
 * each step before reading received. The queue begins paused, so items enqueued before the first
 * setPaused(false) stay unseen.
 */
package pl.dorlelor.square.app.feature.dashboard.queue

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DashboardQueueTest {

    @Test
    fun dashboardShowsOneItemAtATimeLowestPriorityFirstOnlyWhileUnpaused() = runBlocking {
        val queue = DashboardQueue(capacity = 8)
        val received = mutableListOf<QueueItem>()
        val worker = launch {
            queue.start(this)
            queue.observe().collect { received += it }
        }
        val idle = QueueItem.Idle()
        val pending = QueueItem.Pending()
        val dismissed = QueueItem.Dismissed()
        // Enqueued in the opposite order to delivery, yet received reads idle, pending, dismissed,
        // so the order follows the item kind and not arrival.
        queue.enqueue(dismissed)
        queue.enqueue(pending)
        queue.enqueue(idle)

        delay(50)
        assertEquals(emptyList<QueueItem>(), received)

        queue.setPaused(false)
        delay(50)
        assertEquals(listOf(idle), received)

        queue.setPaused(true)
        // Completing idle while paused frees the slot, but pending appears only once the queue is
        // unpaused again.
        idle.complete()
        delay(50)
        assertEquals(listOf(idle), received)

        queue.setPaused(false)
        delay(50)
        assertEquals(listOf(idle, pending), received)

        pending.complete()
        delay(50)
        assertEquals(listOf<QueueItem>(idle, pending, dismissed), received)

        // Unpaused again while already running (the dashboard attached twice): it stays running, nothing throws.
        queue.setPaused(false)
        queue.setPaused(true)
        queue.setPaused(true)
        queue.setPaused(false)
        val second = QueueItem.Pending()
        // After the repeated toggles, second still follows dismissed and no earlier item is
        // delivered again.
        dismissed.complete()
        queue.enqueue(second)
        delay(50)
        assertEquals(listOf(idle, pending, dismissed, second), received)
        worker.cancel()
    }
}
