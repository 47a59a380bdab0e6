/*
 * Builds an editable VAT transfer form from one VatTransferEditFormModel as three section cards
 * (sender, recipient, transaction details) followed by a full-width next button. Each private
 * composable reads only its own sub-models and separates rows with left-aligned separators.
 * Optional rows are shown only when their model value is non-null. The emitter identifier input
 * and the button's enabled flag are collected as state, so the form recomposes when they change.
 */
package pl.dorlelor.square.ui.screen.basket.edit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat.VatTransferEditFormModel
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientNameRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferEmailConfirmationRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMedium
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

/**
 * Lists the account number, the name row with its action icon, and the address when one exists.
 */
@Composable
private fun RecipientData(
    model: VatTransferEditFormModel
) {
    SectionCard {
        ListHeader(text = model.recipientHeader)
        Separators.StartingLeft()
        FormTextInput(model = model.recipientAccountNumber)
        Separators.StartingLeft()
        // recipientName holds the text input and, as its action, the icon.
        RecipientNameRow(
            model = model.recipientName.input,
            icon = model.recipientName.action
        )
        // The separator sits inside the let block, so a missing address leaves no trailing
        // separator under the name row.
        model.recipientAddress?.let { address ->
            Separators.StartingLeft()
            FormTextInput(model = address)
        }
    }
}

@Composable
private fun SenderData(
    model: VatTransferEditFormModel
) {
    SectionCard {
        ListHeader(text = model.senderHeader)
        Separators.StartingLeft()
        // The source and VAT account pickers are divided by a descriptive label row, padded
        // vertically to match list-row spacing.
        DropdownPicker(model = model.sourceAccountModel)
        Separators.StartingLeft()
        ListRowDescriptionMedium(
            text = model.vatAccountLabel,
            modifier = Modifier.padding(vertical = padding.spacing.listRow)
        )
        Separators.StartingLeft()
        DropdownPicker(model = model.vatAccountModel)
        Separators.StartingLeft()
        FormTextInput(model = model.senderName)
        Separators.StartingLeft()
        FormTextInput(model = model.senderAddress)
        // The email confirmation row and its separator appear only when sourceTransfer is
        // non-null.
        model.sourceTransfer?.let { transfer ->
            Separators.StartingLeft()
            TransferEmailConfirmationRow(model = transfer)
        }
    }
}

@Composable
private fun TransactionData(
    model: VatTransferEditFormModel
) {
    SectionCard {
        ListHeader(text = model.detailsHeader)
        Separators.StartingLeft()
        // Both amounts render through their own Widget extension instead of FormTextInput.
        model.grossAmount.Widget()
        Separators.StartingLeft()
        model.vatAmount.Widget()
        Separators.StartingLeft()
        FormTextInput(model = model.invoiceNumber)
        Separators.StartingLeft()
        FormTextInput(model = model.transferTitle)
        model.transferNote?.let { note ->
            Separators.StartingLeft()
            FormTextInput(model = note)
        }
        Separators.StartingLeft()
        DropdownPicker(model = model.emitterIdentifierPicker)
        // Because the value is observed, the free-text identifier row appears or disappears on
        // recomposition as the value becomes non-null or null. It is cast to TextInputModel so
        // FormTextInput can take it.
        model.emitterIdentifierInput.collectAsState().value?.let { input ->
            Separators.StartingLeft()
            FormTextInput(model = input as TextInputModel)
        }
    }
}

/**
 * Cards are shown sender first, then recipient, then details.
 */
@Composable
fun VatTransferEditForm(
    model: VatTransferEditFormModel,
    onNext: () -> Unit = {}
) {
    // Read during composition because the onClick lambda runs outside it, where composition locals
    // are not available.
    val focusManager = LocalFocusManager.current

    Column {
        SenderData(model = model)
        RecipientData(model = model)

        TransactionData(model = model)

        Spacer(modifier = Modifier.height(padding.spacing.formBottom))

        ScreenComponent {
            PrimaryFullWidthButton(
                text = model.next.text,
                enabled = model.next.isEnabled.collectAsState().value,
                onClick = {
                    onNext()
                    focusManager.clearFocus(force = true)
                }
            )
        }
    }
}
