package pl.dorlelor.square.app.feature.tickets

/** The ticket service's status as the VAS and shortcut responses name it. */
typealias TicketServiceStatus = TicketStatus
