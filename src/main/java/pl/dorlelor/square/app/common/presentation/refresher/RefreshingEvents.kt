package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.AuthorizationOperationEvent.OperationStarted
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.WidgetEvent.WidgetShown
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TicketEvent.TicketStatusChanged
import pl.dorlelor.square.app.feature.card.presentation.credit.PreselectedCardByIdPresentation
import pl.dorlelor.square.app.feature.card.presentation.debit.DebitCardListPresenter
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardPresenter2
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListViewModel

/**
 * The events that rebuild a refreshing presentation, by presentation class: the tickets list is
 * rebuilt for the new status of a ticket that was not deactivated; the card lists for a change of their card (block,
 * unblock, limits, PIN, activation) other than making it the default; the dashboard after a completed transfer (the
 * event a completed MakeTransfer posts).
 */
fun createRefreshingEventsHolder(): RefreshingEventsHolder = RefreshingEventsHolder(
    RefresherRegistry()
        .register(
            TicketsListViewModel::class,
            TicketStatusChanged::class,
            EventConfiguration(TicketStatusExtractor::getTicketStatus, TicketNotDeactivatedFilter::isNotDeactivated),
        )
        .register(
            DebitCardListPresenter::class,
            OperationStarted::class,
            EventConfiguration(CardIdMapper::getCardId, ChangeRequestNotDefaultFilter::isNotMakeAsDefault),
        )
        .register(
            PreselectedCardByIdPresentation::class,
            OperationStarted::class,
            EventConfiguration(CardChangeIdMapper::getChangeCardId, ChangeRequestNotDefaultPredicate::isNotMakeAsDefaultChange),
        )
        .register(DashboardPresenter2::class, WidgetShown::class, EventConfiguration())
        .build(),
)
