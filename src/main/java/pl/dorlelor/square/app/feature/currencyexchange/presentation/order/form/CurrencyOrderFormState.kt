package pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderRequest
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Form state that is also the root of its own error tree, so field errors can be collected from
 * it.
 */
class CurrencyOrderFormState(
    val enabled: Boolean,
    val buyAmount: TextInputModel,
    val buyChangeCurrencyButton: StateHolder<*>,
    val sellAmount: TextInputModel,
    val sellChangeCurrencyButton: StateHolder<*>,
    val swapButton: TextButtonAction,
    val currentExchangeRate: StateHolder<*>,
    val currentExchangeRateInfo: StateHolder<*>,
    val settingsHeader: RichText,
    val expectedRate: TextInputModel,
    val expectedRateCurrency: StateHolder<*>,
    val validDate: CaptionedInput,
    val notificationTypeHeader: RichText,
    val notificationTypes: List<Any>,
    val sourceModel: ProductPickerRowModel,
    val destinationModel: ProductPickerRowModel,
    val snackbarModel: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder(),
    val inputError: TextAction?,
    val confirm: TextAction
) : ErrorContainer, ErrorSource {

    /**
     * The same state under the names the order form builds it by: the edit mode's action (deleting the
     * order) and the submit button.
     */
    constructor(
        enabled: Boolean,
        buyAmount: TextInputModel,
        buyChangeCurrencyButton: StateHolder<*>,
        sellAmount: TextInputModel,
        sellChangeCurrencyButton: StateHolder<*>,
        swapButton: TextButtonAction,
        currentExchangeRate: StateHolder<*>,
        currentExchangeRateInfo: StateHolder<*>,
        settingsHeader: RichText,
        expectedRate: TextInputModel,
        expectedRateCurrency: StateHolder<*>,
        validDate: CaptionedInput,
        notificationTypeHeader: RichText,
        notificationTypes: List<Any>,
        sourceModel: ProductPickerRowModel,
        destinationModel: ProductPickerRowModel,
        editModeInfo: TextAction?,
        submitButton: TextAction,
    ) : this(
        enabled, buyAmount, buyChangeCurrencyButton, sellAmount, sellChangeCurrencyButton, swapButton,
        currentExchangeRate, currentExchangeRateInfo, settingsHeader, expectedRate, expectedRateCurrency, validDate,
        notificationTypeHeader, notificationTypes, sourceModel, destinationModel,
        inputError = editModeInfo, confirm = submitButton,
    )

    /**
     * The rate row, its update text (shown under the amounts), the expected rate's currency label and
     * input, under the names the form hands them to the rate chain by.
     */
    val exchangeRate: StateHolder<*> get() = currentExchangeRate
    val buyHint: StateHolder<*> get() = currentExchangeRateInfo
    val sellHint: StateHolder<*> get() = expectedRateCurrency
    val rateHint: TextInputModel get() = expectedRate

    /**
     * The rate chain's progress (true while a new rate request waits for its first rate), which the form
     * hands over in its rate limits slot.
     */
    val rateLimits: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(false)

    /**
     * Holds no error details of its own; they come from the child inputs.
     */
    override val details: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder()
    /**
     * The state is its own parent, which makes it the top of the error hierarchy.
     */
    override val parent: ErrorSource = this
    /**
     * A getter, so the list is rebuilt on every read. Only these six inputs report errors; buttons
     * and headers do not.
     */
    override val children: List<AppError>
        get() =
            listOf(
                buyAmount,
                sellAmount,
                expectedRate,
                validDate,
                sourceModel.productPicker,
                destinationModel.productPicker
            )
}

/** The order request under the name the order form's view model takes its register use case by. */
typealias OrderRegisterRequest = RegisterOrderRequest
