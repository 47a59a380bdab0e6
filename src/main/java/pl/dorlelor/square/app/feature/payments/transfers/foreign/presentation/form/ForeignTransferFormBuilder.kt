package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.form

import pl.dorlelor.square.app.common.domain.AccessibilityLabel
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.mutableStateHolderOf
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.withTextInput
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.text
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferFormData
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.FeeCoverOptions
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.FeeCoverTypeBridge
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.lib.translations.transfer.TransferForeignTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations

/**
 * Maps ForeignTransferFormData onto field objects held by bridge. The same bridge instances are
 * reused, and some are changed in place on every build.
 */
class ForeignTransferFormBuilder(
    private val bridge: ForeignTransferForm,
    private val dateTimeProvider: DateTimeProvider,
    private val sendInstantOnboardingUserBehaviourUseCaseT: ParamSupplierUseCase<HideOnboardingParams, Unit>,
) {

    /**
     * Build again whenever the onboarding item changes. The anchor setters run on every call and
     * write null when no item is given, which clears anchors left by an earlier call that had one.
     * The recipients icon shows only when input.definedRecipients is non-empty.
     */
    fun buildFormState(
        input: ForeignTransferFormData,
        recipientInstantOnboardingItem: InstantOnboardingItem?,
    ): ForeignTransferModel {
        // One instance serves as both the tooltip and the infoMessage of the date field, so both
        // show the same title and message.
        val detailsDateTooltip = ClickableMessageModel(
            title = Translations.TransferTranslations.transferForeign.detailsDate.tooltipTitle,
            message = Translations.TransferTranslations.transferForeign.detailsDate.tooltipMessage,
        )
        // Onboarding anchors are only set while an instant onboarding item is shown
        val showInstantOnboarding = recipientInstantOnboardingItem != null

        // The date field gets today's date from dateTimeProvider, read once when this model is
        // built.
        return ForeignTransferModel(
            header = createHeader(),
            summaryState = Translations.TransferTranslations.form.header.subtitle,
            recipientState = InputWithIconButton(
                bridge.nameField.input.orCreateTextBehaviour(),
                AwesomeIconModel(
                    visible = mutableStateHolderOf(!input.definedRecipients.isEmpty()),
                    icon = RichText.Segment.Icon.fromCode("f2b9"),
                    description = AccessibilityLabel.from(Translations.TransferTranslations.form.accessibility.recipientsButton),
                ),
            ),
            detailsAccount = bridge.recipientNameField.input.orCreateTextBehaviour().apply { setCurrentValue(if (showInstantOnboarding) "transfer_foreign_details_header" else null) },
            detailsChallenge = bridge.detailsEnd.label.apply { setText(if (showInstantOnboarding) "transfer_foreign_details_end" else null) },
            detailsName = bridge.addressField.input.orCreateTextBehaviour(),
            detailsBankAccountNumber = bridge.bankHeaderField.input.orCreateTextBehaviour().apply { setCurrentValue(if (showInstantOnboarding) "transfer_foreign_bank_header" else null) },
            detailsBankAddress = InputWithIconButton(
                bridge.bankAddressField.input.orCreateTextBehaviour(),
                AwesomeIconModel(
                    icon = RichText.Segment.Icon.fromCode("f002"),
                    description = AccessibilityLabel.from(Translations.TransferTranslations.form.accessibility.bankButton),
                ),
            ),
            detailsBankDetails = bridge.bankEndField.input.orCreateTextBehaviour().apply { setCurrentValue(if (showInstantOnboarding) "transfer_foreign_bank_end" else null) },
            amountToggle = ToggleItem(Translations.TransferTranslations.transferForeign.amountLabel),
            amountField = Translations.TransferTranslations.foreign.amountNote,
            currencyInput = bridge.currencyField.input.orCreateTextBehaviour(),
            accountDetailsInput = bridge.amountField
                .input
                .orCreateTextBehaviour(),
            accountNumberErrorState = bridge.currencyOptions.itemState,
            accountAddressInput = bridge.recipientAddressState.state(),
            bankCountryInput = bridge.countryField.input.orCreateTextBehaviour(),
            chargesState = createChargesState(showInstantOnboarding),
            checkboxState = bridge.feeProductPicker.item(),
            noteInput = CaptionedInput(
                title = Translations.TransferTranslations.transferForeign.detailsDate.title,
                value = DateFormats.formatDayMonthYear(dateTimeProvider.getInstant()).text(),
                loading = false.asState(),
                tooltip = detailsDateTooltip,
                infoMessage = detailsDateTooltip,
            ),
            confirmationState = bindTextInput(bridge.transferSkeletonSource(), bridge.currencySource()),
            initialInput = createRecipientField(
                input = input,
            ),
            saveAsDefined = bridge.bankSubtitle,
            successState = TextAction(Translations.TransferTranslations.form.saveRecipient),
            failureState = recipientInstantOnboardingItem?.let {
                // A new mapper is created on each build. failureState stays null when no
                // onboarding item is given.
                InstantOnboardingMapper(it, sendInstantOnboardingUserBehaviourUseCaseT).createScreen()
            },
        )
    }

    /**
     * legacyApi carries the charges anchor only while onboarding is shown, in step with the other
     * anchors set in buildFormState.
     */
    private fun createChargesState(showInstantOnboarding: Boolean): FeeCoverOptions {
        return FeeCoverOptions(
            title = Translations.TransferTranslations.transferForeign.feeCover.title,
            tooltip = ClickableMessageModel(
                title = Translations.TransferTranslations.transferForeign.feeCover.tooltipTitle,
                message = Translations.TransferTranslations.transferForeign.feeCover.getTooltipBodyRich(),
            ),
            payer = bridge.chargeTypeChain.payer().item(),
            recipient = bridge.chargeTypeChain.recipient().item(),
            shared = bridge.chargeTypeChain.bothPayerRecipient().item(),
            currency = Translations.TransferTranslations.transferForeign.feeCover.message.type.asState(),
            legacyApi = if (showInstantOnboarding) "transfer_foreign_charges" else null,
        )
    }

    /**
     * Returns null when input.reference is null, which leaves initialInput empty. Otherwise the
     * reference is shown in a disabled field, so it cannot be edited here.
     */
    private fun createRecipientField(
        input: ForeignTransferFormData,
    ): SwitchInputModel? {
        return input.reference?.let {
            bridge.toggleFlow.bindTextModel(
                text = TextInputFactory.createDefaulted(
                    value = it.text(),
                    hint = Translations.TransferTranslations.details.detailsEmailText,
                    enable = false,
                ),
            )
        }
    }

    /**
     * The header pairs the country picker with bridge.valueHolder as its product source.
     */
    private fun createHeader(): ProductPickerRowModel {
        return ProductPickerRowModel(
            title = Translations.TransferTranslations.form.header.title,
            productPicker = bridge.countryPicker.picker,
            createProduct = bridge.valueHolder,
        )
    }
}

