/*
 * Builds the form for requesting a BLIK transfer. It wires a title field, an amount field, a
 * sender account picker and a recipients list into the sections the screen renders, and it can
 * create the primary button. Each field pairs a FormBridge, which holds its UI model, with a
 * validator, and every validator shares lifecycle.onStack as its validation trigger. The sections
 * reuse the bridges' uiModel objects, so what a section displays and what its validator checks are
 * the same model. The private top-level functions after the class only map the argument names the
 * class uses onto the real declarations and translation accessors.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.request

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.mapper.amount.AmountMapper
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createAccountPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.asText
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharsValidator
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneListForm
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestForm.AccountSection
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestForm.AmountSection
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestForm.DetailsSection
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.BlikRequestTranslations
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Property initializers run top to bottom. limitsText must therefore precede amountForm,
 * choicePicker must precede pickerValidator and pickerSection, and both forms must precede
 * confirmSection, or those reads would see uninitialised values.
 */
class TransferRequestPresenter(
    lifecycle: Lifecycle,
    blikDetailsResponse: BlikDetailsResponse,
    limits: BlikLimitsResponse.BlikTransferRequestLimit,
    currency: Currency,
) {
    /**
     * Formats max and then min as whole numbers and passes them in that order to getDescription.
     * The same text is used for both range errors in amountForm.
     */
    private val limitsText =
        Translations.Blik.transferRequest().details.amount.description(
            AmountMapper.formatWholeNumber(limits.maxAmount.toAmount()),
            AmountMapper.formatWholeNumber(limits.minAmount.toAmount()),
        )

    /**
     * Free-text title field. TextLengthFormatter caps input at 105 characters, and
     * ForbiddenCharsValidator checks its content. The errorMessage argument is dropped by the
     * local FormBridge wrapper, so shown errors come from the validator. Its uiModel becomes the
     * transfer field of confirmSection.
     */
    val limitForm =
        FormFieldValidator(
            bridge =
                FormBridge(
                    uiModel =
                        createDefaulted(
                            fieldLabel = Translations.Blik.transferRequest().details.transfer.label(),
                            fieldPlaceholder = Translations.Blik.transferRequest().details.transfer.placeholder(),
                            color = Choice.Fourth,
                        ),
                    formatter = TextLengthFormatter(maxLength = 105),
                    errorMessage = Translations.Blik.transferRequest().details.transfer.label(),
                ),
            validator = ForbiddenCharsValidator,
            shouldValidate = lifecycle.onStack,
        )

    /**
     * The amount must lie between the limits' minAmount and maxAmount. A value below or above the
     * range shows the same limitsText. Inside this class, DefaultFormatConfig() resolves to the
     * private member below, which returns the shared default config. The field has an empty label
     * because none is passed.
     */
    val amountForm =
        FormFieldValidator(
            bridge =
                FormBridge(
                    uiModel =
                        createDefaulted(
                            fieldPlaceholder = Translations.Blik.transferRequest().details.amount.label(),
                            color = Choice.First,
                        ),
                    formatter = DefaultFormatConfig(),
                ),
            validator =
                AmountRangeValidator(
                    min = limits.minAmount.toAmount(),
                    max = limits.maxAmount.toAmount(),
                    errorLessMessage = limitsText,
                    errorGreaterMessage = limitsText,
                ),
            shouldValidate = lifecycle.onStack,
        )

    /**
     * listOfNotNull yields a one-item list when the account is present and an empty list when it
     * is null; in that case the preselection is null too. disabled = false becomes enabled = true
     * in the wrapper.
     */
    private val choicePicker =
        createAccountPicker(
            shouldValidate = lifecycle.onStack,
            label = Translations.Blik.picker().accountPicker().title(),
            list = listOfNotNull(blikDetailsResponse.senderAccountDto),
            current = blikDetailsResponse.senderAccountDto,
            disabled = false,
        )

    /**
     * Validates the same picker instance whose uiModel pickerSection shows, so a selection made
     * there is what gets checked.
     */
    val pickerValidator = ValuePickerValidator(lifecycle.onStack, choicePicker)

    /**
     * The header's tooltip title and subtitle come from the transferCommon account tooltip texts.
     */
    val pickerSection =
        AccountSection(
            header =
                ButtonHeader(
                    label = Translations.Blik.picker().accountPicker().title(),
                    message =
                        ClickableMessageModel(
                            title = Translations.Blik.picker().accountPicker().item().title(),
                            subtitle = Translations.Blik.picker().accountPicker().item().subtitle(),
                        ),
                ),
            picker = choicePicker.uiModel,
        )

    /**
     * Recipients list. phoneCount is capped by the limits' maxContactLimitPerPackage. The lambda
     * is passed on unevaluated as the list's title, and it reads the RecipientsList title
     * translation.
     */
    val amountSection =
        PhoneListForm(
            lifecycle = lifecycle,
            title = Translations.Blik.transferRequest().limits().title(),
            description = Translations.Blik.transferRequest().limits().hint().text(),
            maxContacts = limits.maxContactLimitPerPackage,
            colorProvider =
                {
                    Translations.Blik.transferRequest().recipientsList.text()
                },
        )

    /**
     * Static description block with no input state and no validator.
     */
    val summarySection =
        DetailsSection(
            header =
                ButtonHeader(
                    label = Translations.Blik.transferRequest().description.title(),
                ),
            textRow =
                SecondaryTextRow(
                    text = Translations.Blik.transferRequest().description.text(),
                ),
        )

    /**
     * The amount input is labelled with the currency's code from CurrencyMapper. Both inputs are
     * the forms' own uiModel objects, not copies made here.
     */
    val confirmSection =
        AmountSection(
            header =
                ButtonHeader(
                    label = Translations.Blik.transferRequest().details.header,
                ),
            amount =
                TextInputItem(
                    label = CurrencyMapper.toCode(currency).asText(),
                    uiModel = amountForm.bridge.uiModel,
                ),
            transfer =
                limitForm.bridge.uiModel,
        )

    /**
     * Returns a new primary button on each call, showing the confirm title. The caller supplies
     * the action, so this presenter does not decide what the button does.
     */
    fun createActionButton(interaction: ActionItem) =
        Button(
            style = Button.Style.primary(),
            text = Translations.Blik.picker().button().text(),
            action = interaction,
        )

    companion object

    /** The amount field's default number format (two integer groups, decimals), the one config the app holds. */
    private fun DefaultFormatConfig() = DefaultFormatConfig.getDefaultConfig()
}

