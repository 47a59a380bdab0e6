/*
 * Drives a ticket QR scanner screen in three validation modes: one ticket, a list of tickets, or a
 * pending purchase. TicketScannerPresenter owns an ActivationScanner, which builds the camera
 * form, the optional countdown and, in purchase mode only, a drawer for typing the code; the
 * presenter exposes that state's screen model and two flows to the view. A scanned code goes
 * through scanCode, and in purchase mode a typed one goes through the Cancel interaction; both
 * return a ScannerState wrapping a GuardedTask whose function does the network call and maps it to
 * a PresentationResult. When the countdown's ticks reach zero whole seconds, the user lock is
 * updated and a new state is written to the flow returned by getFilter. The code field's error
 * flag is shared: an invalid-QR API error sets it, and a new scan or a completed purchase clears
 * it.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.activation.scanner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.time.Duration
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.errorResolver.SnackbarException
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationOperationHandler
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.tickets.CheckUserLockResponse
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest
import pl.dorlelor.square.app.feature.tickets.TicketsException
import pl.dorlelor.square.app.feature.tickets.ValidateTicketsRequest
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.feature.tickets.presentation.activation.scanner.mapper.ScannerScreenMapper
import pl.dorlelor.square.app.feature.tickets.presentation.scanner.ScannerState
import pl.dorlelor.square.app.feature.tickets.presentation.scanner.TicketScannerScreen
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationMode
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository
import pl.dorlelor.square.app.feature.tickets.usecase.purchase.TicketPurchaseUseCaseParams
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.tickets.TicketScannerTranslations
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.MutableStateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.presentation.code.CodeDurationFormatter
import pl.dorlelor.square.app.feature.consent.presentation.code.toSecondsCeil
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.PhotoFormPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.TicketCountdownPresentation
import pl.dorlelor.square.app.feature.tickets.presentation.scanner.ScannerScreen
import pl.dorlelor.square.app.widget.ScanWidgetState
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.button.Button

/**
 * Implements TicketScannerScreen on top of BasePresentation, whose lifecycle is handed to the
 * scanner state; mode is fixed for the presenter's life and picks the branch of each when over the
 * mode below.
 */
