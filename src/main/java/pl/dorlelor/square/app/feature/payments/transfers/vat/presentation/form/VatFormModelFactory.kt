package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.form

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.SettlementOptions
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferFormViews
import pl.dorlelor.square.app.feature.payments.transfers.vat.VatTransferContext
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferModel
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.withTextInput
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.PriorityChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferModeChain
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations
import pl.dorlelor.square.lib.translations.transfer.DetailsTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferGeneral
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.TransferPresentationFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.OwnerPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientFormFiller
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.NationalIdentifierChain
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferData
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferSummary
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * Builds the VAT transfer screen model from the bridge's form fields and the transfer context.
 */
class VatFormModelFactory(
    private val bridge: VatTransferForm,
    private val skeleton: VatTransferContext,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
) {

    /**
     * A null item gives a plain form: every tag is null and onboardingTransferScreenModel is null.
     */
    fun createVatForm(
        item: InstantOnboardingItem?,
    ): VatTransferModel {
        // Screen tags are only attached when the form is shown during instant onboarding
        val isInstantOnboarding = item != null
        // Gross and VAT amount inputs share the same label, the code of the default currency, so
        // both amounts are entered in that currency.
        return VatTransferModel(
            recipientAccount = ProductPickerRowModel(
                title = Translations.Transfers.vatTransfer().recipient().account(),
                productPicker = bridge.picker.items(),
                subtitle = Translations.Transfers.vatTransfer().recipient().subtitle(),
                createProduct = bridge.recipientState,
                tag = if (isInstantOnboarding) "transfer_vat_company_account" else null,
            ),
            recipientAccountInfo = AccordionInfoBoxModel(
                title = Translations.Transfers.ownTransfer().title(),
                hiddenText = Translations.Transfers.ownTransfer().hidden(),
            ),
            recipientSection = buildRecipientSection(isInstantOnboarding),
            transferDate = bridge.transferDate.state(),
            timeAndCostLabel = Translations.Transfers.common().timeAndCost(),
            companyNameInput = bridge.ownerName.input()
                .getOrCreateTextBehaviour(),
            grossAmountInput = TextInputItem(
                label = CurrencyMapper.toCode(Currency.defaultCurrency()).createPlainText(),
                input = bridge.transferGrossAmount.input().getOrCreateTextBehaviour(),
                tag = if (isInstantOnboarding) "transfer_vat_detail_section_gross_amount" else null,
            ),
            vatAmountInput = TextInputItem(
                label = CurrencyMapper.toCode(Currency.defaultCurrency()).createPlainText(),
                input = bridge.transferVatAmount.input().getOrCreateTextBehaviour(),
                tag = if (isInstantOnboarding) "transfer_vat_detail_section_vat_amount" else null,
            ),
            invoiceNumberInput = bridge.invoiceNumberInput.input().getOrCreateTextBehaviour(),
            splitInput = bridge.formValidator
                .picker()
                .items(),
            accountTypeInfo = bridge.selectionState,
            detailsInput = createDefaulted(
                value = getAmountText(skeleton).createPlainText(),
                label = Translations.Transfers.details().label(),
                false,
            ),
            transferModeSection = buildTransferModeSection(
                isInstantOnboarding,
            ),
            confirmation = bridge.transferDetails.settlement().confirmation(),
            transferPrice = createReadOnlyValue(null),
            recipientSectionCheckBox = buildRecipientAccount(skeleton),
            button = TextAction(
                Translations.Transfers.vatTransfer().transfer(),
            ),
            onboardingTransferScreenModel = item?.let { instantOnboardingItem ->
                InstantOnboardingMapper(
                    item = instantOnboardingItem,
                    sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase,
                ).createScreen()
            },
        )
    }

    private fun getAmountText(data: VatTransferContext): String {
        return data.onBehalfOfName
    }

    /**
     * Both settlement toggles come from the same transferModeHolder. The tag is set only during
     * instant onboarding.
     */
    private fun buildTransferModeSection(isInstantOnboarding: Boolean) =
        SettlementOptions(
            settlementTitle = Translations.Transfers.vatTransfer().settlement().text(),
            executionTime = ClickableMessageModel(
                Translations.Transfers.vatTransfer().settlement().title(),
                Translations.Transfers.vatTransfer().settlement().message(),
            ),
            expressElixirToggle = bridge.transferModeHolder.expressElixir().model(),
            standardToggle = bridge.transferModeHolder.standard().model(),
            ekspresToMessage = createReadOnlyValue(null),
            tag = if (isInstantOnboarding) "transfer_mode_section" else null,
        )

    /**
     * Recipient title, name, option and address inputs, all backed by bridge fields. The section
     * header gets a tag only during instant onboarding.
     */
    private fun buildRecipientSection(
        isInstantOnboarding: Boolean,
    ): TransferFormViews {
        return TransferFormViews(
            titleInput = RichText(
                title = Translations.Transfers.vatTransfer().recipient().recipient().title(),
                text = Translations.Transfers.vatTransfer().recipient().recipient().text(),
                tag = if (isInstantOnboarding) "transfer_vat_recipient_section_header" else null,
            ),
            nameInput = InputWithIconButton(
                textInputModel = bridge.nameField.input().getOrCreateTextBehaviour(),
                pictureModel = AwesomeIconModel(
                    awesomeIcon = RichText.Content.Icon.fromCode("f2b9"),
                    tint = AccessibilityProvider.from(Translations.Transfers.vatTransfer().details().accessibility()),
                    onClickListener = createReadOnlyValue(skeleton.isConfirmed),
                ),
            ),
            optionInputButton = bridge.optionField.input().getOrCreateTextBehaviour(),
            addressInput = bindTextModel(
                bridge.optionBridge,
                bridge.addressField,
            ),
            hint = null,
        )
    }

    /**
     * Returns the description input bound to recipientBridge and prefilled with the description,
     * or null when the context has no description.
     */
    private fun buildRecipientAccount(data: VatTransferContext): SwitchInputModel? {
        return if (data.description != null) {
            bindTextInput(
                bridge.recipientBridge,
                createDefaulted(
                    value = data.description.createPlainText(),
                    label = Translations.Transfers.common().descriptionLabel(),
                    false,
                ),
            )
        } else {
            null
        }
    }
}

