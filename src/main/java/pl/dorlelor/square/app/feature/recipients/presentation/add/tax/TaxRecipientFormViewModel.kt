package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.common.mapper.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.DomesticAccountBankNamePresenter
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.FormChainDomesticAccountBankNameRecipientField
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.NationalIdentifierPresenter
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientNameFieldPresenter
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.SettlementPeriodValidation
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxIdentifierChainInputs
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxOfficeFormBinder
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxSettlementPeriodPresenter
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientLoader
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.feature.recipients.presentation.add.chain.ObservablesBinder
import pl.dorlelor.square.app.feature.recipients.presentation.add.chain.RecipientTypeHandler
import pl.dorlelor.square.app.feature.recipients.presentation.TaxForm
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class TaxRecipientFormViewModel(
    lifecycle: Lifecycle,
    isTaxFormTypeListAvailable: Boolean,
    bankInfoUseCase: ParamSuspendUseCase<String, BankInfo>,
    dateTimeProvider: DateTimeProvider,
    currentContext: Context,
    private val taxFormTypesDictionaryUseCase: NoArgUseCase<TaxFormTypesModel>,
    private val taxOfficesDictionaryUseCase: ParamSuspendUseCase<TaxFormTypesModel.Item, TaxOfficeModel>
) : AddRecipientLoader {

    /**
     * Every field, row and validation used here is read from this instance. The presenters in init
     * bind to it as well.
     */
    private val bridge = TaxRecipientAddViewModel(
        lifecycle,
        bankInfoUseCase,
        dateTimeProvider,
        currentContext
    )
    /**
     * Kotlin runs property initializers in declaration order, so bridge must stay above this line.
     * The init block below also reads form.rows, so it relies on form already being built.
     */
    val form: TaxForm = StateBuilder(bridge).build()
    private val editedRecipient = MutableStateFlow<RecipientDetails?>(null)

    init {
        FormChainDomesticAccountBankNameRecipientField(
            { bridge.bankInfo.state.updates },
            bridge.recipientName.fieldBridge,
            scope = lifecycle.resumedScope
        )

        DomesticAccountBankNamePresenter(
            lifecycle.resumedScope,
            bridge.taxOfficeAccount,
            bridge.bankInfo,
            bridge.taxOfficeAccount.fieldBridge.input.description
        )

        DomesticAccountBankNamePresenter(
            lifecycle.resumedScope,
            bridge.individualAccount,
            bridge.bankInfo,
            bridge.individualAccount.fieldBridge.input.description
        )

        val chainInputs = TaxIdentifierChainInputs(
            bridge.taxOfficeRow,
            bridge.taxOfficeAccountRow,
            bridge.individualAccountRow,
            bridge.accountInfoRow,
            bridge.formType,
            bridge.taxOffice,
            bridge.taxOfficeAccount,
            bridge.individualAccount
        )

        val translations = Translations.RecipientTranslations
        val chainTexts = RecipientNameFieldPresenter(
            translations.recipients.taxRecipient.taxOfficeAccountLabel,
            translations.recipients.taxRecipient.individualAccountLabel,
            translations.recipients.taxRecipient.accountInfo.title,
            translations.recipients.taxRecipient.accountInfo.description
        )

        TaxOfficeFormBinder(
            chainInputs,
            chainTexts,
            scope = lifecycle.resumedScope
        )

        NationalIdentifierPresenter(
            bridge.formType,
            bridge.nationalIdentifier,
            bridge.individualAccount,
            bridge.nationalIdentifierRow,
            scope = lifecycle.resumedScope
        )

        TaxSettlementPeriodPresenter(
            bridge.settlement,
            editedRecipient,
            scope = lifecycle.resumedScope
        )

        // These recipient types are passed to RecipientTypeHandler as excluded.
        val excludedTypes = listOf(
            RecipientInfo.Type.CREDIT_CARD,
            RecipientInfo.Type.CREDIT,
            RecipientInfo.Type.ZUS,
            RecipientInfo.Type.KRUS,
            RecipientInfo.Type.OWN
        )
        // Unlike the other presenters, this one runs in createdScope.
        RecipientTypeHandler(
            form.rows,
            Recipient.Type.TAX_OFFICE,
            currentContext,
            excludedTypes,
            { bridge.bankInfo.state.updates },
            bridge.individualAccount.fieldBridge,
            lifecycle.createdScope
        )

        // The flag passed here is the inverse of isTaxFormTypeListAvailable. Each row flow is
        // mapped to whether that row is present.
        ObservablesBinder(
            lifecycle.resumedScope,
            !isTaxFormTypeListAvailable,
            listOf(
                bridge.formType.widget.isEnabled,
                bridge.nationalIdentifier.type.widget.isEnabled,
                bridge.recipientName.fieldBridge.input.isEnabled,
                bridge.recipientAddress.fieldBridge.input.isEnabled,
                (bridge.moreOptions.widget as ToggleItem).isEnabled,
                bridge.amount.fieldBridge.input.isEnabled,
                bridge.settlement.settlementType.widget.isEnabled,
                bridge.customerData.fieldBridge.input.isEnabled
            ),
            listOf(
                bridge.taxOfficeRow.flow.map { it != null },
                bridge.taxOfficeAccountRow.flow.map { it != null },
                bridge.individualAccountRow.flow.map { it != null },
                bridge.nationalIdentifierRow.flow.map { it != null },
                bridge.currency.row.flow.map { it != null },
                bridge.settlement.settlementMonth.flow.map { it != null },
                bridge.settlement.settlementPeriod.flow.map { it != null },
                bridge.settlement.settlementYear.flow.map { it != null },
                bridge.settlement.declarationNumber.flow.map { it != null },
                bridge.settlement.obligationIdentifier.flow.map { it != null },
                bridge.settlement.taxFormVariant.flow.map { it != null }
            )
        )
    }

    suspend fun collectRecipient() = collectForm(form) { collector ->
        val recipientName = collector.validate(bridge.recipientName)
        val recipientAddress = collector.validate(bridge.recipientAddress)
        val formType = collector.validate(bridge.formTypeValidation)
        val identifierType = bridge.nationalIdentifier.validateType(collector)
        val isExpanded = form.moreOptions.isChecked.value
        // When the optional section is collapsed, amount, customer data and settlement type are
        // dropped even if they hold values.
        val amount = if (isExpanded) collector.validate(bridge.amount) else null
        val customerData = if (isExpanded) collector.validate(bridge.customerData) else null
        val settlementType = if (isExpanded) bridge.settlement.settlementType.selectedValue else null
        // The tax office is only needed when the form type has no individual account
        val taxOffice = if (formType.isValid && !formType.value.hasIndividualAccount) {
            collector.validate(bridge.taxOfficeValidation)
        } else {
            null
        }
        val accountNumber = when {
            !formType.isValid -> null
            !formType.value.hasIndividualAccount -> collector.validate(bridge.taxOfficeAccount)
            else -> collector.validate(bridge.individualAccount)
        }
        val identifierValue = bridge.nationalIdentifier.validateValue(collector)
        // The settlement period is validated only when a settlement type is selected in the
        // expanded section. Otherwise the draft gets no period.
        val settlementPeriod = if (settlementType != null) {
            collector.validate(
                SettlementPeriodValidation(
                    bridge.settlement.yearInput,
                    bridge.settlement.periodTypeInput,
                    bridge.settlement.periodNumberInput,
                    bridge.settlement.dayInput,
                    bridge.settlement.monthInput,
                    bridge.settlement.quarterInput,
                    bridge.settlement.halfYearInput
                )
            )
        } else {
            null
        }
        collector.throwIfInvalid()
        // accountNumber is null only when formType failed validation. This guard gives a non-null
        // value for the draft below.
        if (accountNumber == null) throw IllegalStateException()
        // Bank info and the individual account check run only after the first throwIfInvalid, so
        // they are checked only when every earlier field is valid.
        val bankInfo = collector.validate(bridge.bankInfo)
        // formType.value is read without an isValid check here because accountNumber being
        // non-null implies formType was valid.
        if (formType.value.hasIndividualAccount) {
            collector.validate(bridge.individualAccountValidation)
        }
        collector.throwIfInvalid()
        // money is null when the amount field is absent or empty. The currency always comes from
        // the currency selector.
        val money = amount?.value?.let { Money.of(it, bridge.currency.selectedValue) }
        TaxRecipientDraft(
            editedRecipient.value?.id,
            money,
            bankInfo.value,
            customerData?.value,
            accountNumber.value,
            taxOffice?.value,
            identifierType.value,
            identifierValue.value,
            settlementType,
            settlementPeriod?.value,
            formType.value,
            recipientName.value,
            recipientAddress.value
        )
    }

    /** The validated recipient, as the add-recipient form loads it (AddRecipientLoader.load). */
    override suspend fun load(): Any = collectRecipient()

    suspend fun applyRecipient(prefill: RecipientFormState?) {
        val recipient = prefill?.recipient
        // This is set before the dictionary calls, so TaxSettlementPeriodPresenter sees the edited
        // recipient even if those calls fail.
        editedRecipient.value = recipient

        try {
            // The items are set before matching, so the list stays filled even when no item
            // matches.
            val types = taxFormTypesDictionaryUseCase.execute().items
            bridge.formType.setItems(types)
            // first throws NoSuchElementException when no symbol matches case-insensitively. That
            // always happens when there is no recipient. The catch below logs it and leaves
            // nothing selected.
            bridge.formType.selectItem(
                types.first { item ->
                    item.symbol.lowercase() == recipient?.taxDetails?.formSymbol?.lowercase()
                },
                true
            )
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            SquareLogger.error("The Recipients form type (formType: ${recipient?.taxDetails?.formSymbol}) cannot be matched with the types fetched from dictionary.")
        }

        try {
            // This throws when no form type was selected above. The catch then skips loading the
            // tax offices.
            val selectedFormType = bridge.formType.selectedValue!!
            val taxOffices = taxOfficesDictionaryUseCase.execute(selectedFormType).items
            bridge.taxOffice.setItems(taxOffices)
            // The tax office is matched case-insensitively against the recipient's name. With no
            // match the offices are loaded but none is selected.
            bridge.taxOffice.selectItem(
                taxOffices.first { item ->
                    item.name.lowercase() == recipient?.name?.lowercase()
                },
                true
            )
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            SquareLogger.error("The Recipients tax office (taxOffice: ${recipient?.taxDetails?.taxOfficeName}) cannot be matched with the types fetched from dictionary.")
        }

        recipient?.taxDetails?.recipientName?.let { name ->
            bridge.recipientName.setValue(name)
        }

        recipient?.taxDetails?.recipientAddress?.let { address ->
            bridge.recipientAddress.setValue(address)
        }

        // This clears the address when the recipient has none, overriding any earlier value.
        bridge.recipientAddress.setValue(
            recipient?.taxDetails?.recipientAddress ?: ""
        )

        // This is filled for every form type. The individual account below is filled only for form
        // types that have one.
        bridge.taxOfficeAccount.setValue(
            recipient?.accountNumber?.rawValue ?: ""
        )

        val selectedFormType = bridge.formType.selectedValue
        // This depends on the form type selected earlier in this method. If that selection failed,
        // the individual account stays empty.
        if (selectedFormType != null && selectedFormType.hasIndividualAccount && recipient != null) {
            recipient.accountNumber?.let { number ->
                bridge.individualAccount.setValue(number.rawValue)
            }
        }

        prefill?.money?.amount?.let { amount ->
            bridge.amount.setValue(amount.toString())
        }

        prefill?.money?.currency?.let { currency ->
            bridge.currency.selectValue(currency)
        }

        bridge.customerData.setValue(
            recipient?.taxDetails?.customerData ?: ""
        )

        // The type must be selected first, because the identifier value is routed by the type read
        // back from the selector.
        bridge.nationalIdentifier.type.selectValue(recipient?.taxDetails?.identifierType)

        recipient?.taxDetails?.identifierValue?.let { identifier ->
            when (val type = bridge.nationalIdentifier.type.selectedValue) {
                NationalIdentifierType.PESEL -> bridge.nationalIdentifier.pesel.setValue(identifier)
                NationalIdentifierType.NIP -> bridge.nationalIdentifier.nip.setValue(identifier)
                NationalIdentifierType.REGON -> bridge.nationalIdentifier.regon.setValue(identifier)
                NationalIdentifierType.ID_CARD -> bridge.nationalIdentifier.idCard.setValue(identifier)
                NationalIdentifierType.PASSPORT -> bridge.nationalIdentifier.passport.setValue(identifier)
                else -> SquareLogger.error("Tax identifier type $type is not supported")
            }
        }

        bridge.settlement.settlementType.selectValue(recipient?.taxDetails?.settlementType)

        // Optional fields are shown when any of them is prefilled
        val hasOptionalData = prefill?.money?.amount?.plainString != null ||
            recipient?.taxDetails?.customerData != null ||
            recipient?.taxDetails?.settlementType != null ||
            recipient?.taxDetails?.period != null
        bridge.moreOptions.setChecked(hasOptionalData)
    }

    /**
     * The dictionary is fetched again each time the picker opens, and the form type items are
     * replaced before the options are shown.
     */
    fun formTypePicker() = GuardedTask(
        function = {
            val types = taxFormTypesDictionaryUseCase.execute().items
            val title = Translations.RecipientTranslations.recipients.taxRecipient.formTypePicker.title
            val options = types.mapIndexed { index, item ->
                val listItem = StatefulListItem(
                    item,
                    null,
                    item.name.toRichText(),
                    testTag = title.testTag(index).value
                )
                // Test tags come from the option's position in the fetched list.
                SinglePickerEntry.Option(listItem, item, item.name)
            }
            bridge.formType.setItems(types)
            val translations = Translations.RecipientTranslations
            val searchHint = translations.recipients.taxRecipient.formTypePicker.searchHint
            val emptyText = translations.recipients.taxRecipient.formTypePicker.emptyText
            SinglePickerConfig(
                title,
                emptyText,
                options,
                searchHint = searchHint,
                onSelected = { item -> bridge.formType.selectItem(item, true) }
            )
        }
    )

    /**
     * This returns null when no form type is selected or the selected type has an individual
     * account, matching collectRecipient, which validates a tax office only in the other case.
     */
    fun taxOfficePicker() = bridge.formType.selectedValue?.let { formType ->
        if (!formType.hasIndividualAccount) {
            GuardedTask(
                function = {
                    val taxOffices = taxOfficesDictionaryUseCase.execute(formType).items
                    val title = Translations.RecipientTranslations.recipients.taxRecipient.taxOfficePicker.title
                    val options = taxOffices.mapIndexed { index, item ->
                        val listItem = StatefulListItem(
                            item,
                            null,
                            item.name.toRichText(),
                            testTag = title.testTag(index).value
                        )
                        SinglePickerEntry.Option(listItem, item, item.name)
                    }
                    bridge.taxOffice.setItems(taxOffices)
                    val translations = Translations.RecipientTranslations
                    val searchHint = translations.recipients.taxRecipient.taxOfficePicker.searchHint
                    val emptyText = translations.recipients.taxRecipient.taxOfficePicker.emptyText
                    SinglePickerConfig(
                        title,
                        emptyText,
                        options,
                        searchHint = searchHint,
                        onSelected = { item -> bridge.taxOffice.selectItem(item, true) }
                    )
                }
            )
        } else {
            null
        }
    }

    /**
     * Arguments to TaxForm are positional, and their order differs from the locals, for example
     * taxFormVariant comes before settlementMonth. Keep them in TaxForm's constructor order.
     */
    inner class StateBuilder(
        private val bridge: TaxRecipientAddViewModel
    ) {

        fun build(): TaxForm {
            val formTypeWidget = bridge.formType.placeholder
            val taxOfficeRow = bridge.taxOfficeRow
            val taxOfficeAccountRow = bridge.taxOfficeAccountRow
            val individualAccountRow = bridge.individualAccountRow
            val accountInfoRow = bridge.accountInfoRow
            val identifierTypeWidget = bridge.nationalIdentifier.type.widget
            val nationalIdentifierRow = bridge.nationalIdentifierRow
            val recipientNameInput = bridge.recipientName.fieldBridge.input
            val recipientAddressInput = bridge.recipientAddress.fieldBridge.input
            val moreOptionsWidget = bridge.moreOptions.widget as ToggleItem
            val amountInput = bridge.amount.fieldBridge.input
            val currencyRow = bridge.currency.row
            val settlementTypeWidget = bridge.settlement.settlementType.widget
            val settlementMonth = bridge.settlement.settlementMonth
            val settlementPeriod = bridge.settlement.settlementPeriod
            val settlementYear = bridge.settlement.settlementYear
            val declarationNumber = bridge.settlement.declarationNumber
            val obligationIdentifier = bridge.settlement.obligationIdentifier
            val taxFormVariant = bridge.settlement.taxFormVariant
            val customerDataInput = bridge.customerData.fieldBridge.input
            return TaxForm(
                formTypeWidget,
                taxOfficeRow,
                taxOfficeAccountRow,
                individualAccountRow,
                accountInfoRow,
                recipientNameInput,
                recipientAddressInput,
                identifierTypeWidget,
                nationalIdentifierRow,
                moreOptionsWidget,
                amountInput,
                currencyRow,
                settlementTypeWidget,
                taxFormVariant,
                settlementMonth,
                settlementPeriod,
                settlementYear,
                declarationNumber,
                obligationIdentifier,
                customerDataInput
            )
        }
    }

    /** The add form (this view model's fields and pickers), for the pickers' click handlers beside it. */
    internal val addForm: TaxRecipientAddViewModel get() = bridge
}

