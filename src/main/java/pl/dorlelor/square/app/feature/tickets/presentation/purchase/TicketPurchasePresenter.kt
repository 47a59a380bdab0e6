/*
 * Drives the ticket purchase screen. Its state task activates the ticket through the repository,
 * keeps the prepared purchase response and builds the purchase form, whose factory it returns.
 * Intents, the timeout observer and the authorization presenter all read that form and response,
 * so they work only after the task has run. onInteraction maps each tapped intent to a
 * PurchaseEffect: a picker, a PDF reader, a purchase submission, a back step or the validation
 * method selection. Later outcomes, such as countdown expiry, form timeout, purchase results and
 * funds or limit error dialogs, are written into the filter holder rather than returned.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.Base64
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PresentationStateState
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.repository.timer.TimerKey
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.file.domain.FileResponse
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.feature.tickets.CheckUserLockResponse
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.RegulationFile
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest
import pl.dorlelor.square.app.feature.tickets.TicketsException
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.form.PurchaseForm2
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationMode
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository
import pl.dorlelor.square.app.feature.tickets.usecase.purchase.TicketPurchaseUseCaseParams
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.tickets.PurchaseTranslations
import pl.dorlelor.square.app.common.util.ChangeNotifier

/**
 * A non-null purchasedTicket is passed to the use case as the ticket to prolong and also keys the
 * expiry timer. A null countdownTimer turns off both the timer restore and the tick observer.
 */