// The presenter's calls in the form written above; each hands on to the declaration under its own names.

/** The request texts (blik.transfer_request) under the names the sections read them by. */
private fun BlikRequestTranslations.Details.Amount.description(maxAmount: String, minAmount: String) =
    getDescription(maxAmount, minAmount)

/** The title field's prefilled request title ("Prośba o przelew"), shown as its placeholder. */
private fun BlikRequestTranslations.Details.Transfer.placeholder() = defaultInput

/** The recipients section: its header, its search field's label and the picked list's title. */
private fun BlikRequestTranslations.limits() = recipients
/**
 * Plain renames: the recipients header serves as the section title, and the search texts serve as
 * its description via hint().text().
 */
private fun BlikRequestTranslations.Recipients.title() = header
private fun BlikRequestTranslations.Recipients.hint() = search
private fun BlikRequestTranslations.Recipients.Search.text() = label
/**
 * Read lazily by the recipients list's title lambda.
 */
private fun BlikRequestTranslations.RecipientsList.text() = title
/**
 * In the description section, header is the title and details is the body text.
 */
private fun BlikRequestTranslations.Description.title() = header
private fun BlikRequestTranslations.Description.text() = details

/** The sender's account and the proceed button: the common transfer request texts (blik.transfer_common). */
private fun Translations.BlikTranslations.picker() = TransferRequestPickerTexts