/**
 * The screen model under the names this factory gives its parts. They are the model's parts in the model's order:
 * the sender's product row, the VAT info box, the recipient section, then the details card (its header, the title,
 * the gross and VAT amounts, the invoice number, the invoice issuer's identifier picker and input, the on-behalf-of
 * name), the settlement options, the time and cost line, the e-mail confirmation, the button and the onboarding.
 * The two date parts meet by name: the date row is the transfer date, the priority section the future model.
 */
private fun VatTransferModel(
    recipientAccount: ProductPickerRowModel,
    recipientAccountInfo: AccordionInfoBoxModel,
    recipientSection: TransferFormViews,
    transferDate: CaptionedInput,
    timeAndCostLabel: RichText,
    companyNameInput: TextInputModel,
    grossAmountInput: TextInputItem,
    vatAmountInput: TextInputItem,
    invoiceNumberInput: TextInputModel,
    splitInput: PickerWidget,
    accountTypeInfo: StateHolder<*>,
    detailsInput: TextInputModel,
    transferModeSection: SettlementOptions,
    confirmation: StateHolder<*>,
    transferPrice: StateHolder<*>,
    recipientSectionCheckBox: SwitchInputModel?,
    button: TextAction,
    onboardingTransferScreenModel: OnboardingFlow?,
) = VatTransferModel(
    sourceModel = recipientAccount,
    vatInfoBoxModel = recipientAccountInfo,
    recipientModel = recipientSection,
    futureModel = confirmation,
    detailsHeader = timeAndCostLabel,
    transferTitle = companyNameInput,
    transferGrossAmount = grossAmountInput,
    transferVatAmount = vatAmountInput,
    invoiceNumberInput = invoiceNumberInput,
    invoiceIssuerIdentifierPicker = splitInput,
    invoiceIssuerIdentifierInput = accountTypeInfo,
    ownerName = detailsInput,
    settlementModel = transferModeSection,
    transferDate = transferDate,
    timeAndCost = transferPrice,
    transferTypeModel = recipientSectionCheckBox,
    confirm = button,
    instantOnboardingModel = onboardingTransferScreenModel,
)

