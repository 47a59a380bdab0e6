/*
 * Draws the tax transfer edit screen as a Compose column of four section cards followed by a
 * padded next button, all read from one TaxTransferEditForm model. Fixed rows read model members
 * directly. Optional rows collect a state holder and appear only while its value is non-null, so
 * the model alone decides which rows show and recomposition adds or drops them. Clicks on the form
 * type and tax office pickers, the recipient row and the button leave through callbacks given to
 * the public composable. Private extension properties and Any-typed overloads at the end rename
 * and cast model members for the row composables.
 */
package pl.dorlelor.square.ui.screen.basket.edit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax.TaxTransferEditForm
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.FieldWidget
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.transfer.rows.AccountNumberRow
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientNameRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferEmailConfirmationRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.accordion.widget
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.picker.DropdownPicker
import pl.dorlelor.square.ui.widget.picker.ItemPicker

@Composable
private fun PayerSection(model: TaxTransferEditForm) {
    SectionCard {
        ListHeader(model.emitterHeader)
        Separators.StartingLeft()
        DropdownPicker(model.emitterIdentifierPicker)
        val emitterIdentifierInput = model.emitterIdentifierInput.collectAsState()
        // The separator sits inside the let, so a null identifier input leaves no stray separator
        // above the name field.
        emitterIdentifierInput.value?.let {
            Separators.StartingLeft()
            FormTextInput(it)
        }
        Separators.StartingLeft()
        FormTextInput(model.emitterName)
        Separators.StartingLeft()
        FormTextInput(model.ownerName)
    }
}

@Composable
private fun RecipientData(
    model: TaxTransferEditForm,
    onFormTypeClick: () -> Unit,
    onTaxOfficeClick: () -> Unit,
    onRecipientClick: () -> Unit,
) {
    SectionCard {
        ListHeader(model.recipientHeader)
        Separators.StartingLeft()
        // recipientInput is an InputWithIconButton; first and second are the local aliases for its
        // text input and its icon.
        RecipientNameRow(
            model = model.recipientInput.first,
            onClick = onRecipientClick,
            icon = model.recipientInput.second
        )
        Separators.StartingLeft()
        ItemPicker(model.formTypePicker, onClickListener = onFormTypeClick)
        // Each optional row is collected on its own, so any mix of tax office name, tax office
        // picker, account number and info box can show, always in this order.
        val taxOfficeName = model.taxOfficeName.collectAsState()
        taxOfficeName.value?.let {
            Separators.StartingLeft()
            FormTextInput(it)
        }
        val taxOfficePicker = model.taxOfficePicker.collectAsState()
        taxOfficePicker.value?.let {
            Separators.StartingLeft()
            ItemPicker(it, onClickListener = onTaxOfficeClick)
        }
        val accountNumber = model.accountNumber.collectAsState()
        accountNumber.value?.let {
            Separators.StartingLeft()
            AccountNumberRow(it)
        }
        val microAccountInfo = model.microAccountInfo.collectAsState()
        microAccountInfo.value?.let {
            Separators.StartingLeft()
            it.widget()
        }
    }
}

@Composable
private fun SenderData(model: TaxTransferEditForm) {
    SectionCard {
        ListHeader(model.senderHeader)
        Separators.StartingLeft()
        DropdownPicker(model.sourceModel)
        Separators.StartingLeft()
        FormTextInput(model.senderName)
        Separators.StartingLeft()
        FormTextInput(model.senderAddressText)
        
        // Unlike the rows above, this row is read as a plain nullable value rather than collected
        // from a state holder.
        model.transferEmailConfirmation?.let {
            Separators.StartingLeft()
            TransferEmailConfirmationRow(it)
        }
    }
}

