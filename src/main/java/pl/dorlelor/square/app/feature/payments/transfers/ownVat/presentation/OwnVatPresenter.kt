/*
 * Builds and runs the own VAT transfer form: OwnVatPresenter creates the pickers, validators and
 * flows in FormState, WidgetFactory turns them into the widget set the screen shows, and the init
 * block wires binders and sub-presenters to both on the lifecycle's stack scope. The same
 * FormState instances are shared by the binders, the widgets and checkTransfer, so a value picked
 * on screen is the value validated on submit. checkTransfer validates the fields, asks the check
 * use case and returns an OwnVatTransferSummary. The private extensions and functions at the end
 * map the names the presenter uses onto translation nodes, widget fields and constructors, many of
 * them by casting values typed Any? or by wrapping a state.
 */
package pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickButtonBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.withTextInput
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.OwnerPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons
import pl.dorlelor.square.app.feature.payments.transfers.TransferFeePresenter
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormWatcher
import pl.dorlelor.square.app.feature.payments.transfers.TransferProductPicker
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.PriorityChain
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferInfoPresenter
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferSwapPresenter
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.NationalIdentifierChain
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm
import pl.dorlelor.square.app.feature.payments.transfers.usecase.ownVat.OwnVatTransfer
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations.PickerTranslations
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.lib.translations.transfer.DetailsTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferErrorTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.ObservableState
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createAccountPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.transfer.TaxTransferTranslations
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.widget.CaptionedInput

/**
 * Holds one own VAT transfer form for the lifetime of lifecycle. ownVatParams, when not null,
 * presets the source account, the recipient account, the amount, the identifier type and the
 * identifier. skeleton supplies the source and destination product lists and the optional label
 * for the owner name switch.
 */
