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
