package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Form screen model. It is both the container and the source of its own validation errors.
 */
class NotificationFormState(
    val isEditMode: Boolean,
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
    val snackbarModel: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder(),
    val primaryButton: TextAction?,
    val confirmButton: TextAction
) : ErrorContainer, ErrorSource {

    /** The same state under the names the notification form builds it by: the remove and submit buttons. */
    constructor(
        isEditMode: Boolean,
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
        removeButton: TextAction?,
        submitButton: TextAction,
    ) : this(
        isEditMode, buyAmount, buyChangeCurrencyButton, sellAmount, sellChangeCurrencyButton, swapButton,
        currentExchangeRate, currentExchangeRateInfo, settingsHeader, expectedRate, expectedRateCurrency, validDate,
        notificationTypeHeader, notificationTypes, primaryButton = removeButton, confirmButton = submitButton,
    )

    /**
     * The rate row, its update text, the expected rate's currency label and input, under the names the
     * form hands them to the rate chain by.
     */
    val exchangeRate: StateHolder<*> get() = currentExchangeRate
    val rateDetails: StateHolder<*> get() = currentExchangeRateInfo
    val rateLabel: StateHolder<*> get() = expectedRateCurrency
    val rateInput: TextInputModel get() = expectedRate

    /** True while a new rate request waits for its first rate (written by the rate chain). */
    val rateProgress: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(false)

    /**
     * Starts empty and holds errors that belong to the form as a whole rather than to one field.
     */
    override val details: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder()

    // The form is the root of its own error tree
    override val parent: ErrorSource = this

    override val children: List<AppError> get() {
        // Only the four input fields take part in error reporting. Buttons, headers and
        // notification types never carry errors.
        return listOf(
            buyAmount, sellAmount, expectedRate, validDate
        )
    }
}