class OwnVatPresenter(
    private val ownVatParams: OwnVatTransferEntryModel?,
    private val skeleton: OwnVatTransfer,
    private val lifecycle: Lifecycle,
    private val dateTimeProvider: DateTimeProvider,
    private val transferInfoUseCase: ParamSuspendUseCase<TransferInfoParams, TransferInfo>,
    private val ownTransferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    offerRepository: ProposalHubRepository,
) {

    /**
     * Must be declared before widgets: Kotlin runs property initializers in declaration order, and
     * buildWidgets reads formState, which would still be null if the two lines were swapped.
     */
    val formState = FormState()

    /**
     * Built from the same skeleton the presenter holds, so input.label inside WidgetFactory and
     * skeleton.label in checkTransfer are the same value.
     */
    val widgets = WidgetFactory(skeleton).buildWidgets()

    /**
     * Runs after formState and widgets exist. Every binder is created for its side effects on
     * lifecycle.onStack, and none is kept in a field except productBinder, whose default product
     * is read right below.
     */
    init {
        // Fills the source picker from skeleton.sources and preselects ownVatParams.sourceAccount.
        // The recipient account, when given, is passed as a list of one, and an absent one gives
        // an empty list because of listOfNotNull.
        val productBinder = ProductPickerBinder(
            lifecycle.onStack,
            ownVatParams?.sourceAccount,
            listOfNotNull(ownVatParams?.recipientAccount?.let { TransferRecipient.RecipientByAccountNumber(it) }),
            skeleton.sources,
            formState.sourcePicker,
            formState.dateSourcePicker,
        )

        // Fills the target picker (dateSourcePicker) from skeleton.destinations. The exclusion
        // list holds the params' source account and the number of the product the source binder
        // preselects, with nulls dropped. This call must follow productBinder because
        // selectedProduct calls findDefaultProduct on it.
        TransferProductPicker(
            lifecycle.onStack,
            skeleton.destinations,
            ownVatParams?.recipientAccount?.let { TransferRecipient.RecipientByAccountNumber(it) },
            listOfNotNull(ownVatParams?.sourceAccount, productBinder.selectedProduct?.accountNumber),
            formState.dateSourcePicker,
            formState.sourcePicker,
        )

        // Pairs the source product picker with its related account picker (recipientPicker) and
        // the source row. The lambda gives the loaded TransferInfo, or null while info is loading
        // or has failed.
        OwnerPickerBinder(
            { formState.infoForm.state.flow },
            productPicker = formState.sourcePicker,
            ownerPicker = formState.recipientPicker,
            row = widgets.sourceOwner,
            scope = lifecycle.onStack,
        )

        // The same pairing for the target side: dateSourcePicker is the target product picker, and
        // datePicker is its related account picker shown in the target row.
        OwnerPickerBinder(
            { formState.infoForm.state.flow },
            productPicker = formState.dateSourcePicker,
            ownerPicker = formState.datePicker,
            row = widgets.targetOwner,
            scope = lifecycle.onStack,
        )

        // Watches the selection updates of both product pickers together with the amount input.
        TransferFormWatcher(
            lifecycle.onStack,
            formState.sourcePicker.updates,
            formState.dateSourcePicker.updates,
            amountInput = widgets.amount.input,
        )

        // Gets the swap button's bridge and both product pickers; clickButtonBridge emits a click
        // each time the button's action runs.
        OwnTransferSwapPresenter(
            lifecycle.onStack,
            formState.clickButtonBridge,
            formState.sourcePicker,
            formState.dateSourcePicker,
        )

        // The lambda returns a new flow holding false on each call, so each call sees its own
        // state and none is shared.
        OwnTransferInfoPresenter(
            lifecycle.onStack,
            { mutableStateFlowOf(false) },
            formState.infoForm,
            widgets.info,
        )

        // Writes into widgets.fee, which is the widget set's currencyConversion state, created
        // empty in buildWidgets.
        TransferFeePresenter(lifecycle.onStack, formState.infoForm, widgets.fee)

        // dateFlow is passed as the identifier input holder and cast to
        // StateHolder<TextInputModel?>. The same cell is the widget set's emitterIdentifierInput,
        // so whatever the chain puts there is what the screen shows.
        NationalIdentifierChain(
            formState.taxForm,
            formState.dateFlow,
            lifecycle = lifecycle.onStack
        )

        // Reads only non-null source selections and writes into amountState, the same state the
        // source row receives as its offerState.
        OfferFlowBinder(
            { formState.sourcePicker.selection.filterNotNull() },
            formState.amountState,
            offerRepository,
            lifecycle = lifecycle.onStack
        )
    }

    /**
     * The picker starts at today and has fromDate set to today with no upper bound, so no date before
     * today can be chosen.
     */
    fun createDatePicker(): DatePickerViewModel = DatePickerViewModel(
        model = DatePickerModel(
            title = TransferTranslations.form.datePickerTitle,
            initialDate = dateTimeProvider.date,
            fromDate = dateTimeProvider.date,
            mode = DatePickerModel.DatePickerMode.SINGLE,
            toDate = null,
            selection = formState.dateValidation.picker.selection
        ),
        onDateSelected = { selection ->
            require(selection is DatePickerModel.Selection.SingleSelection) { "Unexpected selection" }
            formState.dateValidation.picker.select(selection, true)
        }
    )

    /**
     * Gets its result in two validation rounds. The first round covers the four pickers, the
     * amount, the date and the tax form. The info form is checked only when throwIfInvalid
     * returns. The check request goes out only after the second throwIfInvalid returns. The
     * validated data are typed Any? and are cast by the private wrappers below.
     */
    suspend fun checkTransfer() = FormValidator.runValidation(widgets) {
        // amountPicker is the ProductPickerPresenter over sourcePicker, so this gives the source
        // product and not an amount.
        val source = validate(formState.amountPicker)
        // recipientSelector checks recipientPicker, the source product's related account.
        val sourceOwner = validate(formState.recipientSelector)
        // targetSelector checks dateSourcePicker, the target product.
        val target = validate(formState.targetSelector)
        // dateSelector checks datePicker, the target product's related account.
        val targetOwner = validate(formState.dateSelector)
        // validation is the amount field; AmountRangeValidator decides which texts are accepted.
        val amount = validate(formState.validation)
        // Uses DateRangeValidation with today as its minimum date, so a day before today fails
        // here.
        val date = validate(formState.dateValidation)
        // The express flag and the priority are not validated. Each one is the current first value
        // of its source, and a source that has not emitted suspends this call.
        val isExpress = formState.priorityChain.expressState.flow.first()
        val priority = formState.priorityChain.priorityType.flow.first()
        // The identifier type and the identifier are validated inside the same runValidation
        // scope, so their errors count toward the following throwIfInvalid.
        val identifierType = formState.taxForm.validateForm(this)
        val identifier = formState.taxForm.validateIdentifier(this)

        throwIfInvalid()

        // Validated only after the fields pass, so the loaded transfer info is required only for
        // an otherwise valid form.
        val info = validate(formState.infoForm)

        throwIfInvalid()

        // The amount is cast to Amount and always paired with PLN. A value of another type fails
        // with ClassCastException.
        val money = Money.of(amount.data, Currency.pln())
        // The check uses fixed ELIXIR mode and VAT_OWN_TRANSFER type. The recipient number comes
        // from casting the validated target to BaseProduct.
        val response = ownTransferValidateUseCase.execute(
            TransferCheckRequest(
                source.data,
                target.data.accountNumber,
                money,
                executionDate = date.data,
                mode = Transfer.Mode.ELIXIR,
                type = Transfer.Type.VAT_OWN_TRANSFER,
            )
        )

        // The owner name is only sent when the user switched it on
        val ownerName = if (widgets.ownerNameSwitch?.switch?.isChecked?.value == true) skeleton.label else null

        // The argument order must match the wrapper's parameters. The flag that the transfer can
        // be saved for later is the check response's permission for WAITING_TRANSFER, and the
        // priority and express values stay nullable after the casts.
        OwnVatTransferSummary(
            source.data,
            sourceOwner.data,
            target.data,
            targetOwner.data,
            money,
            widgets.title.text,
            identifierType.data,
            identifier.data,
            date.data,
            ownerName,
            response.hasBouncerAction(ActionType.WAITING_TRANSFER),
            info.data,
            priority,
            isExpress,
        )
    }

    /**
     * Its properties refer to earlier ones. For example, amountPicker wraps sourcePicker, and
     * infoForm reads validation and dateValidation. The declaration order must therefore be kept,
     * or a property would see a still-null sibling. The three ValuePickerValidators run on
     * lifecycle.onScreen, and everything else runs on lifecycle.onStack.
     */
    inner class FormState {

        /**
         * Starts as null. OfferFlowBinder writes it, and the source row shows it as its
         * createProduct offer.
         */
        val amountState = FlowFactory.newMutableState<Amount?>(null)

        /**
         * The source product picker, with the source caption, prompt and picked title.
         */
        val sourcePicker = PickerFactory.createProductPicker(
            lifecycle.onStack,
            labelText = TransferTranslations.form.accounts.sourceLabel,
            title = TransferTranslations.form.accounts.sourceTitle,
            selectedTitle = TransferTranslations.form.accounts.sourceSelectedTitle,
        )

        /**
         * Shows the general required-field error when no source product is picked.
         */
        val amountPicker = ProductPickerPresenter(
            sourcePicker,
            TransferErrorButtons.of(TransferTranslations.validation.required),
            lifecycle = lifecycle.onStack,
        )

        /**
         * The source product's related account picker; OwnerPickerBinder fills it from the loaded
         * transfer info.
         */
        val recipientPicker = PickerFactory.createAccountPicker(
            lifecycle.onStack,
            TransferTranslations.form.accounts.ownerLabel,
            title = TransferTranslations.form.accounts.sourceTitle,
            isSimpleProduct = false
        )

        /**
         * Reports the required-field error when recipientPicker has nothing picked.
         */
        val recipientSelector = ValuePickerValidator(
            lifecycle.onScreen,
            recipientPicker,
            TransferTranslations.validation.required
        )

        /**
         * The target product picker, despite its name: it carries the target caption, prompt and
         * picked title, and the info form reads its account number.
         */
        val dateSourcePicker = PickerFactory.createProductPicker(
            lifecycle.onStack,
            labelText = TransferTranslations.form.accounts.targetLabel,
            title = TransferTranslations.form.accounts.targetTitle,
            selectedTitle = TransferTranslations.form.accounts.targetSelectedTitle,
        )

        /**
         * Required check for the target product picker.
         */
        val targetSelector = ValuePickerValidator(
            lifecycle.onScreen,
            dateSourcePicker,
            TransferTranslations.validation.required
        )

        /**
         * The target product's related account picker, built with the same label and title as
         * recipientPicker.
         */
        val datePicker = PickerFactory.createAccountPicker(
            lifecycle.onStack,
            TransferTranslations.form.accounts.ownerLabel,
            title = TransferTranslations.form.accounts.sourceTitle,
            isSimpleProduct = false
        )

        /**
         * Required check for the target related account picker.
         */
        val dateSelector = ValuePickerValidator(
            lifecycle.onScreen,
            datePicker,
            TransferTranslations.validation.required
        )

        /**
         * The builder runs inside the bridge, so emitClick is the bridge's own click, which
         * OwnTransferSwapPresenter listens to.
         */
        val clickButtonBridge = ClickButtonBridge {
            TextButtonAction(TextAction(TransferTranslations.form.accounts.swapButton)) { emitClick() }
        }

        /**
         * The amount field starts with the params' amount as text, or with an empty RichText when
         * there are no params or no amount. Its input uses the "amount" tag, the amount keyboard
         * and the default format config, and its state flow feeds infoForm's amountFlow.
         */
        val validation = FormFieldValidator(
            FormBridge(
                TextInputFactory.createDefault(
                    ownVatParams?.amount?.toString()?.toRichText() ?: RichText(),
                    TransferTranslations.details.amountLabel,
                    integerPart = "amount",
                    keyboard = Choice.Amount,
                ),
                DefaultFormatConfig.getDefaultConfig()
            ),
            AmountRangeValidator(),
            lifecycle.onStack
        )

        /**
         * Starts on NIP unless the params give another type. The identifier is prefilled from the
         * params' reference. The label lambda ignores the type, so every type shows the same input
         * label.
         */
        val taxForm = NationalIdentifierForm(
            lifecycle,
            PickerTranslations.identifier.typeTitle,
            watcherLabel = { TransferTranslations.tax.identifierLabel },
            options = NationalIdentifierType.supported(),
            initialType = ownVatParams?.identifierType ?: NationalIdentifierType.NIP,
            username = ownVatParams?.reference,
        )

        /**
         * Starts as null and, despite its name, holds the identifier input.
         * NationalIdentifierChain fills it, and it is placed in the widget set as
         * emitterIdentifierInput.
         */
        val dateFlow = FlowFactory.createReadOnlyCell(null)

        /**
         * The payment date starts picked on today, and today is also the minimum. With today as
         * day D, a pick of D−1 fails validation and a pick of D or later passes. The error message
         * is an empty RichText.
         */
        val dateValidation = DateRangeValidation(
            DatePickerBridge(
                DatePickerModel.Selection.SingleSelection(dateTimeProvider.date),
                "payment_date",
                TransferTranslations.fields.dateLabel,
                ClickableMessageModel(
                    TransferTranslations.form.dateHintTitle,
                    TransferTranslations.form.dateHintText
                )
            ),
            RichText(),
            dateTimeProvider.date,
            lifecycle = lifecycle.onStack
        )

        /**
         * Needs dateValidation and the date provider, so it must come after dateValidation.
         */
        val priorityChain = PriorityChain(
            dateValidation,
            dateTimeProvider,
            lifecycle.onStack,
        )

        /**
         * Rebuilds its info from fixed ELIXIR and PLN flows plus live flows of the source product,
         * the target account number (null while no target is picked), the picked date and the
         * amount.
         */
        val infoForm = TransferInfoViewModel(
            lifecycle.onStack,
            transferInfoUseCase,
            Transfer.Type.VAT_OWN_TRANSFER,
            mutableStateFlowOf(Transfer.Mode.ELIXIR),
            sourcePicker.state.flow,
            dateSourcePicker.state.flow.map { it?.accountNumber },
            dateFlow = dateValidation.picker.state.flow,
            amountFlow = validation.state.flow,
            currencyFlow = mutableStateFlowOf(Currency.pln()),
        )

        /**
         * The shared flow has no replay and one extra buffer slot with DROP_OLDEST, so an emit
         * does not suspend and a newer click replaces one still waiting. The checkbox starts
         * unchecked.
         */
        val previewForm = CheckboxBridge(
            Placeholder.empty(),
            MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST),
            clickButtonMapper = { ToggleItem(false, TransferTranslations.fields.checkboxLabel) },
            lifecycle = lifecycle.onStack,
        )
    }

    /**
     * Reads formState throughout, so it may only be used after formState is built.
     */
    inner class WidgetFactory(
        private val input: OwnVatTransfer
    ) {

        /**
         * Without a label there is no switch, and checkTransfer then sends no owner name because
         * widgets.ownerNameSwitch is null.
         */
        private fun buildOwnerNameChain(): SwitchInputModel? {
            val name = input.label ?: return null
            // Binds the checkbox to a text input prefilled with the label; checkTransfer reads
            // only whether the switch is checked.
            return CheckboxTextChain.bind(
                formState.previewForm,
                TextInputFactory.createDefault(
                    name.toRichText(),
                    TransferTranslations.fields.recipientNameLabel,
                    false,
                )
            )
        }

        /**
         * Positions matter: the fourteen values map one to one onto OwnVatWidgets' parameters, and
         * the binders later reach them by name through the extensions below.
         */
        fun buildWidgets(): OwnVatWidgets {
            // Only the source row gets the offer state; the target row's createProduct is a
            // read-only null value.
            val sourceRow = ProductPickerRowModel(
                TransferTranslations.form.accounts.sourceLabel,
                picker = formState.sourcePicker.model,
                hint = TransferTranslations.form.accounts.ownerLabel,
                offerState = formState.amountState,
            )
            // The target row shows dateSourcePicker's model.
            val targetRow = ProductPickerRowModel(
                TransferTranslations.form.accounts.targetLabel,
                picker = formState.dateSourcePicker.model,
                hint = TransferTranslations.form.accounts.ownerLabel,
            )
            // Prefixes the amount field with the PLN currency code and uses the amount validator's
            // own input model, so what is typed here is what validation checks.
            val amount = TextInputItem(
                CurrencyMapper.toCode(Currency.pln()).toRichText(),
                formState.validation.bridge.input
            )
            // Prefilled with the invoice number text; checkTransfer reads its current value
            // through title.text.
            val title = TextInputFactory.createDefault(
                TransferTranslations.details.titleText,
                TransferTranslations.details.titleLabel,
                false,
            )
            // The tenth and twelfth values are fresh null states that become the fee line and the
            // time-and-cost line, and TransferFeePresenter and OwnTransferInfoPresenter write into
            // them.
            return OwnVatWidgets(
                sourceRow,
                targetRow,
                formState.clickButtonBridge.model,
                TransferTranslations.fields.sectionLabel,
                amount,
                title,
                formState.taxForm.identifierBridge.model,
                formState.dateFlow,
                formState.priorityChain.priorityWidget,
                FlowFactory.newMutableState(null),
                formState.dateValidation.picker.widget,
                FlowFactory.newMutableState(null),
                buildOwnerNameChain(),
                TextAction(TransferTranslations.form.nextButton),
            )
        }
    }
}

