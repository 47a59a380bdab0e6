package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.withTextInput
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.asPlainText
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest2
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferFormModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.translations.TransferTranslations
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.PriorityChain
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.transfer.DetailsTranslations

/**
 * Assembles the tax transfer form model from the bridge's bindings and the request skeleton. Every
 * buildState call builds a new model over the same bridge.
 */
internal class TaxFormStateFactory(
    private val bridge: TaxTransferForm,
    private val skeleton: TaxTransferRequest2,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
) {

    private fun buildHeaderItem() = ProductPickerRowModel(
        title = TransferTranslations.taxForm()
            .header()
            .title(),

        productPicker = bridge.productField.productPicker(),

        subtitle = TransferTranslations.taxForm().header().subtitle(),

        createProduct = bridge.offerTrigger,
    )

    /**
     * Returns null when the skeleton has no taxPayerId, which leaves definedRecipients null.
     * Otherwise the payer id is shown as plain text under the details description hint.
     */
    private fun buildInfoField(taxSkeleton: TaxTransferRequest2): SwitchInputModel? = taxSkeleton.taxPayerId?.let { pid ->
        bridge.confirmAction.bindTextModel(
            createDefaulted(
                hint = TransferTranslations.details().description(),
                text = pid.asPlainText(),
                isCurrent = false
            )
        )
    }

    /**
     * item controls both the onboarding screen and whether the section keys below are set. Passing
     * null sets all of them to null.
     */
    fun buildState(item: InstantOnboardingItem?): TaxTransferFormModel {

        // Any non-null onboarding item turns the keys on, whatever it contains. A null item gives
        // null labels, caption, current value and error text.
        val required = item != null

        // Arguments are written in the order in which they are evaluated.
        return TaxTransferFormModel(
            headerItem = buildHeaderItem(),

            dateChanges = bridge.datePresenter.stateHolder(),

            header = TransferTranslations.additional().header().apply {
                // The header label only carries a key while onboarding is shown. The additional
                // and details headers below follow the same rule.
                setLabel(if (required) "transfer_tax_type_header" else null)
            },

            payerField = InputWithIconButton(
                bridge.payerNameField.textInput().getOrCreateTextBehaviour(),
                AwesomeIconModel(
                    badge = RichText.Span.Icon.create("f2b9"),
                    accessibilityProvider = AccessibilityProvider.of(TransferTranslations.taxForm().payer().title()),
                    contentDescriptor = createReadOnlyValue(!skeleton.definedRecipients.isEmpty()),
                )
            ),

            formPicker = bridge.taxFormTypePicker.captionedField().apply {
                // Onboarding puts the tax type end key into the caption, not the label.
                setCaption(
                    caption = if (required) {
                        "transfer_tax_type_end"
                    } else {
                        null
                    }
                )
            },

            pickerSelection = bridge.pendingSelection,

            selectedSettlementOffice = bridge.selectedTaxOffice,

            selectedFormType = bridge.selectedFormType,

            amountSelection = bridge.amountSelection,

            additionalVisibilitySwitch = ToggleItem(
                initialState = false,
                label = TransferTranslations.additional().label
            ),

            postFlag = TransferTranslations.additional().end.apply {
                setLabel(if (required) "transfer_tax_additional_header" else null)
            },

            suggestionPicker = bridge.formState.picker().item(),

            selectedSuggestion = bridge.selectedSettlement,

            nameField = bridge.nameField.textInput().getOrCreateTextBehaviour().apply {
                // This key goes into the name input's current value rather than a label. With
                // onboarding, the field starts out holding that string.
                setCurrentValue(if (required) "transfer_tax_additional_end" else null)
            },

            nameFieldHint = createDefaulted(
                hint = TransferTranslations.additional().hint,
                text = skeleton.reference?.asPlainText() ?: skeleton.onBehalfOfName.asPlainText(),
                isCurrent = false
            ),

            nameFieldValue = bridge.chainStepField.bindTextInput(bridge.ibanField),

            settlementHeader = TransferTranslations.details().header().apply {
                setLabel(if (required) "transfer_tax_details_header" else null)
            },

            amountCaption = TextInputItem(
                content = CurrencyMapper.map(Currency.defaultCurrency()).asPlainText(),
                textBehaviour = bridge.amountField.textInput().getOrCreateTextBehaviour()
            ),

            settlementPicker = bridge.settlementState.settlementPicker().picker().apply {
                // The details end key travels in the error text slot, and null is passed when
                // there is no onboarding item.
                setErrorText(
                    errorText = if (required) {
                        "transfer_tax_details_end"
                    } else {
                        null
                    }
                )
            },

            selectedType = bridge.settlementState.selectedType(),
            
            state = bridge.settlementState.chainStep(),

            addonFlow = bridge.settlementState.state(),
            
            amountRepresentation = bridge.settlementState.amount(),

            addonCurrencyRepresentation = bridge.settlementState.currency(),

            addonInfoModel = bridge.settlementState.recipientAccount(),

            feeField = bridge.feeField.textInput().getOrCreateTextBehaviour(),

            datePicker = bridge.dateField.datePicker().captioned(),

            futureModel = createReadOnlyValue(null),

            definedRecipients = buildInfoField(skeleton),

            footerAction = TextAction(TransferTranslations.taxForm().action()),

            onboardingModel = item
                ?.run {
                    // A new mapper is created on each call and bound to the behaviour use case.
                    // Without an item, onboardingModel stays null.
                    InstantOnboardingMapper(this, sendInstantOnboardingUserBehaviourUseCase).createScreen()
                }
        )
    }

}

