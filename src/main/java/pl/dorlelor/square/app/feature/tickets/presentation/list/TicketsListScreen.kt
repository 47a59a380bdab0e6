package pl.dorlelor.square.app.feature.tickets.presentation.list

/** The tickets list presentation under the name the presentation factories use. */
typealias TicketsListScreen = TicketListScreen