// The form's fields under the names the factory reads them by: the sender's product picker and the offer to open an
// account shown under it, the payment date, the title, the amounts, the invoice number, the invoice issuer's
// identifier, the settlement modes, the priority section (which follows the date), the recipient's name and account
// number, the address toggle with its input, and the e-mail confirmation box.
private val VatTransferForm.picker: PickerBridge get() = productPicker
private val VatTransferForm.recipientState: StateHolder<Any?> get() = accountValue
private val VatTransferForm.transferDate: DatePickerBridge get() = paymentDatePickerValidator.bridge
private val VatTransferForm.ownerName: FormFieldValidator get() = titleValidator
private val VatTransferForm.transferGrossAmount: FormFieldValidator get() = amountValidator
private val VatTransferForm.transferVatAmount: FormFieldValidator get() = vatAmountValidator
private val VatTransferForm.invoiceNumberInput: FormFieldValidator get() = invoiceNumberValidator
private val VatTransferForm.formValidator: NationalIdentifierForm get() = domesticIdentificationNumberPresenter
private val VatTransferForm.transferModeHolder: TransferModeChain get() = transferModePresenter
private val VatTransferForm.transferDetails: PriorityChain get() = datePickerPresenter
private val VatTransferForm.nameField: FormFieldValidator get() = recipientNameFormBridgeValidator
private val VatTransferForm.optionField: FormFieldValidator get() = recipientAccountFormBridgeValidator
private val VatTransferForm.optionBridge: CheckboxBridge get() = isRecipientKnownCheckbox
private val VatTransferForm.addressField: FormBridge get() = addressFormBridge
private val VatTransferForm.recipientBridge: CheckboxBridge get() = recipientFilledCheckbox

private fun PickerBridge.items(): PickerWidget = uiModel

private fun DatePickerBridge.state(): CaptionedInput = widget

private fun FormFieldValidator.input(): FormBridge = bridge

private fun NationalIdentifierForm.picker(): PickerBridge = picker

/** The settlement modes: the standard (Elixir) and the Express Elixir toggle. */
private fun TransferModeChain.expressElixir(): CheckboxBridge = expressBridge
private fun TransferModeChain.standard(): CheckboxBridge = elixirBridge
private fun CheckboxBridge.model(): ToggleItem = model as ToggleItem

/** The priority section's widgets, which follow the payment date. */
private fun PriorityChain.settlement(): PriorityChain = this
private fun PriorityChain.confirmation(): StateHolder<*> = priorityState

/** The address toggle with the address input under it, and the e-mail box with the user's address under it. */
private fun bindTextModel(checkbox: CheckboxBridge, input: FormBridge): SwitchInputModel = checkbox.withTextInput(input.uiModel)
private fun bindTextInput(checkbox: CheckboxBridge, input: TextInputModel): SwitchInputModel = checkbox.withTextInput(input)

/** A read-only (or editable) text input with its value and label. */
private fun createDefaulted(value: RichText, label: RichText, isEnabled: Boolean): TextInputModel =
    pl.dorlelor.square.app.widget.createDefaulted(text = value, label = label, isEnabled = isEnabled)

