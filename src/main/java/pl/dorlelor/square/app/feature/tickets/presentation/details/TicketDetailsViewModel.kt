/*
 * Drives the ticket details screen. It builds the details model and a countdown from the entry
 * model, turns user interactions into DetailsAction values, and reacts to a ticket timer while the
 * screen is visible. Validation and extension both consult the user lock repository inside guarded
 * tasks before choosing which presentation to open. The timer path and the interaction path share
 * the lockCheckPending flag: once a zero time left arrives, an extension request yields the
 * rejected authorization result instead of the extend drawer. Most actions are returned directly
 * from handleInteraction, but the validation outcome is written into state later, from its task.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.details

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.mapper.time.DurationMapper
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.tickets.ImageTimerState
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.consent.presentation.code.toSecondsCeil
import pl.dorlelor.square.app.feature.tickets.CheckUserLockRequest
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.TicketsException
import pl.dorlelor.square.app.feature.tickets.presentation.TicketAction
import pl.dorlelor.square.app.feature.tickets.presentation.TicketCountdownPresentation
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.SelectExtendMethodEntryModel
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationMode
import pl.dorlelor.square.app.feature.tickets.repository.UserLockRepository
import pl.dorlelor.square.app.widget.Interaction
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TicketDetailsSheet
import pl.dorlelor.square.lib.translations.Translations

/**
 * Two TicketsPresentationFactory instances are injected. presentationFactory opens the validation
 * and extend-method screens, and ticketsPurchasedPresentationFactory serves only the rejected
 * authorization result.
 */
