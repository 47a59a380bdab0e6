/*
 * Filter that passes a TicketStatusChanged event unless its status is DEACTIVATED, which fits
 * EventConfiguration's filterPredicate shape.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TicketEvent.TicketStatusChanged
import pl.dorlelor.square.app.feature.tickets.TicketStatus

object TicketNotDeactivatedFilter {

    fun isNotDeactivated(it: TicketStatusChanged): Boolean {
        return it.status != TicketStatus.DEACTIVATED
    }
}
