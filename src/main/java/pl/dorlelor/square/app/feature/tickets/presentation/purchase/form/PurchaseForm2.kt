/*
 * Builds the purchase form for one ticket in one session and turns its filled-in fields into a
 * purchase request. The constructor creates the form state and builds the sections from it. The
 * init block then links the auto-validation chain, the quantity and price controls, and an
 * optional countdown timer, all scoped to lifecycle.onStack. Date and single-choice pickers are
 * created on demand for a purchase parameter and write the user's choice back into that field's
 * bridge. submit validates every field, and the regulations when present, with one validator
 * before mapping the values into a TicketPurchaseRequest.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.repository.timer.TimerKey
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.picker.tickets.presentation.TicketPickerItemMapper
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest
import pl.dorlelor.square.app.feature.tickets.ValidateTicketsRequest
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.chain.AutoValidateChain
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.chain.TicketQuantityPrice
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.form.TicketPurchaseForm.FieldItem
import pl.dorlelor.square.app.widget.QuantitySelectorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.CaptionedTextRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class PurchaseForm2(
    private val lifecycle: Lifecycle,
    val preparePurchase: PrepareTicketPurchase,
    private val dateTimeProvider: DateTimeProvider,
    private val ticket: Ticket,
    private val timerRepository: TimerRepository,
) {
    /**
     * Shared store: its submitting flag is exposed as formFlow, and the same instance is the date
     * source of the purchase timer.
     */
    private val formStateStore = PurchaseFormState()
    /**
     * A null maxQuantity falls back to Int.MAX_VALUE, so no maximum means no practical upper
     * bound; the quantity control in init uses the same fallback.
     */
    val formState = TicketPurchaseForm(
        lifecycle = lifecycle,
        ticketNumber = preparePurchase.maxQuantity ?: Int.MAX_VALUE,
        dateTimeProvider = dateTimeProvider,
        preparePurchase = preparePurchase,
        timerRepository = timerRepository,
    )

    /**
     * Built from formState as its bridge, so it must be declared after formState; property
     * initializers run top to bottom, and the init block reads models from these sections.
     */
    val purchaseFactory = PurchaseFormBuilder.buildPurchaseState(
        preparePurchase = preparePurchase,
        ticket = ticket,
        bridge = formState,
    )

    /**
     * Exposes the store's submitting state as a read-only StateFlow<Boolean> for observers of the
     * form.
     */
    @Suppress("UNCHECKED_CAST")
    val formFlow = formStateStore.submitting as StateFlow<Boolean>

    /**
     * Runs after every property above is initialized, which is why it can read both formState and
     * purchaseFactory.
     */
    init {
        AutoValidateChain(
            preparePurchase = preparePurchase,
            autoValidateCheckbox = formState.dateBridge,
            purchaseButton = formState.actionState,
            scopeProvider = lifecycle.onStack,
        )
        // first() throws NoSuchElementException when the ticket section's bottom rows contain no
        // QuantitySelectorModel, so that section must include a quantity selector.
        val quantitySelector = purchaseFactory.sections.ticketSection.ticketModel.bottom
            .filterIsInstance<QuantitySelectorModel>()
            .first()
        // The plus and minus buttons move formState.step within 1..maxQuantity, for example 1..4
        // when maxQuantity is 4. The price text comes from the first CaptionedTextRow in the same
        // bottom list and uses ticket.price, so that row must also exist.
        TicketQuantityPrice(
            scopeProvider = lifecycle.onStack,
            input = formState.headerField,
            minQuantity = 1,
            maxQuantity = preparePurchase.maxQuantity ?: Int.MAX_VALUE,
            minusButton = quantitySelector.minusButton,
            plusButton = quantitySelector.plusButton,
            actualQuantity = formState.step,
            actualPrice = purchaseFactory.sections.ticketSection.ticketModel.bottom
                .filterIsInstance<CaptionedTextRow>().first().text as StateHolder<RichText>,
            ticketPrice = ticket.price,
        )
        createTimer()
    }

    // Only created when the purchase defines a timeout and the form has a timer field
    private fun createTimer(): PurchaseTimerController? {
        // inWholeSeconds truncates, so an inputTime of 90.7 seconds becomes 90; a null inputTime
        // returns null and no timer is created.
        val pickerTimeout = preparePurchase.additionalFunctionalities
            .inputTime
            ?.inWholeSeconds
            ?.toInt()
            ?: return null
        val timer = formState.timer
        // No timer field in the form also means no controller.
        val timerBridge = timer ?: return null
        return PurchaseTimerController(
            lifecycle = lifecycle,
            timerSeconds = pickerTimeout,
            timerBridge = timerBridge,
            timerRepository = timerRepository,
            timerRepositoryKey = TimerKey.TicketPurchase(preparePurchase.idSession),
            dateTimeProvider = dateTimeProvider,
            ticketsPurchaseTimerDateSource = formStateStore,
        )
    }

    fun createDatePicker(
        parameter: PrepareTicketPurchase.TicketPurchaseParameter
    ): DatePickerView {
        val picker = formState.itemsByParameter[parameter]
        // Throws IllegalStateException when the parameter has no field or its field is not a date
        // field, so callers must only ask for date pickers for date parameters.
        check(picker is FieldItem.DateItem) { "illegal picker state" }
        return picker.validation.let {
            val label = it.bridge.widget.captionText
            val min = it.minDate
            val max = it.maxDate
            // The highlighted date falls back to the current date when there is no minDate. The
            // selection is pre-filled from the bridge, so reopening the picker shows the earlier
            // choice.
            DatePickerViewModel(
                model = DatePickerModel(
                    title = label,
                    minDate = min,
                    maxDate = max,
                    mode = DatePickerModel.Mode.SINGLE,
                    highlightedDate = min ?: DateTimeUtils.currentLocalDateTime(),
                    selection = it.bridge.getSelectedDate(),
                ),
                onSelection = { selection ->
                    require(selection is DatePickerModel.Selection.SingleSelection) { "Unexpected selection" }
                    it.bridge.setDate(selection)
                }
            )
        }
    }

    fun createSinglePicker(parameter: PrepareTicketPurchase.TicketPurchaseParameter): SinglePickerView {
        val picker = formState.itemsByParameter[parameter]
        // As with the date picker, a missing field or a field of another kind fails with
        // IllegalStateException.
        check(picker is FieldItem.SelectItem) { "illegal picker state" }
        // Only DropdownValue items are shown; items of any other type are dropped from the picker
        // content.
        return picker.bridge.let {
            // The picked value is cast to DropdownValue and is picked with notifySource = true.
            SinglePicker(
                title = it.placeholder.captionText,
                emptyText = Translations.TicketsTranslations.purchase.preparePurchase.pickerEmptyText,
                content = TicketPickerItemMapper.dropdownItems(
                    items = it.items.filterIsInstance<PrepareTicketPurchase.DropdownValue>()
                ),
                searchEnabled = false,
                onSelect = { value ->
                    it.select(value as PrepareTicketPurchase.DropdownValue, notifySource = true)
                }
            )
        }
    }

    suspend fun submit(
        selectedFromFavorite: Boolean,
    ): TicketPurchaseRequestWithFavorite {
        // runValidation receives the whole purchaseFactory. keyValues holds pairs of menuVariable
        // and validation result, in the iteration order of itemsByParameter, and those pairs
        // become the request parameters below.
        return runValidation(purchaseFactory) { innerValidator ->
            val keyValues = formState.itemsByParameter
                // Parameters without a field (UNKNOWN, CODE, SELECT without a list) are skipped, as
                // the entries section skips them.
                .filterValues { it != null }
                .map {
                    // TextValueItem values skip validation and are sent as they are.
                    it.key.menuVariable to when (val item = it.value) {
                        is FieldItem.DateItem -> innerValidator.validate(item.validation)
                        is FieldItem.ValidatedItem -> innerValidator.validate(item.validation)
                        is FieldItem.SelectItem -> innerValidator.validate(item.validation)
                        is FieldItem.TextValueItem -> ValidationResult.Valid(item.value)
                        else -> error("Wrong state")
                    }
                }

            // The consent validation runs only when the regulations list is present and not empty;
            // a null or empty list skips it.
            preparePurchase.regulations
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    // Only the check matters here; the result is not stored in keyValues, so no
                    // regulation value is sent as a parameter.
                    innerValidator.validate(formState.formValidation)
                }

            // Runs only after every validate call above, so the request below is built only when
            // this call does not throw.
            innerValidator.throwIfInvalid()

            // Only String, DropdownValue (sent as its id) and LocalDate (sent via toString) are accepted
            // as field data; any other type fails with "unknown data format".
            TicketPurchaseRequestWithFavorite(
                request = TicketPurchaseRequest(
                    idSession = preparePurchase.idSession,
                    quantity = formState.step.current,
                    parameters = keyValues.map { (menuVariable, callResult) ->
                        ValidateTicketsRequest.KeyValue(
                            key = menuVariable,
                            value = when (val value = callResult.data) {
                                is String -> value
                                is PrepareTicketPurchase.DropdownValue -> value.id
                                is LocalDate -> value.toString()
                                else -> error("unknown data format")
                            },
                            null,
                        )
                    },
                    auto_use = selectedFromFavorite,
                ),
                favouriteTicket = if (preparePurchase.canFavorite == true && formState.durationBridge.model.isChecked.current) {
                    // The ticket is returned as the favourite only when canFavorite is exactly
                    // true and the durationBridge checkbox is checked; a null canFavorite counts
                    // as false.
                    ticket
                } else {
                    null
                },
            )
        }
    }

    companion object
}
