package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.AsyncContent
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.OperationType
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.PresentationLifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SendInstantOnboardingUserBehaviourUseCase
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.di.PresentationFactory
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TaxPeriodFactory
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.AvailableFundsChain
import pl.dorlelor.square.app.feature.payments.transfers.OfferChain
import pl.dorlelor.square.app.feature.payments.transfers.RecipientInfoChain
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferConfirmationData
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipientHandler
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.AmountChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.ExecutionDateChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientDefinitionChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientSelectionChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.SaveRecipientChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TitleChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferRecipientChain
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.ExecutionDateInfoChain
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferSkeleton
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferFormResult
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.FormTypeChain
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxAccountFields
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxAccountLabels
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxOfficeChain
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxPeriodChain
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.TaxPeriodValidator
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePicker
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DefaultDatePicker
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerEntry
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerModel
import pl.dorlelor.square.app.feature.proposals.hub.repository.OfferRepository
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.InfoBanner
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class TaxTransferFormViewModel(
    initialData: TaxTransferData?,
    lifecycle: PresentationLifecycle,
    transferInfoUseCase: ParamSupplierUseCase,
    private val skeleton: TaxTransferSkeleton,
    private val dateTimeProvider: DateTimeProvider,
    private val transferValidateUseCase: ParamSupplierUseCase,
    private val formTypes: List<TaxFormTypesModel.Item>,
    private val taxOfficesDictionaryUseCase: ParamSupplierUseCase,
    presentationFactory: PresentationFactory,
    initialTaxOffices: List<TaxOfficeModel.Item>,
    offerRepository: OfferRepository,
    currentContext: Context,
    sendInstantOnboardingUserBehaviourUseCase: SendInstantOnboardingUserBehaviourUseCase,
    item: InstantOnboardingItem?,
) {

    val form = TaxTransferForm(
        initialData = initialData,
        transferInfoUseCase = transferInfoUseCase,
        lifecycleDisposable = lifecycle,
        dateTimeProvider = dateTimeProvider,
        taxSkeleton = skeleton,
        formTypes = formTypes,
        initialTaxOffices = initialTaxOffices,
        currentContext = currentContext,
    )
    /**
     * itemPresenter is built from form, so form must be declared first. Properties initialise in
     * declaration order.
     */
    val itemPresenter =
        TaxFormStateFactory(
            form,
            skeleton,
            sendInstantOnboardingUserBehaviourUseCase,
        ).buildState(item)

    /**
     * Seeded from initialData so that a prefilled amount can be reapplied by
     * applySelectedRecipient.
     */
    private val amountFlow: MutableStateFlow<Amount?> = MutableStateFlow(initialData?.amount)
    /**
     * Replay 0 means a selection emitted before RecipientSelectionChain subscribes is lost. The
     * single extra slot with DROP_OLDEST means tryEmit never fails or suspends, and when
     * selections arrive faster than they are handled only the newest is kept.
     */
    private val eventFlow = MutableSharedFlow<TransferRecipient>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    init {
        TransferRecipientHandler(
            initialAccountNumber = initialData?.accountNumber,
            accounts = skeleton.accounts,
            accountPicker = form.sourceAccountPicker,
        )
        // The instant-mode selection is wired only for urgent skeletons.
        if (skeleton.isUrgent) {
            SelectionItem(
                { form.transferInfo.output.changes() },
                accountNumberFieldFlow = form.sourceAccountPicker,
                transferPickerFlow = form.instantModePicker,
                recipientPickerFlow = itemPresenter.instantTransfer,
                lifecycleDisposable = lifecycle.viewScope(),
            )
        }
        // Each account field has its own chain. Both feed the same transferInfo.
        TransferRecipientChain(
            lifecycle.viewScope(),
            form.usAccountField,
            form.transferInfo,
            form.usAccountField.bridge.model.state,
        )
        TransferRecipientChain(
            lifecycle.viewScope(),
            form.recipientAccountField,
            form.transferInfo,
            form.recipientAccountField.bridge.model.state,
        )
        AmountChain(
            lifecycle.viewScope(),
            form.amountField,
            form.currencyField,
            form.transferInfo,
        )
        // Available funds follow text changes in either account field, since either one can hold
        // the recipient account.
        AvailableFundsChain(
            lifecycle.viewScope(),
            form.sourceAccountPicker.element,
            accountChanges = {
                merge(
                    form.usAccountField.bridge.text.changes(),
                    form.recipientAccountField.bridge.text.changes(),
                )
            },
            currency = form.currencyField.element,
            amountInput = itemPresenter.amount.input,
        )
        val executionDateChain = ExecutionDateChain(
            lifecycle.viewScope(),
            form.transferInfo,
            form.executionDateField.picker,
        )
        ExecutionDateInfoChain(
            lifecycle.viewScope(),
            executionDateChain.dateChanges(),
            form.transferInfo,
            itemPresenter.executionDateInfo,
        )
        TitleChain(
            { form.transferInfo.output.changes() },
            form.titleField.bridge,
            scope = lifecycle.viewScope(),
        )
        SaveRecipientChain(
            lifecycle.viewScope(),
            { form.transferInfo.output.changes() },
            form.saveRecipientToggle,
            form.recipientNameInput,
            form.recipient::value,
        )
        // Unlike the other chains, this one is bound to lifecycle.scope() rather than viewScope().
        RecipientInfoChain(
            listOf(
                RecipientInfo.Type.UNKNOWN,
                RecipientInfo.Type.INNER,
                RecipientInfo.Type.INNER_CURRENCY,
                RecipientInfo.Type.CREDIT_CARD,
                RecipientInfo.Type.OWN,
            ),
            form.transferInfo,
            itemPresenter.recipientInfo,
            form.recipientInfoState,
            presentationFactory = presentationFactory,
            recipientInput = form.usAccountField.bridge,
            scope = lifecycle.scope(),
        )
        val taxAccountFields = TaxAccountFields(
            form.primaryInput,
            form.secondaryInput,
            form.accountInput,
            form.additionalInput,
            form.formTypePicker,
            form.taxOfficePicker,
            form.recipientAccountField,
            form.usAccountField,
            form.titleField.bridge,
        )
        val translations = Translations.TaxTransfer
        val taxAccountLabels = TaxAccountLabels(
            translations.form.recipientAccountLabel,
            translations.form.usAccountLabel,
            translations.form.accountHints.primary,
            translations.form.accountHints.secondary,
        )
        TaxOfficeChain(
            taxAccountFields,
            taxAccountLabels,
            initialData,
            initialTaxOffices,
            lifecycle.viewScope(),
        )
        FormTypeChain(
            form.formTypePicker,
            form.identifier,
            form.usAccountField,
            form.formTypeSelection,
            initialData?.taxInfo?.formSymbol,
            lifecycle.viewScope(),
        )
        // No initial period is built when taxInfo is missing or periodYear is absent or not an
        // integer.
        val initialPeriod = initialData?.taxInfo?.let { info ->
            info.periodYear?.toIntOrNull()?.let { year ->
                TaxPeriodFactory.create(info.periodType, year, info.periodNumber)
            }
        }
        TaxPeriodChain(
            form.period,
            form.recipient,
            initialPeriod,
            lifecycle.viewScope(),
        )
        RecipientDefinitionChain(
            lifecycle.viewScope(),
            form.recipient,
            listOf(form.recipientAccountField, form.usAccountField),
            itemPresenter.saveRecipientCheckbox,
            skeleton.definedRecipientsDetails,
            form.titleField,
        )
        // Every picked recipient clears the form before it is filled in again
        RecipientSelectionChain(lifecycle.viewScope(), eventFlow) { _ ->
            resetFields()
            // resetFields runs first so that values from a previously picked recipient cannot
            // survive in fields the new recipient leaves empty.
            applySelectedRecipient()
        }
        initialData?.taxInfo?.identification?.let { identification ->
            itemPresenter.identification.setText(identification)
        }
        initialData?.taxInfo?.second?.let { second ->
            itemPresenter.second.setText(second)
        }
        // Offers are loaded only outside a business context.
        if (!currentContext.isBusiness) {
            OfferChain(
                { form.product.picker.selection.filterNotNull() },
                form.offerTrigger,
                offerRepository,
                scope = lifecycle.viewScope(),
            )
        }
    }

    /**
     * Suspends at primaryInput.flow.first() until that flow emits. A null current input is
     * skipped.
     */
    private suspend fun resetFields() {
        itemPresenter.recipientName.input.clear()
        itemPresenter.identification.clear()
        itemPresenter.amount.input.clear()
        itemPresenter.second.clear()
        form.payerChain.field.bridge.model.clear()
        form.formTypePicker.setSelection(null, false)
        form.primaryInput.flow.first()?.clear()
        form.taxOfficePicker.setSelection(null, false)
        form.identifier.typePicker.setSelection(null, false)
        form.period.settlementTypePicker.setSelection(null, false)
        form.period.yearPicker.setSelection(null, false)
        form.period.periodTypePicker.setSelection(null, false)
        form.period.monthPicker.setSelection(null, false)
        form.period.quarterPicker.setSelection(null, false)
        form.period.halfYearPicker.setSelection(null, false)
        form.period.dayPicker.setSelection(null, false)
        form.identifier.pesel.bridge.model.clear()
        form.identifier.nip.bridge.model.clear()
        form.identifier.regon.bridge.model.clear()
        form.identifier.idCard.bridge.model.clear()
        form.identifier.passport.bridge.model.clear()
        form.usAccountField.bridge.model.clear()
        form.recipientAccountField.bridge.model.clear()
    }

    /**
     * Identifier types without a dedicated field, and null, give null, so nothing is written.
     */
    private fun findFieldForIdType(idType: NationalIdentifierType?): TextInputModel? =
        when (idType) {
            NationalIdentifierType.PESEL -> form.identifier.pesel.bridge.model
            NationalIdentifierType.NIP -> form.identifier.nip.bridge.model
            NationalIdentifierType.REGON -> form.identifier.regon.bridge.model
            NationalIdentifierType.ID_CARD -> form.identifier.idCard.bridge.model
            NationalIdentifierType.PASSPORT -> form.identifier.passport.bridge.model
            else -> null
        }

    /**
     * Null when the recipient or its tax details are null, or when the identifier type is not in
     * allTypes.
     */
    private fun findNationalIdentifierType(recipient: TransferRecipient?) = NationalIdentifierType.allTypes.find {
        it == recipient?.taxDetails?.identifierType
    }

    fun createRecipientPicker(presentationFactory: PresentationFactory) =
        presentationFactory.recipientPicker(
            transferType = OperationType.TAX_TRANSFER,
            onRecipientSelected = { recipient: TransferRecipient ->
                form.recipient.value = recipient
                eventFlow.tryEmit(recipient)
                if (recipient is Recipient) {
                    // Only Recipient carries money. For other TransferRecipient kinds amountFlow
                    // keeps the last amount, which came from either initialData or an earlier
                    // Recipient. A Recipient without money sets it to null.
                    amountFlow.value = recipient.money?.amount
                }
            },
        )

    /**
     * Returns null when no form type is chosen, or when the form type uses usIdentifier and so has
     * no office picker. Offices are fetched on every click. setItems runs before the model is
     * returned, so a later select finds the chosen office among the items.
     */
    fun getTaxOfficePicker(): AsyncContent<SinglePickerModel>? {
        val formType = form.formTypePicker.selection ?: return null
        return if (!formType.usIdentifier) {
            AsyncContent(
                onPickerClicked = {
                    val offices = (taxOfficesDictionaryUseCase.execute(formType) as TaxOfficeModel).offices
                    val title = Translations.TaxTransfer.form.taxOfficePicker.title
                    val options = offices.mapIndexed { index, office ->
                        SinglePickerEntry.Option(
                            StatefulListItem(
                                office,
                                null,
                                office.name.toRichText(),
                                testTag = title.indexed(index).asString(),
                            ),
                            office,
                            office.name,
                        )
                    }
                    form.taxOfficePicker.setItems(offices)
                    val strings = Translations.TaxTransfer.form.taxOfficePicker
                    SinglePickerModel(
                        title,
                        strings.description,
                        options,
                        searchHint = strings.searchHint,
                        onItemSelected = { selected: TaxOfficeModel.Item ->
                            form.taxOfficePicker.select(selected)
                        },
                    )
                },
            )
        } else {
            null
        }
    }

    fun createDatePicker(): DatePicker = DefaultDatePicker(
        DatePickerModel(
            Translations.TaxTransfer.general.executionDateTitle,
            dateTimeProvider.today(),
            null,
            DatePickerModel.SelectionMode.SINGLE,
            dateTimeProvider.today(),
            form.executionDateField.picker.selectedDate,
        ),
    ) { selection ->
        require(selection is DatePickerModel.Selection.Single) { "Unexpected selection" }
        form.executionDateField.picker.select(selection, true)
    }

    /**
     * Refills the form from form.recipient.value. It does nothing when no recipient is set.
     * Optional tax details are written only when present, so fields a recipient lacks keep
     * whatever resetFields left.
     */
    suspend fun applySelectedRecipient() {
        val recipient = form.recipient.value ?: return

        recipient.name?.let { name -> itemPresenter.recipientName.input.setText(name) }
        recipient.taxDetails?.procedure?.let { procedure -> form.payerChain.field.setText(procedure) }
        recipient.taxDetails?.identification?.let { identification ->
            itemPresenter.identification.setText(identification)
        }
        // The amount comes from amountFlow, not from the recipient, so it may be one that was
        // seeded from initialData.
        amountFlow.value?.let { amount -> form.amountField.setText(amount.toString()) }
        recipient.taxDetails?.second?.let { second -> itemPresenter.second.setText(second) }

        findNationalIdentifierType(recipient)?.let { ids ->
            form.identifier.typePicker.select(ids)
            val matchingField = findFieldForIdType(ids)
            // A missing code writes an empty string, which leaves the matching identifier field
            // empty.
            matchingField?.setText(recipient.taxDetails?.code.orEmpty())
        }
        recipient.taxDetails?.settlementType?.let { settlementType ->
            itemPresenter.settlementType.onSelected(settlementType)
        }
        val matchingType =
            formTypes.firstOrNull { it.symbol == recipient.taxDetails?.formTypeSymbol }

        form.formTypePicker.setItems(formTypes)

        // The form-type items are set before this return, so the picker always has its list.
        // Without a matching form type the account fields and tax office stay cleared.
        if (matchingType == null) return
        form.formTypePicker.select(matchingType)

        if (matchingType.usIdentifier) {
            val accountToUse: String =
                recipient.accountNumber?.value ?: ""
            form.usAccountField.setText(accountToUse)
        } else {
            val accountToUse: String =
                recipient.accountNumber?.value ?: ""
            form.recipientAccountField.setText(accountToUse)
        }

        // Offices are fetched for the matched form type. select(null) is used when the recipient's
        // taxOfficeId has no match.
        val taxOffices = (taxOfficesDictionaryUseCase.execute(matchingType) as TaxOfficeModel).offices
        val matchingOffice = taxOffices.firstOrNull {
            it.id == recipient.taxDetails?.taxOfficeId
        }

        form.taxOfficePicker.setItems(taxOffices)
        form.taxOfficePicker.select(matchingOffice)

        // A matched office's own account number overwrites whatever was written into
        // recipientAccountField above. accountInput is then pointed at that model.
        if (matchingOffice != null) {
            val accountInput = form.recipientAccountField.bridge.model
            accountInput.setText(matchingOffice.accountNumber.value)
            StateAccessors.set(form.accountInput, accountInput)
        }
    }

    fun getFormTypePicker() = AsyncContent(
        onPickerClicked = {
            val title = Translations.TaxTransfer.form.formTypePicker.title
            val options = form.formTypePicker.items.filterNotNull().mapIndexed { index, formType ->
                SinglePickerEntry.Option(
                    StatefulListItem(
                        formType,
                        null,
                        formType.symbol.toRichText(),
                        testTag = title.indexed(index).asString(),
                    ),
                    formType,
                    formType.symbol,
                )
            }
            val strings = Translations.TaxTransfer.form.formTypePicker
            SinglePickerModel(
                title,
                strings.description,
                options,
                searchHint = strings.searchHint,
                onItemSelected = { selected: TaxFormTypesModel.Item ->
                    form.formTypePicker.select(selected)
                },
            )
        },
    )

    /**
     * Validation runs in stages. Field checks come first, then the cross-field recipient account
     * check, then transferInfo, with requireValid between stages. The server check is reached only
     * when every stage passes.
     */
    suspend fun buildFormState() = itemPresenter.runValidation { validation ->
        val product = validation.validate(form.product)
        val accountBase = validation.validate(form.accountBase)
        val title = validation.validate(form.titleField)
        val amount = validation.validate(form.amountField)
        // first() suspends until the flow emits and takes that value.
        val isInstant = form.transferOptions.isInstant.changes().first()
        val priorityType = form.transferOptions.priorityType.changes().first()
        val executionDate = validation.validate(form.executionDateField)
        val formType = validation.validate(form.formTypeValidator)
        val obligationId = validation.validate(form.obligationIdField)
        val payerName = validation.validate(form.payerNameField)
        val payerDetails = validation.validate(form.payerChain)
        val identifierType = form.identifier.validateType(validation)
        val settlementType = validation.validate(form.period.settlementTypeValidator)

        // The same-account check applies only to usIdentifier form types and needs a valid form
        // type to read that flag.
        if (formType.isValid && formType.value.usIdentifier) {
            validation.validate(form.sameAccountValidator)
        }
        // Which account field is validated depends on the form type. It is the office account
        // field for usIdentifier types and the recipient account field otherwise. The value is
        // null when the form type is invalid.
        val recipientAccount = when {
            !formType.isValid -> null
            formType.value.usIdentifier -> validation.validate(form.usAccountField)
            else -> validation.validate(form.recipientAccountField)
        }
        // A tax office is required only for form types without usIdentifier. Otherwise the value
        // is null and the result carries no office.
        val taxOffice = if (formType.isValid && !formType.value.usIdentifier) {
            validation.validate(form.taxOfficeValidator)
        } else {
            null
        }
        val identifierValue = form.identifier.validateValue(validation)
        val period = validation.validate(
            TaxPeriodValidator(
                form.period.settlementTypeValidator,
                form.period.yearValidator,
                form.period.periodTypeValidator,
                form.period.monthValidator,
                form.period.quarterValidator,
                form.period.halfYearValidator,
                form.period.dayValidator,
            ),
        )
        validation.requireValid()

        // The recipient account validator runs only once every earlier check has passed and the
        // office account field itself is valid. It covers only form types with usIdentifier.
        if (recipientAccount != null && recipientAccount.isValid && formType.isValid && formType.value.usIdentifier) {
            validation.validate(form.recipientAccountValidator)
        }
        validation.requireValid()

        val transferInfo = validation.validate(form.transferInfo)
        validation.requireValid()

        // recipientAccount is null only when the form type failed validation, which requireValid
        // has already reported above.
        if (recipientAccount == null) {
            throw IllegalStateException()
        }
        val money = Money.of(amount.value, form.currencyField.currency)
        // The mode is always ELIXIR, whatever isInstant holds. isInstant travels only in the
        // confirmation data.
        val request = TransferCheckRequest(
            product.value,
            recipientAccount.value,
            money,
            executionDate = executionDate.value,
            mode = Transfer.Mode.ELIXIR,
            type = Transfer.Type.TAX_TRANSFER,
        )
        val response = transferValidateUseCase.execute(request) as TransferCheckResponse

        // False when there is no template section or checkbox, so no defined-recipient name is
        // passed on.
        val saveAsDefined = itemPresenter.templateSection?.checkbox?.isChecked?.value == true
        val definedRecipientName = if (saveAsDefined) skeleton.definedRecipientName else null
        val description = skeleton.description
        // Any date other than today counts as deferred, not only later ones.
        val isDeferred = executionDate.value.compareTo(dateTimeProvider.today()) != 0
        // A waiting transfer is only offered for today's execution date
        val isWaitingAvailable = response.supports(OperationType.WAITING_TRANSFER) && !isDeferred
        // A blank obligation id, including whitespace only, is sent as null.
        val obligation = if (obligationId.value.isBlank()) null else obligationId.value
        val recipient = form.recipientResolver.resolve().value

        val confirmationData = TransferConfirmationData(
            itemPresenter.saveRecipientCheckbox.isChecked.value,
            money,
            definedRecipientName,
            priorityType,
            isInstant,
            transferInfo.value,
            product = product.value,
            recipient = recipient,
            recipientAccountNumber = recipientAccount.value,
            title = title.value,
            sourceTransfer = null,
            comment = null,
        )
        // The warning is shown only for urgent skeletons whose recipient resolves to the TAX type.
        val warning = if (transferInfo.value.recipientType == RecipientInfo.Type.TAX && skeleton.isUrgent) {
            InfoBanner.Warning(Translations.TaxTransfer.general.taxRecipientWarning)
        } else {
            null
        }
        TaxTransferFormResult(
            accountBase.value,
            response.bouncer,
            executionDate.value,
            isWaitingAvailable,
            payerName.value,
            payerDetails.value,
            formType.value,
            taxOffice?.value,
            identifierType.value,
            identifierValue.value,
            settlementType.value,
            period.value,
            description,
            obligation,
            confirmationData,
            warning,
            transferInfo.value.executionDate,
        )
    }
}
