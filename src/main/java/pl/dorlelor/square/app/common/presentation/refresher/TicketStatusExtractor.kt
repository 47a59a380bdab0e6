/*
 * Returns the TicketStatus held by a TicketStatusChanged event, in a shape that fits
 * EventConfiguration's parameterFactory.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TicketEvent.TicketStatusChanged
import pl.dorlelor.square.app.feature.tickets.TicketStatus

object TicketStatusExtractor {

    fun getTicketStatus(it: TicketStatusChanged): TicketStatus {
        return it.status
    }
}
