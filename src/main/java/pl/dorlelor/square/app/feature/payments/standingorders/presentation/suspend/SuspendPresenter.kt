/*
 * Drives the standing-order suspension screen: it builds the date fields and the set-end-date
 * switch, exposes their widgets through SuspendPeriodState, hands out date pickers that write back
 * into the fields, and on submit validates the form and runs the confirmation use case.
 * SuspendForms owns every bridge and validator, and the state and the end-date controller only
 * read from it. Each bridge, validator and the controller is tied to lifecycle.onStack. Submitting
 * returns a summary presentation when the operation completes at once, or a form result with a
 * router when it still awaits confirmation.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.updateValue
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.nonNullFlow
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DatePickerFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.offsetDays
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.di.processauthorization.AuthorizationProcessFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.chain.SuspendEndDateController
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.validation.StandingOrderEndDateValidator
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations.StandingOrderTranslations
import pl.dorlelor.square.app.widget.RichText
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.util.toLocalDate
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.lib.translations.standingOrder.SuspendStandingOrderTranslations

internal class SuspendPresenter(
    private val dateProvider: DateTimeProvider,
    private val lifecycle: Lifecycle,
    private val standingOrder: StandingOrdersDetails.Item,
    private val presentationFactory: AuthorizationProcessFactory,
    private val processResultActionHandler: ProcessResultActionHandler,
    private val standingOrderRepository: StandingOrdersRepository,
    private val executeOperationUseCase: PostprocessedUseCase,
) {
    /**
     * Must stay above state: properties initialise in declaration order, and state reads its
     * widgets from forms, which would still be null if declared later.
     */
    private val forms = SuspendForms()
    val state = SuspendPeriodState(
        screenTitle = StandingOrderTranslations.suspension.screenTitle,
        suspensionPeriodTitle = StandingOrderTranslations.suspension.periodTitle,
        suspensionPeriodDescription = StandingOrderTranslations.suspension.periodDescription,
        suspensionStartDate = forms.startDateField.bridge.widget,
        setEndDate = forms.formBridge.model,
        suspensionEndDate = forms.rangeValidator.endDateBridge.widget.apply {
            // The end-date input starts disabled; the controller built in init receives both the
            // switch bridge and this end-date bridge.
            isEnabled.updateValue(false)
        },
        confirm = TextAction(StandingOrderTranslations.suspension.confirm),
    )

    init {
        // Built only for its effect on the two bridges it is given; the instance is not kept in a
        // field.
        SuspendEndDateController(lifecycle.onStack, forms.formBridge, forms.rangeValidator.endDateBridge)
    }

    /**
     * The lower bound is one day after the provider's instant, while the highlighted day is the
     * instant itself, so today shows but cannot be picked.
     */
    fun createStartDatePicker() = DatePickerViewModel(
        DatePickerModel(
            title = StandingOrderTranslations.suspension.endDate,
            minDate = dateProvider.instant.offsetDays(1),
            maxDate = null,
            mode = DatePickerModel.DatePickerMode.SINGLE,
            highlightedDate = dateProvider.instant,
            selectedDate = forms.rangeValidator.endDateBridge.selectedDate
        )
    ) { dateSelection ->
        when (dateSelection) {
            is DatePickerModel.Selection.SingleSelection -> {
                // Any selection other than a single date ends in IllegalArgumentException rather
                // than being ignored.
                forms.rangeValidator.endDateBridge.setDate(dateSelection)
            }

            else -> throw IllegalArgumentException("Unexpected selection")
        }
    }

    fun createEndDatePicker() = DatePickerViewModel(
        DatePickerModel(
            title = StandingOrderTranslations.suspension.startDate,
            highlightedDate = dateProvider.instant,
            maxDate = null,
            mode = DatePickerModel.DatePickerMode.SINGLE,
            minDate = dateProvider.instant,
            selectedDate = forms.startDateField.bridge.selectedDate
        )
    ) { dateSelection ->
        when (dateSelection) {
            is DatePickerModel.Selection.SingleSelection -> {
                // As in the other picker, only a single-date selection is accepted; anything else
                // throws.
                forms.startDateField.bridge.setDate(dateSelection)
            }

            else -> throw IllegalArgumentException("Unexpected selection")
        }
    }

    /**
     * The block runs inside FormValidation.runValidation against state, so errors recorded by
     * validate land on the state's error tree; its value is the PresentationResult chosen at the
     * end.
     */
    suspend fun submit() = FormValidation.runValidation(state) {
        val startDate = validate(forms.startDateField)
        // The end date is validated only when the user chose to set one.
        val endDate = if (forms.formBridge.checkedSource.nonNullFlow()) {
            // The field check comes first and the range check runs only once a date is present, so
            // an empty end date reports the field error, never the range error.
            when (val endDateResult = validate(forms.endDateValidator)) {
                is ValidationResult.Valid -> {
                    // Throws ClassCastException if a valid result ever carries a selection other
                    // than a single date.
                    val selection = endDateResult.data as DatePickerModel.Selection.SingleSelection
                    when (val rangeResult = validate(forms.rangeValidator)) {
                        is ValidationResult.Valid -> ValidationResult.Valid(selection.date)
                        is ValidationResult.Invalid -> ValidationResult.Invalid(rangeResult.errors)
                    }
                }

                is ValidationResult.Invalid -> ValidationResult.Invalid(endDateResult.errors)
            }
        } else {
            // A null end date means no upper bound: DateRange below receives null as until.
            null
        }

        // Placed after both fields are validated, so an invalid start date does not skip the
        // end-date checks; nothing past this point runs on an invalid form.
        throwIfInvalid()

        // data is read as an untyped value here; the private DateRange helper casts it to
        // LocalDate and throws if it holds anything else.
        val since = startDate.data
        val until = endDate?.data
        // transactionHistory is a lambda, so the repository call happens only when the use case
        // invokes it, not while the params are built.
        val params = ExecuteOperationUseCaseParams(
            confirmParams = FeatureAction.OrderAction.Remove,
            transactionHistory = {
                standingOrderRepository.getTransactionHistory(
                    standingOrder.accountName,
                    interval = DateRange(since, until)
                )
            }
        )

        // The when covers both ConfirmationResult cases with no else branch, so every completed or
        // pending result maps to exactly one screen result.
        when (val result = executeOperationUseCase.execute(params)) {
            is ConfirmationResult.CompletedResult -> PresentationResult.SummaryResult(
                presentation = presentationFactory.createPresenter(result, processResultActionHandler),
            )
            is ConfirmationResult.PendingConfirmation -> PresentationResult.FormResult(
                router = presentationFactory.createRouter(
                    orderAction = result,
                    actionHandler = processResultActionHandler
                )
            )
        }
    }


    /**
     * An inner class, so its fields can read the presenter's lifecycle, dateProvider and
     * standingOrder.
     */
    inner class SuspendForms {
        /**
         * Each switch click emits an empty Placeholder into toggleEvents, which the bridge reads
         * as its state updates. With no replay and one extra buffer slot that drops the oldest
         * value, tryEmit always succeeds and a burst of clicks leaves only the latest update
         * pending.
         */
        val formBridge = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST).let { toggleEvents ->
            CheckboxBridge(
                initialState = Placeholder.asEmptyState(),
                stateUpdates = toggleEvents,
                nonEmptyState = {
                    ToggleItem(
                        initial = false,
                        action = { toggleEvents.tryEmit(Placeholder.asEmptyState()) },
                        caption = StandingOrderTranslations.suspension.setEndDate
                    )
                },
                lifecycle = lifecycle.onStack
            )
        }

        /**
         * Starts on the provider's current date and rejects a start before the order's first
         * accounting date, showing the start-out-of-range message.
         */
        val startDateField = DateRangeValidation(
            bridge = DatePickerBridge(
                initialDate = DatePickerModel.Selection.SingleSelection(
                    dateProvider.date
                ),
                id = "from",
                errorMessage = StandingOrderTranslations.suspension.startDate
            ),
            rangeValidation = StandingOrderTranslations.validation.startDateOutOfRange,
            startDate = standingOrder.firstAccountingDate,
            lifecycle = lifecycle.onStack
        )

        /**
         * Starts with no date and shows the placeholder text; it must be declared before
         * rangeValidator and endDateValidator, which both read it during initialisation.
         */
        private val endDateField = DatePickerBridge(
            initialDate = null,
            id = "to",
            errorMessage = StandingOrderTranslations.suspension.endDate,
            placeholder = StandingOrderTranslations.suspension.endDatePlaceholder
        )

        /**
         * Compares the start bridge with the end bridge; submit runs it only after the end field
         * itself has passed validation.
         */
        val rangeValidator = StandingOrderEndDateValidator(
            message = StandingOrderTranslations.validation.invalidEndDate,
            startDate = startDateField.bridge,
            endDate = endDateField,
            lifecycle = lifecycle.onStack
        )

        /**
         * Checks the end field alone and produces the single-date selection that submit casts.
         */
        val endDateValidator = DatePickerFieldValidator(
            field = endDateField,
            lifecycle = lifecycle.onStack
        )
    }
}