// The own VAT transfer's texts under the names the form reads them by. The accounts' captions, the swap button, the
// date picker's title and tooltip and the next button are the transfer's general texts (transfer.general); the VAT
// amount, the payment date and the invoice number, which an own VAT transfer fills with "Przekazanie własne", are the
// own VAT texts (transfer.own_vat). The pickers' prompts and the owner picker's label are in no bundle: each is looked
// up under its own key (transfer.form accounts), as the form's product picker texts are.
private val TransferFormTranslations.accounts: OwnVatAccountTexts
    get() = OwnVatAccountTexts(this)

/**
 * A translation node named "accounts" under the form node it wraps. The accessors that use text
 * resolve their key under this node, and the others reuse general transfer labels.
 */
private class OwnVatAccountTexts(override val parent: TranslationNode) : NamedTranslationNode {
    override val name = "accounts"

    // Resolves key under this node with parseOrFallback, so a key the resolver cannot parse yields
    // its fallback text rather than an error.
    private fun text(key: String): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key))

    // The captions and the swap label come from the general labels and ignore this node.
    val sourceLabel: RichText get() = TransferTranslations.general.labels.fromAccount
    val targetLabel: RichText get() = TransferTranslations.general.labels.toAccount
    val swapButton: RichText get() = TransferTranslations.general.labels.switchPlaces
    // Prompts and titles are looked up under this node by key on each access, because these are
    // getters and are not cached.
    val sourceTitle: RichText get() = text("source_title")
    val sourceSelectedTitle: RichText get() = text("source_selected_title")
    val targetTitle: RichText get() = text("target_title")
    val targetSelectedTitle: RichText get() = text("target_selected_title")
    val ownerLabel: RichText get() = text("owner_label")
}

