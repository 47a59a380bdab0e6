/*
 * Renders the tax transfer recipient form: a form-type picker, rows shown only while their state
 * holders hold a value, the emitter fields, and a switch that reveals the transfer details.
 * Private extension properties give the form's fields the names the section reads and cast its
 * untyped holders to row models. Private wrappers adapt the amount row, account row and info box
 * calls. Each separator is emitted together with the row it precedes.
 */
package pl.dorlelor.square.ui.screen.definedrecipient

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientForm
import pl.dorlelor.square.ui.screen.transfer.rows.AccountNumberRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferAmountRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.accordion.widget
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTall
import pl.dorlelor.square.ui.widget.picker.DropdownPicker
import pl.dorlelor.square.ui.widget.picker.ItemPicker
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.FieldWidget
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Each optional row is read through collectAsState, so the section recomposes when the form model
 * switches a holder's value between a model and null.
 */
@Composable
fun TaxAddRecipientSection(
    formModel: RecipientForm.TaxForm,
    onPickFormType: () -> Unit,
    onPickTaxOffice: () -> Unit
) {
    ItemPicker(model = formModel.formType, onClickListener = onPickFormType)
    val captionedField = formModel.nip.collectAsState().value
    // The separator sits inside the null check so a hidden row leaves no extra line; with nip set,
    // taxOffice null and accountNumber set, the output is picker, separator, nip input, separator,
    // account row.
    if (captionedField != null) {
        Separators.StartingLeft()
        FormTextInput(model = captionedField)
    }
    val captionedField2 = formModel.taxOffice.collectAsState().value
    if (captionedField2 != null) {
        Separators.StartingLeft()
        ItemPicker(model = captionedField2, onClickListener = onPickTaxOffice)
    }
    val accountNumber = formModel.accountNumber.collectAsState().value
    if (accountNumber != null) {
        Separators.StartingLeft()
        AccountNumberRow(model = accountNumber)
    }
    val infoBox = formModel.infoBox.collectAsState().value
    if (infoBox != null) {
        Separators.StartingLeft()
        widget(infoBox)
    }
    Separators.StartingLeft()
    FormTextInput(model = formModel.taxpayerName)
    Separators.StartingLeft()
    FormTextInput(model = formModel.taxpayerAddress)
    Separators.StartingLeft()
    // The emitter identifier picker is always shown; the identifier input after it appears only
    // when its holder is non-null.
    DropdownPicker(formModel.taxpayerStatus)
    val captionedField3 = formModel.taxpayerEmail.collectAsState().value
    if (captionedField3 != null) {
        Separators.StartingLeft()
        FormTextInput(model = captionedField3)
    }
    Separators.StartingLeft()
    ListSelectionSwitchTall(checkbox = formModel.transferDetailsSwitch)
    if (formModel.transferDetailsSwitch.isChecked.collectAsState().value) {
        TaxTransferDetailsSection(formModel = formModel)
    }
}

/**
 * Draws the amount row, the period type picker, whichever of the six period pickers currently hold
 * a value, and the obligation identifier as the title.
 */
@Composable
fun TaxTransferDetailsSection(
    formModel: RecipientForm.TaxForm
) {
    Separators.StartingLeft()
    // Resolves to the private wrapper at the end of the file, which swaps the arguments: the
    // collected currency action is shown beside the amount and the empty lambda is its tap
    // handler, so tapping the currency does nothing here.
    TransferAmountRow(
        model = formModel.transferAmount,
        onClick = formModel.transferAmountAction.collectAsState().value,
        transferCurrency = {}
    )
    Separators.StartingLeft()
    DropdownPicker(formModel.taxYear)
    // If only periodMonth holds a picker, the section shows amount, period type, month picker and
    // title, each behind one separator.
    val pickerWidget = formModel.taxPeriod.collectAsState().value
    if (pickerWidget != null) {
        Separators.StartingLeft()
        DropdownPicker(pickerWidget)
    }
    val pickerWidget2 = formModel.taxMonth.collectAsState().value
    if (pickerWidget2 != null) {
        Separators.StartingLeft()
        DropdownPicker(pickerWidget2)
    }
    val pickerWidget3 = formModel.taxForm.collectAsState().value
    if (pickerWidget3 != null) {
        Separators.StartingLeft()
        DropdownPicker(pickerWidget3)
    }
    val pickerWidget4 = formModel.taxType.collectAsState().value
    if (pickerWidget4 != null) {
        Separators.StartingLeft()
        DropdownPicker(pickerWidget4)
    }
    val pickerWidget5 = formModel.taxCurrency.collectAsState().value
    if (pickerWidget5 != null) {
        Separators.StartingLeft()
        DropdownPicker(pickerWidget5)
    }
    val pickerWidget6 = formModel.taxSubtype.collectAsState().value
    if (pickerWidget6 != null) {
        Separators.StartingLeft()
        DropdownPicker(pickerWidget6)
    }
    Separators.StartingLeft()
    FormTextInput(model = formModel.transferTitle)
}

