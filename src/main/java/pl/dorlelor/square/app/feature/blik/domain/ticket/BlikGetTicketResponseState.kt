package pl.dorlelor.square.app.feature.blik.domain.ticket

/**
 * The checked state of a fetched ticket, as the dashboard holds it.
 */
typealias BlikGetTicketResponseState = TicketState