/**
 * The date picker title, tooltip and next button are read from the general transfer texts,
 * whichever form node receives them.
 */
private val TransferFormTranslations.datePickerTitle: RichText
    get() = TransferTranslations.general.datepickerTitle

private val TransferFormTranslations.dateHintTitle: RichText
    get() = TransferTranslations.general.dateTooltipTitle

private val TransferFormTranslations.dateHintText: RichText
    get() = TransferTranslations.general.dateTooltipBody

private val TransferFormTranslations.nextButton: RichText
    get() = TransferTranslations.general.nextButton

/** A required pick's error: the general "fill in the field" error, as the picker validators give by default. */
private val TransferTranslations.validation
    get() = RequiredField

/**
 * Each read calls the general errors lookup again, because required is a getter.
 */
private object RequiredField {
    val required: RichText get() = Translations.ErrorsTranslations.general.fieldFillRequired()
}

/**
 * The amount label and both invoice number texts come from the own VAT node.
 */
private val DetailsTranslations.amountLabel: RichText
    get() = TransferTranslations.ownVat.detailsAmountLabel

private val DetailsTranslations.titleText: RichText
    get() = TransferTranslations.ownVat.invoiceNumberTitle

private val DetailsTranslations.titleLabel: RichText
    get() = TransferTranslations.ownVat.invoiceNumberLabel

