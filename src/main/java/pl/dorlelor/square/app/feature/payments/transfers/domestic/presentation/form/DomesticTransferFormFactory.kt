package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.form

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.readOnly
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.withTextInput
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.payments.transfers.domestic.TransferSourceSelection
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferScreenModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.SettlementOptionsSection
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferFormViews
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.hasSelectedDate
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.createTextInput
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.SettlementOptions
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputModel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.TransferPresentationFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferFeePresenter
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferInfoPresenter
import pl.dorlelor.square.app.feature.payments.transfers.TransferProductPicker2
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.AmountFormChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.BankNameBinder
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.DomesticDateChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferDateChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.ExpressElixirChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientFormFiller
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferInfoBankNamePresenter
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.lib.DateTimeProvider

internal class DomesticTransferFormFactory(
    private val bridge: DomesticTransferForm,
    private val entryModel: DomesticTransferEntryModel?,
    private val sendInstantOnboardingUserBehaviourUseCase: SendInstantOnboardingUserBehaviourUseCase,
) {

    /**
     * The item doubles as a flag: when it is non-null the sections get their test tags, and the
     * onboarding screen is built. When it is null, every test tag and onboardingScreenModel stay
     * null.
     */
    fun build(
        input: TransferSourceSelection,
        item: InstantOnboardingItem?
    ) = item.run {
        DomesticTransferScreenModel(
            senderSection = buildSenderSection(this != null),
            recipientSection = buildRecipientSection(input, this != null),
            changeTransferTypeModel = bridge.defaultChecker,
            detailsHeader = Translations.Strings.general.detailsHeader,
            recipientAccountModel = bridge.titleField.binding.inputModel,
            recipientNameRichText = bridge.amountField.binding.inputModel,
            recipientAccountHint = null.readOnly(),
            dateModel = bridge.dateChain.priorityState,
            amountModel = bridge.dateField.bridge.widget,
            transferModeSection = buildTransferModeSection(this != null),
            transferTypeToggle = null.readOnly(),
            switchInputModel = buildNoteField(input = input),
            switchValue = bridge.switchValue,
            timeAndCostAction = TextAction(Translations.Strings.transfer.timeAndCost),
            onboardingScreenModel = this?.let {
                // A new mapper is made on every build call, and only when an onboarding item is
                // present.
                InstantOnboardingMapper(
                    it,
                    sendInstantOnboardingUserBehaviourUseCase,
                ).createScreen()
            },
        )
    }

    /**
     * showHeader only decides the test tag. The header text and items are the same either way.
     */
    private fun buildSenderSection(
        showHeader: Boolean
    ) = ProductPickerRowModel(
        header = Translations.Strings.transfer.sections.sender,
        items = bridge.sourcePicker.uiModel,
        selectedItem = bridge.selectedSource,
        testTag = if (showHeader) "transfer_sender_section" else null,
    )

    /**
     * The recipient picker button is enabled only when the source has no selected account and the
     * entry model has no selected date. Either one locks the recipient choice.
     */
    private fun buildRecipientSection(
        input: TransferSourceSelection,
        showHeader: Boolean
    ) = TransferFormViews(
        recipientNameHeader = RichText(
            Translations.Strings.transfer.sections.recipient.decoration,
            Translations.Strings.transfer.sections.recipient.text,
            if (showHeader) "transfer_recipient_header_item" else null,
        ),
        recipientNameInput = InputWithIconButton(
            inputModel = bridge.recipientNameField.binding.inputModel,
            buttonModel = AwesomeIconModel(
                icon = RichText.Decoration.Icon.fromCode("f2b9"),
                textAccessibility = AccessibilityText.of(Translations.Strings.transfer.recipientPicker.buttonDescription),
                enableState = (!input.source.hasSelectedAccount() && !entryModel.hasSelectedDate()).readOnly(),
            ),
        ),
        recipientAccountInput = bridge.recipientAccountField.binding.inputModel,
        recipientSearch = bridge.toggleField
            .bindTextInput(bridge.feeField),
        addressSection = ToggleItem(Translations.Strings.address.showAddress)
    )

    private fun buildTransferModeSection(
        showHeader: Boolean,
    ) = SettlementOptionsSection(
        header = Translations.Strings.transfer.transferMode.header,
        modeTooltip = ClickableMessageModel(
            title = Translations.Strings.transfer.transferMode.feeInfoHeader,
            message = Translations.Strings.transfer.transferMode.feeInfoMessage,
        ),
        expressElixirOffer = bridge.modeChain.expressBridge.toggle(),
        expressElixirUnavailableReason = bridge.modeChain.elixirBridge.toggle(),
        validationError = null.readOnly(),
        testTag = if (showHeader) "transfer_mode_section" else null,
    )

    /**
     * Gives null when the selection carries no reference, so switchInputModel is null too.
     * Otherwise the field starts with that reference as its value.
     */
    private fun buildNoteField(
        input: TransferSourceSelection,
    ) = input.reference?.let {
        // The text input is built here from the reference and the reference label, then given to
        // recipientLookup as its default value.
        bridge.recipientLookup.applyWithDefaultValue(
            createTextInput(it.toFieldValue(), Translations.Strings.general.referenceLabel, false)
        )
    }
}