/** The tax recipient built from the collected form (TransferRecipient.Tax, whose thirteen fields it passes in order). */
private typealias TaxRecipientDraft = TransferRecipient.Tax

// The add view model's fields under the names this view model reads them by: the pickers and fields by their labels
// (form_type, tax_office_name, tax_office_account_number, micro_account_number = the individual account, emitter_name and
// emitter_address), the settlement and identifier forms, the amount, currency and more-options switch.
private val TaxRecipientAddViewModel.formType get() = bankPicker
private val TaxRecipientAddViewModel.formTypeValidation get() = bankValidation
private val TaxRecipientAddViewModel.taxOffice get() = taxOfficePicker
private val TaxRecipientAddViewModel.taxOfficeAccount get() = recipientAccountField
private val TaxRecipientAddViewModel.individualAccount get() = recipientAccountNumberField
private val TaxRecipientAddViewModel.bankInfo get() = bankInfoLoader
private val TaxRecipientAddViewModel.recipientName get() = taxOfficeField
private val TaxRecipientAddViewModel.recipientAddress get() = taxIdField
private val TaxRecipientAddViewModel.nationalIdentifier get() = taxFormState
private val TaxRecipientAddViewModel.settlement get() = taxFormPresenter
private val TaxRecipientAddViewModel.amount get() = amountField
private val TaxRecipientAddViewModel.currency get() = pickerState
private val TaxRecipientAddViewModel.moreOptions get() = checkbox