/**
 * Looked up under the own VAT node with the key details_date_label, whichever error node receives
 * it.
 */
private val TransferErrorTranslations.dateLabel: RichText
    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(TransferTranslations.ownVat, "details_date_label"))

// The form's widgets are the own VAT transfer's widget set (the same fourteen parts, in the same order).
private typealias OwnVatWidgets = OwnVatTransferWidgets

/** The widget set with its fee and time-and-cost lines as the form creates them (mutable states, empty at first). */
private fun OwnVatWidgets(
    sourceModel: ProductPickerRowModel,
    destinationModel: ProductPickerRowModel,
    swapButton: TextButtonAction,
    detailsHeader: RichText,
    transferAmount: TextInputItem,
    invoiceNumber: TextInputModel,
    emitterIdentifierPicker: PickerWidget,
    emitterIdentifierInput: StateHolder<*>,
    futureModel: StateHolder<*>,
    currencyConversion: Observable,
    transferDate: CaptionedInput,
    timeAndCost: Observable,
    switchModel: SwitchInputModel?,
    confirm: TextAction,
) = OwnVatTransferWidgets(
    sourceModel, destinationModel, swapButton, detailsHeader, transferAmount, invoiceNumber, emitterIdentifierPicker,
    emitterIdentifierInput, futureModel, ObservableState<Any?>(currencyConversion), transferDate,
    ObservableState<Any?>(timeAndCost), switchModel, confirm,
)