/**
 * The screen model under the names this factory gives its parts. They are the model's parts in the model's order:
 * the sender's product row, the form type card (its header, the recipient with the address book button, the form
 * type, the tax office's name, picker, account number and the micro-account info, the save-as-defined toggle), the
 * payer card (its header, the identifier's type picker and input, the payer's name, the on-behalf-of name, the
 * address toggle with its input), the details card (its header, the amount, the period type and the six period
 * pickers, the obligation identifier, the date), the e-mail confirmation, the button and the onboarding. Two parts
 * meet by what they hold rather than by position: the date's priority chain holder is the future (priority) row,
 * and the empty holder the factory names futureModel stands where the time-and-cost line goes (the date's info chain
 * fills it). The question to switch to another transfer form gets a holder that keeps what is written to it.
 */
private fun TaxTransferFormModel(
    headerItem: ProductPickerRowModel,
    dateChanges: StateHolder<*>,
    header: RichText,
    payerField: InputWithIconButton,
    formPicker: CaptionedField,
    pickerSelection: StateHolder<*>,
    selectedSettlementOffice: StateHolder<*>,
    selectedFormType: StateHolder<*>,
    amountSelection: StateHolder<*>,
    additionalVisibilitySwitch: ToggleItem,
    postFlag: RichText,
    suggestionPicker: PickerWidget,
    selectedSuggestion: StateHolder<*>,
    nameField: TextInputModel,
    nameFieldHint: TextInputModel,
    nameFieldValue: SwitchInputModel,
    settlementHeader: RichText,
    amountCaption: TextInputItem,
    settlementPicker: PickerWidget,
    selectedType: StateHolder<*>,
    state: StateHolder<*>,
    addonFlow: StateHolder<*>,
    amountRepresentation: StateHolder<*>,
    addonCurrencyRepresentation: StateHolder<*>,
    addonInfoModel: StateHolder<*>,
    feeField: TextInputModel,
    datePicker: CaptionedInput,
    futureModel: StateHolder<*>,
    definedRecipients: SwitchInputModel?,
    footerAction: TextAction,
    onboardingModel: OnboardingFlow?,
) = TaxTransferFormModel(
    sourceModel = headerItem,
    formTypeHeader = header,
    recipientInput = payerField,
    formTypePicker = formPicker,
    taxOfficeName = pickerSelection,
    taxOfficePicker = selectedSettlementOffice,
    accountNumber = selectedFormType,
    microAccountInfo = amountSelection,
    recipientSaveAsDefined = additionalVisibilitySwitch,
    emitterHeader = postFlag,
    emitterIdentifierPicker = suggestionPicker,
    emitterIdentifierInput = selectedSuggestion,
    emitterName = nameField,
    emitterAddress = nameFieldValue,
    ownerName = nameFieldHint,
    detailsHeader = settlementHeader,
    transferAmount = amountCaption,
    periodType = settlementPicker,
    periodMonth = selectedType,
    periodHalfYear = state,
    periodYear = addonFlow,
    periodQuarter = amountRepresentation,
    periodDecade = addonCurrencyRepresentation,
    periodDay = addonInfoModel,
    obligationIdentifier = feeField,
    transferDate = datePicker,
    futureModel = dateChanges,
    timeAndCost = futureModel,
    payerAddress = definedRecipients,
    changeTransferTypeDialog = FlowFactory.createIndexedState<Any?>(),
    confirm = footerAction,
    onboarding = onboardingModel,
)