class TicketScannerPresenter(
    permissionService: AppPermissionObserver,
    dateTimeProvider: DateTimeProvider,
    private val mode: ValidationMode,
    private val ticketsRepository: TicketPurchaseRepository,
    private val processResultActionHandler: ProcessResultActionHandler,
    private val ticketsPurchasedFactory: TicketsPresentationFactory,
    private val authorizationResultFactory: (FeatureAction.TicketAction) -> ProcessResultMapper,
    private val ticketPurchaseUseCase: PostprocessedUseCase,
    private val eventEmitUseCase: EventPublishUseCase,
) : BasePresentation(), TicketScannerScreen {
    /**
     * Built during construction, so the inherited lifecycle must already be available; this object
     * also owns the countdown and the code form that the methods below read and update.
     */
    private val scannerState = ActivationScanner(mode, dateTimeProvider, ScannerScreenMapper.instance, permissionService, lifecycle)
    /**
     * Flow holder created from the drawer's open flag and exposed by getTicket, so the view sees
     * true while the typed-code drawer is expanded.
     */
    private val stateFlowHolder = FlowFactory.createStateFromMutable((scannerState.manualEntryEnabled))
    /**
     * Starts empty and receives a state only when the countdown runs out; exposed by getFilter.
     */
    private val errorStateFlow = FlowFactory.createEmptyHolder<ScannerState>()
    private val scannerViewState = scannerState.scanner

    /**
     * The screen model built by the scanner state, handed to the view as the result.
     */
    override fun getResult() = scannerViewState

    override fun getFilter() = errorStateFlow

    override fun getTicket() = stateFlowHolder

    /**
     * Presentation used after the countdown in the ticket modes: a TicketsLoaded action with no
     * tickets, completed with the TicketsUnavailable failure.
     */
    private fun createEmptyState(): ProcessResultPresenter {
        val action = FeatureAction.TicketAction.TicketsLoaded()
        val success = ConfirmationResult.CompletedResult(TicketsException.TicketsUnavailable.instance)
        return ticketsPurchasedFactory.createTicketsAuthorizationPresentation(action, success)
    }

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)
        // Subscribes to the timer only when the mode supplies a QR validation time; each call
        // launches another collector in the given scope, which stops when that scope is cancelled.
        scannerState.countdownTimer?.observeTicks()?.onEach(::awaitAndRefresh)?.launchIn(scope)
    }

    /**
     * Purchase path for a scanned code: it returns at once, and the request is built and sent only
     * when the GuardedTask's function runs.
     */
    private fun startCodeValidation(
        code: String,
        mode: ValidationMode.PurchaseMode,
    ) = ScannerState.ResultFailure(
        result = GuardedTask(
            function = {
                try {
                    val prepare = mode.prepareTicketPurchase
                    // Uses the mode's count as the quantity and the prepared session, auto-use
                    // flag and parameter key; the scanned text is the only parameter value.
                    val request = TicketPurchaseRequest(
                        fields = mode.quantity,
                        sessionId = prepare.idSession,
                        autoUse = prepare.autoUse,
                        parameters = listOf(
                            ValidateTicketsRequest.KeyValue(
                                key = prepare.code,
                                value = code,
                                type = PrepareTicketPurchase.TicketPurchaseParameterType.CODE.serialName,
                            )
                        ),
                    )
                    // Published before the purchase call, so it is emitted even when the purchase
                    // then fails.
                    eventEmitUseCase.publish(EventBusEvent.TicketEvent.TicketRefunded)
                    purchaseTicket(request, mode.merchantId, mode.prepareTicketPurchase.additionalFunctionalities, mode.ticket)
                } catch (exception: ApiException) {
                    // For the invalid-QR code handleErrorResponse throws a SnackbarException;
                    // thrown inside this catch clause, it is not caught by the Exception clause
                    // below and leaves the task function.
                    handleErrorResponse(exception)
                } catch (exception: Exception) {
                    // Any other failure, including one raised by the event publish or by building
                    // the request, becomes a summary with an empty TicketsLoaded action carrying
                    // the exception.
                    PresentationResult.SummaryResult(
                        operation = AuthorizationOperationHandler(
                            action = FeatureAction.TicketAction.TicketsLoaded(),
                            result = ConfirmationResult.CompletedResult(exception),
                            actionHandler = processResultActionHandler,
                        ),
                    )
                }
            }
        ),
    )

    /**
     * Run when the countdown expires: records a lock type for the mode's merchant, then chooses
     * the state to show; purchase mode records PURCHASE and both ticket modes record QR_SCANNER.
     */
    private suspend fun checkUserLockForMode(): ScannerState {
        return when (val mode = this.mode) {
            is ValidationMode.PurchaseMode -> {
                ticketsRepository.updateLockType(mode.merchantId, CheckUserLockResponse.LockType.PURCHASE)
                ScannerState.PresentationState(ticketsPurchasedFactory.createDefault(mode.cityId))
            }
            is ValidationMode.TicketMode -> {
                ticketsRepository.updateLockType(mode.ticket.merchantId, CheckUserLockResponse.LockType.QR_SCANNER)
                ScannerState.AuthPresentationState(
                    presentation = createEmptyState(),
                )
            }

            is ValidationMode.TicketListMode -> {
                // Takes the merchant of the first ticket only, so the list must be non-empty;
                // first() throws NoSuchElementException otherwise, and that exception propagates
                // to the caller.
                ticketsRepository.updateLockType(
                    mode.tickets.first().merchantId,
                    CheckUserLockResponse.LockType.QR_SCANNER,
                )
                ScannerState.AuthPresentationState(
                    presentation = createEmptyState(),
                )
            }
        }
    }


    /**
     * Ticket-mode path: the tickets and the scanned code go to transferTickets with an empty
     * second list, and a success wraps the returned data with a TicketsLoaded action that carries
     * those tickets.
     */
    private fun validateTickets(code: String, tickets: List<PurchasedTickets.Ticket>) = ScannerState.ResultSuccess(
        result = GuardedTask(
            function = {
                try {
                    // Published before the repository call, so it is emitted even if the transfer
                    // fails.
                    eventEmitUseCase.publish(EventBusEvent.TicketEvent.TicketExpired)
                    val data = ticketsRepository.transferTickets(tickets, emptyList(), code)
                    PresentationResult.SummaryResult(
                        operation = AuthorizationOperationHandler(
                            action = FeatureAction.TicketAction.TicketsLoaded(tickets),
                            result = ConfirmationResult.CompletedResult(data),
                            actionHandler = processResultActionHandler,
                        ),
                    )
                } catch (exception: ApiException) {
                    handleErrorResponse(exception)
                } catch (exception: Exception) {
                    PresentationResult.SummaryResult(
                        operation = AuthorizationOperationHandler(
                            action = FeatureAction.TicketAction.TicketsLoaded(),
                            result = ConfirmationResult.CompletedResult(exception),
                            actionHandler = processResultActionHandler,
                        ),
                    )
                }
            },
        ),
    )

    // An invalid QR code is reported as a snackbar; other API errors become a summary result.
    private fun handleErrorResponse(apiException: ApiException) =
        when(apiException.errorResponse.errorCode) {
            // Compared with the code of this enum entry; only this error code gets a snackbar, and
            // every other one falls to the else branch.
            ErrorResponse.ErrorCode.VAS_TICKET_QR_INVALID.code -> {
                // Marks the code field as rejected before throwing, so the flag stays set while
                // the snackbar shows; the next scanCode call clears it.
                scannerState.validationForm.errorState.setValue(true)
                val data = Translations.TicketsTranslations.validationErrors.qrInvalid
                // Thrown rather than returned, so callers see this case only as an exception and
                // the when's value comes from the else branch.
                throw SnackbarException(SnackbarModel(data.title, data.message))
            }

            else -> PresentationResult.SummaryResult(
                operation = AuthorizationOperationHandler(
                    action = FeatureAction.TicketAction.TicketsLoaded(),
                    result = ConfirmationResult.CompletedResult(apiException),
                    actionHandler = processResultActionHandler,
                ),
            )
        }


    /**
     * Returns a state holding work that has not started yet; for example, in TicketListMode with
     * three tickets, all three go to a single transferTickets call with the scanned code.
     */
    override fun scanCode(code: String) = scannerState.let {
        // Clears an earlier rejection as soon as a new code arrives, before any network work
        // starts.
        it.validationForm.errorState.setValue(false)
        when (val mode = this.mode) {
            is ValidationMode.TicketMode -> validateTickets(code, listOf(mode.ticket))
            is ValidationMode.TicketListMode -> validateTickets(code, mode.tickets)
            is ValidationMode.PurchaseMode -> startCodeValidation(code, mode)
        }
    }

    // Once the countdown reaches zero whole seconds, the user lock is checked again and the resulting state published.
    private suspend fun awaitAndRefresh(timeout: Duration) {
        // The remaining time is truncated to whole seconds, so 1.8 s gives 1 and only advances the
        // progress, while 0.6 s gives 0 and triggers the lock check; a negative remainder above -1
        // s also gives 0, and each such tick triggers the check again.
        if (timeout.inWholeSeconds.toInt() != 0) {
            // countdown exists whenever countdownTimer does, since both come from the same window,
            // so the ?. is there for the nullable type only.
            scannerState.countdown?.updateProgress(timeout)
        } else {
            // Suspends for the repository update, then replaces the current value of the flow
            // exposed by getFilter.
            errorStateFlow.writeCurrent(checkUserLockForMode())
        }
    }


    /**
     * Shared by the scanned-code and typed-code purchase paths; exceptions from the use case or
     * the mapper are left to the caller's catch.
     */
    private suspend fun purchaseTicket(
        request: TicketPurchaseRequest,
        merchantId: String,
        functionalities: TicketAdditionalFunctionalities,
        ticket: Ticket?
    ): PresentationResult {
        // The second constructor argument is passed as null; the favourite ticket is the mode's
        // optional ticket.
        val params = TicketPurchaseUseCaseParams(request, null, merchantId = merchantId, additionalFunctionalities = functionalities, favouriteTicket = ticket)
        // The mapper is obtained from the params' authorization action before processing, so it
        // depends on the request, not on the outcome.
        val result = authorizationResultFactory.invoke(params.authorization)
        val data = ticketPurchaseUseCase.process(params)
        // The error flag is cleared only after mapping returns; when processing throws, a
        // rejection marked earlier stays set.
        return result.mapResult(data).also {
            scannerState.validationForm.errorState.setValue(false)
        }
    }

    /** The screen's entry for a tapped item: [onInteraction]. */
    override fun init(entity: Placeholder): ScannerState = onInteraction(entity)

    /**
     * Dismiss and Close map to fixed states; Cancel, which the drawer's confirm button sends,
     * submits the typed code in purchase mode and only cancels in the other modes.
     */
    override fun onInteraction(entity: Placeholder) = when (entity) {
        is ScannerInteraction.Dismiss  -> ScannerState.Dismissed
        is ScannerInteraction.Close    -> ScannerState.Closed
        is ScannerInteraction.Cancel   -> when (val mode = this.mode) {
            is ValidationMode.PurchaseMode -> ScannerState.ScanResult(
                result = GuardedTask(
                    function = {
                        val data = scannerState.submitCode(mode)
                        try {
                            // The request is built from the drawer text before the try, so a
                            // failure there is not turned into a summary; unlike the scanned path,
                            // any exception here, an invalid-code ApiException included, becomes a
                            // summary rather than a snackbar.
                            purchaseTicket(data, mode.merchantId, mode.prepareTicketPurchase.additionalFunctionalities, mode.ticket)
                        } catch (exception: Exception) {
                            PresentationResult.SummaryResult(
                                operation = AuthorizationOperationHandler(
                                    action = FeatureAction.TicketAction.TicketsLoaded(),
                                    result = ConfirmationResult.CompletedResult(exception),
                                    actionHandler = processResultActionHandler,
                                ),
                            )
                        }
                    },
                ),
            )
            else -> ScannerState.Cancelled
        }
        else -> InteractionUtils.handleUnhandledInteraction(entity) {
            // Fallback state for interaction types this presenter does not list, produced through
            // InteractionUtils.
            ScannerState.Cancelled
        }
    }

}