/** The e-mail confirmation box with the user's address under it, as the other transfer forms bind a checkbox to its input. */
private object CheckboxTextChain {
    // Delegates to withTextInput, which produces the switch model pairing the checkbox with the
    // input.
    fun bind(bridge: CheckboxBridge, input: TextInputModel): SwitchInputModel = bridge.withTextInput(input)
}

// The widget set's parts under the names the binders fill: each product row (whose sub picker shows the related VAT
// account), the amount, the time-and-cost and fee lines, the invoice number and the e-mail confirmation switch.
private val OwnVatTransferWidgets.sourceOwner: ProductPickerRowModel get() = sourceModel
/**
 * The target row is reached as targetOwner for the target OwnerPickerBinder.
 */
private val OwnVatTransferWidgets.targetOwner: ProductPickerRowModel get() = destinationModel
/**
 * The amount item, read in init for TransferFormWatcher.
 */
private val OwnVatTransferWidgets.amount: TextInputItem get() = transferAmount
@Suppress("UNCHECKED_CAST")
private val OwnVatTransferWidgets.info: StateHolder<RichText?> get() = timeAndCost as StateHolder<RichText?>
/**
 * The fee line is the widget set's currencyConversion state.
 */
private val OwnVatTransferWidgets.fee: StateHolder<*> get() = currencyConversion
/**
 * Null when the skeleton has no label, because buildOwnerNameChain returned null.
 */
private val OwnVatTransferWidgets.ownerNameSwitch: SwitchInputModel? get() = switchModel
/**
 * Creates a new wrapper on each access, and the wrapper reads the input's current text.
 */
private val OwnVatTransferWidgets.title: InvoiceNumber get() = InvoiceNumber(invoiceNumber)

/**
 * Exposes only the current text of the invoice number input.
 */
private class InvoiceNumber(private val input: TextInputModel) {
    val text: String get() = input.valueText
}

/** The product the binder preselects: the params' account, else the first product not excluded. */
private val ProductPickerBinder.selectedProduct: BaseProduct? get() = findDefaultProduct()

// The pickers' and fields' values as flows: the picked product, the picked date, the amount typed, and the transfer
// info once loaded (the related account binder reads it as the recipient's info).
private class ValueState<T>(val flow: Flow<T>)

/**
 * Each access creates a new mapped flow. A null selection passes the cast, and a non-null value
 * that is not a BaseProduct throws when the flow is collected.
 */
@Suppress("UNCHECKED_CAST")
private val PickerBridge.state: ValueState<BaseProduct?>
    get() = ValueState(formSource.validationState.map { it as BaseProduct? })

/**
 * The same mapping for the date bridge, yielding the single selection or null.
 */
@Suppress("UNCHECKED_CAST")
private val DatePickerBridge.state: ValueState<DatePickerModel.Selection.SingleSelection?>
    get() = ValueState(dateFlowProvider.validationState.map { it as DatePickerModel.Selection.SingleSelection? })

/**
 * The same mapping for the amount validator's state, yielding the Amount or null.
 */
@Suppress("UNCHECKED_CAST")
private val FormFieldValidator.state: ValueState<Amount?>
    get() = ValueState(flowProvider.validationState.map { it as Amount? })

/**
 * Loading and other non-Loaded states map to null, so OwnerPickerBinder sees no info until it is
 * loaded.
 */
private val MutableStateFlow<TransferInfoViewModel.State>.flow: Flow<TransferInfo?>
    get() = map { (it as? TransferInfoViewModel.State.Loaded)?.info }

/**
 * Exposes a validation state source's flow under the name the init block uses.
 */
private val ValidationStateSource.flow: Flow<Any?> get() = validationState

/**
 * The picker's selection source, handed to TransferFormWatcher as updates.
 */
private val PickerBridge.updates: ValueFlowSource get() = selectionProvider

/**
 * Drops null values, so OfferFlowBinder sees only picked products.
 */
private fun ValueFlowSource.filterNotNull(): Flow<Any> = valueFlow.filterNotNull()

// The date field's picker bridge: its selection, and a pick from the date picker.
private val DateRangeValidation.picker: DatePickerBridge get() = bridge
/**
 * Reads the bridge's current date, which createDatePicker passes as the picker's initial
 * selection.
 */