// The settlement form's parts under this view model's names, in RecipientForm.TaxForm's slot order (type, day, month,
// half-year, year, quarter, decade) and SettlementPeriodValidation's (year, type, decade, day, month, quarter, half-year).
private typealias SettlementForm = pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.TaxSettlementForm
private val SettlementForm.settlementType get() = typePicker
private val SettlementForm.taxFormVariant get() = dayState
private val SettlementForm.settlementMonth get() = monthState
private val SettlementForm.settlementPeriod get() = halfYearState
private val SettlementForm.settlementYear get() = yearState
private val SettlementForm.declarationNumber get() = quarterState
private val SettlementForm.obligationIdentifier get() = decadeState
private val SettlementForm.yearInput get() = yearValidation
private val SettlementForm.periodTypeInput get() = typeValidation
private val SettlementForm.periodNumberInput get() = decadeValidation
private val SettlementForm.dayInput get() = dayValidation
private val SettlementForm.monthInput get() = monthValidation
private val SettlementForm.quarterInput get() = quarterValidation
private val SettlementForm.halfYearInput get() = halfYearValidation

// The bridges' parts under the names this view model reads them by.
private typealias FieldValidator = pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
private val FieldValidator.fieldBridge get() = bridge
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.input get() = uiModel
private fun FieldValidator.setValue(text: String) = bridge.updateText(text)
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.widget get() = uiModel
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge.selectItem(
    item: pl.dorlelor.square.app.widget.PickerItem?,
    notifySource: Boolean,
) = select(item, notifySource)
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge.widget get() = model
private val pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm.type get() = picker
private val pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker.row get() = selectionState

