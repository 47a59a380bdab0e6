package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.AuthorizationOperationEvent.OperationStarted
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.AuthorizationOperationEvent.ProductSelected
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.LoginEvent.LoginCompleted
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.RefreshEvent.RefreshRequested
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.WidgetEvent.WidgetShown
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.SettingsEvent.SettingsOpened
import pl.dorlelor.square.app.common.eventbus.AppEvent.HighwayEvent.HighwayDismissed
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TicketEvent.TicketActivated
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TicketEvent.TicketExpired
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TicketEvent.TicketRefunded
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TicketEvent.TicketStatusChanged
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TransferEvent.TransferCanceled
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TransferEvent.TransferCompleted
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.TransferEvent.TransferConfirmed
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.PaymentEvent.PaymentCompleted
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.ParkingEvent.ParkingStatusChanged
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.ParkingEvent.ParkingTabChanged
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketPresenter2
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequesPresenter
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedin.LoggedInDashboardPresenter
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedout.LoggedOutDashboardPresenter
import pl.dorlelor.square.app.feature.card.presentation.credit.PreselectedCardByIdPresentation
import pl.dorlelor.square.app.feature.card.presentation.debit.DebitCardListPresenter
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardPresenter2
import pl.dorlelor.square.app.feature.payments.scheduled.presentation.ScheduledTransactionsPresenter
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrdersListPresenter
import pl.dorlelor.square.app.feature.services.presentation.ServicesPresenter
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.VehicleListPresenter
import pl.dorlelor.square.app.feature.parking.presentation.ParkingPresenter2
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListViewModel
import pl.dorlelor.square.app.feature.tickets.presentation.settings.TicketsSettingsPresenter
import pl.dorlelor.square.app.feature.user.profile.settings.UserProfileSettingsPresenter

/**
 * The events that rebuild a refreshing presentation, by presentation class: the tickets list is
 * rebuilt for the new status of a ticket that was not deactivated, and after a ticket is bought, validated or extended (the events
 * the tickets' postprocessor posts for them); the tickets' settings tab for any new status (a switch-off included), and so the parking's tabs; the parking's tabs on the tab a vehicle's removal names; the card lists for a change of their card (block,
 * unblock, limits, PIN, activation) other than making it the default; the credit card's page once its contract changed
 * (the event a spread into instalments or a repayment posts); the dashboard after a completed transfer (the
 * event a completed MakeTransfer posts) and after a payment from the basket (the event CardEventPostprocessor posts); the profile's settings after a limit change (their list shows the limits);
 * the active BLIK cheques once one is created or cancelled (the event both post); the services after a BLIK activation
 * (the event ActivationPostProcessor posts for it); the standing orders' list after an order is added, suspended or
 * ended (the refresh request a completed order operation posts); the scheduled payments after a future transfer is
 * deleted (the event a completed cancel posts); the highways' vehicles after one is added (the event the vehicle form posts);
 * the payments basket after one of its transfers is edited or paid or one is saved to it (the event CardEventPostprocessor posts);
 * the BLIK code screens, logged in and out, with a new code once the code's own "Odśwież kod" or the BLIK transaction's
 * asks for one (the event both post).
 */
fun createRefreshingEventsHolder(): RefreshingEventsHolder = RefreshingEventsHolder(
    RefresherRegistry()
        .register(
            TicketsListViewModel::class,
            TicketStatusChanged::class,
            EventConfiguration(TicketStatusExtractor::getTicketStatus, TicketNotDeactivatedFilter::isNotDeactivated),
        )
        .register(TicketsListViewModel::class, TicketRefunded::class, EventConfiguration())
        .register(TicketsSettingsPresenter::class, TicketStatusChanged::class, EventConfiguration())
        .register(ParkingPresenter2::class, ParkingStatusChanged::class, EventConfiguration())
        .register(ParkingPresenter2::class, ParkingTabChanged::class, EventConfiguration(ParkingDetailsExtractor::getParkingDetails))
        .register(TicketsListViewModel::class, TicketExpired::class, EventConfiguration())
        .register(TicketsListViewModel::class, TicketActivated::class, EventConfiguration())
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
        .register(PreselectedCardByIdPresentation::class, ProductSelected::class, EventConfiguration())
        .register(DashboardPresenter2::class, WidgetShown::class, EventConfiguration())
        .register(DashboardPresenter2::class, PaymentCompleted::class, EventConfiguration())
        .register(UserProfileSettingsPresenter::class, SettingsOpened::class, EventConfiguration())
        .register(ActiveChequesPresenter::class, TransferCanceled::class, EventConfiguration())
        .register(LoggedInDashboardPresenter::class, TransferConfirmed::class, EventConfiguration())
        .register(LoggedOutDashboardPresenter::class, TransferConfirmed::class, EventConfiguration())
        .register(ServicesPresenter::class, TransferCompleted::class, EventConfiguration())
        .register(StandingOrdersListPresenter::class, RefreshRequested::class, EventConfiguration())
        .register(ScheduledTransactionsPresenter::class, LoginCompleted::class, EventConfiguration())
        .register(VehicleListPresenter::class, HighwayDismissed::class, EventConfiguration())
        .register(BasketPresenter2::class, PaymentCompleted::class, EventConfiguration())
        .build(),
)