private val DatePickerBridge.selection: DatePickerModel.Selection.SingleSelection? get() = getSelectedDate()
/**
 * notify is passed through to setDate; createDatePicker passes true.
 */
private fun DatePickerBridge.select(selection: DatePickerModel.Selection.SingleSelection, notify: Boolean) = setDate(selection, notify)

// The priority section: its widgets, the retry toggle ("express") and the priority picked.
private val PriorityChain.priorityWidget: StateHolder<*> get() = priorityState
/**
 * The express flag checkTransfer reads with first().
 */
private val PriorityChain.expressState: ValidationStateSource get() = selectionSource
/**
 * The priority checkTransfer reads with first().
 */
private val PriorityChain.priorityType: ValidationStateSource get() = prioritySource

/**
 * The identifier type picker, whose model is the seventh widget.
 */
private val NationalIdentifierForm.identifierBridge: PickerBridge get() = picker

/** The check's WAITING_TRANSFER operation: the transfer may be saved to the basket for later. */
private fun TransferCheckResponse.hasBouncerAction(operation: ActionType): Boolean = hasPermission(operation)

/**
 * Casts the validated amount to Amount before delegating.
 */
private fun Money.Companion.of(amount: Any?, currency: Currency): Money = of(amount as Amount, currency)

/**
 * Builds the error buttons from the single required-field text.
 */
private fun TransferErrorButtons.Companion.of(accountUnavailable: RichText) = create(accountUnavailable)

/**
 * Fixes the generic type to BaseProduct and passes lifecycle as the scope provider.
 */
private fun ProductPickerPresenter(picker: PickerBridge, messages: TransferErrorButtons, lifecycle: ChangeNotifier) =
    ProductPickerPresenter<BaseProduct>(picker, messages, scopeProvider = lifecycle)

/** A product picker: its caption, the prompt while nothing is picked and the title once picked. */
private fun PickerFactory.createProductPicker(
    scope: ChangeNotifier,
    labelText: RichText,
    title: RichText,
    selectedTitle: RichText,
): PickerBridge = createProductPicker(remote = scope, label = labelText, placeholder = title, choose = selectedTitle)

/** The related account picker: its caption and prompt; every account is shown in full, as isSimpleProduct false asks. */
@Suppress("UNUSED_PARAMETER")
private fun PickerFactory.createAccountPicker(
    scope: ChangeNotifier,
    label: RichText,
    title: RichText,
    isSimpleProduct: Boolean,
): PickerBridge = createAccountPicker(scopeProvider = scope, parentTestTag = label, nameText = label, nipText = title)

/**
 * integerPart is passed through as the input's tag, and keyboard as its input type.
 */
private fun TextInputFactory.createDefault(text: RichText, label: RichText, integerPart: String, keyboard: Choice) =
    TextInputFactory.createDefaulted(value = text, label = label, tag = integerPart, inputType = keyboard)

/**
 * Names the amount argument as the watcher's transferAmount.
 */
private fun TransferFormWatcher(
    scope: ChangeNotifier,
    source: ValueFlowSource,
    target: ValueFlowSource,
    amountInput: TextInputModel,
) = TransferFormWatcher(scope, source, target, transferAmount = amountInput)

/**
 * An unchecked cast of the identifier cell to a holder of TextInputModel?, with no check at the
 * cast itself.
 */
@Suppress("UNCHECKED_CAST")
private fun NationalIdentifierChain(form: NationalIdentifierForm, identifierInput: StateHolder<*>, lifecycle: ChangeNotifier) =
    NationalIdentifierChain(form, identifierInput as StateHolder<TextInputModel?>, scopeProvider = lifecycle)

/**
 * Wraps the offer state as ObservableState<Any?> before handing it to the binder as its create
 * account button.
 */
private fun OfferFlowBinder(
    selectedAccount: ValidationStateSource,
    createAccountButton: Observable,
    offerRepository: ProposalHubRepository,
    lifecycle: ChangeNotifier,
) = OfferFlowBinder(selectedAccount, ObservableState<Any?>(createAccountButton), offerRepository, stackScope = lifecycle)

/** A product row: its caption, the picker, the line under it and the offer to open an account while there is none. */
private fun ProductPickerRowModel(
    title: RichText,
    picker: PickerWidget,
    hint: RichText,
    offerState: Observable? = null,
) = ProductPickerRowModel(
    title = title,
    productPicker = picker,
    subtitle = hint,
    createProduct = offerState?.let { ObservableState<Any?>(it) } ?: FlowFactory.createReadOnlyValue(null),
)

private val FormBridge.input: TextInputModel get() = uiModel