/** The recipient-name chain under the name and arguments this view model starts it by: the bank info, the name field and the scope. */
private fun FormChainDomesticAccountBankNameRecipientField(
    infoDataSource: pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource,
    recipientNameInputBridge: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge,
    scope: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = RecipientNameFieldPresenter(infoDataSource = infoDataSource, recipientNameInputBridge = recipientNameInputBridge, scopeProvider = scope)

/** The tax identifier chain (form type, identifier form, individual account, identifier row) under the name this view model starts it by. */
private fun NationalIdentifierPresenter(
    formType: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3,
    nationalIdentifier: pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm,
    individualAccount: FieldValidator,
    nationalIdentifierRow: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    scope: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxIdentifierChain(
    formType = formType, secondaryIdentifier = nationalIdentifier, microAccountNumberValidation = individualAccount,
    emitterIdentifierInputModel = nationalIdentifierRow, scopeProvider = scope,
)

/** The bank info's form-facing source and its values, under the names this view model reads them by. */
private val pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter.state get() = validationStateSource
private val pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource.updates get() = validationState

/** The obligation identifier field (the form's last, TransferRecipient.Tax's obligationIdentifier) and the individual account's check. */
private val TaxRecipientAddViewModel.customerData get() = companyNameField
private val TaxRecipientAddViewModel.individualAccountValidation get() = recipientAccountValidator

/** The validation run over the form, under the name this view model collects the recipient by. */
private suspend fun <T> collectForm(
    form: pl.dorlelor.square.app.common.error.ErrorContainer,
    collect: suspend pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator.(pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator) -> T,
): T = pl.dorlelor.square.app.common.presentation.uitl.form.runValidation(form, collect)

/**
 * The tax office chain's texts, in TaxIdentifierChainTranslations' order: the office name's label, the tax office's fixed
 * name and the micro-account info box's title and text.
 */
private fun RecipientNameFieldPresenter(
    taxOfficeNameLabel: pl.dorlelor.square.app.widget.RichText,
    taxOfficeNameTaxOffice: pl.dorlelor.square.app.widget.RichText,
    infoboxTitle: pl.dorlelor.square.app.widget.RichText,
    infoboxText: pl.dorlelor.square.app.widget.RichText,
) = pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxIdentifierChainTranslations(
    taxOfficeNameLabel, taxOfficeNameTaxOffice, infoboxTitle, infoboxText,
)

// The tax recipient's texts (recipient.add.tax_recipient) under the names this view model reads them by; the two office
// labels in the order the tax office chain takes them (the name field's label, then the office's fixed name).
private typealias TaxTexts = pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient
private val Translations.RecipientTranslations.recipients get() = add
private val TaxTexts.taxOfficeAccountLabel get() = getTaxOfficeName()
private val TaxTexts.individualAccountLabel get() = getTaxOfficeNameTaxOffice()
private val TaxTexts.accountInfo get() = microAccountNumberInfobox
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.MicroAccountNumberInfobox.title get() = getTitle()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.MicroAccountNumberInfobox.description get() = getExpandedText()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.FormTypePicker.title get() = getTitle()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.FormTypePicker.searchHint get() = getSearchPrompt()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.FormTypePicker.emptyText get() = getSearchNoMatches()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.TaxOfficePicker.title get() = getTitle()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.TaxOfficePicker.searchHint get() = getSearchPrompt()
private val pl.dorlelor.square.lib.translations.recipient.RecipientTranslations.TaxRecipient.TaxOfficePicker.emptyText get() = getSearchNoMatches()

// The dictionary items' shown names and the form type's code, under the names this view model reads them by.
private val TaxFormTypesModel.Item.name get() = description
private val TaxFormTypesModel.Item.symbol get() = formType
private val TaxOfficeModel.Item.name get() = description

/** The tax office chain under the argument names this view model passes: its inputs, its texts and the scope. */
private fun TaxOfficeFormBinder(
    inputs: TaxIdentifierChainInputs,
    texts: pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxIdentifierChainTranslations,
    scope: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = TaxOfficeFormBinder(params = inputs, translations = texts, scopeProvider = scope)

/** The holder the recipient type handler publishes its dialog into (the form's extra rows, as the other recipient forms hand it in). */
private val pl.dorlelor.square.app.feature.recipients.presentation.RecipientForm.rows get() = extraItems

/** The scope that lives while the screen is on the stack (created), as against the resumed scope the other presenters run in. */
private val Lifecycle.createdScope get() = onStack

/** The form's title-and-amount switch, under the name this view model reads it by. */
private val TaxForm.moreOptions get() = transferDetailsSwitch

/** An individual tax account (IRP, the micro-account) form type, under the name this view model reads it by. */
private val TaxFormTypesModel.Item.hasIndividualAccount get() = isIrp

/** A picker's pick set without notifying its source, under the name this view model sets it by. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge.selectValue(
    item: pl.dorlelor.square.app.widget.PickerItem?,
) = select(item)

/** The prefilled recipient's amount, under the name this view model reads it by. */
private val RecipientFormState.money get() = amount

/** An account number as one plain string (country code and number), as the other recipient forms fill their account fields. */
private val pl.dorlelor.square.app.feature.account.domain.AccountNumber.rawValue get() = fullNumber

// The prefilled recipient's tax declaration and its parts under the names this view model reads them by: the form type's
// code, the tax office, the payer's name and address and the obligation identifier (the form's customer data field).
private val pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails.taxDetails get() = taxDeclarationData
private val pl.dorlelor.square.app.common.domain.TaxDetails.formSymbol get() = formType
private val pl.dorlelor.square.app.common.domain.TaxDetails.taxOfficeName get() = taxOffice
private val pl.dorlelor.square.app.common.domain.TaxDetails.recipientName get() = payerName
private val pl.dorlelor.square.app.common.domain.TaxDetails.recipientAddress get() = payerAddress
private val pl.dorlelor.square.app.common.domain.TaxDetails.customerData get() = obligationIdentifier

/**
 * The single picker under the names this view model opens it by: its title, the no-match text, the options, the search
 * prompt and the pick callback (the picked option's entity, a dictionary item).
 */
private fun SinglePickerConfig(
    title: pl.dorlelor.square.app.widget.RichText,
    emptyText: pl.dorlelor.square.app.widget.RichText,
    options: List<pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel.PickerItem>,
    searchHint: pl.dorlelor.square.app.widget.RichText,
    onSelected: (pl.dorlelor.square.app.widget.PickerItem) -> Unit,
) = pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker(
    screenTitle = title, emptyText = emptyText, items = options, searchPrompt = searchHint,
    onPickChanged = { onSelected(it as pl.dorlelor.square.app.widget.PickerItem) },
)

/** A picker option (its row, its entity and its search text), under the name this view model builds it by. */
private object SinglePickerEntry {
    fun Option(row: pl.dorlelor.square.app.widget.lists.base.StateProvider, entity: pl.dorlelor.square.app.widget.Placeholder, label: String) =
        pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel.PickerItem(uiModel = row, id = entity, label = label)
}

/** A picker option's test tag: the picker title's tag indexed by the option's position. */
private fun pl.dorlelor.square.app.widget.RichText.testTag(index: Int) = withIndex(index)

/** The prefilled amount as plain text (its display value), under the name this view model checks it by. */
private val pl.dorlelor.square.app.common.domain.Amount.plainString get() = displayValue()

/** The prefilled declaration's settlement period (its settlement value), under the name this view model checks it by. */
private val pl.dorlelor.square.app.common.domain.TaxDetails.period get() = settlementValue

/** The identifier type's check (the picker selection only), under the name this view model collects the type by. */
private suspend fun pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm.validateType(
    collector: pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator,
) = validateForm(collector)

/** The identifier's check (the input of the picked type), under the name this view model collects the value by. */
private suspend fun pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm.validateValue(
    collector: pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator,
) = validateIdentifier(collector)

/**
 * The draft from the collected values in [collectRecipient]'s order. Each validator's value has its field's type (the
 * bank lookup's BankInfo, the account fields' AccountNumber, the pickers' items, the text fields' String), and the
 * draft is built only after every check passed, so each value is taken as that type.
 */
private fun TaxRecipientDraft(
    id: String?,
    amount: Money?,
    info: Any?,
    obligationIdentifier: Any?,
    accountNumber: Any?,
    taxOffice: Any?,
    identifierType: NationalIdentifierType?,
    identifier: Any?,
    periodType: Any?,
    period: Any?,
    formType: Any?,
    emitterName: Any?,
    emitterAddress: Any?,
) = TransferRecipient.Tax(
    id,
    amount,
    info as BankInfo?,
    obligationIdentifier as String?,
    accountNumber as pl.dorlelor.square.app.feature.account.domain.AccountNumber,
    taxOffice as TaxOfficeModel.Item?,
    identifierType as NationalIdentifierType,
    identifier as String,
    periodType as pl.dorlelor.square.app.feature.history.TaxSettlementType?,
    period as pl.dorlelor.square.app.feature.payments.transfers.PeriodModel?,
    formType as TaxFormTypesModel.Item,
    emitterName as String,
    emitterAddress as String,
)

// The form type and currency pickers hold their items as picker items: the form type picker's are
// TaxFormTypesModel.Item (the dictionary's form types), the currency picker's Currency.

private val Any?.hasIndividualAccount get() = (this as TaxFormTypesModel.Item).hasIndividualAccount

private suspend fun ParamSuspendUseCase<TaxFormTypesModel.Item, TaxOfficeModel>.execute(
    formType: pl.dorlelor.square.app.widget.IdentifiablePlaceholder,
) = execute(formType as TaxFormTypesModel.Item)

/** The amount the amount field validated, in the currency the currency picker holds. */
private fun Money.Companion.of(amount: Any, currency: Any?) =
    of(amount as pl.dorlelor.square.app.common.domain.Amount, currency as pl.dorlelor.square.app.common.domain.Currency)

/** The edited recipient's id: a defined recipient's account name is its id (as the domestic form reads it). */
private val RecipientDetails.id get() = accountName

/**
 * The binder with the rows' presence flows this view model passes: each presence value is handed on in a holder of its
 * own, the wrapped form the binder observes (a true one is reset after it is seen).
 */
private fun ObservablesBinder(
    scopeProvider: pl.dorlelor.square.app.common.util.ChangeNotifier,
    enabled: Boolean,
    directObservables: List<pl.dorlelor.square.app.common.domain.StateHolder<Boolean>>,
    rowPresence: List<kotlinx.coroutines.flow.Flow<Boolean>>,
) = ObservablesBinder(
    scopeProvider, enabled, directObservables,
    rowPresence.map { row -> row.map { present -> pl.dorlelor.square.app.common.domain.stateHolderOf(present) } },
)
