/*
 * Backs the editing of a waiting tax transfer from the payment basket: it builds the tax transfer
 * forms and the edit form from the basket, fills them from the waiting payment, ties the account,
 * tax office, form type and settlement period fields to their binders, and turns a valid form into
 * a TaxTransferEditSummary. The init block fills the fields through initSelections before it
 * creates any binder, and every binder is scoped to lifecycle.onStack. formTypeTask and
 * taxOfficeTask return guarded picker tasks whose picks write back into the pickers held by
 * taxTransferForms, and recipientPicker writes into participantFlow and the name field.
 * validateAndBuildSummary checks the fields in a fixed order, runs the transfer check use case and
 * reads the same forms to assemble the summary. The private helpers below map the edit's names
 * onto the form, translation, picker and summary types they forward to.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TransferPeriodMapper
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.basket.PaymentBasketForm
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.BankNameLookup
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxIdentifierChainInputs
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxIdentifierChainTranslations
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxOfficeFormBinder
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxPeriodPresenter
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxSettlementPeriodValidator
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxTypeFieldsBinder
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferSummary
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.TaxSettlementForm
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.PickerItem as PickerItemValue

/**
 * Only dateTimeProvider, paymentBasket, transferValidateUseCase and dictionariesRepository are
 * kept as properties. lifecycle, transferInfoUseCase and currentContext are used only while the
 * forms and binders are being built.
 */
