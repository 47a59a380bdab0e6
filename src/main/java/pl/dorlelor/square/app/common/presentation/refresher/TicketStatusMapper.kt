/*
 * Does the same status read as TicketStatusExtractor and returns the status field of a
 * TicketStatusChanged event.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TicketEvent.TicketStatusChanged
import pl.dorlelor.square.app.feature.tickets.TicketStatus

object TicketStatusMapper {

    fun getTicketStatus(it: TicketStatusChanged): TicketStatus {
        return it.status
    }
}
