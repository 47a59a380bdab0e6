/*
 * Skipping a queue item completes it, the same call the complete and dismiss actions make.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.feature.dashboard.queue.QueueItem

internal class DashboardQueueSkipAction(
    private val item: QueueItem,
) : () -> Unit {

    override fun invoke() {
        item.complete()
    }

}