/** The use case that records the user's answer to the onboarding shown over the form. */
private typealias SendInstantOnboardingUserBehaviourUseCase = ParamSupplierUseCase<HideOnboardingParams, Unit>

/**
 * The screen model under the names this factory gives its parts. They are the model's parts in the model's order:
 * the sender's product row, the recipient section, the details header, the title and amount inputs, the currency
 * conversion line, the payment date, the settlement options, the time and cost line, the e-mail confirmation and
 * the button. Three parts meet by name: the date's priority section is the future model, the change-transfer-type
 * holder is the dialog, and the switch value (the currency button) is the transfer currency.
 */
private fun DomesticTransferScreenModel(
    senderSection: ProductPickerRowModel,
    recipientSection: TransferFormViews,
    changeTransferTypeModel: ReadOnlyStateHolder<*>,
    detailsHeader: RichText,
    recipientAccountModel: TextInputModel,
    recipientNameRichText: TextInputModel,
    recipientAccountHint: StateHolder<*>,
    dateModel: StateHolder<*>,
    amountModel: CaptionedInput,
    transferModeSection: SettlementOptions,
    transferTypeToggle: StateHolder<*>,
    switchInputModel: SwitchInputModel?,
    switchValue: StateHolder<*>,
    timeAndCostAction: TextAction,
    onboardingScreenModel: OnboardingFlow?,
) = DomesticTransferScreenModel(
    sourceModel = senderSection,
    recipientModel = recipientSection,
    futureModel = dateModel,
    detailsHeader = detailsHeader,
    transferTitle = recipientAccountModel,
    transferAmount = recipientNameRichText,
    currencyConversion = recipientAccountHint,
    transferCurrency = switchValue,
    transferDate = amountModel,
    settlementModel = transferModeSection,
    timeAndCost = transferTypeToggle,
    transferTypeModel = switchInputModel,
    changeTransferTypeDialog = changeTransferTypeModel,
    confirm = timeAndCostAction,
    instantOnboarding = onboardingScreenModel,
)

// The form's parts under the names the factory reads them by: a field's bridge, the offer to open an account shown
// under the sender's row (filled by the offer binder), and the currency button.
private val FormFieldValidator.binding: FormBridge get() = bridge

@Suppress("UNCHECKED_CAST")
private val DomesticTransferForm.selectedSource: StateHolder<Any?> get() = emptyState as StateHolder<Any?>

private val DomesticTransferForm.switchValue: StateHolder<*> get() = currencyPicker.selectionState

private fun CheckboxBridge.toggle(): ToggleItem = model as ToggleItem

/** The address toggle with the address input under it, and the e-mail box with the user's address under it. */
private fun CheckboxBridge.bindTextInput(input: FormBridge): SwitchInputModel = withTextInput(input.uiModel)

private fun CheckboxBridge.applyWithDefaultValue(input: TextInputModel): SwitchInputModel = withTextInput(input)

/** The user's notification e-mail (the selection's reference) and the defined recipients, whose absence disables the address book button. */
private val TransferSourceSelection.reference: String? get() = getReference()

private val TransferSourceSelection.source: DefinedRecipientsDetails get() = getDefinedRecipients()

private fun DefinedRecipientsDetails.hasSelectedAccount(): Boolean = isNoRecipients

private fun String.toFieldValue(): RichText = createPlainText()