private fun SettlementOptions(
    settlementTitle: RichText,
    executionTime: ClickableMessageModel,
    expressElixirToggle: ToggleItem,
    standardToggle: ToggleItem,
    ekspresToMessage: StateHolder<*>,
    tag: String?,
) = SettlementOptions(
    header = settlementTitle,
    tooltipModel = executionTime,
    standardType = standardToggle,
    expressElixirType = expressElixirToggle,
    expressElixirUnavailableReason = ekspresToMessage,
    message = tag,
)

/** The recipient section: its header (the heading and its text, tagged), the name with the address book button, the account number and the address. */
private fun TransferFormViews(
    titleInput: RichText,
    nameInput: InputWithIconButton,
    optionInputButton: TextInputModel,
    addressInput: SwitchInputModel,
    hint: ToggleItem?,
) = TransferFormViews(titleInput, nameInput, optionInputButton, addressInput, hint)

private fun RichText(title: RichText, text: RichText, tag: String?): RichText =
    title.appendRichText(text, "").let { header -> tag?.let { header.withTestTag(it) } ?: header }

private fun InputWithIconButton(textInputModel: TextInputModel, pictureModel: AwesomeIconModel) =
    InputWithIconButton(textInputModel, pictureModel)

/** The address book button: its icon, its description, and whether it is enabled (while the user has defined recipients). */
private fun AwesomeIconModel(awesomeIcon: RichText.Segment.Badge, tint: AccessibilityProvider, onClickListener: StateHolder<Boolean>) =
    AwesomeIconModel(isEnabled = onClickListener, awesomeIcon = awesomeIcon, contentDescriptor = tint)

private val RichText.Companion.Content: VatFormIcons get() = VatFormIcons

private object VatFormIcons {
    val Icon = Badges

    object Badges {
        fun fromCode(code: String): RichText.Segment.Badge = RichText.Segment.Badge.fromCode(code)
    }
}

// The VAT transfer screen's texts under the names the factory reads them by. The sender's row is captioned as the
// own transfers' source row with the related VAT account under it, the info box is the VAT transfer's, the settlement
// options are the transfer's general ones, the e-mail box's address field and the button are the transfer's, and the
// on-behalf-of name is labelled as in the VAT basket edit. The details card's header stands where the factory passes
// the time-and-cost label: the transfer details' title. The recipient section's heading is the details' recipient
// caption and the address book button's description the transfer's "choose the recipient" text.
private fun TransferTranslations.vatTransfer() = VatScreenTexts

private object VatScreenTexts {
    fun recipient() = Recipient
    fun settlement() = Settlement
    fun details() = Details
    fun transfer(): RichText = TransferTranslations.general.nextButton

    object Recipient {
        fun account(): RichText = TransferTranslations.general.labels.fromAccount
        fun subtitle(): RichText = TransferTranslations.general.labels.relatedVatAccount
        fun recipient() = Header
    }

    /** The recipient section's heading: no decoration before it, then the details' recipient caption. */
    object Header {
        fun title(): RichText = RichText()
        fun text(): RichText = TransferTranslations.details.detailsTransferRecipient
    }

    object Settlement {
        fun text(): RichText = TransferTranslations.general.settlementMethod.title
        fun title(): RichText = TransferTranslations.general.settlementMethod.tooltipTitle
        fun message(): RichText = TransferTranslations.general.settlementMethod.tooltipMessage
    }

    object Details {
        fun accessibility(): RichText = TransferTranslations.general.accessibility.openReceiver
    }
}

private fun TransferTranslations.ownTransfer() = VatInfoTexts

private object VatInfoTexts {
    fun title(): RichText = TransferTranslations.vat.vatInfoboxTitle
    fun hidden(): RichText = TransferTranslations.vat.vatInfoboxMessage
}

private fun TransferGeneral.timeAndCost(): RichText = TransferTranslations.details.title

private fun TransferGeneral.descriptionLabel(): RichText = TransferTranslations.details.detailsEmailText

private fun DetailsTranslations.label(): RichText = Translations.PaymentsBasketTranslations.edit.vatTransfer.ownerName

