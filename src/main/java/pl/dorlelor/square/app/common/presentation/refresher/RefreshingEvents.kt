package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TicketEvent.TicketStatusChanged
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListViewModel

/**
 * The events that rebuild a refreshing presentation, by presentation class: the tickets list is
 * rebuilt for the new status of a ticket that was not deactivated.
 */
fun createRefreshingEventsHolder(): RefreshingEventsHolder = RefreshingEventsHolder(
    RefresherRegistry()
        .register(
            TicketsListViewModel::class,
            TicketStatusChanged::class,
            EventConfiguration(TicketStatusExtractor::getTicketStatus, TicketNotDeactivatedFilter::isNotDeactivated),
        )
        .build(),
)