internal class TicketPurchasePresenter(
    private val pdfReaderPresentationFactory: PdfPresentationFactory,
    private val ticketsPresentationFactory: TicketsPresentationFactory,
    private val ticketsRepository: TicketPurchaseRepository,
    private val ticket: Ticket,
    private val purchasedTicket: PurchasedTickets.Ticket?,
    private val dateTimeProvider: DateTimeProvider,
    private val authorizationResultFactory: (FeatureAction.TicketAction) -> ProcessResultMapper,
    private val ticketPurchaseUseCase: PostprocessedUseCase,
    private val timerRepository: TimerRepository,
    private val eventRepository: EventBus,
    private val wasTicketsSelectValidationMethodDrawerShownUseCase: NoArgUseCase<Boolean>,
    private val countdownTimer: FlowTimer?,
) : BasePresentation(), PurchaseScreen {

    /**
     * Assigned only inside the state task. Reading it earlier, from an intent, the timeout
     * observer or the lock action, throws UninitializedPropertyAccessException.
     */
    private lateinit var form: PurchaseForm2
    /**
     * Set together with form in the state task; it has the same precondition.
     */
    private lateinit var prepareTicketPurchaseResponse: PrepareTicketPurchase

    override val title: RichText = Translations.TicketsTranslations.purchaseScreen.toolbar

    /**
     * Starts empty. The tick observer, the timeout observer, the lock action, the error handler
     * and the authorization result handler all write their effects here.
     */
    override val filter: ReadOnlyStateHolder<PurchaseEffect?> = FlowFactory.createEmptyHolder()

    /**
     * Null when no purchased ticket was given. In that case attachTicketExpireCountdownTimer
     * restores nothing, even if a timer exists.
     */
    private val timerKey: TimerKey.TicketExpire? = purchasedTicket?.expireTimerId?.let { TimerKey.TicketExpire(it) }

    /**
     * A getter, so every access builds a new task. Each run activates the ticket again, replaces
     * form and response, and adds another timeoutObserver subscription.
     */
    override val state: GuardedTask
        get() = GuardedTask {
            // The cast throws ClassCastException if the repository returns any other type, and the
            // task stops before form is set.
            val activatedTicket = ticketsRepository.activateTicket(ticket, purchasedTicket?.id) as PrepareTicketPurchase
            this@TicketPurchasePresenter.prepareTicketPurchaseResponse = activatedTicket
            val purchaseForm = PurchaseForm2(
                lifecycle = lifecycle,
                preparePurchase = activatedTicket,
                dateTimeProvider = dateTimeProvider,
                ticket = ticket,
                timerRepository = timerRepository
            )
            form = purchaseForm

            // Subscribed here rather than in init because timeoutObserver reads form.formFlow,
            // which exists only after the line above.
            lifecycle.onVisible.subscribe(this@TicketPurchasePresenter::timeoutObserver)

            purchaseForm.purchaseFactory
        }

    init {
        // Runs on every onStack change, so the expiry timer is restored into each scope the
        // lifecycle supplies.
        lifecycle.onStack.subscribe(this::attachTicketExpireCountdownTimer)
    }

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)

        // Nothing is collected when no countdown timer was injected. The collection runs in the
        // scope handed to onVisible.
        countdownTimer?.let { timer: FlowTimer ->
            scope.launch {
                timer.observeTicks().collect { elapsedTime: Duration ->
                    // The countdown reaching zero forces the user through authorization again
                    if (elapsedTime == Duration.ZERO) {
                        // Every zero tick writes a fresh authorization effect, so the effect is
                        // written once for each zero emitted.
                        PresentationStateState.writeCurrent(filter, PurchaseEffect.AuthorizationEffect(presentation = createAuthorizationPresenter()))
                    }
                }
            }
        }
    }

    /** The screen's entry for a tapped item: [onInteraction]. */
    override fun init(entity: Placeholder): PurchaseEffect = onInteraction(entity)

    override fun onInteraction(entity: Placeholder): PurchaseEffect = when (entity) {
            is PurchaseIntent.PurchaseTicketIntent -> when (entity.ticketParameter.type) {
                // Only SELECT and DATE parameters open a picker. Any other parameter type just
                // dismisses.
                PrepareTicketPurchase.TicketPurchaseParameterType.SELECT -> PurchaseEffect.SinglePickerEffect(form.createSinglePicker(entity.ticketParameter))
                // The picker is built by the form from the tapped parameter, which is why the
                // state task must have run first.
                PrepareTicketPurchase.TicketPurchaseParameterType.DATE -> PurchaseEffect.DatePickerEffect(form.createDatePicker(entity.ticketParameter))
                else -> PurchaseEffect.DismissEffect
            }
            is PurchaseIntent.SelectTicketIntent -> PurchaseEffect.NavigateEffect(
                presentation = GuardedTask {
                    // The cast throws if the repository returns anything else, and the navigation
                    // task then fails.
                    val deleteTicket = ticketsRepository.deleteTicket(entity.ticketId) as RegulationFile
                    createRegulationPdf(file = deleteTicket)
                })
            is PurchaseIntent.ConfirmIntent -> PurchaseEffect.ActionEffect(action = GuardedTask {
                try {
                    // Confirm and back both submit the purchase and differ only in the flag passed
                    // to the form, which the request sends as auto_use.
                    val (request, favouriteTicket) = this@TicketPurchasePresenter.form.submit(selectedFromFavorite = false)
                    // Runs the use case and maps its result. Whether the result is shown depends
                    // on the timeout check in handleAuthorizationResult.
                    val result = submitPurchase(request, favouriteTicket)
                    handleAuthorizationResult(result)
                } catch (error: ApiException) {
                    // Either writes a dialog into filter or rethrows the same ApiException out of
                    // the action task.
                    handlePurchaseError(error)
                }
            })

            is PurchaseIntent.BackIntent -> PurchaseEffect.ActionEffect(action = GuardedTask {
                try {
                    // Identical to the confirm branch apart from the flag, so changes to
                    // submission must be made in both branches.
                    val (request, favouriteTicket) = this@TicketPurchasePresenter.form.submit(selectedFromFavorite = true)
                    val result = submitPurchase(request, favouriteTicket)
                    handleAuthorizationResult(result)
                } catch (error: ApiException) {
                    handlePurchaseError(error)
                }
            })
            is PurchaseIntent.CancelIntent -> PurchaseEffect.BackEffect
            is PurchaseIntent.DismissIntent -> PurchaseEffect.RedirectEffect(presentation = GuardedTask {
                // Comparing with true treats a null canFavorite as not allowed.
                val canFavorite = prepareTicketPurchaseResponse.canFavorite == true
                // The cast throws if the form's durationBridge model is not a ToggleItem.
                val isFavourite = (form.formState.durationBridge.model as ToggleItem).isChecked.current
                // The ticket is passed on only when both conditions hold. For example, if
                // canFavorite is true but the toggle is off, favouriteTicket is null.
                val favouriteTicket = if (canFavorite && isFavourite) ticket else null

                ticketsPresentationFactory
                    .createTicketsSelectValidationMethodPresentation(
                        wasTicketsSelectValidationMethodDrawerShownUseCase.execute() as Boolean,
                        ValidationMode.PurchaseMode(
                            prepareTicketPurchase = prepareTicketPurchaseResponse,
                            merchantId = ticket.merchantId,
                            cityId = ticket.cityId,
                            count = form.formState.step.current,
                            ticket = favouriteTicket,
                        )
                    )
            })
            else -> InteractionUtils.handleUnhandledInteraction(placeholder = entity) { PurchaseEffect.DismissEffect }
        }

    private fun attachTicketExpireCountdownTimer(scope: CoroutineScope) {
        // return@let leaves the let block when there is no timer key, so restore is skipped and no
        // exception is thrown.
        countdownTimer?.let { timer: FlowTimer ->
            timerRepository.restore(
                timerKey ?: return@let,
                timer,
                scope
            )
        }
    }

    // Shows the lock dialog once the form reports a timeout
    private fun timeoutObserver(scope: CoroutineScope) {
        // The flow is read once, when the listener fires. The launched coroutine keeps collecting
        // for as long as it emits in that scope.
        val timeoutFlow = form.formFlow
        scope.launch {
            timeoutFlow.collect { isTimeout: Boolean ->
                if (isTimeout) {
                    // Each true emission writes a new lock check action; false emissions are
                    // ignored.
                    PresentationStateState.writeCurrent(filter, createLockCheckAction())
                }
            }
        }
    }

    /**
     * Reads prepareTicketPurchaseResponse, so a zero tick that arrives before the state task has
     * run would throw. The completed result always carries TicketsRejected.
     */
    private fun createAuthorizationPresenter(): ProcessResultPresenter = ticketsPresentationFactory
            .createTicketsAuthorizationPresentation(
                FeatureAction.TicketAction.TicketFunctionalities(
                    ticketId = ticket.id,
                    additionalFunctionalities = prepareTicketPurchaseResponse.additionalFunctionalities
                ),
                ConfirmationResult.CompletedResult(data = TicketsException.TicketsRejected)
            )

    private suspend fun submitPurchase(
        request: TicketPurchaseRequest,
        ticket: Ticket?
    ): PresentationResult {
        // The parameter ticket shadows the field, so the merchant id is read through this.ticket,
        // while the favourite slot gets the parameter, which may be null.
        val params = TicketPurchaseUseCaseParams(
            request = request,
            purchasedTicket = purchasedTicket,
            merchantId = this.ticket.merchantId,
            authorization = prepareTicketPurchaseResponse.additionalFunctionalities,
            ticket = ticket,
        )

        // The mapper is chosen from the response's additional functionalities, and the use case's
        // outcome passes through it before it is returned.
        return authorizationResultFactory(params.authorization)
            .mapResult(result = ticketPurchaseUseCase.process(params = params))
    }

    /**
     * Wraps the file's name and content as in-memory file data; the last two FileResponse
     * arguments are passed positionally as null.
     */
    private fun createRegulationPdf(file: RegulationFile): PdfView = pdfReaderPresentationFactory
        .createPdfReaderFromDataPresentation(
            file = FileResponse(
                fileName = file.name,
                fileData = Base64(file.contentBase64 ?: ""),
                null,
                null
            )
        )

    private fun handlePurchaseError(error: ApiException) {
        // Only the five funds and limit codes below become a dialog. Every other code falls
        // through to the rethrow.
        when (error.errorResponse.resolveErrorCode()) {
            ErrorResponse.ErrorCode.NOT_ENOUGH_MONEY,
            ErrorResponse.ErrorCode.DAILY_LIMIT_EXCEEDED,
            ErrorResponse.ErrorCode.GLOBAL_LIMIT_EXCEEDED,
            ErrorResponse.ErrorCode.SINGLE_LIMIT_EXCEEDED,
            ErrorResponse.ErrorCode.MONTHLY_LIMIT_EXCEEDED -> {
                // A null message means no dialog can be shown, so the error is logged and rethrown
                // instead.
                val errorMessage = ErrorResolver.resolveErrorMessage(error)
                if (errorMessage != null) {
                    PresentationStateState.writeCurrent(
                        filter,
                        PurchaseEffect.DialogEffect(
                            dialog = DialogPresentation(
                                title = null,
                                text = errorMessage,
                                positiveButton = TextAction(text = Translations.generic.fallbackText)
                            )
                        )
                    )
                } else {
                    // Logged at debug level just before the rethrow, so the caller still receives
                    // the original exception.
                    SquareLogger.debug("failed to get dialog description for error: $error")
                    throw error
                }
            }

            else -> {
                // Same pattern as above: log first, then rethrow the original exception unchanged.
                SquareLogger.debug("unhandled error as a dialog: $error")
                throw error
            }
        }
    }

    private fun handleAuthorizationResult(result: PresentationResult) {
        // formFlow is the flow the timeout observer collects. A value of true means the form has
        // timed out, and the purchase result is dropped with only an error log.
        if (!form.formFlow.value) {
            PresentationStateState.writeCurrent(filter, PurchaseEffect.AuthorizationResultEffect(result))
        } else {
            SquareLogger.error("purchase stopped due to timeout")
        }
    }

    private fun createLockCheckAction() = PurchaseEffect.ActionEffect(action = GuardedTask {
        // Runs in order: update the lock type, post the cancellation event, then show the timer
        // dialog. If an earlier step throws, the later steps do not run.
        ticketsRepository.updateLockType(
            ticket.merchantId,
            CheckUserLockResponse.LockType.PURCHASE
        )
        eventRepository.post(EventBusEvent.TicketEvent.TicketCancelled)

        // When the form has no timer, the lock is still updated and the event posted, but no
        // dialog is written.
        form.formState.timer?.let { dialog ->
            PresentationStateState.writeCurrent(filter, PurchaseEffect.DialogEffect(dialog = dialog.createView()))
        }
    })
}