// The form's parts under the names the factory reads them by: the sender's product picker, the inputs' text models,
// the pickers' widgets and captioned rows, the date's row and its priority holder, the settlement period's holders
// (in the model's order: month, half-year, year, quarter, decade, day).
private val TaxTransferForm.productField: PickerBridge get() = sourceAccountPicker
private fun PickerBridge.productPicker(): PickerWidget = uiModel
private fun PickerBridge.captionedField(): CaptionedField = placeholder
private fun PickerBridge.item(): PickerWidget = uiModel
private fun PickerBridge.picker(): PickerWidget = uiModel
private fun NationalIdentifierForm.picker(): PickerBridge = picker
private fun FormFieldValidator.textInput(): FormBridge = bridge
private fun PriorityChain.stateHolder(): StateHolder<*> = priorityState
private fun DateRangeValidation.datePicker(): DatePickerBridge = bridge
private fun DatePickerBridge.captioned(): CaptionedInput = widget
private fun TaxSettlementForm.settlementPicker(): PickerBridge = typePicker
private fun TaxSettlementForm.selectedType(): StateHolder<*> = monthState
private fun TaxSettlementForm.chainStep(): StateHolder<*> = halfYearState
private fun TaxSettlementForm.state(): StateHolder<*> = yearState
private fun TaxSettlementForm.amount(): StateHolder<*> = quarterState
private fun TaxSettlementForm.currency(): StateHolder<*> = decadeState
private fun TaxSettlementForm.recipientAccount(): StateHolder<*> = dayState

/** The address toggle with its input under it, and the e-mail box with the user's address under it. */
private fun CheckboxBridge.bindTextInput(input: FormBridge): SwitchInputModel = withTextInput(input.uiModel)
private fun CheckboxBridge.bindTextModel(input: TextInputModel): SwitchInputModel = withTextInput(input)

/** A read-only (isCurrent false) or editable text input with its caption and value. */
private fun createDefaulted(hint: RichText, text: RichText, isCurrent: Boolean): TextInputModel =
    pl.dorlelor.square.app.widget.createDefaulted(text = text, label = hint, isEnabled = isCurrent)

private fun ToggleItem(initialState: Boolean, label: RichText) = ToggleItem(label, isChecked = FlowFactory.createValue(initialState))

private fun TextInputItem(content: RichText, textBehaviour: TextInputModel) = TextInputItem(content, textBehaviour)

private fun CurrencyMapper.map(currency: Currency): String = toCode(currency)

/** Whether the user has no defined recipient (the address book button is enabled otherwise). */
private fun DefinedRecipientsDetails.isEmpty(): Boolean = isNoRecipients

/** The address book button: its icon, its description, and whether it is enabled. */
private fun AwesomeIconModel(badge: RichText.Segment.Badge, accessibilityProvider: AccessibilityProvider, contentDescriptor: StateHolder<Boolean>) =
    AwesomeIconModel(isEnabled = contentDescriptor, awesomeIcon = badge, contentDescriptor = accessibilityProvider)

private val RichText.Companion.Span: TaxFormIcons get() = TaxFormIcons

private object TaxFormIcons {
    val Icon = Badges

    object Badges {
        fun create(code: String): RichText.Segment.Badge = RichText.Segment.Badge.fromCode(code)
    }
}

// The onboarding's keys on the parts it points at, kept in each part's key slot (set only while the onboarding is shown).
private fun RichText.setLabel(key: String?) { label = key }
private fun CaptionedField.setCaption(caption: String?) { errorText = caption }
private fun TextInputModel.setCurrentValue(key: String?) { currentValue = key }
private fun PickerWidget.setErrorText(errorText: String?) { this.errorText = errorText }

// The tax transfer screen's texts under the names the factory reads them by: the sender's row as the transfers'
// source row with the related VAT account under it, the cards' headers, the save toggle and the on-behalf-of name the
// tax transfer's own (transfer.tax), the e-mail box's address field and the details header the transfer details', the
// address book button's description the transfer's "choose the recipient" text and the button the transfer's "next".
private fun TransferTranslations.taxForm() = TaxScreenTexts

private object TaxScreenTexts {
    fun header() = Header
    fun payer() = Payer
    fun action(): RichText = TransferTranslations.general.nextButton

    object Header {
        fun title(): RichText = TransferTranslations.general.labels.fromAccount
        fun subtitle(): RichText = TransferTranslations.general.labels.relatedVatAccount
    }

    object Payer {
        fun title(): RichText = TransferTranslations.general.accessibility.openReceiver
    }
}

private fun TransferTranslations.additional() = TaxAdditionalTexts

private object TaxAdditionalTexts {
    fun header(): RichText = Translations.TaxTransfer.headerFormType
    val label: RichText get() = Translations.TaxTransfer.addToDefinedRecipientsLabel
    val end: RichText get() = Translations.TaxTransfer.headerEmitter
    val hint: RichText get() = Translations.TaxTransfer.ownerName
}

private fun DetailsTranslations.description(): RichText = detailsEmailText
private fun DetailsTranslations.header(): RichText = title
