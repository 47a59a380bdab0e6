package pl.dorlelor.square.ui.screen.definedrecipient

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientForm
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.screen.transfer.rows.TransferAmountRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTall
import pl.dorlelor.square.ui.widget.picker.ItemPicker

/**
 * The three callbacks are only forwarded. Picking country, bank name and currency is handled by
 * the caller.
 */
@Composable
fun ForeignAddRecipientSection(
    formModel: RecipientForm.Foreign,
    onPickCountry: () -> Unit,
    onPickBankName: () -> Unit,
    onSelectCurrency: () -> Unit
) {
    FormTextInput(model = formModel.recipientName)
    Separators.StartingLeft()
    FormTextInput(model = formModel.recipientDisplayName)
    Separators.StartingLeft()
    FormTextInput(model = formModel.accountNumber)
    Separators.StartingLeft()
    ItemPicker(model = formModel.country, onClickListener = onPickCountry)
    Separators.StartingLeft()
    FormTextInput(model = formModel.bankCity)
    Separators.StartingLeft()
    FormTextInput(model = formModel.swiftCode)
    Separators.StartingLeft()
    // The text field uses bankName.domainError, while the trailing button takes its icon, branding
    // and enabled state from bankName.code.
    FormTextInput(model = formModel.bankName.domainError, trailingIcon = {
        val awesomeIconModel = formModel.bankName.code
        val colors = AppTheme.brandedResources.apply {
            setBranding(awesomeIconModel.contentDescriptor)
        }
        IconButton(
            colors = colors,
            enabled = awesomeIconModel.isEnabled.collectAsState().value,
            iconId = awesomeIconModel.contentDescriptor.awesomeIcon,
            onClick = onPickBankName
        )
    })
    Separators.StartingLeft()
    FormTextInput(model = formModel.bankAddress)
    Separators.StartingLeft()
    ListSelectionSwitchTall(checkbox = formModel.transferDetailsSwitch)
    if (formModel.transferDetailsSwitch.isChecked.collectAsState().value) {
        // Unlike the domestic form, the currency action is passed through to the caller's
        // onSelectCurrency.
        ForeignTransferDetailsSection(formModel, onSelectCurrency)
    }
}

@Composable
fun ForeignTransferDetailsSection(
    formModel: RecipientForm.Foreign,
    onSelectCurrencyClick: () -> Unit
) {
    Separators.StartingLeft()
    FormTextInput(model = formModel.transferTitle)
    Separators.StartingLeft()
    TransferAmountRow(
        model = formModel.transferAmount,
        onClick = formModel.transferAmountAction.collectAsState().value,
        transferCurrency = onSelectCurrencyClick
    )
}