/** The sender's row: its caption, the picker, the offer holder under it and its tag. */
private fun ProductPickerRowModel(header: RichText, items: PickerWidget, selectedItem: StateHolder<Any?>, testTag: String?) =
    ProductPickerRowModel(title = header, productPicker = items, createProduct = selectedItem, tag = testTag)

/** The recipient section: its header, the name with the address book button, the account number, the address and the last toggle. */
private fun TransferFormViews(
    recipientNameHeader: RichText,
    recipientNameInput: InputWithIconButton,
    recipientAccountInput: TextInputModel,
    recipientSearch: SwitchInputModel,
    addressSection: ToggleItem?,
) = TransferFormViews(recipientNameHeader, recipientNameInput, recipientAccountInput, recipientSearch, addressSection)

private fun RichText(decoration: RichText, text: RichText, tag: String?): RichText =
    decoration.appendRichText(text, "").let { header -> tag?.let { header.withTestTag(it) } ?: header }

private fun InputWithIconButton(inputModel: TextInputModel, buttonModel: AwesomeIconModel) = InputWithIconButton(inputModel, buttonModel)

/** The address book button: its icon, its description, and whether it is enabled. */
private fun AwesomeIconModel(icon: RichText.Segment.Badge, textAccessibility: AccessibilityProvider, enableState: StateHolder<Boolean>) =
    AwesomeIconModel(isEnabled = enableState, awesomeIcon = icon, contentDescriptor = textAccessibility)

private object AccessibilityText {
    fun of(text: RichText): AccessibilityProvider = AccessibilityProvider.from(text)
}

private val RichText.Companion.Decoration: DomesticFormIcons get() = DomesticFormIcons

private object DomesticFormIcons {
    val Icon = Badges

    object Badges {
        fun fromCode(code: String): RichText.Segment.Badge = RichText.Segment.Badge.fromCode(code)
    }
}

// The domestic transfer screen's texts under the names the factory reads them by, as the VAT form's factory shows the
// same parts: the details card's header is the transfer details' title, the sender's row is captioned "from account",
// the recipient section's heading is the details' recipient caption with no decoration before it, the address book
// button's description is the transfer's "choose the recipient", the address toggle's the details' add-address label,
// the settlement options are the transfer's general ones, the e-mail address field is the details' e-mail text and
// the button is the transfer's "next".
private val Translations.Strings.general: DomesticGeneralTexts get() = DomesticGeneralTexts

private object DomesticGeneralTexts {
    val detailsHeader: RichText get() = Translations.TransferTranslations.details.title
    val referenceLabel: RichText get() = Translations.TransferTranslations.details.detailsEmailText
}

private val Translations.Strings.transfer: DomesticTransferTexts get() = DomesticTransferTexts

private object DomesticTransferTexts {
    private val general get() = Translations.TransferTranslations.general
    val timeAndCost: RichText get() = general.nextButton
    val sections get() = Sections
    val recipientPicker get() = RecipientPicker
    val transferMode get() = TransferMode

    object Sections {
        val sender: RichText get() = Translations.TransferTranslations.general.labels.fromAccount
        val recipient get() = RecipientHeader
    }

    object RecipientHeader {
        val decoration: RichText get() = RichText()
        val text: RichText get() = Translations.TransferTranslations.details.detailsTransferRecipient
    }

    object RecipientPicker {
        val buttonDescription: RichText get() = Translations.TransferTranslations.general.accessibility.openReceiver
    }

    object TransferMode {
        val header: RichText get() = Translations.TransferTranslations.general.settlementMethod.title
        val feeInfoHeader: RichText get() = Translations.TransferTranslations.general.settlementMethod.tooltipTitle
        val feeInfoMessage: RichText get() = Translations.TransferTranslations.general.settlementMethod.tooltipMessage
    }
}

private val Translations.Strings.address: DomesticAddressTexts get() = DomesticAddressTexts

private object DomesticAddressTexts {
    val showAddress: RichText get() = Translations.TransferTranslations.details.detailsAddRecipientAddressLabel
}

/**
 * The domestic transfer form's controller, which DomesticTransferPresenter builds on each load: the fields
 * ([DomesticTransferForm]), the screen model ([presenter], built by [DomesticTransferFormFactory] from the skeleton, a
 * [TransferSourceSelection]), the chains that fill the model (the sender's products, the related VAT account a
 * company's ZUS and KRUS transfers are charged from, the offer to open an account, the currencies and Express Elixir
 * the transfer info allows, the recipient's bank name, a picked recipient), the date and recipient pickers, and
 * [buildTransferCheckResult], which validates the form, checks the transfer with the bank and builds the summary the
 * authorization shows. It is the counterpart of the VAT form's VatTransferForm2.
 */