/** The prepared purchase's quantity: the ticket count chosen in the purchase form. */
private val ValidationMode.PurchaseMode.quantity: Int get() = count

/** The purchase request under the names the code validation builds it by: the quantity, the prepared session, auto-use. */
private fun TicketPurchaseRequest(
    fields: Int,
    sessionId: String,
    autoUse: Boolean?,
    parameters: List<ValidateTicketsRequest.KeyValue>,
) = TicketPurchaseRequest(idSession = sessionId, quantity = fields, auto_use = autoUse, parameters = parameters)

/** The one instance of the unavailable-tickets failure (an object). */
private val TicketsException.TicketsUnavailable.instance: TicketsException get() = this

/** The scanner's error texts (tickets.scanner): the invalid QR code snackbar is its snackbar_error. */
private val Translations.TicketsTranslations.validationErrors: TicketScannerTranslations get() = scanner

/**
 * Picks the scanner's snackbar-error texts for the invalid QR code.
 */
private val TicketScannerTranslations.qrInvalid: TicketScannerTranslations.SnackbarErrorTranslations get() = snackbarError

/**
 * Property wrappers over the translation getters, read by handleErrorResponse to build the
 * SnackbarModel.
 */
private val TicketScannerTranslations.SnackbarErrorTranslations.title get() = getTitle()

