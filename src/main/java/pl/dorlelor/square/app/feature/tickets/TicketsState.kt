package pl.dorlelor.square.app.feature.tickets

/** The ticket service status under the name the status settings screen uses. */
typealias TicketsState = TicketStatus