class DomesticTransferForm2(
    params: DomesticTransferEntryModel?,
    lifecycle: Lifecycle,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    currentContext: Context,
    selection: Any?,
    private val dateTimeProvider: DateTimeProvider,
    private val domesticTransferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    @Suppress("UNUSED_PARAMETER") appComponent: Any?,
    instantOnboardingItem: InstantOnboardingItem?,
    sendOnboardingBehaviourUseCase: SendInstantOnboardingUserBehaviourUseCase,
    offerRepository: ProposalHubRepository,
) {

    /** The skeleton the domestic transfer use case loads. */
    private val skeleton = selection as TransferSourceSelection

    private val form = DomesticTransferForm(
        params,
        transferInfoUseCase,
        lifecycle,
        dateTimeProvider,
        currentContext,
        withTags = instantOnboardingItem != null,
    )

    /** The screen model the form shows. */
    val presenter: DomesticTransferScreenModel =
        DomesticTransferFormFactory(form, params, sendOnboardingBehaviourUseCase).build(skeleton, instantOnboardingItem)

    /** The ZUS or KRUS brand of the recipient, which the summary shows. */
    private val recipientBrand = FlowFactory.createReadOnlyValue<IconStyle?>(null)

    init {
        // The products allowed for a transfer, the entry's source account (if given) picked first.
        ProductPickerBinder(
            lifecycle.onStack,
            params?.preSelectedSource,
            sourceProducts = skeleton.getSources(),
            dropDownPickerBridge = form.sourcePicker,
        )

        // A ZUS or KRUS transfer offers the picked product's related VAT accounts under the sender's row.
        TransferProductPicker2(
            form.transferInfo.validationStateSource,
            recipientTypes = listOf(RecipientInfo.Type.ZUS, RecipientInfo.Type.KRUS),
            productBridge = form.sourcePicker,
            relatedBridge = form.targetPicker,
            transferSourceModel = presenter.sourceModel,
            scopeProvider = lifecycle.onStack,
        )

        OfferFlowBinder(
            { form.sourcePicker.formSource.validationState.filterNotNull() },
            presenter.sourceModel.createProduct,
            offerRepository,
            stackScope = lifecycle.onStack,
        )

        // The currencies the transfer info allows fill the currency button.
        AmountFormChain(lifecycle.onStack, form.amountField, form.currencyPicker, form.transferInfo)

        // The date the bank allows is applied to the picker; the date can be picked only for an Elixir transfer from
        // an account that is not a credit card (Express Elixir goes today), else it is set back to today.
        val dateChain = TransferDateChain(lifecycle.onStack, form.transferInfo, form.dateField.bridge)
        DomesticDateChain(
            lifecycle.onStack,
            form.modeChain,
            form.dateField.bridge,
            form.sourcePicker,
            dateChain::resetLoading,
            dateTimeProvider,
        )

        // Express Elixir is offered while the transfer info, the amount and the date allow it; the reason it is not
        // shows under the settlement options.
        @Suppress("UNCHECKED_CAST")
        ExpressElixirChain(
            lifecycle.onStack,
            presenter.settlementModel.expressElixirUnavailableReason as StateHolder<ClickableMessageModel?>,
            form.modeChain,
            form.transferInfo,
            form.dateField.bridge,
            form.amountField.flowProvider.flow.filterIsInstance<Amount>(),
            dateChain::resetLoading,
        )

        TransferInfoBankNamePresenter(lifecycle.onStack, form.transferInfo, presenter.recipientModel.accountNumber.description)

        // The time and cost line (noting a date the bank moved) and the currency conversion line, as the own transfers show them.
        @Suppress("UNCHECKED_CAST")
        OwnTransferInfoPresenter(
            lifecycle.onStack,
            dateChain.flowProvider,
            form.transferInfo,
            presenter.timeAndCost as StateHolder<RichText?>,
        )
        TransferFeePresenter(lifecycle.onStack, form.transferInfo, presenter.currencyConversion)

        BankNameBinder(
            ValidationStateSource { form.transferInfo.validationStateSource.validationState.filterNotNull() },
            recipientBrand,
            lifecycle.onStack,
        )

        // A recipient picked (or passed in) fills the name, the account number and the address.
        RecipientFormFiller(
            lifecycle.onStack,
            form.sourceFlow.filterNotNull(),
        ) { recipient ->
            recipient.name?.let { form.recipientNameField.setText(it) }
            recipient.accountNumber?.let { form.recipientAccountField.setText(it.fullNumber) }
            recipient.address?.takeIf { it.isNotEmpty() }?.let {
                form.toggleField.setChecked(true)
                form.feeChain.validator.setText(it)
            }
        }
    }

    /** The payment date picker: today first, no day before today (as the date field allows). */
    fun createDatePicker(): DatePickerView = DatePickerViewModel(
        DatePickerModel(
            title = Translations.TransferTranslations.general.datepickerTitle,
            minDate = dateTimeProvider.date,
            maxDate = null,
            mode = DatePickerModel.DatePickerMode.SINGLE,
            highlightedDate = dateTimeProvider.date,
            selection = form.dateField.bridge.getSelectedDate(),
        )
    ) { selection ->
        require(selection is DatePickerModel.Selection.SingleSelection) { "Unexpected selection" }
        form.dateField.bridge.setDate(selection, true)
    }

    /** The user's defined recipients; the one picked fills the recipient's fields. [presentationFactory] is the app's component. */
    fun createRecipientPicker(presentationFactory: Any?): SingleRecipientPickerView =
        (presentationFactory as TransferPresentationFactory).createRecipientPicker(
            actionType = ActionType.TRANSFER,
            onRecipientSelected = { recipient -> form.sourceFlow.value = recipient },
        )

    /**
     * Validates the fields, then the transfer info, the recipient's account and the recipient's type (a foreign
     * account paid from a foreign currency product asks to switch to the foreign transfer), checks the transfer with
     * the bank and builds the summary. The e-mail goes with it only while its box is shown and ticked.
     */
    suspend fun buildTransferCheckResult(): DomesticTransferSummary = runValidation(presenter) {
        val product = validate(form.chainCoordinator)
        val name = validate(form.recipientNameField)
        val accountNumber = validate(form.recipientAccountField)
        val address = validate(form.feeChain)
        val title = validate(form.titleField)
        val amount = validate(form.amountField)
        val date = validate(form.dateField)
        val mode = validate(form.modeSwitch)
        validate(form.dateValidator)
        throwIfInvalid()

        val info = validate(form.transferInfo)
        validate(form.recipientSearch)
        validate(form.summaryValidator)
        val recipient = validate(form.formState)
        throwIfInvalid()

        val money = Money.of(amount.value as Amount, form.currencyPicker.current as Currency)
        val recipientAccount = accountNumber.value as AccountNumber
        val transferMode = mode.value as Transfer.Mode
        val paymentDate = date.value as LocalDate
        val sourceProduct = product.value as BaseProduct
        val response = domesticTransferValidateUseCase.execute(
            TransferCheckRequest(
                sourceProduct = sourceProduct,
                recipientAccountNumber = recipientAccount,
                amount = money,
                title = title.value as String,
                paymentDate = paymentDate,
                mode = transferMode,
                type = Transfer.Type.TRANSFER,
            )
        )
        val email = skeleton.getReference()?.takeIf { presenter.transferTypeModel?.switch?.isChecked?.current == true }

        DomesticTransferSummary(
            offer = response.bouncerState,
            settlementType = transferMode,
            selectedDate = paymentDate,
            canBeSavedForLatter = response.hasPermission(ActionType.WAITING_TRANSFER),
            info = recipientBrand.current,
            commonSummary = TransferSummary(
                recipientSave = false,
                amount = money,
                emailConfirmation = email,
                priority = form.dateChain.prioritySource.validationState.first() as Transfer.PriorityType?,
                shouldRetry = form.dateChain.selectionSource.validationState.first() as Boolean?,
                transferInfo = info.value as TransferInfo,
                sourceRelatedProduct = form.targetPicker.current as AccountBase?,
                sourceProduct = sourceProduct,
                transferRecipient = recipient.value as RecipientDetails?,
                recipientAccountNumber = recipientAccount,
                recipientName = name.value as String,
                recipientAddress = address.value as String?,
                title = title.value as String,
            ),
        )
    }
}