private val TicketScannerTranslations.SnackbarErrorTranslations.message get() = getMessage()

/**
 * The ticket scanner's state, tied to its presenter's lifecycle. The camera part is the photo transfer's
 * (PhotoFormPresenter with the mapper's camera announcement and infotip, as the login QR scanner builds it), the
 * countdown is the mode's QR validation window, and in the purchase mode a drawer takes the code typed by hand.
 */
internal class ActivationScanner(
    mode: ValidationMode,
    dateTimeProvider: DateTimeProvider,
    mapper: ScannerScreenMapper,
    permissionService: AppPermissionObserver,
    lifecycle: Lifecycle,
) {
    // Scanner texts read once at construction; the screen title, timer tag and message, input
    // description and button label all come from here.
    private val texts = Translations.TicketsTranslations.scanner

    // Camera form from the payments photo flow; its model starts as a scanning state holding the
    // mapper's scan list, and its scannerEnabled flag is toggled by the drawer below.
    private val form = PhotoFormPresenter(
        modelCreator = { ScanWidgetState.ScanningState(mapper.createScanList(), createReadOnlyValue(null), createReadOnlyValue(false)) },
        permissionService = permissionService,
        lifecycle = lifecycle,
        announcementToShowFactory = mapper::createScannerScreen,
    )

    /** True while the drawer for the typed code is open; the camera stops scanning meanwhile. */
    val manualEntryEnabled = MutableStateFlow(false)

    /** The typed code's field; its error flag marks a code the bank rejected. */
    val validationForm = CodeForm(TextInputFactory.createDefaulted(description = texts.input.getDescription()))

    /** The QR validation window: the time the ticket's functionalities give to validate it. */
    private val window: Duration? = mode.additionalFunctionalities?.qrValidateTime

    // Created only when the mode has a QR validation time; the presenter's onVisible subscribes to
    // its ticks.
    val countdownTimer: FlowTimer? = window?.let { FlowTimer(it, dateTimeProvider) }

    // Built from the same window as the timer; the description joins the timer message and the
    // remaining time, which goes through toSecondsCeil before formatting.
    val countdown: TicketCountdownPresentation? = window?.let {
        TicketCountdownPresentation(
            testTag = Tag.of(texts.timer.getTag().plainText()),
            window = it,
            timeLeftDescriptionMapper = { left ->
                "${texts.timer.getMessage().plainText()} ${CodeDurationFormatter.INSTANCE.formatDuration(left.toSecondsCeil())}"
            },
        )
    }

    // Only purchase mode gets the typed-code drawer; its button sends ScannerInteraction.Cancel,
    // which the presenter handles by submitting this field's text.
    private val inputItem = if (mode is ValidationMode.PurchaseMode) {
        ScannerScreen.ScannerInputItem(
            title = texts.getRewriteCode(),
            input = validationForm.bridge.uiModel,
            button = Button(Button.ButtonStyle.standard(), texts.getConfirmButton(), action = ScannerInteraction.Cancel),
        ).apply {
            // Expanding turns manual entry on and pauses the camera; collapsing reverses both, so
            // after either callback the two flags are opposite.
            onExpand = {
                manualEntryEnabled.value = true
                form.scannerEnabled.value = false
            }
            onCollapse = {
                manualEntryEnabled.value = false
                form.scannerEnabled.value = true
            }
        }
    } else {
        null
    }

    // The torch is shown from the camera model's scanning-active flag; the countdown UI is null
    // when the mode has no window.
    val scanner = ScannerScreen(
        screenTitle = createReadOnlyValue(texts.getScreenTitle().plainText()),
        countdownTimer = countdown?.uiModel,
        cameraScannerModel = form.model,
        displayTorch = form.model.isScanningActive,
        inputItem = inputItem,
    )

    /** The purchase request with the code typed in the drawer, built as the scanned code's request is. */
    fun submitCode(mode: ValidationMode.PurchaseMode): TicketPurchaseRequest {
        // Reads the field's text at call time and uses the same key, parameter type, session and
        // auto-use flag as the scanned-code request.
        val prepare = mode.prepareTicketPurchase
        return TicketPurchaseRequest(
            idSession = prepare.idSession,
            quantity = mode.count,
            auto_use = prepare.autoUse,
            parameters = listOf(
                ValidateTicketsRequest.KeyValue(
                    key = prepare.code,
                    value = validationForm.bridge.currentText,
                    type = PrepareTicketPurchase.TicketPurchaseParameterType.CODE.serialName,
                )
            ),
        )
    }

    // Pairs the input model with a FormBridge and a rejection flag that starts false;
    // handleErrorResponse sets the flag, and scanCode and purchaseTicket clear it.
    class CodeForm(input: pl.dorlelor.square.app.widget.TextInputModel) {
        val bridge = FormBridge(uiModel = input)
        val errorState = MutableStateHolder(false)
    }
}
