/*
 * Lays out the VAT transfer form from a VatTransferModel as three stacked blocks and a confirm
 * button. Most models are read once per composition, but the issuer identifier input and the
 * confirm button's enabled flag are collected as state, so those parts recompose when their flows
 * change. User actions leave only through the callbacks: the recipient row, date row and confirm
 * button each call one, and the info box links go to onExternalService. The focus manager is
 * captured during composition for use in the confirm click.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.transfer.rows.AccountNumberRow
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientAddressRow
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientNameRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferDateRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferEmailConfirmationRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferSettlementRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.accordion.widget
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.picker.DropdownPicker
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion

/**
 * The VAT (split payment) transfer form: the source account and the VAT info box, the recipient
 * card, the transfer details card, then the confirm button, which starts the authorization.
 * Links in the info box go to onExternalService.
 */
@Composable
fun vatTransferForm(
    model: VatTransferModel,
    onVatRate: () -> Unit,
    onDatePicker: () -> Unit,
    onRecipientPicker: () -> Unit,
    onExternalService: (Placeholder) -> Unit,
) {
    // Read during composition because a CompositionLocal cannot be read inside the click lambda.
    val focusManager = LocalFocusManager.current
    Column {
        ScreenComponent {
            ComponentCard {
                Column {
                    // The picker's own callback is a no-op here, so nothing it reports leaves the
                    // form.
                    ProductPickerAccordion(model.sourceModel) {}
                    Separators.StartingLeft()
                    model.vatInfoBoxModel.widget(onExternalService)
                }
            }
        }
        SectionCard {
            ListHeader(model.recipientModel.header)
            Separators.StartingLeft()
            // Tapping the recipient name row opens the recipient picker through onRecipientPicker.
            RecipientNameRow(
                model.recipientModel.input.input,
                model.recipientModel.input.action,
                onClick = onRecipientPicker
            )
            Separators.StartingLeft()
            AccountNumberRow(model.recipientModel.accountNumber)
            Separators.StartingLeft()
            RecipientAddressRow(model.recipientModel.address)
        }
        SectionCard {
            ListHeader(model.detailsHeader)
            // Each row is preceded by a separator, so separators only sit between the header and
            // rows or between rows, never after the last row.
            Separators.StartingLeft()
            FormTextInput(model.transferTitle)
            Separators.StartingLeft()
            model.transferGrossAmount.Widget()
            Separators.StartingLeft()
            model.transferVatAmount.Widget()
            Separators.StartingLeft()
            FormTextInput(model.invoiceNumberInput)
            Separators.StartingLeft()
            DropdownPicker(model.invoiceIssuerIdentifierPicker)
            // The picked type's identifier input (as the tax form shows the payer's).
            val issuerIdentifierInput = model.invoiceIssuerIdentifierInput.collectAsState().value
            // The identifier row and its separator appear only while the collected value is
            // non-null; a null hides both, so no separator is left dangling.
            if (issuerIdentifierInput != null) {
                Separators.StartingLeft()
                FormTextInput(issuerIdentifierInput as TextInputModel)
            }
            Separators.StartingLeft()
            FormTextInput(model.ownerName)
            Separators.StartingLeft()
            TransferSettlementRow(model.settlementModel)
            Separators.StartingLeft()
            // The date row opens the date picker through onDatePicker.
            TransferDateRow(model.transferDate, onDatePicker)
            // The e-mail confirmation row, with its separator, is drawn only when the model has a
            // transfer type.
            model.transferTypeModel?.let {
                Separators.StartingLeft()
                TransferEmailConfirmationRow(it)
            }
        }
        Spacer(Modifier.height(getPadding().vertical.large))
        ScreenComponent {
            // The enabled state follows the confirm flag's flow; a click calls onVatRate first and
            // only then forces focus off, so inputs lose focus after the callback runs.
            PrimaryFullWidthButton(
                text = model.confirm.text,
                enabled = model.confirm.isEnabled.collectAsState().value,
                onClick = {
                    onVatRate()
                    // Drop focus from any input once the form is confirmed.
                    focusManager.clearFocus(true)
                }
            )
        }
    }
}
