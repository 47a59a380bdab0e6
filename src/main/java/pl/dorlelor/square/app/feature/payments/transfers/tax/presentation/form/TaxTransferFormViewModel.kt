/*
 * Wires a tax-transfer form to its screen model and checks it before the summary. The constructor
 * builds a TaxTransferForm and, through TaxFormStateFactory, the screen model. The init block then
 * binds chains on lifecycle scopes, so that fields react to one another: bank names, the funds
 * check, execution date info, form type, tax office, period and recipient filling. A recipient
 * picked through createRecipientPicker is stored in form.recipient and emitted on eventFlow;
 * RecipientSelectionChain then runs resetFields and applySelectedRecipient, which refill the
 * inputs and choose the account field and tax office by the recipient's form type. buildFormState
 * validates the fields in stages, calls the transfer check use case and assembles a
 * TaxTransferFormResult. The private extensions and factory functions below map the names this
 * class reads onto the members and constructors the form, screen model and domain types really
 * have, mostly through casts.
 */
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
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.OperationType
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.Lifecycle as PresentationLifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.di.AppComponent as PresentationFactory
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TransferPeriodMapper
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.ProductSelectionValidator
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails as TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipientHandler
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.AmountFormChain as AmountChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferDateChain as ExecutionDateChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientChain as RecipientDefinitionChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientFormFiller as RecipientSelectionChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientCheckboxBinder
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.FormChainDomesticAccountBankNameRecipientField as TitleChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferInfoBankNamePresenter
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferInfoPresenter as ExecutionDateInfoChain
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest2 as TaxTransferSkeleton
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
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository as OfferRepository
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.TaxDetails
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.transfers.OwnerPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.PriorityChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.FormFieldState
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.widget.PickerItem
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferFormModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.translations.transfer.TaxTransferTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferGeneral

/**
 * The view model holds the form and the screen model for one tax transfer and binds every chain
 * once, in init. A null initialData starts each field empty; otherwise its amount, source account
 * and tax info seed the matching fields. formTypes is the full list that the form-type picker
 * receives when a recipient is applied. taxOfficesDictionaryUseCase is called on each
 * office-picker click and on each recipient pick.
 */