class TaxBasketEditPresentation(
    lifecycle: Lifecycle,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    currentContext: Context,
    private val dateTimeProvider: DateTimeProvider,
    private val paymentBasket: PaymentBasketForm,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, Unit>,
    private val dictionariesRepository: DictionaryRepository,
) {

    /**
     * Holds every field that the binders, picker tasks and validation share. It is built from the
     * basket (as skeleton) with enabled = true, and it receives the transfer-info use case and
     * context that this class does not keep.
     */
    val taxTransferForms = TaxTransferForms(
        skeleton = paymentBasket,
        transferInfoUseCase = transferInfoUseCase,
        lifecycle = lifecycle,
        dateTimeProvider = dateTimeProvider,
        currentContext = currentContext,
        enabled = true,
    )

    /**
     * Declared after taxTransferForms because Kotlin initializes properties in declaration order,
     * and the factory reads those forms as its bridge. validateAndBuildSummary runs its validation
     * over this form and reads its title and e-mail switch.
     */
    val taxTransferEditForm = TaxTransferEditFactory.buildForm(
        forms = taxTransferForms,
        paymentBasket = paymentBasket,
    )

    init {
        // Runs before any binder below is created, so the pickers and text fields already hold the
        // waiting payment's values when the binders receive them.
        initSelections()

        // One lookup per account field, each given its own field's description state as
        // isReadyFlow. This one covers recipientValidation, the field that IRP form types use for
        // the account; the next one covers accountValidation, which the other form types use.
        BankNameLookup(
            onStack = lifecycle.onStack,
            validation = taxTransferForms.recipientValidation,
            transferInfo = taxTransferForms.transferInfo,
            isReadyFlow = taxTransferForms.recipientValidation.inputModel.textInput.textBehaviour,
        )
        BankNameLookup(
            onStack = lifecycle.onStack,
            validation = taxTransferForms.accountValidation,
            transferInfo = taxTransferForms.transferInfo,
            isReadyFlow = taxTransferForms.accountValidation.inputModel.textInput.textBehaviour,
        )

        // The tax office binder receives the shared flows and fields, the tax office texts, and
        // the basket's documents. When the basket has no documents it gets an empty list; the
        // helper below drops null entries.
        TaxOfficeFormBinder(
            inputs = TaxIdentifierChainInputs(
                taxTransferForms.taxOfficeFlow,
                taxTransferForms.taxOfficeFlowState,
                taxTransferForms.nationalIdFlow,
                taxTransferForms.amountFlow,
                taxTransferForms.taxTypePicker,
                taxTransferForms.taxOfficeField,
                taxTransferForms.accountValidation,
                taxTransferForms.recipientValidation,
                taxTransferForms.recipientNameValidation.inputModel,
            ),
            translations = TaxIdentifierChainTranslations(
                taxOffice = Translations.PaymentsBasketTranslations.edit.tax.taxOffice,
                taxTypePicker = Translations.PaymentsBasketTranslations.edit.tax.formType,
                formInputError = Translations.PaymentsBasketTranslations.edit.tax.identifier.error,
                taxOfficeIdentifier = Translations.PaymentsBasketTranslations.edit.tax.identifier.label,
            ),
            taxOffices = paymentBasket.documents ?: emptyList(),
            onStack = lifecycle.onStack,
        )

        // Links the form type picker to the identifier form and the recipient field, within the
        // same lifecycle scope as the other binders.
        TaxTypeFieldsBinder(
            taxTypePicker = taxTransferForms.taxTypePicker,
            nationalIdForm = taxTransferForms.taxForm,
            passportField = taxTransferForms.recipientValidation,
            amountEditText = taxTransferForms.accountFlow,
            onStack = lifecycle.onStack,
        )

        // Null when the payment has no taxInfo or taxInfo has no settlementType. Otherwise the
        // mapper gets the settlement type, city converted with toInt, and postalCode.
        val initialSettlementPeriod = paymentBasket.payment.taxInfo?.let { info ->
            info.settlementType?.let { TransferPeriodMapper.toTransferPeriod(it, info.city.toInt(), info.postalCode) }
        }

        // The period presenter works on taxFormBridge, which is the same settlement form whose
        // seven checks validateAndBuildSummary later reads.
        TaxPeriodPresenter(
            form = taxTransferForms.taxFormBridge,
            initialSettlementPeriod = initialSettlementPeriod,
            onStack = lifecycle.onStack,
        )
    }

    /**
     * Builds the form type sheet from the basket's formTypes each time it is called. Row i gets
     * the picker title suffixed with i as its automation id; for example, the third row uses
     * forIndex(2).
     */
    fun formTypeTask() = GuardedTask {
        val formTypes = paymentBasket.formTypes
        val homeTitle = Translations.TransferTranslations.taxTransfer.formTypePicker.title

        val pickerItems = formTypes.mapIndexed { index, item ->
            PickerItem.Option(
                item = StatefulListItem(
                    item,
                    null,
                    toRichText(item.description),
                    automationId = homeTitle.forIndex(index).id,
                ),
                data = item,
                title = item.description,
            )
        }

        // Items are put on taxTypePicker before the sheet is built, so a pick made in the sheet
        // refers to an item from this list.
        taxTransferForms.taxTypePicker.setItems(formTypes)

        val subTitle = Translations.TransferTranslations.taxTransfer.formTypePicker.subtitle
        val placeholder = Translations.TransferTranslations.taxTransfer.formTypePicker.placeholder

        // A pick is cast to TaxFormTypesModel.Item and written with internal = true, which the
        // helper maps to notifySource = true.
        SinglePicker(
            title = homeTitle,
            placeholder = placeholder,
            pickerItems = pickerItems,
            subTitle = subTitle,
            onSelected = {
                taxTransferForms.taxTypePicker.updatePick(it as TaxFormTypesModel.Item, internal = true)
            },
        )
    }

    /**
     * Each field check runs before the first throwIfInvalid, so every field has been checked
     * before the block can stop. Transfer info is checked next, then the transfer check use case
     * runs, and the summary is built last from the validated data.
     */
    suspend fun validateAndBuildSummary(): TaxTransferEditSummary {
        return runValidation(taxTransferEditForm) { validator ->

            val recipientNameValidation = validator.validate(taxTransferForms.recipientNameValidation)
            // The results are kept because their data feeds the summary. The checks further down
            // whose results are discarded only affect the validator's state.
            val amountValidation = validator.validate(taxTransferForms.amountValidation)
            val taxTypePickerValidation = validator.validate(taxTransferForms.taxTypeValidation)
            val payerNameValidation = validator.validate(taxTransferForms.payerNameValidation)

            // The identifier form yields the identifier type here and the identifier value at
            // nationalIdValidation. Together these become identifierType and identifier in the
            // summary.
            val taxFormTypeValidation = taxTransferForms.taxForm.validateForm(validator)

            val taxFormValidation = validator.validate(taxTransferForms.taxFormBridge.periodTypeValidation)

            // Only a valid IRP form type also runs sameAccountValidator. Its result is discarded.
            when {
                taxTypePickerValidation.isValid && taxTypePickerValidation.data.isIrp -> {
                    validator.validate(taxTransferForms.sameAccountValidator)
                }
            }

            // Picks the account field by form type. An invalid picker gives null; a non-IRP type
            // checks accountValidation; an IRP type checks recipientValidation. This matches the
            // field that initSelections fills.
            val recipientValidation = when {
                !taxTypePickerValidation.isValid -> null
                !taxTypePickerValidation.data.isIrp -> validator.validate(taxTransferForms.accountValidation)
                else -> validator.validate(taxTransferForms.recipientValidation)
            }

            // A tax office is checked only for a valid non-IRP form type. For IRP types the
            // summary's taxOffice is null.
            val taxOfficeValidation = when {
                !taxTypePickerValidation.isValid -> null
                taxTypePickerValidation.data.isIrp -> null
                else -> validator.validate(taxTransferForms.taxOfficeValidation)
            }

            val nationalIdValidation = taxTransferForms.taxForm.validateIdentifier(validator)

            // Combines the settlement form's type, year, month, day, half-year, quarter and decade
            // checks into one validator. Its data becomes settlementPeriod in the summary.
            val frequencyValidator = TaxSettlementPeriodValidator(
                periodTypeValidator = taxTransferForms.taxFormBridge.periodTypeValidation,
                yearOfSettlementValidator = taxTransferForms.taxFormBridge.periodYearValidation,
                monthOfSettlementValidator = taxTransferForms.taxFormBridge.periodMonthValidation,
                dayOfSettlementValidator = taxTransferForms.taxFormBridge.periodDayValidation,
                halfYearOfSettlementValidator = taxTransferForms.taxFormBridge.periodHalfYearValidation,
                quarterOfSettlementValidator = taxTransferForms.taxFormBridge.periodQuarterValidation,
                dekadOfSettlementValidator = taxTransferForms.taxFormBridge.periodDecadeValidation,
            )
            val periodValidation = validator.validate(frequencyValidator)

            // Runs the recipient account check only when the account field is valid and the form
            // type is a valid IRP type. Its result is discarded.
            when {
                recipientValidation?.isValid == true &&
                        taxTypePickerValidation.isValid &&
                        taxTypePickerValidation.data.isIrp ->
                    validator.validate(taxTransferForms.recipientAccountValidator)
            }

            validator.throwIfInvalid()

            // recipientValidation is null only when the picker check failed. If throwIfInvalid
            // returns in that case, this elvis throws IllegalStateException.
            val account = recipientValidation ?: throw IllegalStateException()

            // Transfer info is validated only after all field checks have passed, and it has its
            // own throwIfInvalid.
            val transferInfo = validator.validate(taxTransferForms.transferInfo).also {
                validator.throwIfInvalid()
            }

            // The validated amount is cast to Amount, and the currency is the transfer type
            // picker's selected value cast to Currency.
            val amount = Money.of(
                amountValidation.data,
                taxTransferForms.transferTypePicker.value,
            )
            // requireNotNull throws IllegalArgumentException when the basket has no product. The
            // summary later reads the same property with !!.
            val product = requireNotNull(paymentBasket.product)

            // Checks the transfer with today's date, ELIXIR mode and the TAX_TRANSFER type before
            // any summary exists. If this call throws, the block ends without a summary.
            transferValidateUseCase(
                TransferCheckRequest(
                    product = product,
                    recipientAccount = account.data,
                    amount = amount,
                    executionDate = dateTimeProvider.today(),
                    mode = Transfer.Mode.ELIXIR,
                    type = Transfer.Type.TAX_TRANSFER,
                )
            )

            // Any null link in the switch chain counts as false.
            val emailNotification = taxTransferEditForm.transferData?.switch?.isChecked?.current == true
            // A checked switch with a basket reference gives that reference and
            // sendNotificationToEmail = true. An unchecked switch gives null and false. A checked
            // switch with a null reference also gives false.
            val emailConfirmation = if (emailNotification) paymentBasket.reference else null

            val transactionId = paymentBasket.payment.transactionId
            // id and schedule are passed as null but the helper ignores them. executionDate is
            // read from dateTimeProvider again. recipientAddress prefers the participant set by
            // recipientPicker and falls back to the basket's recipient.
            val summary = TaxTransferEditSummary(
                transactionId = transactionId,
                sendNotificationToEmail = emailConfirmation != null,
                taxSummary = TaxTransferSummary(
                    id = null,
                    executionDate = dateTimeProvider.today(),
                    emailConfirmation = false,
                    payerName = payerNameValidation.data,
                    formType = taxTypePickerValidation.data,
                    taxOffice = taxOfficeValidation?.data,
                    identifierType = taxFormTypeValidation.data,
                    identifier = nationalIdValidation.data,
                    settlementType = taxFormValidation.data,
                    settlementPeriod = periodValidation.data,
                    title = taxTransferEditForm.title.text,
                    description = paymentBasket.payment.taxInfo?.description,
                    transfer = TransferSummary(
                        recipientSave = false,
                        amount = amount,
                        emailConfirmation = emailConfirmation,
                        title = null,
                        instant = false,
                        transferInfo = transferInfo.data,
                        sourceProduct = paymentBasket.product!!,
                        bankName = null,
                        recipientAccountNumber = account.data,
                        recipientName = recipientNameValidation.data,
                        recipientAddress = (taxTransferForms.participantFlow.value ?: paymentBasket.payment.participant)?.address,
                        remarks = null,
                    ),
                    schedule = null,
                ),
            )
            // The summary is the lambda's value, which runValidation returns.
            summary
        }
    }

    /**
     * Picking a recipient always updates participantFlow. The recipient name is overwritten only when
     * the recipient has a name.
     */
    fun recipientPicker(appComponent: AppComponent) =
        appComponent.singleRecipientPicker(
            actionType = ActionType.TAX_TRANSFER,
            onRecipientPicked = { recipient ->
                taxTransferForms.participantFlow.setValue(recipient)
                recipient.name?.let { taxTransferForms.recipientNameValidation.setText(it) }
            },
        )

    /**
     * Returns null when no form type is picked or the picked type is IRP. Otherwise it returns a
     * task that fetches that form type's offices from the dictionary each time it runs.
     */
    fun taxOfficeTask() = taxTransferForms.taxTypePicker.value?.let { formType ->
        if (!formType.isIrp) {
            GuardedTask {
                val taxOffices = dictionariesRepository.fetchValue(formType.formType)
                val taxOfficeItems = taxOffices.items
                val homeTitle = Translations.TransferTranslations.taxTransfer.taxOfficePicker.title

                // Rows are built like those of formTypeTask, with automation ids taken from the
                // tax office picker's title suffixed with the row index.
                val pickerItems = taxOfficeItems.mapIndexed { index, item ->
                    PickerItem.Option(
                        item = StatefulListItem(
                            item,
                            null,
                            toRichText(item.description),
                            automationId = homeTitle.forIndex(index).id,
                        ),
                        data = item,
                        title = item.description,
                    )
                }

                // The fetched offices replace the field's items before the sheet opens, so the
                // picker holds the offices of the current form type.
                taxTransferForms.taxOfficeField.setItems(taxOfficeItems)

                val subTitle = Translations.TransferTranslations.taxTransfer.taxOfficePicker.subtitle
                val placeholder = Translations.TransferTranslations.taxTransfer.taxOfficePicker.placeholder

                SinglePicker(
                    title = homeTitle,
                    placeholder = placeholder,
                    pickerItems = pickerItems,
                    subTitle = subTitle,
                    onSelected = {
                        taxTransferForms.taxOfficeField.updatePick(it as TaxOfficeModel.Item, internal = true)
                    },
                )
            }
        } else null
    }

    /**
     * Restores the waiting payment into the fields in this order: identifier type and value, then
     * form type, then tax office and account number. The account step depends on the form type
     * picked just before it.
     */
    private fun initSelections() {
        // Matches by equality against every identifier type. With no taxInfo or no match, the
        // identifier fields stay untouched.
        val type = NationalIdentifierType.available().firstOrNull {
            it == paymentBasket.payment.taxInfo?.identifierType
        }
        type?.let { idType ->
            taxTransferForms.taxForm.picker.pick(idType)
            // Types other than the five listed are still picked, but no text field is filled for
            // them.
            val idInputEditText = when (idType) {
                NationalIdentifierType.PESEL -> taxTransferForms.taxForm.pesel.inputModel.textInput
                NationalIdentifierType.NIP -> taxTransferForms.taxForm.nip.inputModel.textInput
                NationalIdentifierType.REGON -> taxTransferForms.taxForm.regon.inputModel.textInput
                NationalIdentifierType.ID_CARD -> taxTransferForms.taxForm.idCard.inputModel.textInput
                NationalIdentifierType.PASSPORT -> taxTransferForms.taxForm.passport.inputModel.textInput
                else -> null
            }
            // The identifier's text comes from taxInfo.phone, or an empty string when taxInfo is
            // null.
            idInputEditText?.setText(paymentBasket.payment.taxInfo?.phone ?: "")
        }


        // The form type is matched by its code. With no match, pick receives null.
        val formType = paymentBasket.formTypes.firstOrNull { formType ->
            formType.formType == paymentBasket.payment.taxInfo?.taxNumber
        }

        // Items are set before the pick. When no form type code matches taxNumber, pick receives
        // null.
        taxTransferForms.taxTypePicker.setItems(paymentBasket.formTypes)
        taxTransferForms.taxTypePicker.pick(formType)

        // A tax office matches when its description equals the recipient's name. A null entry has
        // a null description, so it can match a null name; that returns null and nothing is
        // picked.
        val taxOffice = paymentBasket.documents?.firstOrNull {
            it.description == paymentBasket.payment.participant?.name
        }
        // Office items are set only when the basket has documents.
        paymentBasket.documents?.let { taxTransferForms.taxOfficeField.setItems(it) }

        // The account number is restored only when a tax office matched.
        taxOffice?.let {
            taxTransferForms.taxOfficeField.pick(it)

            // An IRP form type fills the recipient field and a non-IRP type fills the account
            // field; with no form type neither is filled. A missing account number gives an empty
            // string.
            when (formType?.isIrp) {
                true -> taxTransferForms.recipientValidation.setText(paymentBasket.payment.participant?.accountNumber?.number ?: "")
                false -> taxTransferForms.accountValidation.setText(paymentBasket.payment.participant?.accountNumber?.number ?: "")
                null -> Unit
            }
        }
    }
}

