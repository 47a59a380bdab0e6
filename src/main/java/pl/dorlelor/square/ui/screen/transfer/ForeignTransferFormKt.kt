/*
 * Builds the foreign transfer screen in Compose from one ForeignTransferModel. It stacks a product
 * picker card, a recipient section and a transfer details section, then a gap and a confirm
 * button. The screen's callbacks pass down unchanged to the rows that fire them, and the form
 * clears keyboard focus itself around submit and country picking. Private extension properties
 * rename model parts or cast untyped state holders to the types the rows need, so those casts are
 * preconditions on what the model holds. Rows backed by state holders read the holder's current
 * value, and their null values leave the row and its separator out.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.FeeCoverOptions
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.payments.transfers.CurrencyConversionModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ModelHolder
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingComponent
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingContent
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientNameRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferCurrencyConversionRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferDateRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferEmailConfirmationRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.screen.transfer.rows.TransferAmountRow
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.view.tooltip.RadioButtonWithTooltip
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.listOptionCheckbox
import pl.dorlelor.square.ui.widget.list.selection.SwitchTall
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion
import pl.dorlelor.square.ui.widget.picker.FeePaymentProductPicker
import pl.dorlelor.square.ui.widget.picker.RecipientCountryPicker

//region | Form |

@Composable
internal fun ForeignTransferForm(
    model: ForeignTransferModel,
    onForeignRatesAndFeesClick: (Placeholder) -> Unit,
    onSubmitClick: () -> Unit = {},
    onRecipientCountryClick: () -> Unit = {},
    onTransferCurrencyClick: () -> Unit = {},
    onRecipientBankClick: () -> Unit = {},
    onRecipientNameClick: () -> Unit = {},
    onCurrencySelected: (Placeholder) -> Unit = {}
) {
    // This focus manager is captured here and used only by the confirm button's click handler
    // below.
    val focusManager = LocalFocusManager.current
    Column {
        ScreenComponent {
            ComponentCard {
                // The picker reports the chosen item through onCurrencySelected; nothing in this
                // form stores the selection.
                ProductPickerAccordion(model.currencyPicker, onCurrencySelected)
            }
        }
        RecipientSection(
            model = model,
            onRecipientCountryClick = onRecipientCountryClick,
            onRecipientBankClick = onRecipientBankClick,
            onRecipientNameClick = onRecipientNameClick
        )
        TransferDetailsSection(
            model = model,
            onTransferCurrencyClick = onTransferCurrencyClick,
            onForeignRatesAndFeesClick = onForeignRatesAndFeesClick
        )
        // The gap below the details card pushes the button down by the theme's extra-large
        // vertical dimension.
        Spacer(
            modifier = Modifier.padding(top = dimens().vertical.extraLarge)
        )
        ScreenComponent {
            PrimaryButton(
                text = model.confirm.text,
                enabled = model.confirm.enabled.collectAsState().value,
                onClick = {
                    onSubmitClick()
                    focusManager.clearFocus(true)
                }
            )
        }
    }
}

//endregion

//region | Recipient details |

@Composable
private fun RecipientSection(
    model: ForeignTransferModel,
    onRecipientCountryClick: () -> Unit,
    onRecipientBankClick: () -> Unit,
    onRecipientNameClick: () -> Unit
) {
    // The recipient section looks up its own focus manager for the country picker's click.
    val focusManager = LocalFocusManager.current
    SectionCard {
        ListHeader(model.recipientHeader)
        // A StartingLeft separator goes before each row after the header, so the card never ends
        // on a separator.
        Separators.StartingLeft()
        RecipientNameRow(
            model.recipientName.input,
            model.recipientName.action,
            onClick = onRecipientNameClick
        )
        Separators.StartingLeft()
        // The account number model serves both as the onboarding wrapper's argument and as the
        // input drawn inside it.
        InstantOnboardingComponent(model.recipientAccountNumber) {
            FormTextInput(model.recipientAccountNumber)
        }
        Separators.StartingLeft()
        // Focus is cleared first and the screen's callback runs second, so an open keyboard is
        // gone before the country choice is handled.
        RecipientCountryPicker(model.recipientCountryPicker) {
            // Drop keyboard focus before the picker opens
            focusManager.clearFocus(true)
            onRecipientCountryClick()
        }
        Separators.StartingLeft()
        FormTextInput(model.recipientAddress)
        Separators.StartingLeft()
        InstantOnboardingComponent(model.bicOrSwift) {
            FormTextInput(model.bicOrSwift)
        }
        Separators.StartingLeft()
        // The trailing content puts the bank search icon button beside the bank name input.
        FormTextInput(model.recipientBankName.input) {
            val action = model.recipientBankName.action
            // The icon must be set here because icon is lateinit, and IconButton would throw
            // UninitializedPropertyAccessException if it read the field unset.
            val buttonModel = IconButtonStyle.plain().apply {
                icon = action.icon
            }
            IconButton(
                model = buttonModel,
                enabled = action.enabled.collectAsState().value,
                contentDescription = action.icon.contentDescription,
                onClick = onRecipientBankClick
            )
        }
        Separators.StartingLeft()
        // Keyed for the onboarding by the bank address input itself; the model holds no separate visibility state.
        InstantOnboardingContent(model.recipientBankAddress.visibility) {
            FormTextInput(model.recipientBankAddress)
        }
        Separators.StartingLeft()
        listOptionCheckbox(model.noMessage)
    }
}

//endregion

//region | Transfer details |

@Composable
private fun TransferDetailsSection(
    model: ForeignTransferModel,
    onTransferCurrencyClick: () -> Unit,
    onForeignRatesAndFeesClick: (Placeholder) -> Unit
) {
    SectionCard {
        ListHeader(model.detailsHeader)
        Separators.StartingLeft()
        FormTextInput(model.transferTitle)
        Separators.StartingLeft()
        // The amount row gets the currency holder's current value, which must be a TextAction
        // because ForeignTransferAmount casts it.
        ForeignTransferAmount(
            model.transferAmount,
            model.transferCurrency.collectAsState().value,
            onTransferCurrencyClick
        )
        val currencyConversion = model.currencyConversion.collectAsState().value
        // The conversion row and its separator appear together only while the holder's value is
        // non-null. The smart-cast value then goes to the untyped overload near the end of the
        // file.
        if (currencyConversion != null) {
            Separators.StartingLeft()
            TransferCurrencyConversionRow(currencyConversion, onForeignRatesAndFeesClick)
        }
        Separators.StartingLeft()
        FormTextInput(model.transferType)
        Separators.StartingLeft()
        ShowFeeCoverRow(model.feeCoverTypeModel)
        Separators.StartingLeft()
        FeePaymentProductPicker(model.feePaymentProductPicker)
        Separators.StartingLeft()
        TransferDateRow(model.transferDate)
        Separators.StartingLeft()
        ShowAdditionalInfoRow(model.additionalInfo)
        // Copying the property into a local lets the null check smart-cast it, which a property
        // from another module would not allow.
        val secondaryInfo = model.secondaryInfo
        if (secondaryInfo != null) {
            Separators.StartingLeft()
            TransferEmailConfirmationRow(secondaryInfo)
        }
    }
}

/**
 * Draws the fee cover block inside the onboarding wrapper keyed by the options model. It puts the
 * title and tooltip on one indented row, then the three radio choices in fixed order, then the
 * info line.
 */
