/*
 * Builds the BLIK transfer-request receipt form: a free-text title field and a range-checked
 * amount field, each wrapped in a FormFieldValidator that reports through lifecycle.onStack, a
 * one-account picker with its own validator, a recipients phone list capped by the package contact
 * limit, and the confirm button. The section objects group these UI models for a screen to lay
 * out, and the amount section shows the amount input beside the title input. The private
 * extensions and wrappers below map the names used in the class onto receipt-share and common
 * transfer translations and onto the real constructor parameter names.
 */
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
import pl.dorlelor.square.lib.translations.blik.BlikReceiptShareTranslations
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Property initializers run top to bottom, so their order matters: limitSummary must exist before
 * amountField uses it, bankPicker before pickerValidation and primaryRows read it, and both fields
 * before footerRows takes their bridges' UI models; moving one below its user would hand a null to
 * a constructor.
 */
class ReceiptForm(
    lifecycle: Lifecycle,
    blikDetailsResponse: BlikDetailsResponse,
    limits: BlikLimitsResponse.BlikTransferRequestLimit,
    currency: Currency
) {
    /**
     * Formats the whole-number limits, max first and min second, into the partial-amount
     * validation text; the AmountDetails receiver only routes the call, getDescription ignores it.
     */
    private val limitSummary = Translations.BlikTranslations.amountLimits.details.amount.getDescription(
        AmountMapper.formatWholeNumber(limits.maxAmount.amount),
        AmountMapper.formatWholeNumber(limits.minAmount.amount)
    )
    /**
     * The transfer title input: the label sits on the model, the default input is its starting
     * text, TextLengthFormatter gets 105 and ForbiddenCharsValidator checks the content;
     * Choice.Fourth reaches createDefaulted as fieldStyle.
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
     * Amount input with no label of its own (the wrapper's default empty RichText); footerRows
     * shows the currency code as its label instead. Below-minimum and above-maximum errors both
     * show limitSummary, so the user sees the whole range whichever bound is crossed.
     */
    val amountField = FormFieldValidator(
        bridge = FormBridge(
            model = TextInputFactory.createDefaulted(
                text = Translations.BlikTranslations.receipt.amounts.min.text,
                focusChoice = Choice.First
            ),
            formatters = DefaultFormatConfig.getDefaultConfig()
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
     * Offers only the BLIK details account, preselected and disabled, and uses the header text as
     * the test tag too; if that account is null, filterNotNull leaves no items and the initial
     * value is null.
     */
    private val bankPicker = PickerFactory.createProductPicker(
        updateNotifier = lifecycle.onStack,
        title = Translations.BlikTranslations.transfer.account.header,
        options = listOf(blikDetailsResponse.account),
        defaultValue = blikDetailsResponse.account,
        isSelectable = false
    )
    /**
     * Validates the picker's selection, updating through the same lifecycle.onStack notifier as
     * the two fields.
     */
    val pickerValidation = ValuePickerValidator(lifecycle.onStack, bankPicker)
    /**
     * The account section: the header carries a tooltip on how to change the account, and the
     * picker is bankPicker's UI model, so its state is the one pickerValidation checks.
     */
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
     * The recipients section: maxContactLimitPerPackage becomes PhoneListForm's phoneCount, the
     * search label is the description, and the icon lambda supplies the picked-recipients list
     * title whenever PhoneListForm calls it.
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
    /**
     * The description section: a header title over one secondary text row.
     */
    val secondaryRows = TransferRequestForm.DetailsSection(
        header = ButtonHeader(
            Translations.BlikTranslations.receipt.bottomLink.title
        ),
        row = SecondaryTextRow(
            text = Translations.BlikTranslations.receipt.bottomLink.text
        )
    )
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
     * Returns a new primary confirm button on each call; the given ActionItem becomes the button's
     * action.
     */
    fun createButton(interaction: ActionItem) = Button(
        style = Button.ButtonStyle.primary,
        text = Translations.BlikTranslations.transfer.button.label,
        interaction = interaction
    )

    companion object
}

// The form's calls in the form written above; each hands on to the declaration under its own names.

/**
 * The receipt share texts (blik.receipt_share), in the same places as the request form's texts: the amounts are the
 * details (the title field as max, the amount field as min), the limit section is the recipients section.
 */
private val Translations.BlikTranslations.receipt get() = ReceiptTexts
/**
 * Lets amountLimits.details.amount reach the receipt-share AmountDetails, whose getDescription
 * extension builds limitSummary.
 */
private val Translations.BlikTranslations.amountLimits get() = receiptShare

/**
 * Every member is a getter, so each text is read from receiptShare when accessed rather than
 * captured once when the object initializes.
 */
private object ReceiptTexts {
    private val texts get() = Translations.BlikTranslations.receiptShare
    val amounts get() = AmountTexts
    val limitSection get() = LimitTexts
    val icons get() = IconTexts
    val bottomLink get() = BottomLinkTexts

    object AmountTexts {
        val header get() = texts.details.header
        val max get() = TitleTexts
        val min get() = AmountFieldTexts
    }

    object TitleTexts {
        val label get() = texts.details.transfer.label
        val text get() = texts.details.transfer.defaultInput
    }

    object AmountFieldTexts {
        val text get() = texts.details.amount.label
    }

    object LimitTexts {
        val title get() = texts.recipients.header
        /**
         * Returns LimitTexts itself, so limitSection.details.text is the same search label as
         * limitSection.text.
         */
        val details get() = this
        val text get() = texts.recipients.search.label
    }

    /** The picked recipients' list title. */
    object IconTexts {
        val icon get() = texts.recipientsList.title
    }

    object BottomLinkTexts {
        val title get() = texts.description.header
        val text get() = texts.description.details
    }
}

/** The amount's range text (details amount description), the same text as the share's partial amount validation. */
@Suppress("UnusedReceiverParameter")
private fun BlikReceiptShareTranslations.Details.AmountDetails.getDescription(maxAmount: String, minAmount: String) =
    Translations.BlikTranslations.receiptShare.partialAmountValidation(maxAmount, minAmount)

/** The sender's account and the proceed button: the common transfer request texts (blik.transfer_common). */
private val Translations.BlikTranslations.transfer get() = TransferTexts

private object TransferTexts {
    private val texts get() = Translations.BlikTranslations.transferCommon
    val account get() = AccountTexts
    val button get() = ButtonTexts

    object AccountTexts {
        val header get() = texts.getAccount().header
        val picker get() = TooltipTexts
    }

    /** The header's tooltip: how to change the account. */
    object TooltipTexts {
        val title get() = texts.getAccount().getTooltip().header
        val text get() = texts.getAccount().getTooltip().description
    }

    object ButtonTexts {
        val label get() = texts.getConfirm().buttonTitle
    }
}

/**
 * Renames focusChoice to fieldStyle; the label defaults to an empty RichText, which is what the
 * amount field gets.
 */
private fun TextInputFactory.createDefaulted(label: RichText = RichText(), text: RichText, focusChoice: Choice) =
    createDefaulted(label = label, text = text, fieldStyle = focusChoice)

/** The field's bridge; the label stands on the model already, and errors come from the field's validator. */
@Suppress("UNUSED_PARAMETER")
private fun FormBridge(model: TextInputModel, formatters: TextStyles, label: RichText? = null) =
    FormBridge(uiModel = model, textFormatting = formatters)

/**
 * Maps by position: message becomes minimumError and failMessage becomes maximumError.
 */
private fun AmountRangeValidator(min: Amount, max: Amount, message: RichText, failMessage: RichText) =
    AmountRangeValidator(minimumAmount = min, maximumAmount = max, minimumError = message, maximumError = failMessage)

/** The BLIK account as the only, preselected option; not selectable means the picker is disabled. */
private fun PickerFactory.createProductPicker(
    updateNotifier: ChangeNotifier,
    title: RichText,
    options: List<BaseProduct?>,
    defaultValue: BaseProduct?,
    isSelectable: Boolean,
) = createProductPicker(
    scopeProvider = updateNotifier,
    caption = title,
    parentTestTag = title,
    initialItems = options.filterNotNull(),
    initialValue = defaultValue,
    enabled = isSelectable,
)

/**
 * Passes the clickable message on as the header's tooltip.
 */
private fun ButtonHeader(title: RichText, endClickableMessage: ClickableMessageModel) = ButtonHeader(title = title, tooltip = endClickableMessage)

/**
 * The modal text becomes the message's title and text its body.
 */
private fun ClickableMessageModel(modal: RichText, text: RichText) = ClickableMessageModel(title = modal, message = text)

/**
 * Renames on the way through: title becomes header, description becomes searchLabel, the contact
 * limit becomes phoneCount and the icon lambda becomes title.
 */
private fun PhoneListForm(
    lifecycle: Lifecycle,
    title: RichText,
    description: RichText,
    maxAddedPhoneNumberLimit: Int,
    icon: () -> RichText,
) = PhoneListForm(lifecycle = lifecycle, header = title, searchLabel = description, phoneCount = maxAddedPhoneNumberLimit, title = icon)

/** The amount's label: the currency by its code, as the request form labels its amount. */
private fun CurrencyMapper.toSymbol(currency: Currency) = toCode(currency)

/**
 * The currency code goes in as the item's label beside the amount input.
 */
private fun TextInputItem(field: RichText, input: TextInputModel) = TextInputItem(label = field, input = input)

/**
 * A property with the same name as the companion's function; each access calls primary() again.
 */
private val Button.ButtonStyle.Companion.primary get() = primary()

/**
 * The interaction is passed on as the button's action.
 */
private fun Button(style: Button.ButtonStyle, text: RichText, interaction: ActionItem) = Button(style = style, text = text, action = interaction)
