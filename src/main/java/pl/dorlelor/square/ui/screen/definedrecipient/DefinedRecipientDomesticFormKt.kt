/*
 * Renders the domestic recipient form as a column of fields, each after the first preceded by a
 * separator: name, display name, address, account number, phone number and the transfer-details
 * switch. Only while the switch is checked does the details section add the title and amount rows
 * beneath.
 */
package pl.dorlelor.square.ui.screen.definedrecipient

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientForm
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.screen.transfer.rows.AccountNumberRow
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientPhoneNumberRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferAmountRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTall

@Composable
fun DomesticAddRecipientSection(
    formModel: RecipientForm.Domestic
) {
    FormTextInput(model = formModel.recipientName)
    Separators.StartingLeft()
    FormTextInput(model = formModel.recipientDisplayName)
    Separators.StartingLeft()
    FormTextInput(model = formModel.recipientAddress)
    Separators.StartingLeft()
    AccountNumberRow(model = formModel.recipientAccountNumber)
    Separators.StartingLeft()
    RecipientPhoneNumberRow(model = formModel.recipientPhoneNumber)
    Separators.StartingLeft()
    ListSelectionSwitchTall(checkbox = formModel.transferDetailsSwitch)
    // Reading isChecked through collectAsState makes this composable recompose when the switch
    // flips, so the details rows appear or disappear with no other wiring.
    if (formModel.transferDetailsSwitch.isChecked.collectAsState().value) {
        DomesticTransferDetailsSection(formModel = formModel)
    }
}

@Composable
fun DomesticTransferDetailsSection(
    formModel: RecipientForm.Domestic
) {
    // Starts with a separator because these rows follow the switch row directly.
    Separators.StartingLeft()
    FormTextInput(model = formModel.transferTitle)
    Separators.StartingLeft()
    // onClick keeps its empty default, so the currency action on this form does nothing.
    TransferAmountRow(
        model = formModel.transferAmount,
        transferCurrency = formModel.transferCurrency.collectAsState().value as TextAction
    )
}