/** The date picker: the day shown first (the highlighted one), the earliest and latest day allowed. */
private fun DatePickerModel(
    title: RichText,
    initialDate: LocalDate,
    fromDate: LocalDate?,
    mode: DatePickerModel.DatePickerMode,
    toDate: LocalDate?,
    selection: DatePickerModel.Selection?,
) = DatePickerModel(title, minDate = fromDate, maxDate = toDate, mode = mode, highlightedDate = initialDate, selection = selection)

/**
 * Passes the model and the callback through unchanged; the callback in createDatePicker fails with
 * require on anything but a single selection.
 */
private fun DatePickerViewModel(model: DatePickerModel, onDateSelected: suspend (DatePickerModel.Selection) -> Unit) =
    DatePickerViewModel(model, onDateSelected)

/**
 * Names lifecycle as the scope provider; errorMessage and minDate pass through unchanged.
 */
private fun DateRangeValidation(bridge: DatePickerBridge, errorMessage: RichText, minDate: LocalDate, lifecycle: ChangeNotifier) =
    DateRangeValidation(bridge, errorMessage, minDate, scopeProvider = lifecycle)

/** The identifier picker: its label, the identifier input's label for every type, the types, the first type and the prefill. */
private fun NationalIdentifierForm(
    lifecycle: Lifecycle,
    label: RichText,
    watcherLabel: (NationalIdentifierType) -> RichText,
    options: List<NationalIdentifierType>,
    initialType: NationalIdentifierType,
    username: String?,
) = NationalIdentifierForm(
    lifecycle,
    pickerBridgeLabel = label,
    inputLabelConvert = watcherLabel,
    initialItems = options,
    initialValue = initialType,
    initialIdentifier = username,
)

/** The identifier types an own VAT transfer offers: NIP, PESEL and another identifier. */
private fun NationalIdentifierType.Companion.supported() = defaultTypes

/**
 * Casts the validated source to BaseProduct and the date to LocalDate, so an unexpected type fails
 * here with ClassCastException before the use case is called.
 */
private fun TransferCheckRequest(
    source: Any?,
    accountNumber: AccountNumber,
    amount: Money,
    executionDate: Any?,
    mode: Transfer.Mode,
    type: Transfer.Type,
) = TransferCheckRequest(
    sourceProduct = source as BaseProduct,
    recipientAccountNumber = accountNumber,
    amount = amount,
    paymentDate = executionDate as LocalDate,
    mode = mode,
    type = type,
)

/** The target product's number (the validated pick). */
private val Any?.accountNumber: AccountNumber get() = (this as BaseProduct).accountNumber

/** The summary from the validated values: the products and their related VAT accounts, the identifier and the date. */
private fun OwnVatTransferSummary(
    source: Any?,
    sourceOwner: Any?,
    target: Any?,
    targetOwner: Any?,
    amount: Money,
    invoiceNumber: String,
    identifierType: Any?,
    identifier: Any?,
    date: Any?,
    emailConfirmation: String?,
    canBeSavedForLatter: Boolean,
    info: Any?,
    priority: Any?,
    shouldRetry: Any?,
) = OwnVatTransferSummary(
    source as BaseProduct,
    sourceOwner as AccountBase,
    target as BaseProduct,
    targetOwner as AccountBase,
    amount,
    invoiceNumber,
    identifierType as NationalIdentifierType,
    identifier as String,
    date as LocalDate,
    emailConfirmation,
    canBeSavedForLatter,
    info as TransferInfo,
    priority as Transfer.PriorityType?,
    shouldRetry as Boolean?,
)

// The texts no bundle holds under these names: the identifier picker's label is the tax identifier type's
// (picker.national_identifier picker_tax_identifier); the e-mail box and its address field are the transfer details'
// e-mail texts; the details header is the transfer details' title; the identifier input's label is looked up under
// its own key.
private val Translations.PickerTranslations.identifier: IdentifierTexts get() = IdentifierTexts

/**
 * Each read asks the national identifier picker texts for the tax identifier entry.
 */
private object IdentifierTexts {
    val typeTitle: RichText get() = Translations.PickerTranslations.nationalIdentifier.getPickerTaxIdentifier()
}

/**
 * The checkbox label and the owner name field's label reuse the details e-mail texts, and the
 * section header is the details title.
 */
private val TransferErrorTranslations.checkboxLabel: RichText get() = TransferTranslations.details.detailsEmailLabel
private val TransferErrorTranslations.recipientNameLabel: RichText get() = TransferTranslations.details.detailsEmailText
private val TransferErrorTranslations.sectionLabel: RichText get() = TransferTranslations.details.title

/**
 * Looked up with the key identifier_label under the tax node and falls back through
 * parseOrFallback; taxForm uses it for every identifier type.
 */
private val TaxTransferTranslations.identifierLabel: RichText
    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "identifier_label"))
