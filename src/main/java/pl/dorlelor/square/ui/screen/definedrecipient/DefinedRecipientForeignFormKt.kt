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
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.ModelHolder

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
            iconId = awesomeIconModel.awesomeIcon,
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

// The foreign form's fields under the names this section reads, in the form's order: account
// number, country picker, recipient address (read as bankCity), BIC/SWIFT, bank name with its pick
// button, and bank address.
private val RecipientForm.Foreign.accountNumber: TextInputModel get() = recipientAccountNumber
private val RecipientForm.Foreign.country: CaptionedField get() = recipientCountryPicker
private val RecipientForm.Foreign.bankCity: TextInputModel get() = recipientAddress
private val RecipientForm.Foreign.swiftCode: TextInputModel get() = recipientBicOrSwift
private val RecipientForm.Foreign.bankName: InputWithIconButton get() = recipientBankName
private val RecipientForm.Foreign.bankAddress: TextInputModel get() = recipientBankAddress

// The bank name is an input with an icon button: the text field is the input, the button its action.
private val InputWithIconButton.domainError: TextInputModel get() = input
private val InputWithIconButton.code: AwesomeIconModel get() = action

// The currency holder holds the currency action, as the domestic form reads it.
@Suppress("UNCHECKED_CAST")
private val RecipientForm.Foreign.transferAmountAction: StateHolder<TextAction>
    get() = transferCurrency as StateHolder<TextAction>

/**
 * The amount row as the defined-recipient forms call it: onClick is the currency action shown beside
 * the amount, and transferCurrency what a tap on it does.
 */
@Composable
private fun TransferAmountRow(model: TextInputModel, onClick: TextAction, transferCurrency: () -> Unit) =
    TransferAmountRow(model = model, transferCurrency = onClick, onClick = transferCurrency)

/**
 * The bank-name button's branding as the section sets it up: the content descriptor given to
 * setBranding brands the icon and tags the button, as [AwesomeIconModel]'s own button does.
 */
private class IconBranding {
    var descriptor: AccessibilityProvider? = null
        private set

    fun setBranding(provider: AccessibilityProvider) {
        descriptor = provider
    }
}

private val AppTheme.brandedResources: IconBranding get() = IconBranding()

/**
 * The icon button in the section's call form: the Font Awesome icon [iconId] under the branding of
 * [colors], drawn as the awesome-icon button (ui.view.buttons AwesomeIconModel.Widget) draws it.
 */
@Composable
private fun IconButton(colors: IconBranding, enabled: Boolean, iconId: RichText, onClick: () -> Unit) {
    val resources = ModelHolder(ImageSource.FontAwesomeImage(iconId))
    resources.branding = colors.descriptor
    IconButton(
        appIcon = resources,
        enabled = enabled,
        testTag = requireNotNull(colors.descriptor).label,
        onClickListener = onClick,
    )
}