// The tax form's fields under the names this section reads, in the form's order and of the same
// kinds: the form type, the tax office name input and picker, the account number and micro-account
// info, the emitter's name, address, identifier picker and identifier input, the amount with its
// currency action, the period type, the six period pickers, and the obligation identifier. The
// form holds its optional rows untyped; each holds the row the tax transfer form reads from it.
private val RecipientForm.TaxForm.formType: CaptionedField get() = formTypePicker

/**
 * Reads taxOfficeName as a holder of an optional text input; the cast is unchecked, so a holder of
 * another type fails only when its value is used as a TextInputModel.
 */
@Suppress("UNCHECKED_CAST")
private val RecipientForm.TaxForm.nip get() = taxOfficeName as StateHolder<TextInputModel?>

@Suppress("UNCHECKED_CAST")
private val RecipientForm.TaxForm.taxOffice get() = taxOfficePicker as StateHolder<FieldWidget?>

@Suppress("UNCHECKED_CAST")
private val RecipientForm.TaxForm.infoBox get() = microAccountInfo as StateHolder<AccordionInfoBoxModel?>

private val RecipientForm.TaxForm.taxpayerName: TextInputModel get() = emitterName
private val RecipientForm.TaxForm.taxpayerAddress: TextInputModel get() = emitterAddress
private val RecipientForm.TaxForm.taxpayerStatus: PickerWidget get() = emitterIdentifierPicker

@Suppress("UNCHECKED_CAST")
private val RecipientForm.TaxForm.taxpayerEmail get() = emitterIdentifierInput as StateHolder<TextInputModel?>

@Suppress("UNCHECKED_CAST")
private val RecipientForm.TaxForm.transferAmountAction get() = transferCurrency as StateHolder<TextAction>

private val RecipientForm.TaxForm.taxYear: PickerWidget get() = periodType

/**
 * Shared by the six period holders; because of erasure the cast succeeds for any StateHolder, and
 * the element type is checked only when DropdownPicker receives the value.
 */
@Suppress("UNCHECKED_CAST")
private val StateHolder<*>.picker get() = this as StateHolder<PickerWidget?>

/**
 * The holders map in order day, month, half-year, year, quarter, decade, which is the order the
 * details section draws them.
 */
private val RecipientForm.TaxForm.taxPeriod get() = periodDay.picker
private val RecipientForm.TaxForm.taxMonth get() = periodMonth.picker
private val RecipientForm.TaxForm.taxForm get() = periodHalfYear.picker
private val RecipientForm.TaxForm.taxType get() = periodYear.picker
private val RecipientForm.TaxForm.taxCurrency get() = periodQuarter.picker
private val RecipientForm.TaxForm.taxSubtype get() = periodDecade.picker
private val RecipientForm.TaxForm.transferTitle: TextInputModel get() = obligationIdentifier

/**
 * Lets the section call widget(infoBox) as a plain function; it only delegates to the model's
 * imported accordion widget extension.
 */
@Composable
private fun widget(infoBox: AccordionInfoBoxModel) = infoBox.widget()

// The account number holder holds its input untyped, as the tax transfer form reads it.
@Composable
private fun AccountNumberRow(model: Any) = AccountNumberRow(model as TextInputModel)

/**
 * The amount row as the defined-recipient forms call it: onClick is the currency action shown beside
 * the amount, and transferCurrency what a tap on it does.
 */
@Composable
private fun TransferAmountRow(model: TextInputModel, onClick: TextAction, transferCurrency: () -> Unit) =
    TransferAmountRow(model = model, transferCurrency = onClick, onClick = transferCurrency)