class TaxTransferFormViewModel(
    initialData: TaxTransferData?,
    lifecycle: PresentationLifecycle,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    private val skeleton: TaxTransferSkeleton,
    private val dateTimeProvider: DateTimeProvider,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val formTypes: List<TaxFormTypesModel.Item>,
    private val taxOfficesDictionaryUseCase: ParamSuspendUseCase<TaxFormTypesModel.Item, TaxOfficeModel>,
    presentationFactory: PresentationFactory,
    initialTaxOffices: List<TaxOfficeModel.Item>,
    offerRepository: OfferRepository,
    currentContext: Context,
    sendInstantOnboardingUserBehaviourUseCase: SendInstantOnboardingUserBehaviourUseCase,
    item: InstantOnboardingItem?,
) {

    /**
     * The one form instance that every chain, picker and validation step below reads and writes,
     * so they all share its state.
     */
    val form = TaxTransferForm(
        taxTransferData = initialData,
        transferInfoUseCase = transferInfoUseCase,
        lifecycle = lifecycle,
        dateTimeProvider = dateTimeProvider,
        skeleton = skeleton,
        formTypes = formTypes,
        initialTaxOffices = initialTaxOffices,
        currentContext = currentContext,
    )
    /**
     * The screen model built from the same form and skeleton; item may be null, and buildState
     * receives it as given.
     */
    val itemPresenter =
        TaxFormStateFactory(
            form,
            skeleton,
            sendInstantOnboardingUserBehaviourUseCase,
        ).buildState(item)

    /**
     * The amount that applySelectedRecipient writes into the amount field. It is seeded from
     * initialData and replaced on each pick of a Recipient; picks of other TransferRecipient kinds
     * leave the previous value in place.
     */
    private val amountFlow: MutableStateFlow<Amount?> = MutableStateFlow(initialData?.amount)
    /**
     * Carries picked recipients to RecipientSelectionChain. With replay 0, only a collector that
     * is already active sees a pick. The single extra buffer slot with DROP_OLDEST means tryEmit
     * does not fail; if two picks arrive before the collector runs, only the later one is kept.
     */
    private val eventFlow = MutableSharedFlow<TransferRecipient>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * The chains are created in this order; each takes the onStack scope through viewScope(),
     * except RecipientInfoChain, which takes onScreen.
     */
    init {
        // Binds the skeleton's products to the sender's picker, picking the initial source account
        // when initialData carries one.
        TransferRecipientHandler(
            initialAccountNumber = initialData?.accountNumber,
            accounts = skeleton.accounts,
            accountPicker = form.sourceAccountPicker,
        )
        // The owner-picker binding exists only for urgent skeletons. It links the sender's picker,
        // the form's instantModePicker and the screen model's sender row to the transfer info's
        // changes.
        if (skeleton.isUrgent) {
            SelectionItem(
                { form.transferInfo.output.changes() },
                accountNumberFieldFlow = form.sourceAccountPicker,
                transferPickerFlow = form.instantModePicker,
                recipientPickerFlow = itemPresenter.instantTransfer,
                lifecycleDisposable = lifecycle.viewScope(),
            )
        }
        // The bank name from the transfer info is written into the description of this field's
        // input model. This call and the next cover the two account fields, usAccountField and
        // recipientAccountField.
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
        // The amount chain reads the amount input, the currency picker and the transfer info
        // together.
        AmountChain(
            lifecycle.viewScope(),
            form.amountField,
            form.currencyField,
            form.transferInfo,
        )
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
            amountInput = form.amountField,
        )
        // Kept in a local because the next chain needs its dateChanges(), so it must be created
        // first.
        val executionDateChain = ExecutionDateChain(
            lifecycle.viewScope(),
            form.transferInfo,
            form.executionDateField.picker,
        )
        // Combines the execution date's changes with the transfer info and writes the resulting
        // text into the screen model's executionDateInfo holder.
        ExecutionDateInfoChain(
            lifecycle.viewScope(),
            executionDateChain.dateChanges(),
            form.transferInfo,
            itemPresenter.executionDateInfo,
        )
        // The transfer info's changes drive the bridge of titleField, which reads the form's
        // payerNameField.
        TitleChain(
            { form.transferInfo.output.changes() },
            form.titleField.bridge,
            scope = lifecycle.viewScope(),
        )
        // The recipient is passed as a property reference, so each collection of the payer-address
        // flow reads form.recipient at that moment rather than its null value at init.
        SaveRecipientChain(
            lifecycle.viewScope(),
            { form.transferInfo.output.changes() },
            form.saveRecipientToggle,
            form.recipientNameInput,
            form.recipient::value,
        )
        // These five recipient types go to the recipient-info handling. It runs on the onScreen
        // scope, and the recipient's account is typed into usAccountField's bridge.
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
        // Groups the four state holders, the two pickers, both account fields and the title bridge
        // that TaxOfficeChain works on together.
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
        // The labels for the two account fields and the two hint texts that go with the
        // micro-account info box.
        val taxAccountLabels = TaxAccountLabels(
            translations.form.recipientAccountLabel,
            translations.form.usAccountLabel,
            translations.form.accountHints.primary,
            translations.form.accountHints.secondary,
        )
        // Receives the initial data and the initial offices, so a prefilled office can be shown
        // before any picker click.
        TaxOfficeChain(
            taxAccountFields,
            taxAccountLabels,
            initialData,
            initialTaxOffices,
            lifecycle.viewScope(),
        )
        // The initial form symbol read here is TransferTaxInfo.identifierValue, through the
        // formSymbol mapping below.
        FormTypeChain(
            form.formTypePicker,
            form.identifier,
            form.usAccountField,
            form.formTypeSelection,
            initialData?.taxInfo?.formSymbol,
            lifecycle.viewScope(),
        )
        // Null when there is no initial tax info or when its year text is missing or not an
        // integer. For example, a year of "12a" fails toIntOrNull, so no period is built; a
        // numeric year passes with the period type and period number.
        val initialPeriod = initialData?.taxInfo?.let { info ->
            info.periodYear?.toIntOrNull()?.let { year ->
                TaxPeriodFactory.create(info.periodType, year, info.periodNumber)
            }
        }
        // Seeds the period pickers with initialPeriod and ties them to the form's recipient.
        TaxPeriodChain(
            form.period,
            form.recipient,
            initialPeriod,
            lifecycle.viewScope(),
        )
        // Binds the recipient definition across both account fields, the save-as-defined toggle,
        // the skeleton's defined recipients and the title field.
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
            // resetFields must come first, because applySelectedRecipient writes only the values
            // that are present; without the reset, a field the new recipient lacks would keep the
            // previous recipient's value.
            applySelectedRecipient()
        }
        // Only a non-null obligation identifier from the initial tax info is written; otherwise
        // the input keeps its start state.
        initialData?.taxInfo?.identification?.let { identification ->
            itemPresenter.identification.setText(identification)
        }
        // Likewise, a non-null payer name from the initial tax info goes into the screen model's
        // second input.
        initialData?.taxInfo?.second?.let { second ->
            itemPresenter.second.setText(second)
        }
        // The account offer is bound only outside business contexts, and it reacts to each
        // non-null selection in the sender's product picker.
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
     * Empties each input a recipient may fill and clears every picker with the notify flag set to
     * false. It suspends once, to take the first value of primaryInput's flow; a null there is
     * skipped, and any other value is cleared through the Any.clear cast, which throws if it is
     * not a TextInputModel.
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
     * Returns the input model that holds the value for the given identifier type; a null or
     * unlisted type returns null, so no value is written.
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
     * Finds the entry in NationalIdentifierType.allTypes equal to the recipient's identifier type,
     * or returns null when none matches.
     */
    private fun findNationalIdentifierType(recipient: TransferRecipient?) = NationalIdentifierType.allTypes.find {
        it == recipient?.taxDetails?.identifierType
    }

    /**
     * Builds the tax-transfer recipient picker. form.recipient is set before the emit because the
     * selection handler ignores the emitted value and reads form.recipient instead.
     */
    fun createRecipientPicker(presentationFactory: PresentationFactory) =
        presentationFactory.recipientPicker(
            transferType = OperationType.TAX_TRANSFER,
            onRecipientSelected = { recipient: TransferRecipient ->
                form.recipient.value = recipient
                eventFlow.tryEmit(recipient)
                if (recipient is Recipient) {
                    // Only a Recipient carries an amount; a null amount here clears amountFlow, so
                    // no amount is written into the field later.
                    amountFlow.value = recipient.money?.amount
                }
            },
        )

    /**
     * Returns null when no form type is picked or when the picked type's usIdentifier (isIrp) is
     * true. Otherwise it returns a task that, on each click, loads that type's offices, stores
     * them as the picker's items and builds one row per office, tagged by position.
     */
    fun getTaxOfficePicker(): AsyncContent<SinglePickerModel>? {
        // The elvis operator returns null for an empty selection; a non-null value of another type
        // fails the cast.
        val formType = form.formTypePicker.selectedValue as TaxFormTypesModel.Item? ?: return null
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
                            form.taxOfficePicker.select(selected, true)
                        },
                    )
                },
            )
        } else {
            // Types with usIdentifier set have no office picker; their account goes into
            // usAccountField, as applySelectedRecipient and buildFormState show.
            null
        }
    }

    /**
     * Today is passed in two argument positions, with the field's current date as the preselected
     * value. The callback throws IllegalArgumentException with "Unexpected selection" for any
     * selection other than a single date.
     */
    fun createDatePicker(): DatePicker = DefaultDatePicker(
        DatePickerModel(
            Translations.TaxTransfer.general.executionDateTitle,
            dateTimeProvider.today(),
            null,
            DatePickerModel.DatePickerMode.SINGLE,
            dateTimeProvider.today(),
            form.executionDateField.picker.selectedDate,
        ),
    ) { selection ->
        require(selection is DatePickerModel.Selection.SingleSelection) { "Unexpected selection" }
        // The flag passed here is true, unlike the false used by resetFields' deselects.
        form.executionDateField.picker.select(selection, true)
    }

    /**
     * Fills the form from form.recipient and returns at once when it is null. Each tax detail is
     * written only when present. The form type is matched by symbol, and with no match the
     * function stops after setting the picker's items, leaving the account field and the office
     * cleared by resetFields. A matched type chooses the account field, loads its offices and,
     * when the recipient's office id is among them, fills recipientAccountField with that office's
     * account.
     */
    suspend fun applySelectedRecipient() {
        val recipient = form.recipient.value ?: return

        recipient.name?.let { name -> itemPresenter.recipientName.input.setText(name) }
        recipient.taxDetails?.procedure?.let { procedure -> form.payerChain.field.setText(procedure) }
        recipient.taxDetails?.identification?.let { identification ->
            itemPresenter.identification.setText(identification)
        }
        // The text comes from Amount.toString() of the stored amount.
        amountFlow.value?.let { amount -> form.amountField.setText(amount.toString()) }
        recipient.taxDetails?.second?.let { second -> itemPresenter.second.setText(second) }

        // The identifier type is picked first, then its value goes into that type's own input; a
        // missing code writes an empty string.
        findNationalIdentifierType(recipient)?.let { ids ->
            form.identifier.typePicker.select(ids)
            val matchingField = findFieldForIdType(ids)
            matchingField?.setText(recipient.taxDetails?.code.orEmpty())
        }
        // The settlement type is applied through the screen model's period-type widget, not
        // through the form's period pickers.
        recipient.taxDetails?.settlementType?.let { settlementType ->
            itemPresenter.settlementType.onSelected(settlementType)
        }
        val matchingType =
            formTypes.firstOrNull { it.symbol == recipient.taxDetails?.formTypeSymbol }

        // The full list is set before the match check, so the picker has its items even when no
        // type matches.
        form.formTypePicker.setItems(formTypes)

        if (matchingType == null) return
        form.formTypePicker.select(matchingType)

        // For example, a type with usIdentifier true puts the account into usAccountField, and any
        // other type puts it into recipientAccountField. A recipient with no account number writes
        // an empty string in both cases.
        if (matchingType.usIdentifier) {
            val accountToUse: String =
                recipient.accountNumber?.value ?: ""
            form.usAccountField.setText(accountToUse)
        } else {
            val accountToUse: String =
                recipient.accountNumber?.value ?: ""
            form.recipientAccountField.setText(accountToUse)
        }

        // The use case's result is cast to TaxOfficeModel; a result of any other type throws
        // ClassCastException here.
        val taxOffices = (taxOfficesDictionaryUseCase.execute(matchingType) as TaxOfficeModel).offices
        val matchingOffice = taxOffices.firstOrNull {
            it.id == recipient.taxDetails?.taxOfficeId
        }

        form.taxOfficePicker.setItems(taxOffices)
        // With no office whose id equals the recipient's tax office, null is passed and the picker
        // is left without a pick.
        form.taxOfficePicker.select(matchingOffice)

        // The matched office's full account number replaces the recipientAccountField text, and
        // that field's model is stored in accountInput through StateAccessors.
        if (matchingOffice != null) {
            val accountInput = form.recipientAccountField.bridge.model
            accountInput.setText(matchingOffice.accountNumber.value)
            StateAccessors.set(form.accountInput, accountInput)
        }
    }

    /**
     * On each click, rows are built from the picker's current non-null items, labelled by
     * form-type symbol and tagged by position; the list is the one applySelectedRecipient sets.
     * Picking a row selects it without the explicit flag that the office picker passes.
     */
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
     * Runs the checks in stages. The first stage validates the base fields and, depending on the
     * form type, the account field, the same-account check and the tax office, then stops through
     * requireValid. The second stage adds the recipient-account check for usIdentifier types. The
     * transfer info is validated last. Only after all three does it call the transfer check and
     * build the result.
     */
    suspend fun buildFormState() = itemPresenter.runValidation { validation ->
        val product = validation.validate(form.product)
        val accountBase = validation.validate(form.accountBase)
        val title = validation.validate(form.titleField)
        val amount = validation.validate(form.amountField)
        // The instant flag and the priority type are the first values of their state flows; they
        // are read, not validated.
        val isInstant = form.transferOptions.isInstant.changes().first()
        val priorityType = form.transferOptions.priorityType.changes().first()
        val executionDate = validation.validate(form.executionDateField)
        val formType = validation.validate(form.formTypeValidator)
        val obligationId = validation.validate(form.obligationIdField)
        val payerName = validation.validate(form.nameField)
        val payerDetails = validation.validate(form.payerChain)
        val identifierType = form.identifier.validateType(validation)
        val settlementType = validation.validate(form.period.settlementTypeValidator)

        // With a valid type, usIdentifier true adds sameAccountValidator, validates usAccountField
        // and skips the office. usIdentifier false validates recipientAccountField and
        // taxOfficeValidator. An invalid type validates neither account field.
        if (formType.isValid && formType.value.usIdentifier) {
            validation.validate(form.sameAccountValidator)
        }
        val recipientAccount = when {
            !formType.isValid -> null
            formType.value.usIdentifier -> validation.validate(form.usAccountField)
            else -> validation.validate(form.recipientAccountField)
        }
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
        // Stops here when any check in the first stage failed, before the later checks run.
        validation.requireValid()

        // The recipient-account check runs only for a valid usIdentifier type whose account field
        // passed its own check.
        if (recipientAccount != null && recipientAccount.isValid && formType.isValid && formType.value.usIdentifier) {
            validation.validate(form.recipientAccountValidator)
        }
        validation.requireValid()

        // The transfer info is checked only after every field check has passed.
        val transferInfo = validation.validate(form.transferInfo)
        validation.requireValid()

        // Throws IllegalStateException without a message when no account field was validated.
        if (recipientAccount == null) {
            throw IllegalStateException()
        }
        // The amount is combined with the currency picker's selected value, cast to Currency.
        val money = Money.of(amount.value, form.currencyField.currency)
        // The request is always sent as an ELIXIR tax transfer with the checked product, account,
        // amount and date.
        val request = TransferCheckRequest(
            product.value,
            recipientAccount.value,
            money,
            executionDate = executionDate.value,
            mode = Transfer.Mode.ELIXIR,
            type = Transfer.Type.TAX_TRANSFER,
        )
        // The check's response supplies the bouncer state and the waiting-transfer permission used
        // below.
        val response = transferValidateUseCase.execute(request) as TransferCheckResponse

        // True only when the template section, its checkbox and its checked value are all present
        // and the value is true; only then is skeleton.definedRecipientName passed on.
        val saveAsDefined = itemPresenter.templateSection?.checkbox?.isChecked?.value == true
        val definedRecipientName = if (saveAsDefined) skeleton.definedRecipientName else null
        val description = skeleton.description
        // Any date other than today counts, whether earlier or later. For example, today compares
        // as 0, so isDeferred is false.
        val isDeferred = executionDate.value.compareTo(dateTimeProvider.today()) != 0
        // A waiting transfer is only offered for today's execution date
        val isWaitingAvailable = response.supports(OperationType.WAITING_TRANSFER) && !isDeferred
        // A value made only of whitespace, or an empty one, becomes null; any other text is kept
        // as typed.
        val obligation = if (obligationId.value.isBlank()) null else obligationId.value
        // The recipient comes from the resolver's validate() result, not directly from
        // form.recipient.
        val recipient = form.recipientResolver.resolve().value

        // The save flag comes from the screen model's saveRecipientCheckbox, which is a separate
        // toggle from the template checkbox read above.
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
        // The warning banner is added only for a TAX recipient type on an urgent skeleton.
        val warning = if (transferInfo.value.recipientType == RecipientInfo.Type.TAX && skeleton.isUrgent) {
            InfoBanner.Warning(Translations.TaxTransfer.general.taxRecipientWarning)
        } else {
            null
        }
        // The arguments follow the order of TaxTransferFormResult's parameters, and the estimated
        // delivery date comes from the checked transfer info.
        TaxTransferFormResult(
            accountBase.value,
            response.bouncerState,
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

/** The use case that marks the onboarding seen, under the name the form takes it by. */
private typealias SendInstantOnboardingUserBehaviourUseCase = ParamSupplierUseCase<HideOnboardingParams, Unit>

// The scopes the chains run in: the presentation's stack, and the screen for the recipient type's dialog.
private fun PresentationLifecycle.viewScope(): ChangeNotifier = onStack
/**
 * Only RecipientInfoChain runs on this onScreen scope; every other chain takes viewScope().
 */
private fun PresentationLifecycle.scope(): ChangeNotifier = onScreen

// The skeleton (TaxTransfersUseCase) under the names the form reads: the sender's products, the name the transfer is
// ordered on behalf of (the company's, else the context's), the defined recipients and the e-mail for the confirmation.
private val TaxTransferSkeleton.accounts get() = sources
/**
 * Falls back to onBehalfOfName when reference is null, so the description is never null.
 */
private val TaxTransferSkeleton.description: String get() = reference ?: onBehalfOfName
private val TaxTransferSkeleton.definedRecipientsDetails get() = definedRecipients
/**
 * May be null; it is used only when the template checkbox is checked.
 */
private val TaxTransferSkeleton.definedRecipientName: String? get() = taxPayerId

// The transfer data and its tax declaration under the names the form reads: the source account, the obligation id,
// the payer's name, the identifier, the year, the settlement type and the period's value.
private val TaxTransferData.accountNumber get() = sourceAccount
private val TransferTaxInfo.identification get() = obligationIdentifier
private val TransferTaxInfo.second get() = payerName
/**
 * FormTypeChain's initial symbol is read from this identifierValue field.
 */
private val TransferTaxInfo.formSymbol get() = identifierValue
private val TransferTaxInfo.periodYear get() = year
/**
 * The settlement type is passed as the period type to TaxPeriodFactory.
 */
private val TransferTaxInfo.periodType get() = settlementType
private val TransferTaxInfo.periodNumber get() = settlementValue

// A picked recipient's tax declaration under the same names: the payer's address, the obligation id, the payer's name,
// the identifier, the form type and the tax office.
private val TransferRecipient.taxDetails: TaxDetails? get() = taxDeclarationData
private val TaxDetails.procedure get() = payerAddress
private val TaxDetails.identification get() = obligationIdentifier
private val TaxDetails.second get() = payerName
private val TaxDetails.code get() = identifierValue
private val TaxDetails.formTypeSymbol get() = formType
private val TaxDetails.taxOfficeId get() = taxOffice
/**
 * Every account text written into a field is the account's fullNumber.
 */
private val AccountNumber.value: String get() = fullNumber
private val Recipient.money get() = transferAmount

/** The period of the transfer's declaration: its settlement type, year and period text. */
private object TaxPeriodFactory {
    /**
     * Delegates to TransferPeriodMapper and may return null, which leaves TaxPeriodChain without
     * an initial period.
     */
    fun create(type: TaxSettlementType?, year: Int, value: String?): PeriodModel? = TransferPeriodMapper.toTransferPeriod(type, year, value)
}

// The form-type and tax office items under the names the form reads: the form type's code, whether it pays to the
// individual (micro) account, the office's name and the dictionary's offices.
private val pl.dorlelor.square.app.widget.IdentifiablePlaceholder.symbol: String get() = (this as TaxFormTypesModel.Item).formType
private val TaxFormTypesModel.Item.usIdentifier: Boolean get() = isIrp
/**
 * This mapping applies where the static type is not TaxFormTypesModel.Item, as with a checked
 * value; a null or any other receiver fails the cast.
 */
private val Any?.usIdentifier: Boolean get() = (this as TaxFormTypesModel.Item).isIrp
private val TaxOfficeModel.Item.name: String get() = description
/**
 * The offices passed to the pickers are the model's items, in the model's order.
 */
private val TaxOfficeModel.offices get() = items

// The form's fields under the names this view model reads them by (see TaxTransferForm).
/** The sender's product pick: its check (the form's accountNumberState) over the sender's picker. */
private val TaxTransferForm.product get() = SourceProduct(accountNumberState, sourceAccountPicker)

/**
 * Validation is delegated to the form's accountNumberState, while the picker stays reachable so
 * OfferChain can read its selection.
 */
private class SourceProduct(validator: ProductPickerPresenter<*>, val picker: PickerBridge) :
    pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource by validator
private val TaxTransferForm.accountBase get() = validationRule
/**
 * The urgent binding's transfer picker reads the form's nationalIdPicker.
 */
private val TaxTransferForm.instantModePicker: PickerBridge get() = nationalIdPicker
/**
 * usAccountField and recipientAccountField map to two distinct form fields,
 * recipientAccountNameField and recipientAccountField.
 */
private val TaxTransferForm.usAccountField: FormFieldValidator get() = recipientAccountNameField
private val TaxTransferForm.executionDateField: DateRangeValidation get() = dateField
/**
 * The value validated through titleField becomes the summary's recipientName.
 */
private val TaxTransferForm.titleField: FormFieldValidator get() = payerNameField
private val TaxTransferForm.saveRecipientToggle: CheckboxBridge get() = chainStepField
private val TaxTransferForm.recipientNameInput: FormBridge get() = ibanField
private val TaxTransferForm.payerChain get() = chainField
/**
 * Holds the picked recipient: createRecipientPicker writes it, and applySelectedRecipient and
 * SaveRecipientChain read it.
 */
private val TaxTransferForm.recipient get() = detailsFlow
private val TaxTransferForm.recipientInfoState get() = formPresenter
private val TaxTransferForm.recipientResolver get() = visibilityState
private val TaxTransferForm.sameAccountValidator get() = taxOfficeCheck
private val TaxTransferForm.formTypePicker: PickerBridge get() = taxFormTypePicker
private val TaxTransferForm.formTypeValidator get() = taxFormTypeValidator
private val TaxTransferForm.taxOfficePicker: PickerBridge get() = taxOfficeSelector
private val TaxTransferForm.obligationIdField get() = feeField
private val TaxTransferForm.identifier: NationalIdentifierForm get() = formState
private val TaxTransferForm.period: TaxSettlementForm get() = settlementState
private val TaxTransferForm.transferOptions: PriorityChain get() = datePresenter
private val TaxTransferForm.formTypeSelection: StateHolder<*> get() = selectedSettlement
private val TaxTransferForm.primaryInput: StateHolder<*> get() = pendingSelection
private val TaxTransferForm.secondaryInput: StateHolder<*> get() = selectedTaxOffice
@Suppress("UNCHECKED_CAST")
private val TaxTransferForm.accountInput get() = selectedFormType as StateHolder<Any?>
private val TaxTransferForm.additionalInput: StateHolder<*> get() = amountSelection

// The parts' own names: the picker's widget and selection, the identifier's type picker and checks, the period's
// pickers and checks (the period type's number is the decade), the priority chain's values, the inputs' models.
private val PickerBridge.element: PickerBridge get() = this
private val NationalIdentifierForm.typePicker: PickerBridge get() = picker
private suspend fun NationalIdentifierForm.validateType(validation: FormValidator) = validateForm(validation)
private suspend fun NationalIdentifierForm.validateValue(validation: FormValidator) = validateIdentifier(validation)
private val TaxSettlementForm.settlementTypePicker get() = typePicker
private val TaxSettlementForm.settlementTypeValidator get() = typeValidation
private val TaxSettlementForm.periodTypePicker get() = decadePicker
private val TaxSettlementForm.periodTypeValidator get() = decadeValidation
private val TaxSettlementForm.yearValidator get() = yearValidation
private val TaxSettlementForm.monthValidator get() = monthValidation
private val TaxSettlementForm.quarterValidator get() = quarterValidation
private val TaxSettlementForm.halfYearValidator get() = halfYearValidation
private val TaxSettlementForm.dayValidator get() = dayValidation
private val PriorityChain.isInstant: ValidationStateSource get() = selectionSource
private val PriorityChain.priorityType: ValidationStateSource get() = prioritySource
private val FormFieldState.field: FormFieldValidator get() = validator
private val FormBridge.model get() = uiModel
private val DateRangeValidation.picker: DatePickerBridge get() = bridge
/**
 * The date picker opens on the field's current date, read at the time createDatePicker is called.
 */
private val DatePickerBridge.selectedDate get() = getSelectedDate()
private fun DatePickerBridge.select(selection: DatePickerModel.Selection.SingleSelection, notify: Boolean) = setDate(selection, notify)
private val TransferInfoViewModel.output: ValidationStateSource get() = validationStateSource
/**
 * The state is exposed as Flow<Any?>, so collectors such as the title and owner-picker chains take
 * untyped values.
 */
private fun ValidationStateSource.changes(): Flow<Any?> = validationState
@Suppress("UNCHECKED_CAST")
private fun ValueFlowSource.filterNotNull(): Flow<Any> = (valueFlow as Flow<Any?>).filterNotNull()
private val CurrencyPicker.element get() = this
/**
 * A null or non-Currency selected value throws when the money is built in buildFormState.
 */
private val CurrencyPicker.currency get() = selectedValue as Currency
private fun ExecutionDateChain.dateChanges(): ValidationStateSource = flowProvider
private val TransferInfo.recipientType get() = type
private val TransferInfo.executionDate get() = estimatedDeliveryDate
/**
 * Whether the response supports an operation comes from its hasPermission.
 */
private fun pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse.supports(operation: OperationType) = hasPermission(operation)

// The screen model's parts under the names this view model reads (see TaxTransferFormModel): the sender's row, the
// amount, the time-and-cost line, the recipient type's dialog, the save-as-defined toggle, the obligation id and the
// payer's name inputs, the recipient's input, the period type picker and the e-mail confirmation.
private val TaxTransferFormModel.instantTransfer: ProductPickerRowModel get() = sourceModel
private val TaxTransferFormModel.amount: TextInputItem get() = transferAmount
@Suppress("UNCHECKED_CAST")
private val TaxTransferFormModel.executionDateInfo get() = timeAndCost as StateHolder<RichText?>
private val TaxTransferFormModel.recipientInfo get() = changeTransferTypeDialog
private val TaxTransferFormModel.saveRecipientCheckbox: ToggleItem get() = recipientSaveAsDefined
private val TaxTransferFormModel.identification get() = obligationIdentifier
private val TaxTransferFormModel.second get() = emitterName
private val TaxTransferFormModel.recipientName: InputWithIconButton get() = recipientInput
private val TaxTransferFormModel.settlementType: PickerWidget get() = periodType
/**
 * This section's switch decides whether the defined recipient name goes into the summary.
 */
private val TaxTransferFormModel.templateSection get() = payerAddress
private val pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel.checkbox get() = switch
private fun PickerWidget.onSelected(item: Any?) = picked(item)

/** The validation over the screen model: each field's check, then the collected errors (requireValid). */
private suspend fun <T> TaxTransferFormModel.runValidation(block: suspend (FormValidator) -> T): T =
    runValidation(this) { block(this) }

/**
 * The first and later checks in buildFormState stop here through throwIfInvalid.
 */
private fun FormValidator.requireValid() = throwIfInvalid()

/** The sender's products (the transfer's source account, if given, picked first). */
private fun TransferRecipientHandler(initialAccountNumber: AccountNumber?, accounts: List<BaseProduct>, accountPicker: PickerBridge) =
    ProductPickerBinder(accountNumber = initialAccountNumber, sourceProducts = accounts, dropDownPickerBridge = accountPicker)

/** The picked product's related (VAT) accounts in the sub picker under the sender's row (a company's skeleton). */
private fun SelectionItem(
    transferInfo: ValidationStateSource,
    accountNumberFieldFlow: PickerBridge,
    transferPickerFlow: PickerBridge,
    recipientPickerFlow: ProductPickerRowModel,
    lifecycleDisposable: ChangeNotifier,
) = OwnerPickerBinder(transferInfo, accountNumberFieldFlow, transferPickerFlow, recipientPickerFlow, lifecycleDisposable)

/** The recipient's bank name, from the transfer info, under the account field. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
private fun TransferRecipientChain(scope: ChangeNotifier, field: FormFieldValidator, transferInfo: TransferInfoViewModel, bankName: StateHolder<*>) =
    TransferInfoBankNamePresenter(scope, transferInfo, bankName as StateHolder<pl.dorlelor.square.app.common.util.TextNode?>)

/**
 * Each account field's bank name is written into its input model's description.
 */
private val pl.dorlelor.square.app.widget.TextInputModel.state get() = description

/**
 * The sender's available funds against the amount (ProductSelectionValidator, the transfers' funds check): an amount
 * above the picked product's available funds marks the sender's picker, checked again as the product or the amount
 * changes. The accounts' and the currency's changes need no check of their own (the tax transfer is in PLN only).
 */
@Suppress("UNUSED_PARAMETER")
private fun AvailableFundsChain(
    scope: ChangeNotifier,
    sourceAccount: PickerBridge,
    accountChanges: () -> Flow<Any?>,
    currency: CurrencyPicker,
    amountInput: FormFieldValidator,
) = ProductSelectionValidator(
    sourceAccount,
    amountInput.flowProvider,
    sourceAccount,
    pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons.create(),
    scope,
)

/** The payer's address toggle with its input: cleared, the input is refilled with the picked recipient's payer address. */
private fun SaveRecipientChain(
    scope: ChangeNotifier,
    recipientForm: ValidationStateSource,
    checkbox: CheckboxBridge,
    input: FormBridge,
    recipient: () -> TransferRecipient?,
) = RecipientCheckboxBinder(scope, recipientForm, checkbox, input, flow { recipient()?.taxDeclarationData?.payerAddress?.let { emit(it) } })

/** The recipient type's handling: the types that ask to switch to another transfer form, the dialog asking it, and so on. */
private fun RecipientInfoChain(
    unhandledTypes: List<RecipientInfo.Type>,
    transferInfo: TransferInfoViewModel,
    dialog: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<*>,
    transferData: pl.dorlelor.square.app.feature.payments.transfers.TransferFormViewModel,
    presentationFactory: PresentationFactory,
    recipientInput: FormBridge,
    scope: ChangeNotifier,
) = TransferRecipientHandler(
    unhandledTypes,
    transferInfo,
    dialog,
    transferData,
    presentationFactory = presentationFactory,
    accountNumberInput = recipientInput,
    scopeProvider = scope,
)

/** The offer to open an account, under the sender's row. */
private fun OfferChain(selection: ValidationStateSource, offerTrigger: StateHolder<*>, offerRepository: OfferRepository, scope: ChangeNotifier) =
    OfferFlowBinder(selection, offerTrigger, offerRepository, stackScope = scope)

/** The transfer check's request: the sender's product, the recipient's account, the amount, the date, the mode and the type. */
private fun TransferCheckRequest(
    product: Any?,
    recipientAccount: Any?,
    money: Money,
    executionDate: Any?,
    mode: Transfer.Mode,
    type: Transfer.Type,
) = TransferCheckRequest(
    sourceProduct = product as BaseProduct,
    recipientAccountNumber = recipientAccount as AccountNumber,
    amount = money,
    paymentDate = executionDate as LocalDate,
    mode = mode,
    type = type,
)

/**
 * The transfer's common summary under the names the form passes: the save-as-defined flag, the amount, the e-mail
 * for the confirmation, the priority, the retry flag, the transfer info, the sender's product, the picked recipient,
 * the account, the recipient's name (the name field the tax office fills), and no title or address.
 */
private fun TransferConfirmationData(
    saveRecipient: Boolean,
    money: Money,
    definedRecipientName: String?,
    priorityType: Any?,
    isInstant: Any?,
    transferInfo: Any?,
    product: Any?,
    recipient: Any?,
    recipientAccountNumber: Any?,
    title: Any?,
    sourceTransfer: String?,
    comment: String?,
) = TransferSummary(
    saveRecipient,
    money,
    definedRecipientName,
    priorityType as Transfer.PriorityType?,
    isInstant as Boolean?,
    transferInfo as TransferInfo,
    sourceProduct = product as BaseProduct,
    transferRecipient = recipient as TransferRecipient?,
    recipientAccountNumber = recipientAccountNumber as AccountNumber,
    recipientName = title as String,
    recipientAddress = comment,
    title = sourceTransfer,
)

/** The summary's closing note: a warning banner. */
private object InfoBanner {
    // The banner wraps the text in an orange icon style.
    fun Warning(text: RichText): IconStyle = IconStyle.OrangeIcon(text)
}

// The pickers of form types and tax offices: a picker opened on the row's click, its rows and its model.
private fun AsyncContent(onPickerClicked: suspend () -> SinglePickerView) = GuardedTask { onPickerClicked() }

/**
 * Each row pairs the list item with its value and label, the same value that the picker's callback
 * later receives.
 */
private object SinglePickerEntry {
    fun Option(item: StatefulListItem, value: pl.dorlelor.square.app.widget.Placeholder, label: String) =
        PickerScreenModel.PickerItem(item, value, label)
}

/**
 * The cast to T is unchecked, so a value of another type fails only where the callback uses it as
 * its declared type.
 */
private fun <T> SinglePickerModel(
    title: RichText,
    description: RichText,
    options: List<PickerScreenModel.PickerItem>,
    searchHint: RichText,
    onItemSelected: (T) -> Unit,
): SinglePickerView = SinglePicker(
    screenTitle = title,
    emptyText = description,
    items = options,
    searchPrompt = searchHint,
    onPickChanged = { @Suppress("UNCHECKED_CAST") onItemSelected(it as T) },
)

/**
 * Adds the row index as a suffix, so two rows under one title still get distinct test tags.
 */
private fun RichText.indexed(index: Int): RichText = withSuffix(index)

/** The user's tax recipients; the one picked fills the form. */
private fun PresentationFactory.recipientPicker(transferType: OperationType, onRecipientSelected: (TransferRecipient) -> Unit) =
    (this as pl.dorlelor.square.app.common.presentation.factory.TransferPresentationFactory)
        .createRecipientPicker(actionType = transferType, onRecipientSelected = onRecipientSelected)

// The tax transfer's texts under the names the form reads them: the pickers' titles, empty-list texts and search
// prompts (transfer.tax), the office rows' labels and the micro-account info box, the date picker's title and the
// note on the related VAT account charged first (transfer general).
private val TaxTransferTranslations.form get() = this
/**
 * The no-matches text is passed to the picker as its empty-list text.
 */
private val TaxTransferTranslations.FormTypePicker.description get() = searchNoMatches
private val TaxTransferTranslations.FormTypePicker.searchHint get() = searchPrompt
private val TaxTransferTranslations.TaxOfficePicker.description get() = searchNoMatches
private val TaxTransferTranslations.TaxOfficePicker.searchHint get() = searchPrompt
/**
 * The account-field labels are the office-name texts: the first for recipientAccountField, the
 * next for usAccountField.
 */
private val TaxTransferTranslations.recipientAccountLabel get() = taxOfficeName
private val TaxTransferTranslations.usAccountLabel get() = taxOfficeNameTaxOffice
private val TaxTransferTranslations.accountHints get() = microAccountInfobox
private val TaxTransferTranslations.MicroAccountInfobox.primary get() = title
private val TaxTransferTranslations.MicroAccountInfobox.secondary get() = expandedText
/**
 * Any receiver maps to the one TaxGeneralTexts object.
 */
private val TaxTransferTranslations.general get() = TaxGeneralTexts

private object TaxGeneralTexts {
    /**
     * The getters read the transfer translations on each access, not once at creation.
     */
    val executionDateTitle: RichText get() = Translations.TransferTranslations.general.datepickerTitle
    val taxRecipientWarning: RichText get() = Translations.TransferTranslations.general.relatedVatAccountPaymentInfo
}

/** The picker of form types or tax offices: loaded when its row is clicked. */
typealias AsyncContent<T> = GuardedTask
/**
 * The picker model alias is SinglePickerView itself.
 */
typealias SinglePickerModel = SinglePickerView

// The fields' text, its changes, clearing and deselecting, and a holder's current value, as the form reads them.
private val FormBridge.text: ValidationStateSource get() = stateSource
private fun pl.dorlelor.square.app.widget.TextInputModel.clear() = clearValue()
/**
 * Used for values whose static type is unknown, such as primaryInput's first value; any receiver
 * other than a TextInputModel throws.
 */
private fun Any.clear() = (this as pl.dorlelor.square.app.widget.TextInputModel).clearValue()
private fun PickerBridge.setSelection(item: PickerItem?, notify: Boolean) = updatePick(item, notify)
/**
 * Reads the holder's current value without waiting for a change.
 */
private val <T> StateHolder<T>.value: T get() = current
/**
 * Today is the provider's date, read on each call.
 */
private fun DateTimeProvider.today(): LocalDate = date

// The checked values as the form uses them: the amount, the date, the obligation id, the transfer info and the
// recipient the account check resolves.
private fun Money.Companion.of(amount: Any?, currency: Currency) = Money.of(amount as pl.dorlelor.square.app.common.domain.Amount, currency)
/**
 * Lets buildFormState compare a checked date with today; a null or non-LocalDate receiver throws.
 */
private operator fun Any?.compareTo(other: LocalDate): Int = (this as LocalDate).compareTo(other)
/**
 * An empty string counts as blank because all() on no characters is true. For example, "  " is
 * blank and " 12 " is not; a null receiver fails the cast.
 */
private fun Any?.isBlank(): Boolean = (this as String).all(Char::isWhitespace)
/**
 * The checked transfer info's type is read through a cast to TransferInfo.
 */
private val Any?.recipientType get() = (this as TransferInfo).type
private val Any?.executionDate get() = (this as TransferInfo).estimatedDeliveryDate
/**
 * Resolving the recipient runs the validator's own validate().
 */
private suspend fun pl.dorlelor.square.app.feature.payments.transfers.RecipientValidator.resolve() = validate()

/**
 * The tax transfer's summary from the form's checked values, in the summary's order: the related (VAT) account, the
 * keep-client offer, the date, whether it may be saved for later, the payer's name and address, the form type, the
 * office, the identifier's type and value, the settlement type and period, the name it is ordered on behalf of, the
 * obligation id, the common summary, the closing note and the estimated delivery date.
 */
@Suppress("FunctionName")
private fun TaxTransferFormResult(
    sourceRelatedProduct: Any?,
    offer: pl.dorlelor.square.app.feature.bouncer.BouncerState,
    selectedDate: Any?,
    canBeSavedForLatter: Boolean,
    emitterName: Any?,
    emitterAddress: Any?,
    taxFormType: Any?,
    taxOffice: Any?,
    taxIdentifierType: Any?,
    taxIdentifier: Any?,
    periodType: Any?,
    period: Any?,
    ownerName: String,
    obligationIdentifier: Any?,
    commonSummary: TransferSummary,
    info: IconStyle?,
    estimatedDeliveryDate: LocalDate?,
) = pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferSummary(
    sourceRelatedProduct as pl.dorlelor.square.app.feature.account.domain.AccountBase?,
    offer,
    selectedDate as LocalDate,
    canBeSavedForLatter,
    emitterName as String,
    emitterAddress as String?,
    taxFormType as TaxFormTypesModel.Item,
    taxOffice as TaxOfficeModel.Item?,
    taxIdentifierType as NationalIdentifierType,
    taxIdentifier as String,
    periodType as TaxSettlementType,
    period as PeriodModel,
    ownerName,
    obligationIdentifier as String?,
    commonSummary,
    info,
    estimatedDeliveryDate,
)