/**
 * Forwards the forms as the factory's bridge and the basket as its skeleton.
 */
private fun TaxTransferEditFactory.buildForm(forms: TaxTransferForms, paymentBasket: PaymentBasketForm) =
    buildForm(bridge = forms, skeleton = paymentBasket)

/** The bank's name under an account field (its description), from the transfer info. */
@Suppress("UNCHECKED_CAST")
private fun BankNameLookup(onStack: ChangeNotifier, validation: FormFieldValidator, transferInfo: TransferInfoViewModel, isReadyFlow: StateHolder<*>) =
    BankNameLookup(onStack, validation, transferInfo, isReadyFlow as StateHolder<RichText?>)

/**
 * Together with textBehaviour, lets init reach a field's description state so that BankNameLookup
 * can be given it.
 */
private val FormBridge.textInput: TextInputModel get() = uiModel
private val TextInputModel.textBehaviour: StateHolder<RichText?> get() = description

/** The tax office rows: their inputs, their texts, the basket's offices (the payment's picked first) and the scope. */
private fun TaxOfficeFormBinder(
    inputs: TaxIdentifierChainInputs,
    translations: TaxIdentifierChainTranslations,
    taxOffices: List<TaxOfficeModel.Item?>,
    onStack: ChangeNotifier,
) = TaxOfficeFormBinder(inputs, translations, initialTaxOffices = taxOffices.filterNotNull(), scopeProvider = onStack)

