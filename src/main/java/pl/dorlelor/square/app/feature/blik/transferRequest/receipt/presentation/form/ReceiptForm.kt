package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.form

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.mapper.amount.AmountMapper
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharsValidator
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneListForm
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestForm
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the receipt transfer-request sections. Every field reports changes through
 * lifecycle.onStack.
 */
class ReceiptForm(
    lifecycle: Lifecycle,
    blikDetailsResponse: BlikDetailsResponse,
    limits: BlikLimitsResponse.BlikTransferRequestLimit,
    currency: Currency
) {
    /**
     * Max is passed before min, matching the argument order getDescription expects. Both are
     * formatted as whole numbers, and the same text serves as hint and failure message for
     * amountField.
     */
    private val limitSummary = Translations.BlikTranslations.amountLimits.details.amount.getDescription(
        AmountMapper.formatWholeNumber(limits.maxAmount.amount),
        AmountMapper.formatWholeNumber(limits.minAmount.amount)
    )
    /**
     * Input is capped at 105 characters and checked only for forbidden characters. No amount range
     * applies, although it reuses the amounts.max texts.
     */
    val codeField = FormFieldValidator(
        bridge = FormBridge(
            model = TextInputFactory.createDefaulted(
                label = Translations.BlikTranslations.receipt.amounts.max.label,
                text = Translations.BlikTranslations.receipt.amounts.max.text,
                focusChoice = Choice.Fourth
            ),
            formatters = TextLengthFormatter(105),
            label = Translations.BlikTranslations.receipt.amounts.max.label
        ),
        validator = ForbiddenCharsValidator,
        updateNotifier = lifecycle.onStack
    )
    /**
     * Accepted range is limits.minAmount..limits.maxAmount. Inside or outside it, the user sees
     * the same limitSummary text.
     */
    val amountField = FormFieldValidator(
        bridge = FormBridge(
            model = TextInputFactory.createDefaulted(
                text = Translations.BlikTranslations.receipt.amounts.min.text,
                focusChoice = Choice.First
            ),
            formatters = DefaultFormatConfig.defaultConfig
        ),
        validator = AmountRangeValidator(
            min = limits.minAmount.amount,
            max = limits.maxAmount.amount,
            message = limitSummary,
            failMessage = limitSummary
        ),
        updateNotifier = lifecycle.onStack
    )
    /**
     * The only option is the account from blikDetailsResponse, preselected and not selectable, so
     * the user cannot switch accounts here.
     */
    private val bankPicker = PickerFactory.createProductPicker(
        updateNotifier = lifecycle.onStack,
        title = Translations.BlikTranslations.transfer.account.header,
        options = listOf(blikDetailsResponse.account),
        defaultValue = blikDetailsResponse.account,
        isSelectable = false
    )
    /**
     * Validates the same bankPicker instance whose uiModel is shown in primaryRows.
     */
    val pickerValidation = ValuePickerValidator(lifecycle.onStack, bankPicker)
    val primaryRows = TransferRequestForm.AccountSection(
        header = ButtonHeader(
            title = Translations.BlikTranslations.transfer.account.header,
            endClickableMessage = ClickableMessageModel(
                modal = Translations.BlikTranslations.transfer.account.picker.title,
                text = Translations.BlikTranslations.transfer.account.picker.text
            )
        ),
        picker = bankPicker.uiModel
    )
    /**
     * How many phone numbers can be added is capped by limits.maxContactLimitPerPackage.
     */
    val limitCounter = PhoneListForm(
        lifecycle = lifecycle,
        title = Translations.BlikTranslations.receipt.limitSection.title,
        description = Translations.BlikTranslations.receipt.limitSection.details.text,
        maxAddedPhoneNumberLimit = limits.maxContactLimitPerPackage,
        icon = {
            Translations.BlikTranslations.receipt.icons.icon
        }
    )
    val secondaryRows = TransferRequestForm.DetailsSection(
        header = ButtonHeader(
            Translations.BlikTranslations.receipt.bottomLink.title
        ),
        row = SecondaryTextRow(
            text = Translations.BlikTranslations.receipt.bottomLink.text
        )
    )
    /**
     * The amount input is prefixed with the currency symbol, and codeField is shown as the second
     * input of this section.
     */
    val footerRows = TransferRequestForm.AmountSection(
        header = ButtonHeader(
            title = Translations.BlikTranslations.receipt.amounts.header
        ),
        input = TextInputItem(
            field = CurrencyMapper.toSymbol(currency).createPlainText(),
            input = amountField.bridge.uiModel
        ),
        secondInput = codeField.bridge.uiModel
    )

    /**
     * A new button is built on each call, with the caller's interaction.
     */
    fun createButton(interaction: ActionItem) = Button(
        style = Button.ButtonStyle.primary,
        text = Translations.BlikTranslations.transfer.button.label,
        interaction = interaction
    )

    companion object
}
