/*
 * Drives a BLIK ticket confirmation screen: it loads the ticket for the incoming event, wraps it
 * in a form, and turns menu taps into transaction actions. The task from getDomain fetches the
 * ticket and, on success, assigns the form that the Confirm, Retry and Share actions call. On an
 * API error it emits a deferred result action into the event bus and throws instead. That bus
 * backs the view state from getTransaction, so actions emitted here or by the form reach the view.
 * The lifecycle hooks reset stored transaction types when the screen is stacked and one second
 * after it becomes visible.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.FlowFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.createFromFlow
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.factory.BlikPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.transaction.TransactionStoreImpl
import pl.dorlelor.square.app.common.transaction.TransactionType
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikTicketApi
import pl.dorlelor.square.app.feature.blik.transaction.presentation.form.BlikTransactionForm
import pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper.TransactionPanelMapper
import pl.dorlelor.square.app.feature.blik.transaction.presentation.utils.toCheckTicketResponse
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class BlikTransactionPresenter(
    private val params: TransactionEvent,
    private val retry: Boolean,
    private val ticketRepository: BlikTicketApi,
    private val acceptTicketUseCase: PostprocessedUseCase,
    private val presentationFactory: BlikPresentationFactory,
    private val resultFactory: (FeatureAction) -> ProcessResultMapper,
    private val eventEmitUseCase: ParamSupplierUseCase<EventBusEvent, Unit>,
    private val transactionService: TransactionStoreImpl,
    private val dateTimeProvider: DateTimeProvider,
) : BasePresentation(),
    TransactionScreen2 {
    /**
     * Event bus shared with the form, which receives it at construction; whatever either side
     * emits becomes view state.
     */
    private val stateStore = EventBus()
    /**
     * View state is built straight from the bus events, so it holds only what has been emitted,
     * not a separate copy.
     */
    private val viewState = FlowFactory.createFromFlow(stateStore.events)

    private val headerWidget = Translations.BlikTranslations.transactionConfirmation.header()

    /**
     * Assigned only after getDomain's task loads a ticket; reading it before that throws
     * UninitializedPropertyAccessException, so form-based actions must run after that task
     * succeeds.
     */
    private lateinit var form: BlikTransactionForm

    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)
        // Runs each time the presenter is stacked, before any ticket is loaded.
        transactionService.resetType(TransactionType.BLIK_TRANSACTION, scope)
    }

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)
        scope.launch {
            // The summary type is reset only after this one-second delay; delay is cancellable, so
            // if the scope is cancelled first, the reset never runs.
            delay(1.toDuration(DurationUnit.SECONDS))
            transactionService.resetType(TransactionType.BLIK_TRANSACTION_SUMMARY, scope)
        }
    }

    /**
     * Close and Cancel return plain actions, with Cancel carrying the summary panel. The others
     * wrap their work in a GuardedTask, so nothing runs at mapping time. Any other entity goes to
     * handleUnhandledInteraction with Confirmed as the lambda's value.
     */
    override fun createPresenter(entity: Placeholder): TransactionAction =
        when (entity) {
            is TransactionMenuItem.Close -> TransactionAction.Closed
            is TransactionMenuItem.Confirm ->
                TransactionAction.ActionPerformed(
                    GuardedTask { form.cancelTicket() },
                )
            is TransactionMenuItem.Cancel -> TransactionAction.DialogShown(summary)
            is TransactionMenuItem.Retry -> TransactionAction.ResultReceived(GuardedTask { form.authorize() })
            is TransactionMenuItem.Share ->
                TransactionAction.ActionTapped(
                    GuardedTask {
                        // Order matters: the ticket is cancelled first, then the
                        // transfer-confirmed event is emitted, and only then is the dashboard
                        // presentation created as the task's last expression.
                        form.cancelTicket()
                        eventEmitUseCase.get(EventBusEvent.TransferEvent.TransferConfirmed)
                        presentationFactory.createBlikDashboardPresentation()
                    },
                )
            is TransactionMenuItem.Help ->
                TransactionAction.ActionRequested(
                    GuardedTask { eventEmitUseCase.get(EventBusEvent.ScanEvent.ScanStopped) },
                )
            else ->
                entity.handleUnhandledInteraction { TransactionAction.Confirmed }
        }

    override fun getSummary(): DialogPresentation =
        TransactionPanelMapper.INSTANCE.buildHeaderPanel()

    override fun getHeader(): RichText =
        headerWidget

    /**
     * Nothing is fetched when this is called; the ticket check runs only when the returned task is
     * executed, and its result is the form's model.
     */
    override fun getDomain(): GuardedTask =
            GuardedTask {
                val ticket =
                    try {
                        // A loaded ticket is checked by the ticket id taken from its model, and a
                        // push by its push id; both go through the same checkTicket call.
                        when (params) {
                            is TransactionEvent.TicketLoaded ->
                                ticketRepository.checkTicket(
                                    BlikCheckTicketRequest(
                                        ticketId = params.model.toCheckTicketResponse().ticketId,
                                    ),
                                )
                            is TransactionEvent.PushReceived -> ticketRepository.checkTicket(BlikCheckTicketRequest(pushId = params.pushId))
                        }
                    } catch (e: ApiException) {
                        // The result mapper is resolved right away; only the mapping itself is deferred.
                        val resultMapper = resultFactory(FeatureAction.BlikAction.AcceptTicket(isLoggedIn = retry))
                        // The failure reaches the view through the bus rather than through this
                        // task's result, and retry is passed on as isLoggedIn for the mapper.
                        stateStore.emit(
                            TransactionAction.ResultReceived(
                                GuardedTask { resultMapper.mapResult(ConfirmationResult.CompletedResult(e)) },
                            ),
                        )
                        // Throwing here aborts the task before the form is assigned, so a failed
                        // check never leaves a form behind.
                        throw PresentationException()
                    }
                // The form gets the same bus, repository, use case and result factory, so its
                // later authorize and cancel results appear in viewState.
                form = BlikTransactionForm(lifecycle, dateTimeProvider, ticket, retry, ticketRepository, acceptTicketUseCase, resultFactory, stateStore)
                form.model
            }

    /**
     * Returns the bus-backed view state built at construction.
     */
    override fun getTransaction(): ReadOnlyStateHolder<*> =
        viewState
}
