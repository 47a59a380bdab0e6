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
import pl.dorlelor.square.app.widget.TooltipItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.IconButtonStyle
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingComponent
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingStateComponent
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
import pl.dorlelor.square.ui.view.input.amount.ForeignTransferAmount
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.view.tooltip.OptionTooltip
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.NoMessageRow
import pl.dorlelor.square.ui.widget.list.selection.SwitchTall
import pl.dorlelor.square.ui.widget.picker.CurrencyPicker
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
    // Read once during composition and captured by the click lambdas below, which run later,
    // outside composition.
    val focusManager = LocalFocusManager.current
    Column {
        ScreenComponent {
            ComponentCard {
                CurrencyPicker(model.currencyPicker, onCurrencySelected)
            }
        }
        // Recipient fields come before transfer details. The separators below are drawn between
        // rows only, never before the header.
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
        // Extra vertical gap between the last section card and the submit button.
        Spacer(
            modifier = Modifier.padding(top = dimens().vertical.extraLarge)
        )
        ScreenComponent {
            // The submit callback runs before focus is cleared, so the handler sees the form while
            // the focused field still holds focus. Passing true forces the clear even if the
            // focused field would keep it.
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
    val focusManager = LocalFocusManager.current
    SectionCard {
        ListHeader(model.recipientHeader)
        Separators.StartingLeft()
        RecipientNameRow(
            model.recipientName.input,
            model.recipientName.action,
            onClick = onRecipientNameClick
        )
        Separators.StartingLeft()
        InstantOnboardingComponent(model.recipientSaveAsDefined) {
            FormTextInput(model.recipientSaveAsDefined)
        }
        Separators.StartingLeft()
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
        // The trailing slot holds an icon button. Its icon and content description come from the
        // same action, and its enabled state is collected from that action.
        FormTextInput(model.recipientBankName.input) {
            val action = model.recipientBankName.action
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
        // Shown or hidden by the bank address visibility state, not by the input model itself.
        InstantOnboardingStateComponent(model.recipientBankAddress.visibility) {
            FormTextInput(model.recipientBankAddress)
        }
        Separators.StartingLeft()
        NoMessageRow(model.noMessage)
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
        ForeignTransferAmount(
            model.transferAmount,
            model.transferCurrency.collectAsState().value,
            onTransferCurrencyClick
        )
        // Copied to a local so the null check smart-casts it. The separator and row are added
        // together, so no stray separator is drawn while there is no conversion.
        val currencyConversion = model.currencyConversion.collectAsState().value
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
        val secondaryInfo = model.secondaryInfo
        // Same pattern as the conversion row: the separator is emitted only with the row, so an
        // absent value leaves no empty divider.
        if (secondaryInfo != null) {
            Separators.StartingLeft()
            TransferEmailConfirmationRow(secondaryInfo)
        }
    }
}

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
            // All three options are always rendered in this fixed order. None is skipped when its
            // text is empty.
            FeeCoverOptionRow(model.firstOption)
            FeeCoverOptionRow(model.secondOption)
            FeeCoverOptionRow(model.thirdOption)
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

@Composable
private fun FeeCoverOptionRow(option: TooltipItem) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        OptionTooltip(option = option)
        SegmentedText(option.text.collectAsState().value, style = AppTheme.typography.caption)
    }
}

@Composable
private fun ShowAdditionalInfoRow(model: SwitchInputModel) {
    SwitchTall(model.toggle)
    // The text input is shown only while the model provides one
    val input = model.input.collectAsState().value
    if (input != null) {
        // The separator sits inside the null check, so the switch has no trailing divider while
        // the input is hidden.
        Separators.StartingLeft()
        FormTextInput(input)
    }
}

//endregion