/**
 * The screen model under the names the builder passes: its parts are the model's parts in the model's order (the
 * sender's row, the recipient's heading, name with the address book button, account number, country, address,
 * BIC/SWIFT, the bank's name with its search button and its address, the save-as-defined toggle, the details' heading,
 * title, amount, the currency button, the conversion line, the transfer type, the fee cover options, the fee account
 * picker, the date, the additional information switch, the e-mail confirmation switch, the dialog holder, the button
 * and the onboarding).
 */
@Suppress("UNCHECKED_CAST")
private fun ForeignTransferModel(
    header: ProductPickerRowModel,
    summaryState: RichText,
    recipientState: InputWithIconButton,
    detailsAccount: TextInputModel,
    detailsChallenge: CaptionedField,
    detailsName: TextInputModel,
    detailsBankAccountNumber: TextInputModel,
    detailsBankAddress: InputWithIconButton,
    detailsBankDetails: TextInputModel,
    amountToggle: ToggleItem,
    amountField: RichText,
    currencyInput: TextInputModel,
    accountDetailsInput: TextInputModel,
    accountNumberErrorState: StateHolder<*>,
    accountAddressInput: StateHolder<*>,
    bankCountryInput: TextInputModel,
    chargesState: FeeCoverOptions,
    checkboxState: PickerWidget,
    noteInput: CaptionedInput,
    confirmationState: SwitchInputModel,
    initialInput: SwitchInputModel?,
    saveAsDefined: ReadOnlyStateHolder<*>,
    successState: TextAction,
    failureState: OnboardingFlow?,
) = ForeignTransferModel(
    header, summaryState, recipientState, detailsAccount, detailsChallenge, detailsName, detailsBankAccountNumber,
    detailsBankAddress, detailsBankDetails, amountToggle, amountField, currencyInput, accountDetailsInput,
    accountNumberErrorState, accountAddressInput, bankCountryInput, chargesState, checkboxState, noteInput,
    confirmationState, initialInput, changeTransferTypeDialog = saveAsDefined, confirm = successState,
    instantOnboarding = failureState,
)

