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
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoUseCase
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxIdentifierChainInputs
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxIdentifierChainTranslations
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxOfficeFormBinder
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxPeriodPresenter
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxSettlementPeriodValidator
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxTypeFieldsBinder
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferSummary
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerItem
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Edit screen for a tax transfer held in the payment basket. It prefills the fields from the
 * basket payment, wires the field binders for the screen's lifecycle and turns the form into a
 * TaxTransferEditSummary.
 */
class TaxBasketEditPresentation(
    lifecycle: Lifecycle,
    transferInfoUseCase: ParamSuspendUseCase<TransferInfoUseCase.In, TransferInfo?>,
    currentContext: Context,
    private val dateTimeProvider: DateTimeProvider,
    private val paymentBasket: PaymentBasketForm,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, Unit>,
    private val dictionariesRepository: DictionaryRepository,
) {

    val taxTransferForms = TaxTransferForms(
        paymentBasket = paymentBasket,
        transferInfoUseCase = transferInfoUseCase,
        lifecycle = lifecycle,
        dateTimeProvider = dateTimeProvider,
        context = currentContext,
        skipPayerName = false,
    )

    /**
     * Kotlin runs property initializers in declaration order, so taxTransferForms must be declared
     * above this line. The init block below runs after both.
     */
    val taxTransferEditForm = TaxTransferEditFactory.buildForm(
        forms = taxTransferForms,
        paymentBasket = paymentBasket,
    )

    init {
        // This runs before any binder is created, so the prefilled picks and texts are already in
        // place when the binders attach.
        initSelections()

        // There is one lookup per account field. IRP form types use the recipient field and all
        // other types use the account field, matching the branches in validateAndBuildSummary.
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
                taxTransferForms.payerNameValidation2.inputModel,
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

        TaxTypeFieldsBinder(
            taxTypePicker = taxTransferForms.taxTypePicker,
            nationalIdForm = taxTransferForms.taxForm,
            passportField = taxTransferForms.recipientValidation,
            amountEditText = taxTransferForms.accountFlow,
            onStack = lifecycle.onStack,
        )

        // This is null when the payment has no taxInfo or no settlementType, and the presenter
        // then starts without a period.
        val initialSettlementPeriod = paymentBasket.payment.taxInfo?.let { info ->
            info.settlementType?.let { TransferPeriodMapper.toTransferPeriod(it, info.city.toInt(), info.postalCode) }
        }

        TaxPeriodPresenter(
            form = taxTransferForms.taxFormBridge,
            initialSettlementPeriod = initialSettlementPeriod,
            onStack = lifecycle.onStack,
        )
    }

    /**
     * The options are built from the basket's form types, with automation ids taken from each
     * item's index. The cast in onSelected depends on every option's data being one of those form
     * types.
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

        // The picker field gets the same list that the sheet shows, so a pick made in the sheet
        // can be found among its items.
        taxTransferForms.taxTypePicker.setItems(formTypes)

        val subTitle = Translations.TransferTranslations.taxTransfer.formTypePicker.subtitle
        val placeholder = Translations.TransferTranslations.taxTransfer.formTypePicker.placeholder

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

    suspend fun validateAndBuildSummary(): TaxTransferEditSummary {
        // Fields are validated first and checked together by throwIfInvalid. No .data is read
        // before that check.
        return runValidation(taxTransferEditForm) { validator ->

            val payerNameValidation = validator.validate(taxTransferForms.payerNameValidation2)
            val amountValidation = validator.validate(taxTransferForms.amountValidation)
            val taxTypePickerValidation = validator.validate(taxTransferForms.taxTypeValidation)
            val payerNameValidation2 = validator.validate(taxTransferForms.payerNameValidation)

            val taxFormTypeValidation = taxTransferForms.taxForm.validateForm(validator)

            val taxFormValidation = validator.validate(taxTransferForms.taxFormBridge.periodTypeValidation)

            // The same-account check applies only when a valid form type is IRP.
            when {
                taxTypePickerValidation.isValid && taxTypePickerValidation.data.isIrp -> {
                    validator.validate(taxTransferForms.sameAccountValidator)
                }
            }

            // This is null only when the form type is invalid. IRP reads the recipient field and
            // every other type reads the account field.
            val recipientValidation = when {
                !taxTypePickerValidation.isValid -> null
                !taxTypePickerValidation.data.isIrp -> validator.validate(taxTransferForms.accountValidation)
                else -> validator.validate(taxTransferForms.recipientValidation)
            }

            // A tax office is required only for non-IRP form types. For IRP it stays null and the
            // summary carries no office.
            val taxOfficeValidation = when {
                !taxTypePickerValidation.isValid -> null
                taxTypePickerValidation.data.isIrp -> null
                else -> validator.validate(taxTransferForms.taxOfficeValidation)
            }

            val nationalIdValidation = taxTransferForms.taxForm.validateIdentifier(validator)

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

            // This runs only when the IRP recipient field has already passed. An empty or
            // malformed number therefore gets one error, not two.
            when {
                recipientValidation?.isValid == true &&
                        taxTypePickerValidation.isValid &&
                        taxTypePickerValidation.data.isIrp ->
                    validator.validate(taxTransferForms.recipientAccountValidator)
            }

            validator.throwIfInvalid()

            // The throw guards the one null case, which is an invalid form type.
            val account = recipientValidation ?: throw IllegalStateException()

            // Transfer info is checked on its own after the first pass, and its data is read only
            // once that check passes.
            val transferInfo = validator.validate(taxTransferForms.transferInfo).also {
                validator.throwIfInvalid()
            }

            // The currency comes from transferTypePicker, not from the basket.
            val amount = Money.of(
                amountValidation.data,
                taxTransferForms.transferTypePicker.value,
            )
            val product = BaseProduct.of(paymentBasket.payment.product)

            // The transfer is checked with today's date as an ELIXIR tax transfer. If this call
            // throws, no summary is built.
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

            // A missing section, switch or value counts as unchecked.
            val emailNotification = taxTransferEditForm.transferData?.switch?.isChecked?.current == true
            // The reference is sent only when the switch is on. If the basket has no reference,
            // emailConfirmation below is false even with the switch on.
            val emailConfirmation = if (emailNotification) paymentBasket.reference else null

            val transactionId = paymentBasket.payment.transactionId
            val summary = TaxTransferEditSummary(
                transactionId = transactionId,
                emailConfirmation = emailConfirmation != null,
                transferSummary = TaxTransferSummary(
                    id = null,
                    executionDate = dateTimeProvider.today(),
                    emailConfirmation = false,
                    payerName = payerNameValidation2.data,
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
                        recipientName = payerNameValidation.data,
                        recipientAddress = paymentBasket.payment.participant?.address,
                        remarks = null,
                    ),
                    schedule = null,
                ),
            )
            summary
        }
    }

    /**
     * Picking a recipient always updates participantFlow. The payer name is overwritten only when
     * the recipient has a name.
     */
    fun recipientPicker(appComponent: AppComponent) =
        appComponent.singleRecipientPicker(
            actionType = ActionType.TAX_TRANSFER,
            onRecipientPicked = { recipient ->
                taxTransferForms.participantFlow.setValue(recipient)
                recipient.name?.let { taxTransferForms.payerNameValidation2.setText(it) }
            },
        )

    /**
     * This returns null when no form type is picked or when the type is IRP, so no office picker
     * can open in those cases. Offices are fetched for the picked form type each time the task
     * runs.
     */
    fun taxOfficeTask() = taxTransferForms.taxTypePicker.value?.let { formType ->
        if (!formType.isIrp) {
            GuardedTask {
                val taxOffices = dictionariesRepository.fetchValue(formType.formType)
                val taxOfficeItems = taxOffices.items
                val homeTitle = Translations.TransferTranslations.taxTransfer.taxOfficePicker.title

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

                // The items are set before the sheet opens, so the selected office is one of the
                // field's items.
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

    private fun initSelections() {
        // Only identifier types found in available() are restored. Anything else leaves the
        // identifier picker and texts untouched.
        val type = NationalIdentifierType.available().firstOrNull {
            it == paymentBasket.payment.taxInfo?.identifierType
        }
        type?.let { idType ->
            taxTransferForms.taxForm.picker.pick(idType)
            // Types outside these five get no text field, so only the picker is set for them.
            val idInputEditText = when (idType) {
                NationalIdentifierType.PESEL -> taxTransferForms.taxForm.pesel.inputModel.textInput
                NationalIdentifierType.NIP -> taxTransferForms.taxForm.nip.inputModel.textInput
                NationalIdentifierType.REGON -> taxTransferForms.taxForm.regon.inputModel.textInput
                NationalIdentifierType.ID_CARD -> taxTransferForms.taxForm.idCard.inputModel.textInput
                NationalIdentifierType.PASSPORT -> taxTransferForms.taxForm.passport.inputModel.textInput
                else -> null
            }
            // A missing value writes an empty string.
            idInputEditText?.setText(paymentBasket.payment.taxInfo?.phone ?: "")
        }


        // The form type is matched by exact description text. With no match, pick receives null.
        val formType = paymentBasket.formTypes.firstOrNull { formType ->
            formType.description == paymentBasket.payment.taxInfo?.taxNumber
        }

        // Items are set before pick so that the picked type belongs to the picker's list.
        taxTransferForms.taxTypePicker.setItems(paymentBasket.formTypes)
        taxTransferForms.taxTypePicker.pick(formType)

        // The office is matched by description against the participant name. The office list is
        // set even when no office matches.
        val taxOffice = paymentBasket.documents?.firstOrNull {
            it.description == paymentBasket.payment.participant?.name
        }
        paymentBasket.documents?.let { taxTransferForms.taxOfficeField.setItems(it) }

        // The account number is prefilled only when an office matched. It goes to the recipient
        // field for IRP, to the account field for other types, and nowhere when no form type
        // matched.
        taxOffice?.let {
            taxTransferForms.taxOfficeField.pick(it)

            when (formType?.isIrp) {
                true -> taxTransferForms.recipientValidation.setText(paymentBasket.payment.participant?.accountNumber?.number ?: "")
                false -> taxTransferForms.accountValidation.setText(paymentBasket.payment.participant?.accountNumber?.number ?: "")
                null -> Unit
            }
        }
    }
}
