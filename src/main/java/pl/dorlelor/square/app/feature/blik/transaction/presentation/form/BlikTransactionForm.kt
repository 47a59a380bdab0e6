/*
 * Drives the confirmation of one BLIK ticket. The constructor turns a ticket state into a screen
 * model and a check-ticket response, then wires a timeout presenter and a code-entry presenter to
 * the lifecycle flows. Each change of the entered code posts an action on the event bus that
 * carries a guarded call to authorize. authorize builds a confirm request with the typed code for
 * Awaiting tickets, or an accept request otherwise, runs the use case and maps the outcome or an
 * API error to a presentation result. The processing flag is shared between the timeout presenter
 * and cancelTicket, which sends its current value with the cancel request.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation.form

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse
import pl.dorlelor.square.app.feature.blik.domain.ticket.TicketState
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikCancelTicketRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikTicketApi
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionAction
import pl.dorlelor.square.app.feature.blik.transaction.presentation.chain.BlikTimeoutPresenter
import pl.dorlelor.square.app.feature.blik.transaction.presentation.chain.CodeEntryPresenter
import pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper.BlikTransactionMapper
import pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper.TransactionErrorMapper
import pl.dorlelor.square.app.feature.blik.transaction.presentation.utils.toCheckTicketResponse
import pl.dorlelor.square.app.feature.blik.usecase.BlikUseCaseRequest
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextValue

class BlikTransactionForm(
    lifecycle: Lifecycle,
    dateTimeProvider: DateTimeProvider,
    data: TicketState,
    private val isRetry: Boolean,
    private val blikTicketRepository: BlikTicketApi,
    private val blikAcceptTicketUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: (FeatureAction) -> ProcessResultMapper,
    private val actionEventBus: EventBus,
) {

    /**
     * Null for every state other than Awaiting, and this one value picks the confirm path in
     * authorize and decides whether the timeout presenter shows the expires-in label.
     */
    private val webTicket = data as? TicketState.Awaiting
    /**
     * Built from the same state as webTicket, and the mapper adds the code header only for
     * Awaiting, so model.authorization carries an input exactly when webTicket is non-null, which
     * authorize relies on.
     */
    val model = BlikTransactionMapper.map(data)
    /**
     * Supplies the ticket id and timeout, and is also passed on as the response inside every
     * use-case request.
     */
    private val ticketResponse: BlikCheckTicketTransactionResponse =
        data.toCheckTicketResponse()

    /**
     * Starts false, is handed to the timeout presenter as its processing state, and is read by
     * cancelTicket at the moment of cancelling.
     */
    private val processingState = FormatSpec.createStateFlow(false)

    init {
        // The presenter is not kept in a field, and it receives the visible-lifecycle flow, the
        // ticket timeout in the response's units and the shared processing flag.
        BlikTimeoutPresenter(
            onVisibleFlow = lifecycle.onVisible,
            dateTimeProvider = dateTimeProvider,
            timeout = ticketResponse.timeout,
            showExpiresInTimeLabel = webTicket != null,
            model = model,
            isProcessingState = processingState,
        )
        // Every code change emits a ResultReceived action holding a GuardedTask that calls
        // authorize, so authorization runs wherever that action is handled, not inside this
        // callback.
        CodeEntryPresenter(
            onStackFlow = lifecycle.onStack,
            onCodeChanged = { actionEventBus.emit(TransactionAction.ResultReceived(GuardedTask { authorize() })) },
            section = model.authorization,
        )
    }

    /**
     * API failures are only logged at debug level and swallowed, while any other throwable is
     * rethrown to the caller.
     */
    suspend fun cancelTicket() {
        runCatching {
            // The current processing flag goes into the request's isTimeout field through the
            // private builder below the class.
            BlikCancelTicketRequest(
                ticketId = ticketResponse.ticketId,
                isCancelClicked = processingState.value,
            ).let { blikTicketRepository.cancelTicket(request = it) }
        }.onFailure { error ->
            if (error is ApiException) {
                SquareLogger.debug("Cancel ticket failed", cause = error)
            } else {
                throw error
            }
        }
    }

    suspend fun authorize(): PresentationResult {
        // Only web tickets carry a code typed into the authorization input.
        val request = if (webTicket != null) {
            // error() throws IllegalStateException when the section's current value or its input
            // is missing, which ends authorize before any request is sent.
            val authorizationInput = model.authorization
                .readCurrent()
                ?.input ?: error("Not found authorization input")
            // The code is read from the token input's current value through the private helpers at
            // the end of the file: currentValue casts the observable's value to TextValue, and
            // items returns the rich text's text.
            val token = authorizationInput
                .token
                .text
                .currentValue()
                .segmentedText
                .items
            val confirmation = webTicket.confirmation
            // For Awaiting tickets the request pairs the typed code, as signature, with the
            // ticket's confirmation.
            BlikUseCaseRequest.ConfirmTransactionRequest(
                authSignature = token,
                confirmation = confirmation,
                response = ticketResponse,
                isRetry = isRetry,
            )
        } else {
            // Other states are accepted by ticket id alone, with no user-entered code.
            BlikUseCaseRequest.AcceptTicketRequest(
                ticketId = ticketResponse.ticketId,
                response = ticketResponse,
                isRetry = isRetry,
            )
        }
        // runCatching also catches a failed ConfirmationResult cast and any mapper error, but
        // getOrElse turns only ApiException into a result and rethrows everything else out of
        // authorize.
        return runCatching {
            val confirmationResult = blikAcceptTicketUseCase.execute(request) as ConfirmationResult
            // The request's authorization action selects the result mapper, so confirm and accept
            // requests can be mapped differently.
            authorizationResultFactory(request.authorization).mapResult(confirmationResult)
        }.getOrElse { error ->
            if (error is ApiException) {
                // A new error mapper is made per failure, and for code errors it throws
                // PresentationException instead of returning, which leaves authorize uncaught
                // because it is raised inside getOrElse.
                TransactionErrorMapper(
                    model = model,
                    operationType = request.authorization,
                    resultFactory = authorizationResultFactory,
                    actionEventBus = actionEventBus,
                ).mapException(exception = error)
            } else {
                throw error
            }
        }
    }
}

