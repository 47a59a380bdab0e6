/*
 * Builds the own VAT transfer screen in Compose: a source and destination product picker, a card
 * of transfer details, and a full-width continue button. OwnVatTransferForm hands the model and
 * callbacks down, and TransferDetails reads each row through private extension properties that
 * give the model's fields the names the rows use. Small private wrappers then pass those values on
 * to the shared picker, button and row composables. Optional rows come from state holders read
 * with collectAsState, so each one shows only while its current value is non-null and recomposes
 * when that value changes.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.transfer.rows.TransferCurrencyConversionRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferDateRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferEmailConfirmationRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferFutureRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferTimeAndCostRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.picker.DropdownPicker
import pl.dorlelor.square.ui.widget.picker.ProductSourceDestinationPicker
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.payments.transfers.CurrencyConversionModel
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.RetryPriorityViews
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * All callbacks default to no-ops, so only the model is required; onItemClick goes to the product
 * picker and onDateClick to the date row.
 */
@Composable
fun OwnVatTransferForm(
    model: OwnVatTransferModel,
    onContinueClick: () -> Unit = {},
    onDateClick: () -> Unit = {},
    onItemClick: (Placeholder) -> Unit = {},
) {
    // Captured during composition because the click lambda below runs outside composition, where a
    // CompositionLocal cannot be read.
    val focusManager = LocalFocusManager.current

    Column {
        ProductSourceDestinationPicker(
            sourcePicker = model.sourcePicker,
            destinationPicker = model.destinationPicker,
            flipState = model.pickerState,
            onItemClick = onItemClick,
        )

        TransferDetails(model = model, onDateClick = onDateClick)

        Spacer(modifier = Modifier.height(height = getPadding().spacing.medium))

        ScreenComponent {
            // The enabled flag is collected from the action's state holder, so the button turns on
            // or off as that value changes without rebuilding the form.
            PrimaryFullWidthButton(
                buttonModel = model.continueButton.buttonModel,
                enabled = model.continueButton.isEnabled.collectAsState().value,
                // Runs the continue action, then drops focus from any input field
                onClick = {
                    onContinueClick.invoke()
                    focusManager.clearFocus(force = true)
                }
            )
        }
    }
}

/**
 * Rows render in a fixed order inside one card; each optional row puts its own separator before
 * itself, so a hidden row leaves no doubled separator.
 */
@Composable
private fun TransferDetails(
    model: OwnVatTransferModel,
    onDateClick: () -> Unit,
) = SectionCard {
    ListHeader(text = model.header)

    Separators.StartingLeft()

    model.labelInput.Widget()

    Separators.StartingLeft()

    FormTextInput(model = model.textInput)

    Separators.StartingLeft()

    DropdownPicker(model = model.dropdownPicker)

    // A null value hides both the emitter input and its separator; a non-null one is the model
    // passed to the text input.
    model.optionalTextInput.collectAsState().value?.let {
        Separators.StartingLeft()
        FormTextInput(model = it)
    }

    model.conversion.collectAsState().value?.let {
        Separators.StartingLeft()
        TransferCurrencyConversionRow(conversion = it)
    }

    model.priority.collectAsState().value?.let {
        Separators.StartingLeft()
        TransferFutureRow(model = it)
    }

    // The date row is always shown, so its separator is unconditional.
    Separators.StartingLeft()

    TransferDateRow(model = model.date, action = onDateClick)

    model.timeAndCost.collectAsState().value?.let {
        Separators.StartingLeft()
        TransferTimeAndCostRow(text = it)
    }

    // Unlike the rows above, this one is read as a plain nullable value rather than collected from
    // a state holder.
    model.emailConfirmation?.let {
        Separators.StartingLeft()
        TransferEmailConfirmationRow(model = it)
    }
}

// The form reads the own VAT widget set under these names, in the set's order: the two products
// and the swap button between them, the details header, amount, invoice number, emitter picker and
// input, conversion, future, date, time and cost, e-mail confirmation and the confirm action. The
// set holds its optional rows untyped; each holds the row the tax transfer form reads from the same
// kind of holder.
private val OwnVatTransferModel.sourcePicker: ProductPickerRowModel get() = sourceModel
private val OwnVatTransferModel.destinationPicker: ProductPickerRowModel get() = destinationModel
private val OwnVatTransferModel.pickerState: TextButtonAction get() = swapButton
private val OwnVatTransferModel.header: RichText get() = detailsHeader
private val OwnVatTransferModel.labelInput: TextInputItem get() = transferAmount
private val OwnVatTransferModel.textInput: TextInputModel get() = invoiceNumber
private val OwnVatTransferModel.dropdownPicker: PickerWidget get() = emitterIdentifierPicker

/**
 * Casting to a holder of a nullable type lets the collected value be null-checked with let in
 * TransferDetails.
 */
@Suppress("UNCHECKED_CAST")
private val OwnVatTransferModel.optionalTextInput: StateHolder<TextInputModel?>
    get() = emitterIdentifierInput as StateHolder<TextInputModel?>

@Suppress("UNCHECKED_CAST")
private val OwnVatTransferModel.conversion: StateHolder<CurrencyConversionModel?>
    get() = currencyConversion as StateHolder<CurrencyConversionModel?>

@Suppress("UNCHECKED_CAST")
private val OwnVatTransferModel.priority: StateHolder<RetryPriorityViews?>
    get() = futureModel as StateHolder<RetryPriorityViews?>

private val OwnVatTransferModel.date: CaptionedInput get() = transferDate
private val OwnVatTransferModel.emailConfirmation: SwitchInputModel? get() = switchModel
private val OwnVatTransferModel.continueButton: TextAction get() = confirm
/**
 * The continue button's label is the confirm action's text.
 */
private val TextAction.buttonModel: RichText get() = text

/**
 * The parameter names differ from the shared picker's (sourceModel, destinationModel,
 * sourceButton), so the named-argument call resolves to the imported composable rather than back
 * to this wrapper.
 */
@Composable
private fun ProductSourceDestinationPicker(
    sourcePicker: ProductPickerRowModel,
    destinationPicker: ProductPickerRowModel,
    flipState: TextButtonAction,
    onItemClick: (Placeholder) -> Unit,
) = ProductSourceDestinationPicker(
    sourceModel = sourcePicker,
    destinationModel = destinationPicker,
    sourceButton = flipState,
    onItemClick = onItemClick,
)

/**
 * The call names text instead of buttonModel, which makes it resolve to the imported button rather
 * than to this overload.
 */
@Composable
private fun PrimaryFullWidthButton(buttonModel: RichText, enabled: Boolean, onClick: () -> Unit) =
    PrimaryFullWidthButton(text = buttonModel, enabled = enabled, onClick = onClick)

/**
 * The cast turns the argument into a RichText, so the call resolves to the row composable that
 * takes one instead of back to this Any overload; a value of any other type makes the cast throw
 * ClassCastException.
 */
@Composable
private fun TransferTimeAndCostRow(text: Any) = TransferTimeAndCostRow(text as RichText)
