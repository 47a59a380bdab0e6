package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.formatter.amountFormatter
import pl.dorlelor.square.app.common.formatter.titleFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.validateForm
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickButtonBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.TextInputBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.pickerFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.checkboxChain
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.stateFlowOf
import pl.dorlelor.square.app.common.util.toLocalizedText
import pl.dorlelor.square.app.common.util.validation.AmountValidator
import pl.dorlelor.square.app.common.util.validation.TitleValidator
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.CheckboxChain
import pl.dorlelor.square.app.feature.payments.transfers.ProductOfferChain
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerChain
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerHint
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerValidation
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormResetChain
import pl.dorlelor.square.app.feature.payments.transfers.TransferInfoChain
import pl.dorlelor.square.app.feature.payments.transfers.TransferProductsChain
import pl.dorlelor.square.app.feature.payments.transfers.TransferSubmitChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.DomesticDateChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.PriorityChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferDateChain
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoLoader
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferOption
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferSkeleton
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerEntryModel
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerPresenter
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerResult
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.ButtonModel
import pl.dorlelor.square.app.widget.CheckboxModel
import pl.dorlelor.square.app.widget.CheckboxState
import pl.dorlelor.square.app.widget.LocalizedText
import pl.dorlelor.square.app.widget.PickerHint
import pl.dorlelor.square.app.widget.ProductPickerSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.textInputModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class AmountPickerChain(
    private val input: OwnTransferParams?,
    private val skeleton: OwnTransferSkeleton,
    private val lifecycle: Lifecycle,
    private val dateTimeProvider: DateTimeProvider,
    private val transferInfoUseCase: ParamSuspendUseCase<*, *>,
    private val ownTransferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    private val offerRepository: ProposalHubRepository,
    instantOnboardingItem: InstantOnboardingItem?,
) {
    /**
     * This must stay above electronicBankingState: the factory's create calls getForm(), and
     * Kotlin initializes properties in declaration order, so moving it below would hand the
     * factory an uninitialized form.
     */
    private val forms = OwnTransferState()
    private val electronicBankingState = OwnTransferFormFactory(
        sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase,
    ).create(
        input = skeleton,
        item = instantOnboardingItem,
    )

    init {
        // A typed input only sets up the pay-later deposit form; without a type the full form is built.
        input?.type?.let { type ->
            when (type) {
                // Any other type makes this branch return Unit, which is non-null, so the elvis is
                // skipped and neither setup runs. No chains are wired for such a type.
                OwnTransferOption.DEPOSIT_PAY_LATER -> initDepositPayLater()
                else -> Unit
            }
        } ?: initFlow()
    }

    private fun initFlow() {
        // This is built first because its selectedProduct feeds the exclusion list of
        // TransferProductsChain below.
        val productPickerChain = ProductPickerChain(
            lifecycle.uiModel,
            input?.accountNumber,
            listOfNotNull(input?.product),
            skeleton.products,
            forms.fromPicker,
            forms.toPicker,
        )
        TransferProductsChain(
            lifecycle.uiModel,
            skeleton.accounts,
            input?.product,
            listOfNotNull(input?.accountNumber, productPickerChain.selectedProduct?.accountNumber),
            forms.toPicker,
            forms.fromPicker,
            Transfer.Type.OWN_TRANSFER,
        )
        OwnTransferCurrencyChain(
            lifecycle.uiModel,
            input?.type,
            forms.fromPicker.validation,
            forms.currencyPicker,
            forms.transferInfo,
        )
        TransferSubmitChain(
            lifecycle.uiModel,
            forms.fromPicker.validation,
            forms.toPicker.validation,
            currencyValidation = forms.currencyPicker.validation,
            submitButton = electronicBankingState.submitButton,
        )
        OwnTransferSwapPresenter(lifecycle.uiModel, forms.clickButton, forms.fromPicker, forms.toPicker)
        // This is created before the info message and domestic date chains, which take its
        // isChangedByApplication flow and notifyDateChangedByApplication callback.
        val dateChain = TransferDateChain(lifecycle.uiModel, forms.transferInfo, forms.dateValidation.bridge)
        OwnTransferInfoMessageChain(
            lifecycle.uiModel,
            dateChain.isChangedByApplication,
            forms.transferInfo,
            electronicBankingState.infoMessage,
            forms.fromPicker,
            forms.toPicker,
        )
        DomesticDateChain(
            lifecycle.uiModel,
            null,
            forms.dateValidation.bridge,
            forms.fromPicker,
            dateChain::notifyDateChangedByApplication,
            dateTimeProvider,
        )
        TransferInfoChain(lifecycle.uiModel, forms.transferInfo, electronicBankingState.transferInfo)
        // flowOf captures fromPicker.selected at the moment the lambda is invoked. Later
        // selections reach the offer only if the lambda is called again.
        ProductOfferChain(
            { flowOf(forms.fromPicker.selected) },
            forms.senderOffer,
            offerRepository,
            scope = lifecycle.uiModel,
        )
        ProductOfferChain(
            { flowOf(forms.toPicker.selected) },
            forms.recipientOffer,
            offerRepository,
            scope = lifecycle.uiModel,
        )
        TransferFormResetChain(
            lifecycle.uiModel,
            forms.toPicker,
            forms.amountValidation.bridge.model,
            forms.titleValidation.bridge.model,
        )
    }

    /**
     * Each access builds a new presenter over the same CurrencyPicker, so selection state lives in
     * the picker, not the view.
     */
    val model: SinglePickerView
        get() = createCurrencyPicker(forms.currencyPicker)

    private fun createCurrencyPicker(currencyPicker: CurrencyPicker): SinglePickerView {
        val entryModel = CurrencyPickerEntryModel(
            shouldPresentCurrencyIcon = true,
            getItems = {
                CurrencyPickerResult.Items(
                    currencyPicker.items
                        .filter { item -> item.code != currencyPicker.selected.code }
                )
            }
        )

        return CurrencyPickerPresenter(
            model = entryModel,
            onCurrencySelect = { currencyPicker.selectCurrency(it, true) }
        )
    }

    /**
     * A new model is built on every access. The range starts today and ends at input maxDate, and
     * the initial selection comes from the date bridge.
     */
    val datePicker: DatePickerViewModel
        get() {
            val datePickerModel = DatePickerModel(
                title = Translations.Transfers.ownTransfer.datePickerTitle,
                minDate = dateTimeProvider.today(),
                maxDate = input?.maxDate,
                mode = DatePickerModel.DatePickerMode.SINGLE,
                selectedDate = dateTimeProvider.today(),
                selection = forms.dateValidation.bridge.currentSelection
            )
            return DatePickerViewModel(
                model = datePickerModel,
                onSelect = { selection ->
                    require(selection is DatePickerModel.Selection.SingleSelection) { "Unexpected selection" }

                    getForm().dateValidation.bridge.select(selection, true)
                }
            )
        }

    private fun initDepositPayLater() {
        // Null dates leave the recipient picker untouched. An empty, non-null list makes first()
        // throw NoSuchElementException.
        input?.dates?.let {
            forms.toPicker.setTable(it)
            forms.toPicker.updatePick(it.first())
        }
        ProductPickerChain(
            lifecycle.uiModel,
            input?.accountNumber,
            listOfNotNull(input?.product),
            skeleton.products,
            forms.fromPicker,
            forms.toPicker,
        )
        OwnTransferCurrencyChain(
            lifecycle.uiModel,
            input?.type,
            forms.fromPicker.validation,
            forms.currencyPicker,
            forms.transferInfo,
            input?.currency,
        )
        // This setup has no TransferDateChain, so the "date changed by application" source is a
        // constant false.
        OwnTransferInfoMessageChain(
            lifecycle.uiModel,
            FormFlowSource { stateFlowOf(false) },
            forms.transferInfo,
            electronicBankingState.infoMessage,
            forms.fromPicker,
            forms.toPicker,
        )
        TransferInfoChain(lifecycle.uiModel, forms.transferInfo, electronicBankingState.transferInfo)
        ProductOfferChain(
            { flowOf(forms.fromPicker.selected) },
            forms.senderOffer,
            offerRepository,
            scope = lifecycle.uiModel,
        )
        ProductOfferChain(
            { flowOf(forms.toPicker.selected) },
            forms.recipientOffer,
            offerRepository,
            scope = lifecycle.uiModel,
        )
        // The locker is wired only for the pay-later deposit setup. The full flow never builds it.
        OwnTransferFormLocker(
            input?.type,
            forms.toPicker.model,
            forms.clickButton.button,
            forms.amountValidation.bridge.model,
            forms.titleValidation.bridge.model,
            forms.currencyPicker,
            forms.priorityChain,
        )
    }

    fun getForm(): OwnTransferState {
        return this.forms
    }

    fun getCheckedForm(): OwnTransferFormModel {
        return this.electronicBankingState
    }

    /**
     * This is an inner class because its fields read the outer input, lifecycle, dateTimeProvider
     * and transferInfoUseCase.
     */
    inner class OwnTransferState {
        val senderOffer = stateHolderOf(null)
        val recipientOffer = stateHolderOf(null)

        val fromPicker = pickerFormBridge(
            lifecycle.uiModel,
            label = Translations.Transfers.ownTransfer.products.senderLabel,
            emptyTitle = Translations.Transfers.ownTransfer.products.senderEmptyTitle,
            emptyDescription = Translations.Transfers.ownTransfer.products.senderEmptyDescription,
        )
        /**
         * The validations are scoped to lifecycle.dataModel, while the pickers themselves run in
         * lifecycle.uiModel.
         */
        val fromPickerValidation = ProductPickerValidation(fromPicker, scope = lifecycle.dataModel)

        val toPicker = pickerFormBridge(
            lifecycle.uiModel,
            label = Translations.Transfers.ownTransfer.products.recipientLabel,
            emptyTitle = Translations.Transfers.ownTransfer.products.recipientEmptyTitle,
            emptyDescription = Translations.Transfers.ownTransfer.products.recipientEmptyDescription,
        )
        val toPickerValidation = ProductPickerValidation(
            toPicker,
            ProductPickerHint.from(Translations.Transfers.ownTransfer.recipientHint),
            scope = lifecycle.dataModel,
        )

        val clickButton = ClickButtonBridge {
            ButtonModel(RichText(Translations.Transfers.ownTransfer.products.swap)) { click() }
        }

        val titleValidation = FormFieldValidation(
            TextInputBridge(
                textInputModel(
                    input?.title?.toLocalizedText() ?: Translations.Transfers.defaults.transferTitle,
                    Translations.Transfers.form.titleLabel,
                    testTag = "title",
                ),
                titleFormatter(),
                Translations.Transfers.defaults.transferTitle,
            ),
            TitleValidator,
            lifecycle.uiModel,
        )

        val amountValidation = FormFieldValidation(
            TextInputBridge(
                textInputModel(
                    input?.amount?.toString()?.toLocalizedText() ?: LocalizedText(),
                    Translations.Transfers.form.amountLabel,
                    testTag = "amount",
                ),
                amountFormatter(),
            ),
            AmountValidator(),
            lifecycle.uiModel,
        )

        /**
         * The items hold only the default currency, while the initial selection may be input
         * currency. The selection can therefore be absent from the items.
         */
        val currencyPicker = CurrencyPicker(
            listOf(Currency.defaultCurrency()),
            input?.currency ?: Currency.defaultCurrency(),
            Tag.of(Translations.Transfers.form.amountLabel.key + ".picker"),
        )

        val dateValidation = DateRangeValidation(
            DatePickerBridge(
                DatePickerModel.Selection.SingleSelection(dateTimeProvider.today()),
                "payment_date",
                Translations.Transfers.form.dateLabel,
                PickerHint(
                    Translations.Transfers.ownTransfer.dateHintTitle,
                    Translations.Transfers.ownTransfer.dateHintDescription,
                ),
            ),
            LocalizedText(),
            dateTimeProvider.today(),
            input?.maxDate,
            lifecycle.uiModel,
        )

        val priorityChain = PriorityChain(dateValidation, dateTimeProvider, lifecycle.uiModel)

        /**
         * Transfer info reloads from the sender, the recipient account number, the date, the
         * amount and the currency flows. The mode is fixed to ELIXIR, matching the request built
         * in checkTransfer.
         */
        val transferInfo = TransferInfoLoader(
            lifecycle.uiModel,
            transferInfoUseCase,
            Transfer.Type.OWN_TRANSFER,
            stateFlowOf(Transfer.Mode.ELIXIR),
            fromPicker.selection.flow,
            toPicker.selection.flow.map { product -> product?.accountNumber },
            date = dateValidation.bridge.selection.flow,
            amount = amountValidation.valueSource.flow,
            currency = currencyPicker.selection.flow,
        )

        val checkboxBridge = CheckboxBridge(
            CheckboxState.initial(),
            MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST),
            mapper = { CheckboxModel(false, Translations.Transfers.form.checkboxLabel) },
            scope = lifecycle.uiModel,
        )
    }

    inner class OwnTransferFormFactory(
        private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    ) {

        private fun createConsentCheckbox(skeleton: OwnTransferSkeleton): CheckboxChain? {
            // A skeleton without consentText yields no checkbox, and the result then treats
            // consent as unchecked.
            return skeleton.consentText?.let { text ->
                checkboxChain(
                    getForm().checkboxBridge,
                    textInputModel(text.toLocalizedText(), Translations.Transfers.form.consentLabel, false),
                )
            }
        }

        fun create(
            input: OwnTransferSkeleton,
            item: InstantOnboardingItem?,
        ): OwnTransferFormModel {
            // Test tags are attached only when an instant onboarding item is present.
            val enabled = item != null
            val translations = Translations.Transfers
            val sender = ProductPickerSection(
                translations.ownTransfer.products.senderLabel,
                model = getForm().fromPicker.model,
                offer = getForm().senderOffer,
                testTag = if (enabled) "transfer_sender_section" else null,
            )
            // This reuses the recipient label's key and args so it can carry its own tag.
            val recipientHeader = LocalizedText(
                translations.ownTransfer.products.recipientLabel.args,
                translations.ownTransfer.products.recipientLabel.key,
                if (enabled) "transfer_own_recipient_header_section" else null,
            )
            val recipient = ProductPickerSection(
                recipientHeader,
                model = getForm().toPicker.model,
                offer = getForm().recipientOffer,
                testTag = if (enabled) "transfer_own_recipient_card_section" else null,
            )
            val details = textInputModel(
                input.details.toLocalizedText(),
                translations.form.detailsLabel,
                false,
            )
            return OwnTransferFormModel(
                sender,
                recipient,
                getForm().clickButton.button,
                translations.form.detailsHeader,
                details,
                getForm().titleValidation.bridge.model,
                getForm().amountValidation.bridge.model,
                getForm().priorityChain.priorityState,
                stateHolderOf(null),
                getForm().currencyPicker.state,
                getForm().dateValidation.bridge.model,
                stateHolderOf(null),
                createConsentCheckbox(input),
                RichText(translations.ownTransfer.submit),
                item?.let {
                    InstantOnboardingMapper(it, sendInstantOnboardingUserBehaviourUseCase).create()
                },
            )
        }
    }

    /**
     * Validation runs in two passes. All five fields are validated before the first ensureValid,
     * so every field error surfaces at once. Transfer info is validated only after that, and the
     * remote check runs only when both passes succeed.
     */
    suspend fun checkTransfer(): OwnTransferFormResult =
        validateForm(electronicBankingState) { validator ->
            val fromProduct = validator.validate(getForm().fromPickerValidation)
            val toProduct = validator.validate(getForm().toPickerValidation)
            val title = validator.validate(getForm().titleValidation)
            val amount = validator.validate(getForm().amountValidation)
            val date = validator.validate(getForm().dateValidation)
            // The priority flag and type are read as the current value of their flows (first()).
            // They are not validated and cannot block submission.
            val isPriority = getForm().priorityChain.isPriority.flow.first()
            val priorityType = getForm().priorityChain.priorityType.flow.first()
            validator.ensureValid()
            val transferInfo = validator.validate(getForm().transferInfo)
            validator.ensureValid()

            // The currency is read straight from the picker at this moment. The amount is the
            // validated value.
            val money = Money.of(amount.value, getForm().currencyPicker.selected)
            val request = TransferCheckRequest(
                sourceProduct = fromProduct.value,
                recipientAccountNumber = toProduct.value.accountNumber,
                amount = money,
                title = title.value,
                date = date.value,
                transferMode = Transfer.Mode.ELIXIR,
                transferType = Transfer.Type.OWN_TRANSFER,
            )
            val response = ownTransferValidateUseCase.execute(request)

            // A missing checkbox, a null check state and an unchecked box all count as false. The
            // consent text is returned only when the box is actually checked.
            val checked = getCheckedForm().consentCheckbox?.checkbox?.isChecked?.value == true
            OwnTransferFormResult(
                fromProduct.value,
                toProduct.value,
                money,
                date.value,
                title.value,
                skeleton.details,
                if (checked) skeleton.consentText else null,
                response.permittedOperations.contains(ActionType.WAITING_TRANSFER),
                transferInfo.value,
                priorityType,
                isPriority,
                input?.type,
            )
        }
}