// The form's fields under the names the builder reads them by: the recipient's account number, country, BIC/SWIFT,
// bank name and bank address, the title, the transfer type, the fee account picker, the additional information box
// with its input, the dialog holder (the recipient type question) and the currency conversion line (a holder of its
// own, which the transfer's fee presenter fills).
private val ForeignTransferForm.recipientNameField: FormFieldValidator get() = accountNumberField
private val ForeignTransferForm.detailsEnd: PickerBridge get() = countryList
private val ForeignTransferForm.bankHeaderField: FormFieldValidator get() = bicField
private val ForeignTransferForm.bankAddressField: FormFieldValidator get() = bankNameField
private val ForeignTransferForm.bankEndField: FormFieldValidator get() = descriptionField
private val ForeignTransferForm.currencyField: FormFieldValidator get() = titleField
private val ForeignTransferForm.countryField: FormFieldValidator get() = transferModeField
private val ForeignTransferForm.feeProductPicker: PickerBridge get() = commissionPicker
private fun ForeignTransferForm.transferSkeletonSource(): CheckboxBridge = commissionFlow
private fun ForeignTransferForm.currencySource(): FormBridge = referenceWidget
private val ForeignTransferForm.bankSubtitle: ReadOnlyStateHolder<*> get() = formStatus
private val ForeignTransferForm.recipientAddressState get() = ConversionLine

private object ConversionLine {
    fun state(): StateHolder<Any?> = FlowFactory.createReadOnlyValue(null)
}

private val FormFieldValidator.input: FormBridge get() = bridge
private fun FormBridge.orCreateTextBehaviour(): TextInputModel = getOrCreateTextBehaviour()
private val PickerBridge.picker: PickerWidget get() = uiModel
private fun PickerBridge.item(): PickerWidget = uiModel

/** The country picker's row, which the onboarding's key is kept on. */
private val PickerBridge.label: CaptionedField get() = placeholder

// The onboarding's keys on the parts it points at, kept in each part's key slot (set only while the onboarding is shown).
private fun TextInputModel.setCurrentValue(key: String?) { currentValue = key }
private fun CaptionedField.setText(key: String?) { errorText = key }

/** The fee cover options: the payer's (OUR), the recipient's (BEN) and the shared (SHA) toggle. */
private fun FeeCoverTypeBridge.payer(): CheckboxBridge = ourBridge
private fun FeeCoverTypeBridge.recipient(): CheckboxBridge = benBridge
private fun FeeCoverTypeBridge.bothPayerRecipient(): CheckboxBridge = shaBridge
private fun CheckboxBridge.item(): ToggleItem = model as ToggleItem

private fun FeeCoverOptions(
    title: RichText,
    tooltip: ClickableMessageModel,
    payer: ToggleItem,
    recipient: ToggleItem,
    shared: ToggleItem,
    currency: StateHolder<*>,
    legacyApi: String?,
) = FeeCoverOptions(title, tooltip, payer, recipient, shared, infoText = currency, key = legacyApi)