/** The purchase screen's texts (tickets.purchase): its toolbar shows the bundle's title ("Kup bilet"). */
private val Translations.TicketsTranslations.purchaseScreen: PurchaseTranslations get() = purchase

/**
 * Maps the toolbar text to the bundle's titleText.
 */
private val PurchaseTranslations.toolbar: RichText get() = titleText

/** The purchased ticket's expiry timer is keyed by its ticket id (TimerKey.TicketExpire(ticketId)). */
private val PurchasedTickets.Ticket.expireTimerId: String get() = ticketId

/** The chosen ticket's id: the intent's id. */
private val PurchaseIntent.SelectTicketIntent.ticketId: String get() = id

/** Runs [attach] with each scope the notifier supplies. */
private fun ChangeNotifier.subscribe(attach: (CoroutineScope) -> Unit) = addOnChangeListener(attach)

/** The purchase use case's parameters under the names the presenter passes: a ticket prolonged, the favourite ticket. */
private fun TicketPurchaseUseCaseParams(
    request: TicketPurchaseRequest,
    purchasedTicket: PurchasedTickets.Ticket?,
    merchantId: String,
    authorization: TicketAdditionalFunctionalities,
    ticket: Ticket?,
) = TicketPurchaseUseCaseParams(
    model = request,
    ticketToProlong = purchasedTicket,
    merchantId = merchantId,
    additionalFunctionalities = authorization,
    favouriteTicket = ticket,
)

/** The reader of a file given with its data, with no title, as the factory's other FromData helpers leave it. */
private fun PdfPresentationFactory.createPdfReaderFromDataPresentation(file: FileResponse): PdfView =
    createPdfReaderPresentation(file, null)

/**
 * The funds/limit error dialog's button: the common bundle's acknowledge text ("OK"), the text the
 * other error dialogs close with.
 */
private val Translations.generic: GenericTexts get() = GenericTexts

/**
 * The getter below is evaluated on each access, so it reads Translations.common at that moment
 * rather than caching a value.
 */
private object GenericTexts {
    val fallbackText: RichText get() = Translations.common.dialogPositiveAction
}
