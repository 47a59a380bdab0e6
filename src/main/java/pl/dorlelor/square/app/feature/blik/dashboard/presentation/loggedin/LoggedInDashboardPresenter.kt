/*
 * Produces the logged-in BLIK dashboard. It first fetches the status details, and it fetches the
 * ticket only when the status is ACTIVE. Both go into a `BlikDashboardForm` with authorization
 * enabled and the logged-in mapper. The resulting model is then merged with the details into
 * `DashboardContent`. `lifecycle` and `eventChannel` are inherited from `DashboardPresentation`
 * and are handed to the form, so its bridges and chains follow this presenter's visible scope. The
 * widget state is always null.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedin

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.factory.BlikPresentationFactory
import pl.dorlelor.square.app.common.presentation.refresher.PresentationRefresher
import pl.dorlelor.square.app.common.presentation.usecase.BlikTicketUseCase
import pl.dorlelor.square.app.common.presentation.usecase.EventEmitUseCase
import pl.dorlelor.square.app.common.transaction.TransactionStoreImpl
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardContent
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardPresentation
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.actionhandler.DashboardActionHandler
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.form.BlikDashboardForm
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedin.mapper.LoggedInDashboardMapper
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedin.mapper.LoggedInMapper
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketRequest
import pl.dorlelor.square.lib.DateTimeProvider

internal class LoggedInDashboardPresenter(
    blikActionHandler: DashboardActionHandler,
    eventEmitUseCase: EventEmitUseCase,
    presentationRefresher: PresentationRefresher,
    private val transactionService: TransactionStoreImpl,
    private val blikPresentationFactory: BlikPresentationFactory,
    private val dateTimeProvider: DateTimeProvider,
    private val blikRepository: BlikApiService,
    private val blikTicketUseCase: BlikTicketUseCase,
    private val resultFactory: Function1<*, *>,
) : DashboardPresentation(
    eventEmitUseCase = eventEmitUseCase,
    presentationRefresher = presentationRefresher,
    blikActionHandler = blikActionHandler,
) {

    /**
     * Has the declared type `Nothing?`, so this can only ever return null.
     */
    override fun getWidgetState() = widgetState
    private val widgetState: Nothing? = null

    /**
     * Inside the guarded task the steps run in sequence: details, then the optional ticket, then
     * the form, then the mapping. The value of the last expression becomes the task's result.
     */
    override fun getDomainState(): GuardedTask
        = GuardedTask {
            val details = blikRepository.getBlikStatusDetails()

            // A null ticket for non-active statuses matches the form's rule, which needs a ticket
            // only when the status is ACTIVE.
            val blikResponse = if (details.status != BlikStatus.ACTIVE) {
                null
            } else {
                blikTicketUseCase(BlikGetTicketRequest())
            }

            // `enabled = true` reaches `AuthorizationChain`, and `blikRepository` serves both as
            // the details source and as the form's ticket repository.
            val form = BlikDashboardForm(
                lifecycle = lifecycle,
                enabled = true,
                dateTimeProvider = dateTimeProvider,
                ticketRepo = blikRepository,
                blikStatus = details.status,
                blikTicket = blikResponse,
                blikBlockedMapper = LoggedInDashboardMapper.INSTANCE,
                transactionService = transactionService,
                actionEventBus = eventChannel,
                blikPresentationFactory = blikPresentationFactory,
                resultFactory = resultFactory,
            )

            // Uses the details a second time to supply the account row and the operations menu
            // around the form's model.
            LoggedInMapper.map(details, form.blikModel)
        }

}