/** The office rows' texts: the office name's label and default name, and the micro-account info box's title and text. */
private fun TaxIdentifierChainTranslations(taxOffice: RichText, taxTypePicker: RichText, formInputError: RichText, taxOfficeIdentifier: RichText) =
    TaxIdentifierChainTranslations(taxOffice, taxTypePicker, formInputError, taxOfficeIdentifier)

// The tax edit's texts (payments_basket.edit.tax_transfer) under the names the office rows read: the office name's
// label and default, and the micro-account info box.
private val pl.dorlelor.square.lib.translations.paymentsBasket.EditPaymentsBasket.tax get() = TaxOfficeRowTexts

/**
 * Each property is a getter, so the translation is read on every access rather than once.
 */
private object TaxOfficeRowTexts {
    private val texts get() = Translations.PaymentsBasketTranslations.edit.taxTransfer
    val taxOffice: RichText get() = texts.taxOfficeName
    val formType: RichText get() = texts.taxOfficeNameTaxOffice
    val identifier = InfoBox

    object InfoBox {
        val error: RichText get() = Translations.PaymentsBasketTranslations.edit.taxTransfer.microAccountNumberInfobox.title
        val label: RichText get() = Translations.PaymentsBasketTranslations.edit.taxTransfer.microAccountNumberInfobox.expandedText
    }
}

