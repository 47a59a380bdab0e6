/*
 * Builds the own-transfer form and its check. AmountPickerChain first creates OwnTransferState,
 * the shared bridges and validations for the pickers, text fields, currency, date and priority.
 * OwnTransferFormFactory then assembles the screen model from those same objects. The init block
 * then wires chains between them: the full set, or a reduced one for the pay-later deposit type.
 * checkTransfer reads the validated values back out of the shared state, sends a check request
 * through the validation use case and maps the answer to an OwnTransferSummary, while
 * OwnTransferPresenter2 delegates to the chain and the private extensions below map library
 * members and casts onto the names the chain uses.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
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
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource as FormFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.validateForm
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickButtonBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge as TextInputBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.withTextInput
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator as FormFieldValidation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.mutableStateFlowOf as stateFlowOf
import pl.dorlelor.square.app.common.util.toRichText as toLocalizedText
import pl.dorlelor.square.app.common.util.validation.AmountValidator
import pl.dorlelor.square.app.common.util.validation.TitleValidator
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel as CheckboxChain
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder as ProductPickerChain
import pl.dorlelor.square.app.feature.payments.transfers.PickerValidation as ProductPickerHint
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormWatcher
import pl.dorlelor.square.app.feature.payments.transfers.TransferFeePresenter as TransferInfoChain
import pl.dorlelor.square.app.feature.payments.transfers.TransferProductPicker as TransferProductsChain
import pl.dorlelor.square.app.feature.payments.transfers.TransferSubmitChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.DomesticDateChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.PriorityChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.TransferDateChain
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferOption
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferParams as OwnTransferSkeleton
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerEntryModel
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerPresenter
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerContent
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.CheckboxModel
import pl.dorlelor.square.app.widget.CheckboxState
import pl.dorlelor.square.app.widget.RichText as LocalizedText
import pl.dorlelor.square.app.widget.ClickableMessageModel as PickerHint
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.textInputModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel as OwnTransferParams
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations
import pl.dorlelor.square.app.common.domain.value

/**
 * input is the optional entry model with the preselected accounts, amount, title, currency and
 * trigger type; skeleton carries the user's products and texts. Both are read while the form is
 * built and again in checkTransfer, where skeleton supplies the recipient name and consent text
 * and input the trigger type.
 */