private fun InstantOnboardingMapper(
    item: InstantOnboardingItem,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
) = InstantOnboardingMapper(item, sendInstantOnboardingUserBehaviourUseCase)

/**
 * The VAT transfer form's controller, which VatTransferPresenter builds on each load: the fields ([VatTransferForm]),
 * the screen model ([vatState], built by [VatFormModelFactory] from the skeleton, a [VatTransferContext]), the chains
 * that fill the model (the sender's products, the related VAT account under the picked product, the offer to open an
 * account, the invoice issuer's identifier input, a picked recipient), the date and recipient pickers, and
 * [checkTransfer], which validates the form, checks the transfer with the bank and builds the summary the
 * authorization shows. It is the counterpart of the own VAT transfer's OwnVatPresenter.
 */
class VatTransferForm2(
    transferData: VatTransferData?,
    skeletonUseCase: Any?,
    lifecycle: Lifecycle,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    private val dateTimeProvider: DateTimeProvider,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    @Suppress("UNUSED_PARAMETER") appComponent: Any?,
    currentContext: Context,
    offerRepository: ProposalHubRepository,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    instantOnboardingItem: InstantOnboardingItem?,
) {

    /** The skeleton the VAT transfer use case loads. */
    private val skeleton = skeletonUseCase as VatTransferContext

    private val form = VatTransferForm(
        transferData,
        transferInfoUseCase,
        lifecycle,
        dateTimeProvider,
        currentContext,
        showTestTag = instantOnboardingItem != null,
    )

    val vatState: VatTransferModel =
        VatFormModelFactory(form, skeleton, sendInstantOnboardingUserBehaviourUseCase).createVatForm(instantOnboardingItem)

    init {
        // The products allowed for a VAT transfer, the transfer's source account (if given) picked first.
        ProductPickerBinder(
            lifecycle.onStack,
            transferData?.accountNumber,
            sourceProducts = skeleton.sources,
            dropDownPickerBridge = form.productPicker,
        )

        // The picked product's related VAT accounts fill the sub picker under the sender's row.
        OwnerPickerBinder(
            form.transferInfo.validationStateSource,
            productPicker = form.productPicker,
            ownerPicker = form.accountNumberPicker,
            row = vatState.sourceModel,
            scope = lifecycle.onStack,
        )

        @Suppress("UNCHECKED_CAST")
        NationalIdentifierChain(
            form.domesticIdentificationNumberPresenter,
            vatState.invoiceIssuerIdentifierInput as StateHolder<TextInputModel?>,
            scopeProvider = lifecycle.onStack,
        )

        OfferFlowBinder(
            { form.productPicker.formSource.validationState.filterNotNull() },
            vatState.sourceModel.createProduct,
            offerRepository,
            stackScope = lifecycle.onStack,
        )

        // A recipient picked (or passed in) fills the name, the account number and the address.
        RecipientFormFiller(
            lifecycle.onStack,
            form.isRecipientSelected.filterNotNull(),
        ) { recipient ->
            recipient.name?.let { form.recipientNameFormBridgeValidator.setText(it) }
            recipient.accountNumber?.let { form.recipientAccountFormBridgeValidator.setText(it.fullNumber) }
            recipient.address?.takeIf { it.isNotEmpty() }?.let {
                form.isRecipientKnownCheckbox.setChecked(true)
                form.addressPresenter.validator.setText(it)
            }
        }
    }

    /** The payment date picker: today first, no day after today (as the date field allows). */
    fun createDatePicker(): DatePickerView = DatePickerViewModel(
        DatePickerModel(
            title = TransferTranslations.general.datepickerTitle,
            minDate = null,
            maxDate = dateTimeProvider.date,
            mode = DatePickerModel.DatePickerMode.SINGLE,
            highlightedDate = dateTimeProvider.date,
            selection = form.paymentDatePickerValidator.bridge.getSelectedDate(),
        )
    ) { selection ->
        require(selection is DatePickerModel.Selection.SingleSelection) { "Unexpected selection" }
        form.paymentDatePickerValidator.bridge.setDate(selection, true)
    }

    /** The user's defined recipients; the one picked fills the recipient's fields. [presentationFactory] is the app's component. */
    fun createRecipientPicker(presentationFactory: Any?): SingleRecipientPickerView =
        (presentationFactory as TransferPresentationFactory).createRecipientPicker(
            actionType = ActionType.TRANSFER,
            onRecipientSelected = { recipient -> form.isRecipientSelected.value = recipient },
        )

    /**
     * Validates the fields, then the transfer info and the recipient's account, checks the transfer with the bank and
     * builds the summary. The e-mail goes with it only while its box is shown and ticked; the name the transfer is
     * ordered on behalf of is the context's.
     */
    suspend fun checkTransfer(): VatTransferSummary = runValidation(vatState) {
        val product = validate(form.productPickerValidator)
        val vatAccount = validate(form.accountNumberPickerValidator)
        val name = validate(form.recipientNameFormBridgeValidator)
        val accountNumber = validate(form.recipientAccountFormBridgeValidator)
        val address = validate(form.addressPresenter)
        val title = validate(form.titleValidator)
        val gross = validate(form.amountValidator)
        val vat = validate(form.vatAmountValidator)
        val invoiceNumber = validate(form.invoiceNumberValidator)
        val identifierType = form.domesticIdentificationNumberPresenter.validateForm(this)
        val identifier = form.domesticIdentificationNumberPresenter.validateIdentifier(this)
        val date = validate(form.paymentDatePickerValidator)
        val mode = validate(form.transferModePickerPresenter)
        validate(form.personalAccountValidator)
        validate(form.grossVatValidator)
        throwIfInvalid()

        val info = validate(form.transferInfo)
        validate(form.personalAccountResolver)
        val recipient = validate(form.personalAccountAutomaticBalancePresenter)
        throwIfInvalid()

        val grossMoney = Money.of(gross.value as Amount, Currency.pln)
        val vatMoney = Money.of(vat.value as Amount, Currency.pln)
        val recipientAccount = accountNumber.value as AccountNumber
        val transferMode = mode.value as Transfer.Mode
        val paymentDate = date.value as LocalDate
        val sourceProduct = product.value as BaseProduct
        val response = transferValidateUseCase.execute(
            TransferCheckRequest(
                sourceProduct = sourceProduct,
                recipientAccountNumber = recipientAccount,
                amount = grossMoney,
                vatAmount = vatMoney,
                title = title.value as String,
                paymentDate = paymentDate,
                mode = transferMode,
                type = Transfer.Type.VAT_TRANSFER,
            )
        )
        val email = skeleton.description?.takeIf { vatState.transferTypeModel?.switch?.isChecked?.current == true }
        val relatedAccount = vatAccount.value as AccountBase

        VatTransferSummary(
            offer = response.bouncerState,
            sourceRelatedProduct = relatedAccount,
            settlementType = transferMode,
            selectedDate = paymentDate,
            canBeSavedForLatter = response.hasPermission(ActionType.WAITING_TRANSFER),
            vatAmount = vatMoney,
            invoiceNumber = invoiceNumber.value as String,
            invoiceIssuerIdentifierType = identifierType.value as NationalIdentifierType,
            invoiceIssuerIdentifier = identifier.value as String,
            ownerName = skeleton.onBehalfOfName,
            commonSummary = TransferSummary(
                recipientSave = false,
                amount = grossMoney,
                emailConfirmation = email,
                priority = form.datePickerPresenter.prioritySource.validationState.first() as Transfer.PriorityType?,
                shouldRetry = form.datePickerPresenter.selectionSource.validationState.first() as Boolean?,
                transferInfo = info.value as TransferInfo,
                sourceRelatedProduct = relatedAccount,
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
