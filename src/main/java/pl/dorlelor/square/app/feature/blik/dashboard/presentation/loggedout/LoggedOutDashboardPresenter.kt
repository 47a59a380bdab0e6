/*
 * Produces the logged-out BLIK dashboard. It reads only the ticket status, fetches a ticket only
 * when that status is ACTIVE, and builds a `BlikDashboardForm` with authorization disabled and the
 * logged-out mapper. The form's model is the only input to the final content, so no account row or
 * operations menu comes from here. Each presenter creates one widget state, a refresh text action.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedout

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.factory.BlikPresentationFactory
import pl.dorlelor.square.app.common.presentation.refresher.PresentationRefresher
import pl.dorlelor.square.app.common.presentation.usecase.BlikTicketUseCase
import pl.dorlelor.square.app.common.presentation.usecase.EventEmitUseCase
import pl.dorlelor.square.app.common.transaction.TransactionStoreImpl
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardPresentation
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.actionhandler.DashboardActionHandler
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.form.BlikDashboardForm
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedout.mapper.LoggedOutDashboardMapper
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedout.mapper.LoggedOutDashboardMapper2
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.blik.repository.BlikTicketApi
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketRequest
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

internal class LoggedOutDashboardPresenter(
    blikActionHandler: DashboardActionHandler,
    eventEmitUseCase: EventEmitUseCase,
    presentationRefresher: PresentationRefresher,
    private val transactionService: TransactionStoreImpl,
    private val blikPresentationFactory: BlikPresentationFactory,
    private val dateTimeProvider: DateTimeProvider,
    private val blikTicketRepository: BlikTicketApi,
    private val blikTicketUseCase: BlikTicketUseCase,
    private val resultFactory: Function1<*, *>,
) : DashboardPresentation(
    eventEmitUseCase = eventEmitUseCase,
    presentationRefresher = presentationRefresher,
    blikActionHandler = blikActionHandler,
) {

    /**
     * The status, the optional ticket, the form and the mapping run in this order, and the value
     * of the last expression is the task's result.
     */
    override fun getDomainState(): GuardedTask
        = GuardedTask {
            // Calls `getTicketStatus()` rather than a details call, so the only information
            // available later is the status itself.
            val blikStatus = blikTicketRepository.getTicketStatus()

            val blikResponse = if (blikStatus != BlikStatus.ACTIVE) {
                null
            } else {
                blikTicketUseCase(BlikGetTicketRequest())
            }

            // `enabled = false` is handed to `AuthorizationChain`, while the ticket data source,
            // countdown and transaction chain are still wired for an active ticket.
            val form = BlikDashboardForm(
                lifecycle = lifecycle,
                enabled = false,
                dateTimeProvider = dateTimeProvider,
                ticketRepo = blikTicketRepository,
                blikStatus = blikStatus,
                blikTicket = blikResponse,
                blikBlockedMapper = LoggedOutDashboardMapper.INSTANCE,
                transactionService = transactionService,
                actionEventBus = eventChannel,
                blikPresentationFactory = blikPresentationFactory,
                resultFactory = resultFactory,
            )

            // Only the BLIK model is passed on, and `LoggedOutDashboardMapper2` decides the rest
            // of the logged-out layout.
            LoggedOutDashboardMapper2.toLoggedOutModel(form.blikModel)
        }

    override fun getWidgetState() = widgetState
    /**
     * Built once when the presenter is constructed. It pairs the refresh label with
     * `DashboardAction.Refresh`, so tapping it sends that action.
     */
    private val widgetState: TextAction = TextAction(
        text = Translations.Blik.dashboard.active.refresh,
        action = DashboardAction.Refresh,
    )

}