internal class AmountPickerChain(
    private val input: OwnTransferParams?,
    private val skeleton: OwnTransferSkeleton,
    private val lifecycle: Lifecycle,
    private val dateTimeProvider: DateTimeProvider,
    private val transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    private val ownTransferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    private val offerRepository: ProposalHubRepository,
    instantOnboardingItem: InstantOnboardingItem?,
) {
    /**
     * Must stay declared before electronicBankingState. Kotlin runs property initializers in
     * declaration order, and the factory's create reads getForm(), which returns this field; in
     * the other order it would meet a field not yet set and fail with a NullPointerException.
     */
    private val forms = OwnTransferState()
    /**
     * Built from the same bridges as forms, so the screen model and the chains wired in init share
     * widgets and state holders. The init block below reads its infoMessage, transferInfo and
     * submitButton, so that block has to come after this line.
     */
    private val electronicBankingState = OwnTransferFormFactory(
        sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase,
    ).create(
        input = skeleton,
        item = instantOnboardingItem,
    )

    init {
        // The pay-later deposit type sets up the deposit form; any other type, or no type, builds the full form.
        input?.type?.let { type ->
            when (type) {
                // The when yields Unit, so the let's result is non-null whenever input and its
                // type exist. The elvis branch therefore runs initFlow only when input or its type
                // is null, and each path sets up one wiring.
                OwnTransferOption.DEPOSIT_PAY_LATER -> initDepositPayLater()
                else -> initFlow()
            }
        } ?: initFlow()
    }

    /**
     * Full wiring. The chain constructors are called for what they register on the lifecycle's
     * notifiers, and their results are dropped except productPickerChain and dateChain, which
     * later calls read. They all get the bridges held in forms, so they act on the same pickers
     * and fields.
     */
    private fun initFlow() {
        // Gets the entry's source account and destination, where listOfNotNull turns a missing
        // destination into an empty list, along with both pickers. It is kept in a variable
        // because its default product is read on the next call.
        val productPickerChain = ProductPickerChain(
            lifecycle.uiModel,
            input?.accountNumber,
            listOfNotNull(input?.product),
            skeleton.products,
            forms.fromPicker,
            forms.toPicker,
        )
        // The account list holds the entry's source account and the account of the binder's
        // default product, and listOfNotNull drops whichever is null. With no entry and no default
        // product the list is empty; with both present it holds two numbers.
        TransferProductsChain(
            lifecycle.uiModel,
            skeleton.accounts,
            input?.product,
            listOfNotNull(input?.accountNumber, productPickerChain.selectedProduct?.accountNumber),
            forms.toPicker,
            forms.fromPicker,
            Transfer.Type.OWN_TRANSFER,
        )
        // Reads the source picker's validation state and acts on the currency picker and transfer
        // info. Unlike the deposit path, it gets no preset currency.
        OwnTransferCurrencyChain(
            lifecycle.uiModel,
            input?.type,
            forms.fromPicker.validation,
            forms.currencyPicker,
            forms.transferInfo,
        )
        // The button is electronicBankingState.confirm, read through the submitButton extension.
        // The three validation sources are the source picker, the destination picker and the
        // currency picker.
        TransferSubmitChain(
            lifecycle.uiModel,
            forms.fromPicker.validation,
            forms.toPicker.validation,
            currencyValidation = forms.currencyPicker.validation,
            submitButton = electronicBankingState.submitButton,
        )
        OwnTransferSwapPresenter(lifecycle.uiModel, forms.clickButton, forms.fromPicker, forms.toPicker)
        // Kept because its isChangedByApplication flow feeds the info message chain, and its
        // notifyDateChangedByApplication (resetLoading) is handed to DomesticDateChain.
        val dateChain = TransferDateChain(lifecycle.uiModel, forms.transferInfo, forms.dateValidation.bridge)
        OwnTransferInfoMessageChain(
            lifecycle.uiModel,
            dateChain.isChangedByApplication,
            forms.transferInfo,
            electronicBankingState.infoMessage,
            forms.fromPicker,
            forms.toPicker,
        )
        // The bound reference passes the date chain's resetLoading as a callback. The date bridge
        // given here is the same one dateChain receives, so both chains act on one date field.
        DomesticDateChain(
            lifecycle.uiModel,
            null,
            forms.dateValidation.bridge,
            forms.fromPicker,
            dateChain::notifyDateChangedByApplication,
            dateTimeProvider,
        )
        // Hands the loader in forms.transferInfo to the form model's currencyConversion holder,
        // which the transferInfo extension below reads.
        TransferInfoChain(lifecycle.uiModel, forms.transferInfo, electronicBankingState.transferInfo)
        // The offers follow each picker's form source flow, so later selections reach them.
        ProductOfferChain(
            { forms.fromPicker.formSource.flow },
            forms.senderOffer,
            offerRepository,
            scope = lifecycle.uiModel,
        )
        ProductOfferChain(
            { forms.toPicker.formSource.flow },
            forms.recipientOffer,
            offerRepository,
            scope = lifecycle.uiModel,
        )
        // Only the full flow registers this watcher; the deposit path does not call it.
        TransferFormResetChain(
            lifecycle.uiModel,
            forms.toPicker,
            forms.amountValidation.bridge.model,
            forms.titleValidation.bridge.model,
        )
    }

    /**
     * A getter, so every read builds a new presenter over the same currency picker. Its item list
     * is computed when the presenter calls getItems, not when this property is read.
     */
    val model: SinglePickerView
        get() = createCurrencyPicker(forms.currencyPicker)

    /**
     * The list offered leaves out the currency already picked, comparing their formatted codes.
     * With items A and B and A selected, getItems yields B alone. A pick goes to updatePick with
     * notify set.
     */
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
     * Also a getter, so every read builds a fresh model. Today is the lower bound and the
     * highlighted day, the entry's latest date is the upper bound, and the date field's current
     * pick is preselected. Today is read at each call, so a picker opened after midnight starts at
     * the new day.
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
            // The picker runs in single mode, so the require expects a SingleSelection. Any other
            // selection throws IllegalArgumentException before the date field is touched. The pick
            // goes through setDate with notify set.
            return DatePickerViewModel(
                model = datePickerModel,
                onSelect = { selection ->
                    require(selection is DatePickerModel.Selection.SingleSelection) { "Unexpected selection" }

                    getForm().dateValidation.bridge.select(selection, true)
                }
            )
        }

    /**
     * Reduced wiring for the pay-later deposit. The destination picker takes its items from the
     * entry's destinations instead of TransferProductsChain, and the swap, submit, date and reset
     * chains are not registered.
     */
    private fun initDepositPayLater() {
        // With destinations present the list must be non-empty, since first() throws
        // NoSuchElementException on an empty list. With destinations null, both the items and the
        // pick are left as they are.
        input?.dates?.let {
            forms.toPicker.setTable(it)
            forms.toPicker.updatePick(it.first())
        }
        // Result not kept: nothing in this path reads its default product.
        ProductPickerChain(
            lifecycle.uiModel,
            input?.accountNumber,
            listOfNotNull(input?.product),
            skeleton.products,
            forms.fromPicker,
            forms.toPicker,
        )
        // The extra argument passes the entry's currency to the currency chain; the full flow
        // leaves it out.
        OwnTransferCurrencyChain(
            lifecycle.uiModel,
            input?.type,
            forms.fromPicker.validation,
            forms.currencyPicker,
            forms.transferInfo,
            input?.currency,
        )
        // No TransferDateChain exists in this path, so the date-changed source is a constant false
        // flow.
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
            { forms.fromPicker.formSource.flow },
            forms.senderOffer,
            offerRepository,
            scope = lifecycle.uiModel,
        )
        ProductOfferChain(
            { forms.toPicker.formSource.flow },
            forms.recipientOffer,
            offerRepository,
            scope = lifecycle.uiModel,
        )
        // Gets the trigger type and the widgets of the destination picker, swap button, amount,
        // title, currency and priority.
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

    /**
     * Returns the shared state. The factory, the date picker's callback and checkTransfer read
     * fields through it.
     */
    fun getForm(): OwnTransferState {
        return this.forms
    }

    /**
     * Returns the screen model the factory built. checkTransfer reads its consent checkbox, and
     * OwnTransferPresenter2 hands it to the screen.
     */
    fun getCheckedForm(): OwnTransferFormModel {
        return this.electronicBankingState
    }

    /**
     * Holds the bridges and validations that the screen model and the chains share. It is inner,
     * so its initializers can read the outer class's input, lifecycle and dateTimeProvider, which
     * are set before the body runs. Initializers run top to bottom: transferInfo reads the
     * pickers, date, amount and currency above it, and priorityChain reads dateValidation, so
     * moving either higher would reach fields not yet set.
     */
    inner class OwnTransferState {
        /**
         * Start empty. ProductOfferChain fills them from the pickers' picks, and the picker rows
         * show them as their create-product offer.
         */
        val senderOffer = stateHolderOf(null)
        val recipientOffer = stateHolderOf(null)

        val fromPicker = pickerFormBridge(
            lifecycle.uiModel,
            label = Translations.Transfers.ownTransfer.products.senderLabel,
            emptyTitle = Translations.Transfers.ownTransfer.products.senderEmptyTitle,
            emptyDescription = Translations.Transfers.ownTransfer.products.senderEmptyDescription,
        )
        /**
         * The pickers run on the stack notifier and their validations on the screen notifier,
         * because dataModel is onScreen.
         */
        val fromPickerValidation = ProductPickerValidation(fromPicker, scope = lifecycle.dataModel)

        val toPicker = pickerFormBridge(
            lifecycle.uiModel,
            label = Translations.Transfers.ownTransfer.products.recipientLabel,
            emptyTitle = Translations.Transfers.ownTransfer.products.recipientEmptyTitle,
            emptyDescription = Translations.Transfers.ownTransfer.products.recipientEmptyDescription,
        )
        /**
         * The recipient hint resolves to RequiredField.text, the same text the sender's validation
         * gets by default. Both pickers therefore show the general required-field message while
         * empty.
         */
        val toPickerValidation = ProductPickerValidation(
            toPicker,
            ProductPickerHint.from(Translations.Transfers.ownTransfer.recipientHint),
            scope = lifecycle.dataModel,
        )

        val clickButton = ClickButtonBridge {
            ButtonModel(Translations.Transfers.ownTransfer.products.swap) { click() }
        }

        /**
         * Prefilled with the entry's title when there is one, else the default transfer title. The
         * default title is also passed to the bridge as its third argument.
         */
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

        /**
         * Prefilled with the toString() text of the entry's amount, else an empty text.
         * AmountValidator checks what the user types.
         */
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
         * Starts with a single item, the default currency, and picks the entry's currency or else
         * that default. The tag is the amount label's key with ".picker" appended.
         */
        val currencyPicker = CurrencyPicker(
            listOf(Currency.defaultCurrency()),
            input?.currency ?: Currency.defaultCurrency(),
            Tag.of(Translations.Transfers.form.amountLabel.key + ".picker"),
        )

        /**
         * Starts at today's date. The range passed to the validation runs from today to the
         * entry's latest date, which may be null.
         */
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

        /**
         * Built from dateValidation, so it must stay below it. checkTransfer reads its two flows
         * once each, and the form model shows its priorityState.
         */
        val priorityChain = PriorityChain(dateValidation, dateTimeProvider, lifecycle.uiModel)

        /**
         * The mode is a fixed ELIXIR flow, matching the mode checkTransfer sends. The destination
         * flow is narrowed to the picked product's account number, which is null while nothing is
         * picked.
         */
        val transferInfo = TransferInfoLoader(
            lifecycle.uiModel,
            transferInfoUseCase,
            Transfer.Type.OWN_TRANSFER,
            stateFlowOf(Transfer.Mode.ELIXIR),
            fromPicker.formSource.flow,
            toPicker.formSource.flow.map { product -> product?.accountNumber },
            date = dateValidation.bridge.selection.flow,
            amount = amountValidation.valueSource.flow,
            currency = currencyPicker.formSource.flow,
        )

        /**
         * The click flow keeps no replay and one buffer slot that drops the oldest click on
         * overflow. Emitting therefore never suspends, and the latest click waits for the
         * collector. The mapper ignores its value and returns an unchecked item with the e-mail
         * checkbox label.
         */
        val checkboxBridge = CheckboxBridge(
            CheckboxState.initial(),
            MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST),
            mapper = { CheckboxModel(false, Translations.Transfers.form.checkboxLabel) },
            scope = lifecycle.uiModel,
        )
    }

    /**
     * Builds the screen model from the shared state. It reads fields through getForm(), so it must
     * run after forms exists.
     */
    inner class OwnTransferFormFactory(
        private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    ) {

        /**
         * A checkbox is built only when the skeleton has a consent text (its reference), from the
         * shared checkbox bridge and a text input showing that text. Otherwise the result is null,
         * and checkTransfer then sends no consent text.
         */
        private fun createConsentCheckbox(skeleton: OwnTransferSkeleton): CheckboxChain? {
            return skeleton.consentText?.let { text ->
                checkboxChain(
                    getForm().checkboxBridge,
                    textInputModel(text.toLocalizedText(), Translations.Transfers.form.consentLabel, false),
                )
            }
        }

        /**
         * An onboarding item switches on the test tags of the sender and recipient sections and
         * builds the onboarding screen. Without it, the tags are null and that last slot is null.
         */
        fun create(
            input: OwnTransferSkeleton,
            item: InstantOnboardingItem?,
        ): OwnTransferFormModel {
            val enabled = item != null
            val translations = Translations.Transfers
            val sender = ProductPickerSection(
                translations.ownTransfer.products.senderLabel,
                model = getForm().fromPicker.model,
                offer = getForm().senderOffer,
                testTag = if (enabled) "transfer_sender_section" else null,
            )
            // Built through the LocalizedText helper, which adds the test tag to the recipient
            // label when onboarding is on and otherwise returns the label as it is.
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
            // Shows the skeleton's user name as the recipient details.
            val details = textInputModel(
                input.details.toLocalizedText(),
                translations.form.detailsLabel,
                false,
            )
            // The arguments are positional, so their order must match OwnTransferFormModel's
            // constructor. The two stateHolderOf(null) slots get empty holders.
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
                TextAction(translations.ownTransfer.submit),
                item?.let {
                    // Built only when an onboarding item exists, using the onboarding use case the
                    // factory was constructed with.
                    InstantOnboardingMapper(it, sendInstantOnboardingUserBehaviourUseCase).create()
                },
            )
        }
    }

    /**
     * Validates and checks the transfer in stages. The five field validations each run before the
     * first ensureValid, and transferInfo is validated only after that call. The server check runs
     * only past both ensureValid calls. The priority values are read without validation.
     */
    suspend fun checkTransfer(): OwnTransferFormResult =
        validateForm(electronicBankingState) { validator ->
            val fromProduct = validator.validate(getForm().fromPickerValidation)
            val toProduct = validator.validate(getForm().toPickerValidation)
            val title = validator.validate(getForm().titleValidation)
            val amount = validator.validate(getForm().amountValidation)
            val date = validator.validate(getForm().dateValidation)
            // first() takes the flow's current value, suspending until one is emitted. Later
            // changes do not affect this check.
            val isPriority = getForm().priorityChain.isPriority.flow.first()
            val priorityType = getForm().priorityChain.priorityType.flow.first()
            validator.ensureValid()
            val transferInfo = validator.validate(getForm().transferInfo)
            validator.ensureValid()

            // Uses the validated amount and the currency picked at this moment. Money.of casts
            // both, so a value of another type throws ClassCastException.
            val money = Money.of(amount.value, getForm().currencyPicker.selected)
            // The recipient is sent as the destination's account number, and the mode is fixed to
            // ELIXIR, like the transfer info loader's.
            val request = TransferCheckRequest(
                sourceProduct = fromProduct.value,
                recipientAccountNumber = toProduct.value.accountNumber,
                amount = money,
                title = title.value,
                date = date.value,
                transferMode = Transfer.Mode.ELIXIR,
                transferType = Transfer.Type.OWN_TRANSFER,
            )
            // Reached only after local validation passed. The response's permittedOperations is
            // read below.
            val response = ownTransferValidateUseCase.execute(request)

            // True only when a consent checkbox exists and its toggle's isChecked value is true.
            // With no checkbox, the chain yields null, and null == true is false.
            val checked = getCheckedForm().consentCheckbox?.checkbox?.isChecked?.value == true
            // Positional arguments: the skeleton's user name fills recipientName, and the consent
            // text goes in only when checked. canBeSavedForLatter is whether the response permits
            // WAITING_TRANSFER. The priority type fills priority, the isPriority flag fills
            // shouldRetry, and the trigger type is input's, which is null without input.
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

/**
 * The own transfer form under the names OwnTransferPresenter3 builds and calls it by: the form model the screen shows
 * ([getForm], the chain's checked form), the check that returns the summary for the authorization, and the date and
 * currency pickers.
 */
internal class OwnTransferPresenter2(
    input: OwnTransferParams?,
    args: pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferParams,
    lifecycle: Lifecycle,
    dateTimeProvider: DateTimeProvider,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    ownTransferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    sendInstantOnboardingUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    offerRepository: ProposalHubRepository,
    instantOnboardingItem: InstantOnboardingItem?,
) {
    private val chain = AmountPickerChain(
        input,
        args,
        lifecycle,
        dateTimeProvider,
        transferInfoUseCase,
        ownTransferValidateUseCase,
        sendInstantOnboardingUseCase,
        offerRepository,
        instantOnboardingItem,
    )

    /**
     * Returns the chain's checked form, the same object on every call.
     */
    fun getForm(): OwnTransferFormModel = chain.getCheckedForm()

    /**
     * OwnTransferFormResult is OwnTransferSummary through the typealias, so the chain's result
     * passes through unchanged.
     */
    suspend fun checkTransfer(): OwnTransferSummary = chain.checkTransfer()

    /**
     * chain.datePicker is a getter, so each call gets a new view model built around the current
     * date pick.
     */
    fun createDatePicker(): DatePickerViewModel = chain.datePicker

    /**
     * Also a getter on the chain, so each call builds a new presenter.
     */
    fun getCurrencyPicker(): SinglePickerView = chain.model
}

/** What the check returns: the own transfer's summary, which the authorization takes. */
internal typealias OwnTransferFormResult = OwnTransferSummary

/** The summary from the validated values (the products, the amount, the date and the title as validated). */
private fun OwnTransferFormResult(
    fromProduct: Any?,
    toProduct: Any?,
    money: Money,
    date: Any?,
    title: Any?,
    recipientName: String,
    emailConfirmation: String?,
    canBeSavedForLatter: Boolean,
    transferInfo: Any?,
    priority: Any?,
    shouldRetry: Any?,
    triggerType: OwnTransferOption?,
) = OwnTransferSummary(
    fromProduct as BaseProduct,
    toProduct as BaseProduct,
    money,
    date as LocalDate,
    title as String?,
    recipientName,
    emailConfirmation,
    canBeSavedForLatter,
    transferInfo as TransferInfo,
    priority as Transfer.PriorityType?,
    shouldRetry as Boolean?,
    triggerType,
)

// The own transfer's chains under the names the form builds them by: the currency picker's items and pick follow the
// source product and the transfer info, and the time-and-cost line follows the transfer info, the date notice and
// both products.
private typealias OwnTransferCurrencyChain = TransferOwnPresenter
private typealias OwnTransferInfoMessageChain = OwnTransferFieldsPresenter

// The lifecycle's notifiers under the names the chain reads them by: the pickers and chains run on the stack, the
// validations on the screen (as the own VAT form scopes them).
private val Lifecycle.uiModel: ChangeNotifier get() = onStack
private val Lifecycle.dataModel: ChangeNotifier get() = onScreen

// The entry model's parts: the trigger type, the preselected source account and destination, the latest date, the
// destinations (a deposit's pay-later dates), the currency, the title and the amount.
private val OwnTransferParams.type: OwnTransferOption? get() = transferTriggerType
private val OwnTransferParams.accountNumber: AccountNumber? get() = preSelectedSource
private val OwnTransferParams.product: TransferRecipient? get() = preSelectedDestination
private val OwnTransferParams.maxDate: LocalDate? get() = maxTransferDate
/**
 * The cast checks only that destinations is a List or null. Element types are not checked, so an
 * element of another type surfaces as a ClassCastException where it is used as a BaseProduct.
 */
@Suppress("UNCHECKED_CAST")
private val OwnTransferParams.dates: List<BaseProduct>? get() = destinations as List<BaseProduct>?
private val OwnTransferParams.currency: Currency? get() = transferCurrency
private val OwnTransferParams.title: String? get() = transferTitle
private val OwnTransferParams.amount: Amount? get() = transferAmount

// The skeleton's parts: the source products, the destination accounts, the user's e-mail for the confirmation box
// and the user's name shown as the recipient.
private val OwnTransferSkeleton.products: List<BaseProduct> get() = sources
private val OwnTransferSkeleton.accounts: List<BaseProduct> get() = destinations
private val OwnTransferSkeleton.consentText: String? get() = reference
private val OwnTransferSkeleton.details: String get() = userName

/** The product the binder preselects: the entry's source account, else the first product not excluded. */
private val ProductPickerChain.selectedProduct: BaseProduct? get() = findDefaultProduct()

// The pickers: their current pick as a value source, the pick itself, the widget, and a list of items picked from.
private val AbstractPickerBridge.validation: ValueFlowSource get() = ValueFlowSource { formSource.validationState }
/**
 * Wraps the bridge's formSource.validationState in a ValueFlowSource lambda, so the flow is read
 * when a consumer asks for it, not when this extension is read.
 */
private val AbstractPickerBridge.selected: Any? get() = name
private val PickerBridge.model: PickerWidget get() = uiModel
private fun PickerBridge.setTable(items: List<BaseProduct>) = setItems(items)
private fun CurrencyPicker.selectCurrency(currency: Currency, notify: Boolean) = updatePick(currency, notify)
private val CurrencyPicker.state: StateHolder<*> get() = itemState
/**
 * Formats the code through CurrencyMapper.formatCode. A null currency gives a null code, so two
 * null values compare equal.
 */
private val Currency?.code: String? get() = this?.let { CurrencyMapper.formatCode(it) }
/**
 * Receivers statically typed Currency? resolve to the extension above, which Kotlin prefers as
 * more specific; other values go through this cast. The cast throws ClassCastException for a
 * non-null value that is not a Currency.
 */
private val Any?.code: String? get() = (this as Currency?).code

// The form model's parts the chains fill: the confirm button, the time-and-cost line and the fee line.
private val OwnTransferFormModel.submitButton: TextAction get() = confirm
@Suppress("UNCHECKED_CAST")
private val OwnTransferFormModel.infoMessage: StateHolder<RichText?> get() = timeAndCost as StateHolder<RichText?>
private val OwnTransferFormModel.transferInfo: StateHolder<*> get() = currencyConversion
private val OwnTransferFormModel.consentCheckbox: CheckboxChain? get() = transferConfig
private val CheckboxChain.checkbox: ToggleItem get() = switch

// The date chain: whether the bank moved the date, and the notice that it did.
private val TransferDateChain.isChangedByApplication: ValidationStateSource get() = flowProvider
/**
 * Passed as a bound reference to DomesticDateChain, and it calls resetLoading on the date chain.
 */
private fun TransferDateChain.notifyDateChangedByApplication() = resetLoading()

// The date field: its pick as a flow, the pick, a pick from the date picker and the row.
private val DatePickerBridge.selection: ValidationStateSource get() = dateFlowProvider
private val DatePickerBridge.currentSelection: DatePickerModel.Selection.SingleSelection? get() = getSelectedDate()
private fun DatePickerBridge.select(selection: DatePickerModel.Selection.SingleSelection, notify: Boolean) = setDate(selection, notify)
private val DatePickerBridge.model: CaptionedInput get() = widget

/**
 * The raw flow, typed Any?. The casts in TransferInfoLoader and checkTransfer give the values
 * their types.
 */
private val ValidationStateSource.flow: Flow<Any?> get() = validationState

// The text fields: the typed value and the input.
private val FormFieldValidation.valueSource: ValidationStateSource get() = flowProvider
private val TextInputBridge.model: TextInputModel get() = uiModel

// The priority section: the retry toggle and the priority picked.
private val PriorityChain.isPriority: ValidationStateSource get() = selectionSource
private val PriorityChain.priorityType: ValidationStateSource get() = prioritySource

/**
 * Reads the provider's date property on every call, so each caller gets the current day.
 */
private fun DateTimeProvider.today(): LocalDate = date

/** A product picker: its caption, the text shown while the user has no product and the line under it. */
private fun pickerFormBridge(scope: ChangeNotifier, label: RichText, emptyTitle: RichText, emptyDescription: RichText): PickerBridge =
    createProductPicker(scopeProvider = scope, caption = label, parentTestTag = label, tooltipText = emptyTitle, tooltipAuxText = emptyDescription)

/** A product pick's check, with the message shown while nothing is picked (the general required-field text by default). */
private fun ProductPickerValidation(picker: PickerBridge, hint: TransferErrorButtons? = null, scope: ChangeNotifier) =
    ProductPickerPresenter<BaseProduct>(picker, hint ?: TransferErrorButtons.create(RequiredField.text), scopeProvider = scope)

private object RequiredField {
    // A getter, so the text is fetched on each read rather than once.
    val text: RichText get() = Translations.ErrorsTranslations.general.fieldFillRequired()
}

/**
 * Renames the arguments for OfferFlowBinder, and the scope goes in as its stackScope.
 */
private fun ProductOfferChain(selected: ValidationStateSource, offer: StateHolder<*>, offerRepository: ProposalHubRepository, scope: ChangeNotifier) =
    OfferFlowBinder(selected, offer, offerRepository, stackScope = scope)

/** A change of the destination clears the amount and the title typed for the previous one. */
private fun TransferFormResetChain(scope: ChangeNotifier, destination: PickerBridge, amount: TextInputModel, title: TextInputModel) {
    TransferFormWatcher(scope, destination.selectionProvider, transferAmount = amount)
    TransferFormWatcher(scope, destination.selectionProvider, transferAmount = title)
}

/** The transfer info view model fed by the form's raw value flows. */
@Suppress("UNCHECKED_CAST")
private fun TransferInfoLoader(
    scope: ChangeNotifier,
    useCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    type: Transfer.Type,
    mode: Flow<Transfer.Mode>,
    source: Flow<*>,
    destination: Flow<*>,
    date: Flow<*>,
    amount: Flow<*>,
    currency: Flow<*>,
) = TransferInfoViewModel(
    scope,
    useCase,
    type,
    mode,
    source.map { it as BaseProduct? },
    destination.map { it as AccountNumber? },
    date = date.map { it as DatePickerModel.Selection.SingleSelection? },
    amount = amount.map { it as Amount? },
    currency = currency.map { it as Currency },
)

/**
 * Casts to BaseProduct?, so null passes through as null and a value that is not a product throws
 * ClassCastException. It is used on the values of the destination picker's flow.
 */
private val Any?.accountNumber: AccountNumber? get() = (this as BaseProduct?)?.accountNumber

/**
 * Fills the third constructor argument with true and keeps the rest in their places.
 */
private fun CheckboxBridge(value: Any?, clicks: MutableSharedFlow<Placeholder>, mapper: (Any?) -> SelectionItem, scope: ChangeNotifier) =
    CheckboxBridge(value, clicks, true, mapper, scope)

private fun checkboxChain(bridge: CheckboxBridge, input: TextInputModel): CheckboxChain = bridge.withTextInput(input)

/** A product row: its caption, the picker, and the offer to open an account while there is none; tagged in onboarding. */
private fun ProductPickerSection(label: RichText, model: PickerWidget, offer: StateHolder<*>, testTag: String?) =
    @Suppress("UNCHECKED_CAST")
    ProductPickerRowModel(title = label, productPicker = model, createProduct = offer as StateHolder<Any?>, tag = testTag)

/** A text under another test tag. */
@Suppress("UNUSED_PARAMETER")
private fun LocalizedText(args: RichText, key: String?, tag: String?): RichText = tag?.let { args.withTestTag(it) } ?: args

/**
 * Returns the text itself, so recipientLabel.args is the label unchanged.
 */
private val RichText.args: RichText get() = this

/** The swap button: its text and what a tap does (the bridge's click). */
private fun ButtonModel(text: RichText, onClick: () -> Unit) = TextButtonAction(TextAction(text)) { onClick() }

private object CurrencyPickerResult {
    /**
     * filterIsInstance keeps Currency values alone, dropping nulls and anything else from the
     * list.
     */
    fun Items(items: List<Any?>) = CurrencyPickerContent.Simple(items = items.filterIsInstance<Currency>())
}

/**
 * Passes the getItems lambda on as items. It is a suspend lambda and runs when the presenter asks
 * for the list.
 */
private fun CurrencyPickerEntryModel(shouldPresentCurrencyIcon: Boolean, getItems: suspend () -> CurrencyPickerContent) =
    CurrencyPickerEntryModel(shouldPresentCurrencyIcon = shouldPresentCurrencyIcon, items = getItems)

private fun CurrencyPickerPresenter(model: CurrencyPickerEntryModel, onCurrencySelect: (Currency) -> Unit) =
    CurrencyPickerPresenter(model, onCurrencySelect)

/**
 * selectedDate becomes highlightedDate, while the value shown as picked is selection.
 */
private fun DatePickerModel(
    title: RichText,
    minDate: LocalDate?,
    maxDate: LocalDate?,
    mode: DatePickerModel.DatePickerMode,
    selectedDate: LocalDate,
    selection: DatePickerModel.Selection?,
) = DatePickerModel(title, minDate, maxDate, mode, highlightedDate = selectedDate, selection = selection)

private fun DatePickerViewModel(model: DatePickerModel, onSelect: suspend (DatePickerModel.Selection) -> Unit) =
    DatePickerViewModel(model, onSelect)

private fun InstantOnboardingMapper.create() = createScreen()

private fun FormValidator.ensureValid() = throwIfInvalid()

private fun Money.Companion.of(amount: Any?, currency: Any?): Money = of(amount as Amount, currency as Currency)

/**
 * Maps checkTransfer's names onto the request's: date becomes paymentDate, transferMode becomes
 * mode and transferType becomes type. The product and date casts are to non-null types, so a null
 * in either fails the cast.
 */
private fun TransferCheckRequest(
    sourceProduct: Any?,
    recipientAccountNumber: AccountNumber?,
    amount: Money,
    title: Any?,
    date: Any?,
    transferMode: Transfer.Mode,
    transferType: Transfer.Type,
) = TransferCheckRequest(
    sourceProduct = sourceProduct as BaseProduct,
    recipientAccountNumber = recipientAccountNumber,
    amount = amount,
    title = title as String?,
    paymentDate = date as LocalDate,
    mode = transferMode,
    type = transferType,
)

// The own transfer's texts under the names the form reads them by. The accounts' captions, the swap button, the date
// picker's title and tooltip and the next button are the transfer's general texts (transfer.general), the default
// title the own transfer's (transfer.own); the fields' labels, the details header, the e-mail box and its address
// field are the transfer details' (transfer.details), the recipient row (the user's name) is captioned as the
// details' recipient.
private val Translations.TransferTranslations.ownTransfer: OwnTransferTexts get() = OwnTransferTexts

/**
 * Every text is a getter, so it is read from Translations at each access instead of being stored.
 */
private object OwnTransferTexts {
    val products = Products
    val datePickerTitle: RichText get() = Translations.TransferTranslations.general.datepickerTitle
    val recipientHint: RichText get() = RequiredField.text
    val dateHintTitle: RichText get() = Translations.TransferTranslations.general.dateTooltipTitle
    val dateHintDescription: RichText get() = Translations.TransferTranslations.general.dateTooltipBody
    val submit: RichText get() = Translations.TransferTranslations.general.nextButton

    object Products {
        private val labels get() = Translations.TransferTranslations.general.labels
        val senderLabel: RichText get() = labels.fromAccount
        val senderEmptyTitle: RichText get() = labels.emptySource
        val senderEmptyDescription: RichText get() = labels.promptSource
        val recipientLabel: RichText get() = labels.toAccount
        val recipientEmptyTitle: RichText get() = labels.emptyDestination
        val recipientEmptyDescription: RichText get() = labels.promptDestination
        val swap: RichText get() = labels.switchPlaces
    }
}

private val Translations.TransferTranslations.defaults: OwnTransferDefaults get() = OwnTransferDefaults

private object OwnTransferDefaults {
    val transferTitle: RichText get() = Translations.TransferTranslations.own.detailsDefaultTransferTitle
}

private val TransferFormTranslations.titleLabel: RichText get() = Translations.TransferTranslations.details.detailsTransferLabel
private val TransferFormTranslations.amountLabel: RichText get() = Translations.TransferTranslations.details.detailsAmountLabel
private val TransferFormTranslations.dateLabel: RichText get() = Translations.TransferTranslations.details.detailsDateLabel
private val TransferFormTranslations.checkboxLabel: RichText get() = Translations.TransferTranslations.details.detailsEmailLabel
private val TransferFormTranslations.consentLabel: RichText get() = Translations.TransferTranslations.details.detailsEmailText
private val TransferFormTranslations.detailsLabel: RichText get() = Translations.TransferTranslations.details.detailsTransferRecipient
private val TransferFormTranslations.detailsHeader: RichText get() = Translations.TransferTranslations.details.title