/**
 * Because texts is a getter, every call reads Translations.BlikTranslations.transferCommon again
 * rather than holding a copy. accountPicker() and button() return the nested objects, which makes
 * chains such as picker().accountPicker().title() possible.
 */
private object TransferRequestPickerTexts {
    private val texts get() = Translations.BlikTranslations.transferCommon
    fun accountPicker() = AccountPickerTexts
    fun button() = ButtonTexts

    object AccountPickerTexts {
        /**
         * Used both as the picker's caption and as pickerSection's header label.
         */
        fun title() = texts.getAccount().header
        fun item() = TooltipTexts
    }

    /** The header's tooltip: how to change the account. */
    object TooltipTexts {
        /**
         * Title and description of the tooltip shown in pickerSection's header.
         */
        fun title() = texts.getAccount().getTooltip().header
        fun subtitle() = texts.getAccount().getTooltip().description
    }

    object ButtonTexts {
        /**
         * Text of the button made by createActionButton.
         */
        fun text() = texts.getConfirm().buttonTitle
    }
}

/**
 * Unwraps Money to its amount, the type AmountRangeValidator and formatWholeNumber take.
 */
private fun Money.toAmount() = amount

/**
 * fieldLabel defaults to a new RichText(), which is what amountForm receives because it passes no
 * label.
 */
private fun createDefaulted(fieldLabel: RichText = RichText(), fieldPlaceholder: RichText, color: Choice) =
    createDefaulted(label = fieldLabel, placeholder = fieldPlaceholder, choice = color)

/** The field's bridge; the message is the field's label, which the model already shows, and errors come from its validator. */
@Suppress("UNUSED_PARAMETER")
private fun FormBridge(uiModel: TextInputModel, formatter: TextStyles, errorMessage: RichText? = null) =
    FormBridge(uiModel = uiModel, textFormatting = formatter)

/**
 * Maps the less-than error to minimumError and the greater-than error to maximumError.
 */
private fun AmountRangeValidator(min: Amount, max: Amount, errorLessMessage: RichText, errorGreaterMessage: RichText) =
    AmountRangeValidator(minimumAmount = min, maximumAmount = max, minimumError = errorLessMessage, maximumError = errorGreaterMessage)

/** The sender's account: the BLIK account (a [BaseProduct]), so the product picker, preselected with it. */
private fun createAccountPicker(
    shouldValidate: ChangeNotifier,
    label: RichText,
    list: List<BaseProduct>,
    current: BaseProduct?,
    disabled: Boolean,
) = createProductPicker(
    scopeProvider = shouldValidate,
    caption = label,
    parentTestTag = label,
    initialItems = list,
    initialValue = current,
    enabled = !disabled,
)

/**
 * Source of both the picker's only item and its preselection.
 */
private val BlikDetailsResponse.senderAccountDto get() = account

/**
 * Maps label to title and message to tooltip.
 */
private fun ButtonHeader(label: RichText, message: ClickableMessageModel) = ButtonHeader(title = label, tooltip = message)

/**
 * Maps title to header, description to searchLabel, maxContacts to phoneCount and the lambda to
 * title.
 */
private fun PhoneListForm(
    lifecycle: Lifecycle,
    title: RichText,
    description: RichText,
    maxContacts: Int,
    colorProvider: () -> RichText,
) = PhoneListForm(lifecycle = lifecycle, header = title, searchLabel = description, phoneCount = maxContacts, title = colorProvider)

private fun DetailsSection(header: ButtonHeader, textRow: SecondaryTextRow) = DetailsSection(header = header, details = textRow)

/**
 * input is the given model object itself, so the item shows the same state the form's validator
 * checks.
 */
private fun TextInputItem(label: RichText, uiModel: TextInputModel) = TextInputItem(label = label, input = uiModel)

private fun AmountSection(header: ButtonHeader, amount: TextInputItem, transfer: TextInputModel) =
    AmountSection(header = header, amount = amount, transferTitle = transfer)