/*
 * The standing_order.suspend texts under the names the presenter reads. The date fields' texts
 * are the "Zawieś od" / "Zawieś do" labels, and an end date left empty reads "indefinitely".
 */
private val StandingOrderTranslations.suspension get() = suspend
/**
 * Each alias only renames a bundle field so the presenter code reads by role; none of them
 * transforms the text.
 */
private val SuspendStandingOrderTranslations.screenTitle get() = title
private val SuspendStandingOrderTranslations.periodTitle get() = suspensionPeriodTitle
private val SuspendStandingOrderTranslations.periodDescription get() = suspensionPeriodDescription
private val SuspendStandingOrderTranslations.startDate get() = suspensionStartDate
private val SuspendStandingOrderTranslations.endDate get() = suspensionEndDate
private val SuspendStandingOrderTranslations.endDatePlaceholder get() = indefinitely
private val SuspendStandingOrderTranslations.confirm get() = confirmButton

/**
 * The two range messages the suspend bundle holds: a start before the order's first execution,
 * and an end not later than the start.
 */
private val StandingOrderTranslations.validation get() = suspend
/**
 * A getter with no backing field, so the text is resolved again on every read through
 * parseOrFallback with this key.
 */
private val SuspendStandingOrderTranslations.startDateOutOfRange: RichText
    get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "suspend_date_from_validation"))