@Composable
private fun ShowFeeCoverRow(model: FeeCoverOptions) {
    InstantOnboardingComponent(model) {
        Column(
            modifier = Modifier.padding(
                start = dimens().horizontal.large,
                end = dimens().horizontal.medium,
                top = dimens().vertical.large,
                bottom = dimens().vertical.medium
            )
        ) {
            Row(
                modifier = Modifier.padding(start = dimens().horizontal.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SegmentedText(model.title, style = AppTheme.typography.body)
                TooltipIcon(model = model.tooltip)
            }
            FeeCoverOptionRow(model.firstOption)
            FeeCoverOptionRow(model.secondOption)
            FeeCoverOptionRow(model.thirdOption)
            // The info line shows feeInfo's current value, which the cast below types as nullable
            // RichText.
            SegmentedText(
                model.feeInfo.collectAsState().value,
                Modifier.padding(
                    start = dimens().horizontal.extraSmall,
                    top = dimens().horizontal.small
                ),
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * Each choice puts its radio button first and then its label, read from the option's text holder,
 * centred vertically on one line.
 */
@Composable
private fun FeeCoverOptionRow(option: ToggleItem) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        OptionTooltip(option = option)
        SegmentedText(option.text.collectAsState().value, style = AppTheme.typography.caption)
    }
}

@Composable
private fun ShowAdditionalInfoRow(model: SwitchInputModel) {
    // The switch is always drawn, while its text input below follows the input holder's value.
    SwitchTall(model.toggle)
    // The text input is shown only while the model provides one
    val input = model.input.collectAsState().value
    if (input != null) {
        Separators.StartingLeft()
        FormTextInput(input)
    }
}

//endregion

// The model's parts under the names this form reads, slot by slot (ForeignTransferFormBuilder fills them in the
// model's order): the top card is the sender's product picker, the recipient's BIC/SWIFT input, the bank address
// input keyed for the onboarding (as RecipientDetailsKt keys its rows), the save-as-defined checkbox that closes the
// recipient section (as the tax transfer form draws it), and the button's enabled state.
private val ForeignTransferModel.currencyPicker: ProductPickerRowModel get() = sourceModel
private val ForeignTransferModel.bicOrSwift: TextInputModel get() = recipientBicOrSwiftNumber
private val TextInputModel.visibility: Keyed get() = this
private val ForeignTransferModel.noMessage: ToggleItem get() = recipientSaveAsDefined
private val TextAction.enabled: StateHolder<Boolean> get() = isEnabled

// The fee cover options under this form's names: the heading, its tooltip, the three choices (payer, recipient,
// both) and the line under them.
private val FeeCoverOptions.title: RichText get() = header
private val FeeCoverOptions.tooltip: ClickableMessageModel get() = tooltipModel
private val FeeCoverOptions.firstOption: ToggleItem get() = payerType
private val FeeCoverOptions.secondOption: ToggleItem get() = recipientType
private val FeeCoverOptions.thirdOption: ToggleItem get() = bothPayerRecipientType

/**
 * Generics are erased, so this cast checks only that infoText is a StateHolder. An element of
 * another type fails only where it is used as RichText.
 */
@Suppress("UNCHECKED_CAST")
private val FeeCoverOptions.feeInfo get() = infoText as StateHolder<RichText?>

// The additional information switch and the input it shows while checked.
private val SwitchInputModel.toggle: ToggleItem get() = switch

/**
 * This unchecked cast works like feeInfo, and a null value in it hides the text input in
 * ShowAdditionalInfoRow.
 */
@Suppress("UNCHECKED_CAST")
private val SwitchInputModel.input get() = text as StateHolder<TextInputModel?>

/** The amount row with the currency button the model's currency holder holds (the currency picker's TextAction). */
@Composable
private fun ForeignTransferAmount(model: TextInputModel, currency: Any?, onCurrencyClick: () -> Unit) =
    TransferAmountRow(model = model, transferCurrency = currency as TextAction, onClick = onCurrencyClick)

/** The conversion line, held untyped by the model. */
@Composable
private fun TransferCurrencyConversionRow(conversion: Any, onAction: (Placeholder) -> Unit) =
    TransferCurrencyConversionRow(conversion as CurrencyConversionModel, onAction)

/** A fee cover choice's radio button, with the choice's own tooltip. */
@Composable
private fun OptionTooltip(option: ToggleItem) = RadioButtonWithTooltip(model = option)

/**
 * The bank search button's style as the form sets it up: a plain icon button holding the action's awesome icon,
 * drawn as the awesome-icon button (ui.view.buttons AwesomeIconModel.Widget) draws it.
 */
private class IconButtonStyle private constructor() {
    // This field is unset until the caller assigns it, which ForeignTransferForm does right after
    // plain().
    lateinit var icon: AwesomeIconModel

    companion object {
        /**
         * Because the constructor is private, plain() is the only way to create a style.
         */
        fun plain() = IconButtonStyle()
    }
}

private val AwesomeIconModel.icon: AwesomeIconModel get() = this
private val AwesomeIconModel.enabled: StateHolder<Boolean> get() = isEnabled
/**
 * The same descriptor supplies the button's accessibility description and, through its label, the
 * test tag.
 */
private val AwesomeIconModel.contentDescription: AccessibilityProvider get() = contentDescriptor

@Composable
private fun IconButton(model: IconButtonStyle, enabled: Boolean, contentDescription: AccessibilityProvider, onClick: () -> Unit) {
    // The style's Font Awesome icon is wrapped as an image source in a ModelHolder. The
    // description is attached as branding before the button is drawn.
    val resources = ModelHolder(ImageSource.FontAwesomeImage(model.icon.awesomeIcon))
    resources.branding = contentDescription
    // The named parameters appIcon and onClickListener match the imported button from
    // ui.view.buttons, so this call does not recurse into the private overload.
    IconButton(
        appIcon = resources,
        enabled = enabled,
        testTag = contentDescription.label,
        onClickListener = onClick,
    )
}