@Composable
fun TaxTransferEditForm(
    model: TaxTransferEditForm,
    onFormTypeClick: () -> Unit = {},
    onTaxOfficeClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    onRecipientClick: () -> Unit = {},
) {
    // Read here in composition because the onClick lambda below is not composable and cannot read
    // the CompositionLocal itself.
    val focusManager = LocalFocusManager.current
    
    // The sections show as sender, recipient, payer, then transaction, whatever order the
    // functions are declared in.
    Column(modifier = Modifier) {
        
        SenderData(model)
        
        RecipientData(model, onFormTypeClick, onTaxOfficeClick, onRecipientClick)
        
        PayerSection(model)
        
        TransactionData(model)
        
        // padding on an empty Spacer applies on every side, so its height is twice the value; a
        // bottom value of 16dp gives 32dp of space.
        Spacer(modifier = Modifier.padding(getPadding().screen.bottom))
        
        ScreenComponent {
            // enabled is collected, so the button recomposes when the holder changes. The click
            // runs onNextClick first, then force clears focus even if the focused field would keep
            // it.
            PrimaryFullWidthButton(text = model.next.text, enabled = model.next.enabled.collectAsState().value, onClick = {
                onNextClick()
                focusManager.clearFocus(force = true)
            })
        }
    }
}

@Composable
private fun TransactionData(model: TaxTransferEditForm) {
    SectionCard {
        ListHeader(model.transactionHeader)
        Separators.StartingLeft()
        model.transferAmount.Widget()
        Separators.StartingLeft()
        DropdownPicker(model.periodType)
        // Each period picker is nullable on its own, so the model may show any subset, always
        // ordered year, quarter, half-year, month, decade, day.
        val periodYear = model.periodYear.collectAsState()
        periodYear.value?.let {
            Separators.StartingLeft()
            DropdownPicker(it)
        }
        val periodQuarter = model.periodQuarter.collectAsState()
        periodQuarter.value?.let {
            Separators.StartingLeft()
            DropdownPicker(it)
        }
        val periodHalfYear = model.periodHalfYear.collectAsState()
        periodHalfYear.value?.let {
            Separators.StartingLeft()
            DropdownPicker(it)
        }
        val periodMonth = model.periodMonth.collectAsState()
        periodMonth.value?.let {
            Separators.StartingLeft()
            DropdownPicker(it)
        }
        val periodDecade = model.periodDecade.collectAsState()
        periodDecade.value?.let {
            Separators.StartingLeft()
            DropdownPicker(it)
        }
        val periodDay = model.periodDay.collectAsState()
        periodDay.value?.let {
            Separators.StartingLeft()
            DropdownPicker(it)
        }
    }
}

// The form's parts under the names this form reads them by, as the tax transfer form and the
// domestic edit form hold them: the recipient section is headed by the form type header, the
// transaction section by the details header, the recipient input is the name input with its icon
// button, the sender's address is a text input and the confirmation row is the transfer data
// switch. The optional rows' holders carry their rows untyped, as in the tax transfer form.
private val TaxTransferEditForm.recipientHeader: RichText
    get() = formTypeHeader

private val TaxTransferEditForm.transactionHeader: RichText
    get() = detailsHeader

private val TaxTransferEditForm.senderAddressText: TextInputModel
    get() = senderAddress

private val TaxTransferEditForm.transferEmailConfirmation: SwitchInputModel?
    get() = transferData

/**
 * Named like a Pair's parts: first is the recipient text input and second the icon shown on the
 * recipient row.
 */
private val InputWithIconButton.first: TextInputModel
    get() = input

private val InputWithIconButton.second: AwesomeIconModel
    get() = action

/**
 * The button reads this holder through collectAsState, so each change to it enables or disables
 * the button.
 */
private val TextAction.enabled: StateHolder<Boolean>
    get() = isEnabled

/**
 * Each Any overload casts to one concrete type and delegates to the imported composable. A value
 * of any other type throws ClassCastException during composition. Arguments already typed as the
 * concrete class resolve to the imported, more specific overload and never pass through here.
 */
@Composable
private fun FormTextInput(model: Any) = FormTextInput(model as TextInputModel)

@Composable
private fun ItemPicker(model: Any, onClickListener: () -> Unit) =
    ItemPicker(model as FieldWidget, onClickListener = onClickListener)

@Composable
private fun AccountNumberRow(model: Any) = AccountNumberRow(model as TextInputModel)

/**
 * As an extension on Any, this applies only where the receiver's static type offers no more
 * specific widget(), such as the collected info box value.
 */
@Composable
private fun Any.widget() = (this as AccordionInfoBoxModel).widget()

/**
 * Used for the untyped period holders; the source and period type pickers go here only if their
 * declared type is not already PickerWidget.
 */
@Composable
private fun DropdownPicker(model: Any) = DropdownPicker(model as PickerWidget)