internal class TicketDetailsViewModel(
    private val entryModel: TicketsDetailsEntryModel,
    private val presentationFactory: TicketsPresentationFactory,
    private val ticketsListRepository: UserLockRepository,
    private val wasTicketsSelectValidationMethodDrawerShownUseCase: NoArgUseCase<Boolean>,
    private val ticketsPurchasedPresentationFactory: TicketsPresentationFactory,
) : BasePresentation(), TicketDetailsScreen {

    /**
     * Null when the ticket has no validityDuration; the mapper then receives null and timer
     * updates skip the progress step.
     */
    private val timeLeftItem = createTimeLeftItem()

    /**
     * Receives the action chosen asynchronously by the validation task, while every other
     * interaction result is returned directly.
     */
    override val state = FlowFactory.createEmptyHolder<DetailsAction>()

    /**
     * Falls back to the bank logo icon with its accessibility text when the entry model has no
     * merchant icon; the timer length comes from the ticket's logoValidTime.
     */
    private val timeLeftPresenter = ImageTimerState(
        entryModel.ticketMerchantIcon ?: ImageSource.IconImage(
            Icon.FeatureIcon.BANK_LOGO,
            AccessibilityProvider.from(Translations.TicketsTranslations.details.accessibility.bankLogo),
        ),
        entryModel.ticket.additionalFunctionalities.logoValidTime,
    )

    override val title: RichText = Translations.TicketsTranslations.details.title

    /**
     * Must stay below timeLeftItem and timeLeftPresenter, because property initializers run in
     * order and the mapper would otherwise receive them uninitialized.
     */
    override val ticket: TicketDetailsModel = TicketDetailsMapper().map(
        entryModel,
        timeLeftItem,
        timeLeftPresenter,
    )

    // Cleared once the ticket timer reaches zero.
    private var lockCheckPending: Boolean = true

    /**
     * Without a ticketTimer nothing is collected, so the countdown never updates and
     * lockCheckPending stays true.
     */
    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)

        entryModel.ticketTimer?.run {
            val timeLeftFlow = timeLeft
            scope.launch {
                // Here this is the launched coroutine's scope, so the cancel in updateTimeLeft
                // stops only this collection and not the scope passed to onVisible.
                timeLeftFlow.collect { updateTimeLeft(it, this) }
            }
        }
    }

    /**
     * Maps each interaction to a DetailsAction synchronously and wraps any work that must suspend
     * in a GuardedTask for the caller to run.
     */
    override fun handleInteraction(entity: Interaction): DetailsAction = when (entity) {
        is TicketAction.ExtendTicket -> {
            val ticket = entity.ticket

            when {
                // Checked first, so once the timer has hit zero, extension yields the
                // authorization presentation with a TicketsRejected result whatever the other
                // entry fields hold.
                !lockCheckPending -> {
                    DetailsAction.ExtendedTicketExpired(
                        ticketsPurchasedPresentationFactory.createTicketsAuthorizationPresentation(
                            FeatureAction.TicketAction.TicketFunctionalities(
                                ticketId = entryModel.ticket.ticketId,
                                additionalFunctionalities = entryModel.ticket.additionalFunctionalities,
                            ),
                            secondStepPresentationParameters = ConfirmationResult.CompletedResult(
                                TicketsException.TicketsRejected,
                            ),
                        ),
                    )
                }

                // Both fields must be present, and smart casts pass them to selectExtendMethod as
                // non-null; if either is missing, the interaction does nothing.
                entryModel.buyTicketPermitted != null && entryModel.inactiveTickets != null -> {
                    DetailsAction.ShowExtendTicketDrawer(
                        GuardedTask {
                            selectExtendMethod(
                                ticket,
                                entryModel.buyTicketPermitted,
                                entryModel.inactiveTickets,
                            )
                        },
                    )
                }

                else -> {
                    DetailsAction.NoAction
                }
            }
        }

        // Reload opens the QR code sheet, and both its close button and its dismiss action send
        // Dismiss, which maps to EmptyAction.
        TicketAction.Reload -> {
            DetailsAction.OpenQRCodePopup(
                TicketDetailsSheet(
                    ticket.qrCode,
                    TextAction(
                        Translations.TicketsTranslations.details.qrCodeCloseButton,
                        action = TicketAction.Dismiss,
                    ),
                    TicketAction.Dismiss,
                ),
            )
        }

        is TicketAction.ValidateTicket -> {
            val ticket = entity.ticket

            // The returned action only starts the lock check, and the chosen next step arrives
            // later through state.
            DetailsAction.ExecuteAction(
                GuardedTask {
                    // A null from getOrNull leads on to validation, while any non-null value shows
                    // the locked dialog.
                    val isLocked =
                        ticketsListRepository.checkUserLock(
                            CheckUserLockRequest(
                                merchantId = ticket.merchantId,
                            ),
                        ).getOrNull()

                    StateAccessors.writeCurrent(
                        state,
                        when {
                            // Tickets with a QR option get the method-selection drawer, while
                            // input-only tickets and tickets without parameters go straight to
                            // validation.
                            isLocked == null -> when (ticket.validateParameters) {
                                PurchasedTickets.Ticket.ValidateParameters.VALIDATE_QR,
                                PurchasedTickets.Ticket.ValidateParameters.VALIDATE_INPUT_QR,
                                -> DetailsAction.SelectValidationMethod(
                                    GuardedTask {
                                        // The drawer-shown flag is read only when this inner task
                                        // runs, not when the lock check finishes.
                                        val shownDrawerFlag =
                                            wasTicketsSelectValidationMethodDrawerShownUseCase.execute()

                                        presentationFactory.createTicketsSelectValidationMethodPresentation(
                                            shownDrawerFlag,
                                            ValidationMode.TicketMode(ticket, entryModel.city),
                                        )
                                    },
                                )

                                PurchasedTickets.Ticket.ValidateParameters.VALIDATE_INPUT,
                                null,
                                -> DetailsAction.ValidateTicket(
                                    presentationFactory.createTicketValidationPresentation(ticket),
                                )
                            }

                            else -> {
                                DetailsAction.ShowModel(
                                    DialogPresentation(
                                        title = Translations.TicketsTranslations.details.userLockedDialog.title,
                                        descriptionText = Translations.TicketsTranslations.details.userLockedDialog.description,
                                        primaryButtonText = Translations.TicketsTranslations.details.userLockedDialog.button,
                                    ),
                                )
                            }
                        },
                    )
                },
            )
        }

        TicketAction.Dismiss -> {
            DetailsAction.EmptyAction
        }

        else -> handleUnhandledInteraction(entity) { DetailsAction.NoAction }
    }

    /**
     * The initial interaction goes through the same mapping as later ones.
     */
    override fun init(entity: Interaction) = handleInteraction(entity)

    /**
     * Returns null when the ticket has no validityDuration; otherwise the countdown spans the
     * validity and formats its time-left text through the duration mapper.
     */
    private fun createTimeLeftItem(): TicketCountdownPresentation? =
        with(entryModel.ticket) {
            validityDuration?.let {
                TicketCountdownPresentation(
                    title = Translations.TicketsTranslations.details.timeLeftTitle,
                    validityDuration = it,
                    formatDuration = DurationMapper::ticketTime,
                    formatTimeLeft = {
                        val seconds = it.toSecondsCeil()

                        when {
                            // The secondary text appears only within ticketInitialLockTime,
                            // measured in rounded-up seconds. With a 30 s lock time, 12.3 s left
                            // rounds up to 13 and shows "13", while 45 s gives null. A missing
                            // lock time makes the let null, which is not true, so the text is
                            // always null.
                            additionalFunctionalities.ticketInitialLockTime?.let { seconds <= it.inWholeSeconds } == true -> {
                                seconds.toString()
                            }

                            else -> {
                                null
                            }
                        }
                    },
                    getProgressStatus = { timeLeft ->
                        when {
                            // Null counts as false here as well. With an expireTicketSoonTime of 5
                            // min, 4 min left gives ENDING and 6 min gives ACTIVE; without that
                            // value the status stays ACTIVE.
                            additionalFunctionalities.expireTicketSoonTime?.let { timeLeft <= it } == true -> {
                                ProgressModel.ProgressStatus.ENDING
                            }

                            else -> {
                                ProgressModel.ProgressStatus.ACTIVE
                            }
                        }
                    },
                )
            }
        }

    /**
     * True only when buying is permitted and the lock lookup yields null; when buyTicketPermitted
     * is false, && short-circuits and the repository is not called.
     */
    private suspend fun checkUserLock(idMerchant: String, buyTicketPermitted: Boolean) =
        buyTicketPermitted && ticketsListRepository.checkUserLock(
            CheckUserLockRequest(
                merchantId = idMerchant,
            ),
        ).getOrNull() == null

    /**
     * Runs from the extend drawer's task, so the lock lookup happens when that task runs and its
     * outcome is fixed in the entry model.
     */
    private suspend fun selectExtendMethod(
        ticket: PurchasedTickets.Ticket,
        buyTicketPermitted: Boolean,
        inactiveTickets: List<PurchasedTickets.Ticket>,
    ) = presentationFactory.createTicketsSelectExtendMethodPresentation(
        SelectExtendMethodEntryModel(
            ticket = ticket,
            ticketTimer = entryModel.ticketTimer,
            checkUserLock = checkUserLock(ticket.merchantId, buyTicketPermitted),
            inactiveTickets = inactiveTickets,
        ),
    )

    /**
     * Receives each value from the ticket timer together with the collecting coroutine's scope.
     */
    private fun updateTimeLeft(timeLeft: Duration, scope: CoroutineScope) {
        val validityDuration = entryModel.ticket.validityDuration

        if (validityDuration != null) {
            // progress is the incoming value clamped to the validity window, and the local
            // timeLeft is the rest of the window. With 60 min validity, 45 min gives 45 and 15, -5
            // s gives 0 and 60 min, and 90 min gives 60 and 0.
            val progress = timeLeft.coerceIn(Duration.ZERO..validityDuration)
            val timeLeft = (validityDuration - progress).coerceIn(Duration.ZERO..validityDuration)

            timeLeftItem?.updateProgress(progress)
            // The second argument is true only when the clamped time left is zero.
            timeLeftPresenter.updateButtonState(timeLeft, !progress.isPositive())
        }

        // Compares the parameter, not the local in the block above, so only an incoming value
        // exactly equal to zero ends the countdown, whether or not validityDuration is set.
        if (timeLeft == Duration.ZERO) {
            // Cancelling marks the collecting coroutine as cancelled, but this function does not
            // suspend, so the flag change and the dialog write below still run.
            scope.cancel()
            lockCheckPending = false

            // Writes the expired dialog into the details model's own dialog holder rather than
            // into state.
            StateAccessors.writeCurrent(
                ticket.dialog,
                DialogPresentation(
                    title = null,
                    descriptionText = Translations.TicketsTranslations.details.ticketExpiredDialog.description,
                    primaryButtonText = Translations.TicketsTranslations.details.ticketExpiredDialog.button,
                ),
            )
        }
    }
}