// The waiting transfer's tax declaration and recipient under the names the edit reads: the declaration, its year, its
// period value, its form type, its identifier's value and its obligation id; the recipient (the tax authority).
private val WaitingTransfersListResponse.TransferWaiting.taxInfo: TransferTaxInfo? get() = usInfo
private val WaitingTransfersListResponse.TransferWaiting.participant: TransactionParticipant? get() = recipient
private val WaitingTransfersListResponse.TransferWaiting.transactionId: String get() = id
private val TransferTaxInfo.city: String get() = year
private val TransferTaxInfo.postalCode: String? get() = settlementValue
private val TransferTaxInfo.taxNumber: String get() = formType
private val TransferTaxInfo.phone: String get() = identifierValue
private val TransferTaxInfo.description: String? get() = obligationIdentifier
private val TaxOfficeModel.Item?.description: String? get() = this?.description

/** The dictionary's answer for a form type: its tax offices. */
private val Any?.items: List<TaxOfficeModel.Item> get() = (this as TaxOfficeModel).items

// The picker sheets of form types and tax offices: their texts (transfer.tax), rows and the picker itself.
private val Translations.TransferTranslations.taxTransfer get() = Translations.TaxTransfer
/**
 * The subtitle is passed to the picker as emptyText and the placeholder as searchPrompt, so these
 * two lines choose the no-match text and the search prompt.
 */