private val SuspendStandingOrderTranslations.invalidEndDate: RichText
    get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "suspend_date_to_validation"))

/**
 * Lets submit carry an invalid result's message over as the new result's errors.
 */
private val ValidationResult.Invalid<*>.errors get() = message

/**
 * The same empty value serves as the checkbox's initial state and as every toggle event emitted.
 */
private fun Placeholder.Companion.asEmptyState() = empty()

/** A date field: its id is the field's API name, its text the caption, the placeholder the empty text. */
private fun DatePickerBridge(
    initialDate: DatePickerModel.Selection.SingleSelection?,
    id: String,
    errorMessage: RichText,
    placeholder: RichText = TextNodeFactory.createPlainText(""),
) = DatePickerBridge(initialDate, apiFieldName = id, caption = errorMessage, emptyStateText = placeholder)

/** The start date may not come before the order's first execution (startDate). */
private fun DateRangeValidation(
    bridge: DatePickerBridge,
    rangeValidation: RichText,
    startDate: LocalDate?,
    lifecycle: ChangeNotifier,
) = DateRangeValidation(bridge, errorMessage = rangeValidation, minDate = startDate, scopeProvider = lifecycle)

private fun StandingOrderEndDateValidator(
    message: RichText,
    startDate: DatePickerBridge,
    endDate: DatePickerBridge,
    lifecycle: ChangeNotifier,
) = StandingOrderEndDateValidator(message, startDate, endDate, lifecycle)

/**
 * The named arguments bridge and scopeProvider select the library constructor rather than this
 * helper.
 */
private fun DatePickerFieldValidator(field: DatePickerBridge, lifecycle: ChangeNotifier) =
    DatePickerFieldValidator(bridge = field, scopeProvider = lifecycle)

/** The set-end-date switch: unchecked at first, its click passed on as the toggle, the caption as its text. */
private fun ToggleItem(initial: Boolean, action: () -> Unit, caption: RichText) =
    ToggleItem(isChecked = initial, toggle = action, text = caption)

/** The bridge's current pick, as the picker opens on it. */
private val DatePickerBridge.selectedDate get() = getSelectedDate()

/** A single-date picker highlighting the local date of the provider's instant. */
private fun DatePickerModel(
    title: RichText,
    minDate: LocalDate?,
    maxDate: LocalDate?,
    mode: DatePickerModel.DatePickerMode,
    highlightedDate: Instant,
    selectedDate: DatePickerModel.Selection?,
) = DatePickerModel(title, minDate, maxDate, mode, highlightedDate.toLocalDate(), selectedDate)

/** The same, with the earliest date given as an instant (its local date). */
private fun DatePickerModel(
    title: RichText,
    minDate: Instant,
    maxDate: LocalDate?,
    mode: DatePickerModel.DatePickerMode,
    highlightedDate: Instant,
    selectedDate: DatePickerModel.Selection?,
) = DatePickerModel(title, minDate.toLocalDate(), maxDate, mode, highlightedDate, selectedDate)

/** The validated dates are LocalDates: the start date's, and the end date's or null. */
private fun DateRange(since: Any?, until: Any?) = DateRange(since as LocalDate, until as LocalDate?)

/** The suspension is sent for the order's account over the chosen period. */
private suspend fun StandingOrdersRepository.getTransactionHistory(id: String, interval: DateRange) =
    getTransactionHistory(id, dateRange = interval)

/**
 * Kotlin prefers a member over an extension with the same signature, so the body calls the
 * factory's own createRouter; the extension only lets the call site name orderAction and
 * actionHandler.
 */
private fun AuthorizationProcessFactory.createRouter(
    orderAction: ConfirmationResult.PendingConfirmation,
    actionHandler: ProcessResultActionHandler,
) = createRouter(orderAction, actionHandler)