/** The switch with its input: the additional information box, and the e-mail confirmation box with the user's address. */
private fun bindTextInput(checkbox: CheckboxBridge, input: FormBridge): SwitchInputModel = checkbox.withTextInput(input.uiModel)
private fun CheckboxBridge.bindTextModel(text: TextInputModel): SwitchInputModel = withTextInput(text)

private fun TextInputFactory.createDefaulted(value: RichText, hint: RichText, enable: Boolean): TextInputModel =
    createDefaulted(value = value, hint = hint, enabled = enable)

/** The address book button: shown while the user has defined recipients. */
private fun AwesomeIconModel(visible: StateHolder<Boolean>, icon: RichText.Segment.Badge, description: AccessibilityProvider) =
    AwesomeIconModel(isEnabled = visible, awesomeIcon = icon, contentDescriptor = description)

/** The bank search button. */
private fun AwesomeIconModel(icon: RichText.Segment.Badge, description: AccessibilityProvider) =
    AwesomeIconModel(awesomeIcon = icon, contentDescriptor = description)

private fun DefinedRecipientsDetails.isEmpty(): Boolean = isNoRecipients

/** The date row, read-only: its caption, the day, its tooltip (shown while disabled) and its info. */
private fun CaptionedInput(
    title: RichText,
    value: RichText,
    loading: StateHolder<Boolean>,
    tooltip: ClickableMessageModel,
    infoMessage: ClickableMessageModel,
) = CaptionedInput(caption = title, value = value, isEnabled = loading, prefix = infoMessage, suffix = tooltip)

/** The day of [instant] in the device's zone. */
private fun DateFormats.formatDayMonthYear(instant: Instant): String =
    formatDayMonthYear(instant.toLocalDateTime(TimeZone.currentSystemDefault()).date)

private fun <T> T.asState(): StateHolder<T> = FlowFactory.createReadOnlyValue(this)

// The foreign transfer screen's texts under the names the builder reads them by: the sender's row is captioned as the
// transfers' source row, the recipient's heading is the details' recipient caption, the address book and bank search
// buttons are the transfer's, the save-as-defined toggle, the date's caption and tooltip and the fee cover section are
// the foreign transfer's, the details' heading is the transfer details' title, and the button is the transfer's next.
private val Translations.TransferTranslations.transferForeign get() = ForeignScreenTexts

private object ForeignScreenTexts {
    private val texts get() = Translations.TransferTranslations.foreign
    val amountLabel: RichText get() = texts.addToDefinedRecipientsLabel
    val detailsDate = DetailsDate
    val feeCover = FeeCover

    object DetailsDate {
        val title: RichText get() = texts.getDetailsDateTranslations().label
        val tooltipTitle: RichText get() = texts.getDetailsDateTranslations().tooltipTitle
        val tooltipMessage: RichText get() = texts.getDetailsDateTranslations().tooltipBody
    }

    object FeeCover {
        val title: RichText get() = texts.feeCover.title
        val tooltipTitle: RichText get() = texts.feeCover.tooltipTitle
        fun getTooltipBodyRich(): RichText = texts.feeCover.getTooltipBodyRich()
        val message = Message
    }

    /** The fee cover's message before a type is picked: in no bundle, looked up under its own key. */
    object Message {
        val type: RichText get() = parseOrFallback(
            TranslationResolver, TranslationRequest.SimpleRequest(texts.feeCover.getMessageTranslations(), "type")
        )
    }
}

private val TransferFormTranslations.header get() = FormHeaderTexts

private object FormHeaderTexts {
    val title: RichText get() = Translations.TransferTranslations.general.labels.fromAccount
    val subtitle: RichText get() = Translations.TransferTranslations.details.detailsTransferRecipient
}

private val TransferFormTranslations.accessibility get() = FormButtonTexts

private object FormButtonTexts {
    val recipientsButton: RichText get() = Translations.TransferTranslations.general.accessibility.openReceiver
    val bankButton: RichText get() = Translations.TransferTranslations.general.accessibility.openBankName
}

private val TransferFormTranslations.saveRecipient: RichText get() = Translations.TransferTranslations.general.nextButton

private val TransferForeignTranslations.amountNote: RichText get() = Translations.TransferTranslations.details.title