private val pl.dorlelor.square.lib.translations.transfer.TaxTransferTranslations.FormTypePicker.subtitle get() = searchNoMatches
private val pl.dorlelor.square.lib.translations.transfer.TaxTransferTranslations.FormTypePicker.placeholder get() = searchPrompt
private val pl.dorlelor.square.lib.translations.transfer.TaxTransferTranslations.TaxOfficePicker.subtitle get() = searchNoMatches
private val pl.dorlelor.square.lib.translations.transfer.TaxTransferTranslations.TaxOfficePicker.placeholder get() = searchPrompt
/**
 * Gives each picker row its own automation id by appending the row index with withSuffix; row 0
 * uses withSuffix(0).
 */
private fun RichText.forIndex(index: Int): RichText = withSuffix(index)
private fun toRichText(text: String): RichText = text.toRichText()

/**
 * Wraps a list row, its data and its title into the picker screen's item, and is called once per
 * dictionary or form type entry.
 */
private object PickerItem {
    fun Option(item: StatefulListItem, data: Placeholder, title: String) = PickerScreenModel.PickerItem(item, data, title)
}

/**
 * The automation id becomes the row's testTag. Both tasks pass null as the value.
 */
private fun StatefulListItem(id: IdentifiablePlaceholder, value: RichText?, title: RichText, automationId: String) =
    StatefulListItem(id = id, value = value, title = title, testTag = automationId)