/** The cancel request in the form the form builds it: whether the ticket timed out is sent as is_timeout. */
private fun BlikCancelTicketRequest(ticketId: String, isCancelClicked: Boolean) =
    BlikCancelTicketRequest(ticketId = ticketId, isTimeout = isCancelClicked)

/**
 * The BLIK requests in the form the form builds them: the typed code as the signature, the checked ticket as the
 * response, and the retry flag, which the presenter also passes as the accept action's logged-in flag.
 */
private fun BlikUseCaseRequest.Companion.ConfirmTransactionRequest(
    authSignature: String,
    confirmation: AwaitingConfirmation,
    response: BlikCheckTicketTransactionResponse,
    isRetry: Boolean,
) = BlikUseCaseRequest.ConfirmTransactionRequest(authSignature, confirmation, response, isRetry)

private fun BlikUseCaseRequest.Companion.AcceptTicketRequest(
    ticketId: String,
    response: BlikCheckTicketTransactionResponse,
    isRetry: Boolean,
) = BlikUseCaseRequest.AcceptTicketRequest(ticketId, response, isRetry)

/** The awaited ticket's confirmation, and the typed code as the form reads it from the PIN input. */
private val TicketState.Awaiting.confirmation: AwaitingConfirmation get() = model
/**
 * Throws ClassCastException when the observable holds anything other than a TextValue.
 */
private fun Observable.currentValue(): TextValue = value as TextValue
private val RichText.items: String get() = text

/** A debug log line with its cause, in the form the cancel logs a failure. */
private fun SquareLogger.debug(message: String, cause: Throwable) = debug(cause, message)