/** A dialog with one button that closes it, under the names the details pass its texts by. */
private fun DialogPresentation(title: RichText?, descriptionText: RichText, primaryButtonText: RichText) =
    DialogPresentation(title = title, text = descriptionText, positiveButton = TextAction(primaryButtonText))

/** The authorization result presentation, with the result under the name the details pass it by. */
private fun TicketsPresentationFactory.createTicketsAuthorizationPresentation(
    ticketAction: FeatureAction.TicketAction,
    secondStepPresentationParameters: ConfirmationResult.CompletedResult,
) = createTicketsAuthorizationPresentation(ticketAction, secondStepPresentationParameters)

/**
 * The countdown under the names the details pass: the validity is its window, formatDuration the
 * time-left text, formatTimeLeft the secondary text, getProgressStatus the status; the title tags it.
 */
private fun TicketCountdownPresentation(
    title: RichText,
    validityDuration: Duration,
    formatDuration: (Duration) -> String,
    formatTimeLeft: (Duration) -> String?,
    getProgressStatus: (Duration) -> ProgressModel.ProgressStatus,
) = TicketCountdownPresentation(
    testTag = Tag.of(title.text()),
    window = validityDuration,
    timeLeftDescriptionMapper = formatDuration,
    elapsedTimeDescriptionMapper = formatTimeLeft,
    progressStatusMapper = getProgressStatus,
)

/** A ticket's time in the mapper's duration format. */
private fun DurationMapper.ticketTime(duration: Duration): String = duration.formatDuration()