/**
 * Maps subTitle to emptyText, placeholder to searchPrompt and onSelected to onPickChanged.
 */
private fun SinglePicker(
    title: RichText,
    placeholder: RichText,
    pickerItems: List<PickerScreenModel.PickerItem>,
    subTitle: RichText,
    onSelected: (Placeholder) -> Unit,
) = SinglePicker(screenTitle = title, emptyText = subTitle, items = pickerItems, searchPrompt = placeholder, onPickChanged = onSelected)

/**
 * Both pick paths end in notifySource = true for every call in this file, because the tasks pass
 * internal = true and pick always passes true.
 */
private fun PickerBridge.updatePick(item: PickerItemValue?, internal: Boolean) = updatePick(item, notifySource = internal)
private fun PickerBridge.pick(item: PickerItemValue?) = updatePick(item, notifySource = true)
/**
 * A null selection stays null. A non-null selection of another type fails the cast.
 */
private val PickerBridge.value: TaxFormTypesModel.Item? get() = selectedValue as TaxFormTypesModel.Item?
private val CurrencyPicker.value: Currency get() = selectedValue as Currency
/**
 * The identifier types that initSelections searches.
 */
private fun NationalIdentifierType.Companion.available() = allTypes

// The settlement period's checks under the names the edit reads them by.
private val TaxSettlementForm.periodTypeValidation get() = typeValidation
private val TaxSettlementForm.periodYearValidation get() = yearValidation
private val TaxSettlementForm.periodMonthValidation get() = monthValidation
private val TaxSettlementForm.periodDayValidation get() = dayValidation
private val TaxSettlementForm.periodHalfYearValidation get() = halfYearValidation
private val TaxSettlementForm.periodQuarterValidation get() = quarterValidation
private val TaxSettlementForm.periodDecadeValidation get() = decadeValidation

/**
 * Only renames the seven checks for the validator's parameters and passes each one through
 * unchanged.
 */
private fun TaxSettlementPeriodValidator(
    periodTypeValidator: FormSubmitter,
    yearOfSettlementValidator: FormSubmitter,
    monthOfSettlementValidator: FormSubmitter,
    dayOfSettlementValidator: FormSubmitter,
    halfYearOfSettlementValidator: FormSubmitter,
    quarterOfSettlementValidator: FormSubmitter,
    dekadOfSettlementValidator: FormSubmitter,
) = TaxSettlementPeriodValidator(
    periodTypeValidation = periodTypeValidator,
    periodYearValidation = yearOfSettlementValidator,
    periodMonthValidation = monthOfSettlementValidator,
    periodDayValidation = dayOfSettlementValidator,
    periodHalfYearValidation = halfYearOfSettlementValidator,
    periodQuarterValidation = quarterOfSettlementValidator,
    periodDecadeValidation = dekadOfSettlementValidator,
)

// The checked values as the summary takes them.
private val Any?.isIrp: Boolean get() = (this as TaxFormTypesModel.Item).isIrp
/**
 * The validated amount arrives untyped and is cast to Amount here.
 */
private fun Money.Companion.of(amount: Any?, currency: Currency) = Money.of(amount as Amount, currency)
/**
 * Reads date on each call, so the check request and the summary each read it separately.
 */
private fun DateTimeProvider.today(): LocalDate = date

/** The transfer check's request: the source product, the recipient's account, the amount, the date, the mode and the type. */
private fun TransferCheckRequest(product: BaseProduct, recipientAccount: Any?, amount: Money, executionDate: LocalDate, mode: Transfer.Mode, type: Transfer.Type) =
    TransferCheckRequest(
        sourceProduct = product,
        recipientAccountNumber = recipientAccount as AccountNumber,
        amount = amount,
        paymentDate = executionDate,
        mode = mode,
        type = type,
    )

/** The name the transfer is ordered on behalf of (the form's read-only on-behalf-of row), as the summary's text. */
private val TaxTransferEditForm.title get() = OwnerNameText(ownerName)

/**
 * Reads the input's valueText each time text is accessed, so the summary gets the name as it
 * stands when the summary is built.
 */
private class OwnerNameText(private val input: TextInputModel) {
    val text: String get() = input.valueText
}

/**
 * The tax transfer's summary under the names the edit gives its parts: the date, the payer's name, the form type, the
 * office, the identifier's type and value, the settlement type and period, the on-behalf-of name (title), the
 * obligation id (description) and the common summary; the edit has no related account, id, schedule or saving for
 * later (emailConfirmation false), and the keep-client offer stays unavailable.
 */
@Suppress("UNUSED_PARAMETER")
private fun TaxTransferSummary(
    id: String?,
    executionDate: LocalDate,
    emailConfirmation: Boolean,
    payerName: Any?,
    formType: Any?,
    taxOffice: Any?,
    identifierType: Any?,
    identifier: Any?,
    settlementType: Any?,
    settlementPeriod: Any?,
    title: String,
    description: String?,
    transfer: TransferSummary,
    schedule: Any?,
) = TaxTransferSummary(
    sourceRelatedProduct = null,
    selectedDate = executionDate,
    canBeSavedForLatter = emailConfirmation,
    emitterName = payerName as String,
    taxFormType = formType as TaxFormTypesModel.Item,
    taxOffice = taxOffice as TaxOfficeModel.Item?,
    taxIdentifierType = identifierType as NationalIdentifierType,
    taxIdentifier = identifier as String,
    periodType = settlementType as TaxSettlementType,
    period = settlementPeriod as PeriodModel,
    ownerName = title,
    obligationIdentifier = description,
    commonSummary = transfer,
)

/**
 * The common summary under the edit's names: no save, the amount, the e-mail, no priority, the instant flag as the
 * retry flag, the transfer info, the source product, the account, the recipient's name and address; no title (the
 * edit's remarks), no bank name (the transfer info carries it).
 */
@Suppress("UNUSED_PARAMETER")
private fun TransferSummary(
    recipientSave: Boolean,
    amount: Money,
    emailConfirmation: String?,
    title: String?,
    instant: Boolean,
    transferInfo: Any?,
    sourceProduct: BaseProduct,
    bankName: String?,
    recipientAccountNumber: Any?,
    recipientName: Any?,
    recipientAddress: String?,
    remarks: String?,
) = TransferSummary(
    recipientSave = recipientSave,
    amount = amount,
    emailConfirmation = emailConfirmation,
    priority = null,
    shouldRetry = instant,
    transferInfo = transferInfo as TransferInfo,
    sourceProduct = sourceProduct,
    transferRecipient = null,
    recipientAccountNumber = recipientAccountNumber as AccountNumber,
    recipientName = recipientName as String,
    recipientAddress = recipientAddress,
    title = title ?: remarks,
)

/** The user's tax recipients; the one picked fills the recipient's name. */
private fun AppComponent.singleRecipientPicker(actionType: ActionType, onRecipientPicked: (RecipientDetails) -> Unit) =
    (this as pl.dorlelor.square.app.common.presentation.factory.TransferPresentationFactory)
        .createRecipientPicker(actionType = actionType, onRecipientSelected = onRecipientPicked)

/** The picked recipient as the form's participant: its name, address, bank and account. */
private fun kotlinx.coroutines.flow.MutableStateFlow<TransactionParticipant?>.setValue(recipient: RecipientDetails) {
    // Builds a new participant from the recipient's address, bank, name and account number, and
    // replaces the flow's value with it.
    value = TransactionParticipant(address = recipient.address, bank = recipient.bank, name = recipient.name, accountNumber = recipient.accountNumber)
}
