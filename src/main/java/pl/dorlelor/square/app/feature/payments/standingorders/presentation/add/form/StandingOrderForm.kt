/*
 * Builds the state and UI bridges of the standing order form. Each field, toggle, picker and date
 * bridge is seeded from the form mode (Add, Edit or Prefilled) and from the skeleton input. Once
 * the fields exist, cross-field objects are wired to them: the same-account check, recipient sync,
 * end-date check, a transfer info view model fed by the raw value flows of source, account,
 * payment date and amount, and the recipient and product checks that read that view model.
 * Property initializers run top to bottom, so each of these must be declared after every field it
 * takes. The private helpers below adapt constructors and give mode, skeleton and translation
 * members the names the form reads. paymentDatePicker and endDatePicker build date picker view
 * models on demand and write picks back into the date bridges.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.plus

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.formatter.AmountTextFormatter
import pl.dorlelor.square.app.common.formatter.PercentTextFormatter
import pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter
import pl.dorlelor.square.app.common.formatter.amountFormatter
import pl.dorlelor.square.app.common.formatter.titleFormatter
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createAccountPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DatePickerFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.SameAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientResolverFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.DateUtils.minusDays
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.validation.AccountNumberValidator
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharsValidator
import pl.dorlelor.square.app.common.util.validation.IntegerRangeValidator
import pl.dorlelor.square.app.common.util.validation.PolishTextValidator
import pl.dorlelor.square.app.common.util.validation.ShortTextValidation
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersInput
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormMode
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.validation.StandingOrderEndDateValidator
import pl.dorlelor.square.app.feature.payments.transfers.RecipientValidator
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.FormFieldState
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientTypeProductValidation
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DefaultDatePickerViewModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.ClickEvent
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.PickerItem
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.app.widget.textInputModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.standingorders.Interval
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.standingOrder.EditTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferErrorTranslations

/**
 * Holds every field bridge and validator of the standing order form. It is built once per form
 * from the mode, the skeleton and the lifecycle scope that all bridges and validators run in. The
 * constructor parameters without val are only read by property initializers below.
 */
class StandingOrderForm(
    private val dateTimeProvider: DateTimeProvider,
    private val params: StandingOrderFormMode,
    private val skeleton: StandingOrdersInput,
    transferInfo: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    lifecycle: Lifecycle,
    currentContext: Context
) {
    /**
     * Starts with the mode's preselected recipient. The same MutableStateFlow instance is handed
     * to accountNumberSync as its currentRecipient, so a value written there is the value this
     * property exposes.
     */
    val orderState = MutableStateFlow(params.order)

    /**
     * E-mail confirmation toggle. It starts checked only for an Edit mode whose order has
     * sendNotificationToEmail set, and Add and Prefilled start unchecked. Its event flow is
     * created inline and not kept, and its ToggleItem gets no click callback, unlike the toggles
     * built with run below.
     */
    val stateToggle = CheckboxBridge(
        ClickEvent.create(),
        MutableSharedFlow<ClickEvent>(0, 1, BufferOverflow.DROP_OLDEST),
        checkboxModel = {
            ToggleItem(
                asEdit(params)?.isStateEnabled ?: false,
                Translations.StandingOrderTranslations.form.toggles.state,
            )
        },
        lifecycle = lifecycle.scope,
    )

    /**
     * Repeat count starts from the edited order's interval count, or "1" for Add and Prefilled.
     * The formatter gets a length of 4 and the pattern [0-9], and the validator gets the range 1
     * to 1000.
     */
    val repeatCountField = FormFieldValidator(
        FormBridge(
            textInputModel(
                text = asEdit(params)?.interval?.count?.toString()?.toRichText() ?: "1".toRichText(),
                label = Translations.StandingOrderTranslations.form.fields.repeatCount,
            ),
            TextLengthFormatter(4, "[0-9]"),
        ),
        IntegerRangeValidator(1, 1000),
        lifecycle.scope,
    )

    /**
     * Order name, taken from an edited order and empty otherwise. The formatter gets a length of
     * 25, and ShortTextValidation resolves to the INSTANCE getter near the end of the file.
     */
    val nameField = FormFieldValidator(
        FormBridge(
            textInputModel(
                text = asEdit(params)?.name?.toRichText() ?: RichText(),
                label = Translations.StandingOrderTranslations.form.fields.name,
                id = "name",
            ),
            TextLengthFormatter(25),
        ),
        ShortTextValidation,
        lifecycle.scope,
    )

    /**
     * Filled with the skeleton's sources that are BaseProduct. The starting pick is chosen by
     * findSourceProduct, and the add button shows for every mode but Edit. Through the wrapper
     * below, the bridge gets setItems and then updatePick. If the product list is empty, the pick
     * is null.
     */
    val sourceProductPicker: PickerBridge = createProductPicker(
        lifecycle = lifecycle.scope,
        showProductNumber = Translations.StandingOrderTranslations.form.pickers.sourceProduct,
        items = skeleton.products,
        selection = findSourceProduct(skeleton.products),
        bottomSheetTitle = Translations.StandingOrderTranslations.form.pickers.productSheetTitle,
        addButtonText = Translations.StandingOrderTranslations.form.pickers.productAddButton,
        addTemplateCode = "source_product",
        showAddButton = asEdit(params) == null,
    )

    /**
     * The wrapper below passes title as both the test tag and the name text, and buttonText as the
     * nip text.
     */
    val accountPicker: PickerBridge = createAccountPicker(
        lifecycle = lifecycle.scope,
        title = Translations.TransferTranslations.pickers.recipientAccount.title,
        buttonText = Translations.TransferTranslations.pickers.recipientAccount.button,
    )

    /**
     * Shows the mode's recipient name. The textInputModel wrapper maps enableSecondaryLabels to
     * isEnabled, so the field is read-only only for a Prefilled mode with enableDestinationEdit
     * false. Add and Edit stay editable.
     */
    val descriptionField = FormFieldValidator(
        FormBridge(
            textInputModel(
                text = (params.description ?: "").toRichText(),
                label = Translations.StandingOrderTranslations.form.fields.description,
                enableSecondaryLabels = isAccountEditable(),
            ),
            PercentTextFormatter,
        ),
        PolishTextValidator,
        lifecycle.scope,
    )

    /**
     * Its flowProvider feeds accountNumberSync, and the field itself is given to
     * sameAccountValidator and recipientAccountValidator. Its value flow is also the destination
     * the transfer info view model reads. Editability follows the same rule as descriptionField.
     */
    val accountNumberField = FormFieldValidator(
        FormBridge(
            textInputModel(
                text = initialAccountNumber(),
                label = Translations.StandingOrderTranslations.form.fields.accountNumber,
                enableSecondaryLabels = isAccountEditable(),
                secondaryLabelValue = Translations.StandingOrderTranslations.form.accountNumberHint,
                id = "account_number",
            ),
            SecondaryTextFormatter,
        ),
        AccountNumberValidator,
        lifecycle.scope,
    )

    /**
     * Compares this field with the source picker, so it has to be declared after both of them.
     */
    val sameAccountValidator = SameAccountValidator(accountNumberField, sourceProductPicker, lifecycle.scope)

    /**
     * Links the account number's value flow to orderState, the recipient chosen before.
     */
    val accountNumberSync = RecipientValidator(accountNumberField.flowProvider, currentRecipient = orderState)

    // Tapping the message emits into the bridge's own event flow.
    val payeeToggle: CheckboxBridge = run {
        // The flow is created before the bridge so that the model's click lambda and the bridge
        // share one flow. With a replay of 0, one buffer slot and DROP_OLDEST, tryEmit never
        // fails, and only the newest pending click is kept while a collector is busy.
        val events = MutableSharedFlow<ClickEvent>(0, 1, BufferOverflow.DROP_OLDEST)
        // Starts checked when the mode has a recipient address.
        CheckboxBridge(
            ClickEvent.create(),
            events,
            checkboxModel = {
                ToggleItem(
                    params.payeeName != null,
                    { events.tryEmit(ClickEvent.create()) },
                    Translations.StandingOrderTranslations.form.toggles.payee,
                )
            },
            lifecycle = lifecycle.scope,
        )
    }

    /**
     * Same click wiring as payeeToggle, but the toggle starts unchecked in every mode.
     */
    val accountActionField: CheckboxBridge = run {
        val events = MutableSharedFlow<ClickEvent>(0, 1, BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            ClickEvent.create(),
            events,
            checkboxModel = {
                ToggleItem(
                    false,
                    { events.tryEmit(ClickEvent.create()) },
                    Translations.StandingOrderTranslations.form.toggles.accountAction,
                )
            },
            lifecycle = lifecycle.scope,
        )
    }

    /**
     * A plain bridge with no validator. The text is the mode's recipient address, or empty when
     * the mode has none, and it is formatted by AmountTextFormatter's instance.
     */
    val payeeField = FormBridge(
        textInputModel(
            text = (params.payeeName ?: "").toRichText(),
            label = Translations.StandingOrderTranslations.form.fields.payee,
        ),
        AmountTextFormatter,
    )

    /**
     * Ties the payee toggle to the payee text bridge inside the lifecycle scope.
     */
    val payeeChain = FormFieldState(payeeToggle, payeeField, lifecycle.scope)

    /**
     * Shows the mode's title, or the default transfer title when the mode has none. The default
     * title is also given to FormBridge as its third argument.
     */
    val titleField = FormFieldValidator(
        FormBridge(
            textInputModel(
                text = params.title?.toRichText() ?: Translations.StandingOrderTranslations.form.fields.defaultTitle,
                label = Translations.StandingOrderTranslations.form.fields.title,
                id = "title",
            ),
            titleFormatter(),
            Translations.StandingOrderTranslations.form.fields.defaultTitle,
        ),
        ForbiddenCharsValidator,
        lifecycle.scope,
    )

    /**
     * The starting text is the toString of the mode's amount value, or empty when no amount is
     * set. Choice.First reaches the input model as its inputType through the wrapper below.
     */
    val amountField = FormFieldValidator(
        FormBridge(
            textInputModel(
                text = params.amount?.value?.toString()?.toRichText() ?: "".toRichText(),
                label = Translations.StandingOrderTranslations.form.fields.amount,
                id = "amount",
                markdownEnabled = Choice.First,
            ),
            amountFormatter(),
        ),
        AmountRangeValidator(),
        lifecycle.scope,
    )

    /**
     * Starts checked only for an Edit mode whose order has retryIfLackOfFunds set.
     */
    val ownerField = CheckboxBridge(
        ClickEvent.create(),
        MutableSharedFlow<ClickEvent>(0, 1, BufferOverflow.DROP_OLDEST),
        checkboxModel = {
            ToggleItem(
                asEdit(params)?.isAccountOwner ?: false,
                Translations.StandingOrderTranslations.form.toggles.owner,
            )
        },
        lifecycle = lifecycle.scope,
    )

    /**
     * Shows the skeleton's title. enableSecondaryLabels=false becomes isEnabled=false, so the
     * field can't be edited. It has no formatter or validator here.
     */
    val referenceField = FormBridge(
        textInputModel(
            text = (skeleton.reference ?: "").toRichText(),
            label = Translations.TransferTranslations.fields.reference,
            enableSecondaryLabels = false,
        )
    )

    // New orders default to tomorrow.
    val paymentDateField = DatePickerBridge(
        asEdit(params)?.paymentDate?.let { DatePickerModel.Selection.SingleSelection(it) }
            ?: DatePickerModel.Selection.SingleSelection(dateTimeProvider.today().plus(DatePeriod(days = 1))),
        "payment_date",
        asEdit(params)?.let { Translations.StandingOrderTranslations.edit.datePicker.paymentDateTitle }
            ?: Translations.StandingOrderTranslations.form.pickers.paymentDate,
    )

    /**
     * Starts with the edited order's end date, and otherwise with no pick. The wrapper turns
     * isVisible into enabled, so only an Edit mode with an end date starts enabled. The hint is
     * shown as the empty-state text.
     */
    private val endDateField = DatePickerBridge(
        asEdit(params)?.dateRange?.end?.let { DatePickerModel.Selection.SingleSelection(it) },
        "",
        Translations.StandingOrderTranslations.form.pickers.endDate,
        isVisible = asEdit(params)?.dateRange?.end != null,
        hint = Translations.StandingOrderTranslations.form.pickers.endDateHint,
    )

    /**
     * Validates endDateField in the lifecycle scope.
     */
    val endDateValidator = DatePickerFieldValidator(endDateField, scopeProvider = lifecycle.scope)

    /**
     * Gets the payment and end date bridges together with the end-date error text. endDatePicker
     * reads and writes the end date through this validator's endDateBridge rather than through
     * endDateField.
     */
    val suspendValidator = StandingOrderEndDateValidator(
        Translations.StandingOrderTranslations.form.messages.endDateError,
        paymentDateField,
        endDateField,
        lifecycle.scope,
    )

    /**
     * Starts checked on the same condition that enables endDateField, an Edit mode with an end
     * date, so both start in step.
     */
    val repeatFlagField: CheckboxBridge = run {
        val events = MutableSharedFlow<ClickEvent>(0, 1, BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            ClickEvent.create(),
            events,
            checkboxModel = {
                ToggleItem(
                    asEdit(params)?.dateRange?.end != null,
                    { events.tryEmit(ClickEvent.create()) },
                    Translations.StandingOrderTranslations.form.toggles.endDate,
                )
            },
            lifecycle = lifecycle.scope,
        )
    }

    /**
     * Builds the interval picker by hand. It offers DAY, MONTH, QUARTER and YEAR and starts on the
     * edited order's interval type, or MONTH. The widget casts each pick to IntervalType and emits
     * it into selections, which the bridge reads.
     */
    val intervalPicker: PickerBridge = run {
        val tag: Tag = Translations.StandingOrderTranslations.form.pickers.interval
        val label: RichText = Translations.StandingOrderTranslations.form.pickers.interval
        val items = listOf(IntervalType.DAY, IntervalType.MONTH, IntervalType.QUARTER, IntervalType.YEAR)
        val selected = asEdit(params)?.interval?.type ?: IntervalType.MONTH
        val selections = MutableSharedFlow<IntervalType>(0, 1, BufferOverflow.DROP_OLDEST)
        // One error holder and one enabled holder are shared by the widget and every header built
        // below. Setting either one updates all of them together.
        val error = stateHolderOf<RichText?>(null)
        val enabled = stateHolderOf(true)
        val widget = PickerWidget(
            enabled = enabled,
            tag = tag.child("picker"),
            error = error,
            noneValue = "none",
            onItemSelected = { item: PickerItem? -> selections.tryEmit(item as IntervalType) },
        )
        // The widget is wrapped as an ItemSubmitter, then as an ErrorRegistry, then as a
        // CallbackErrorReceiver, and the bridge gets the outermost one.
        val element = CallbackErrorReceiver(ErrorFocusHandler.ErrorRegistry(ItemSubmitter(widget)))
        // Header shown while nothing is picked: the label with no title.
        val emptyItem = IconPicker(label, null, tag = tag.value).apply {
            observeError(error)
            observeEnabled(enabled)
        }
        val selectedItem = IconPicker(label, null, tag = tag.value).apply {
            observeError(error)
            observeEnabled(enabled)
        }
        PickerBridge(
            widget,
            selections,
            { item: PickerItem, index: Int ->
                val text = TranslationLookup.translate(
                    Translations.StandingOrderTranslations.form.pickers,
                    "period_" + (item as IntervalType).key,
                )
                // Row text comes from the key "period_" plus the enum constant's name. For
                // example, IntervalType.QUARTER looks up period_QUARTER in the picker labels. The
                // caption tag is the picker tag indexed by the row's position.
                OptionListItem(item, null, text, tagCaption = tag.withIndex(index).value)
            },
            { item: PickerItem, index: Int ->
                val text = TranslationLookup.translate(
                    Translations.StandingOrderTranslations.form.pickers,
                    "period_" + (item as IntervalType).key,
                )
                // Header built for an item once it is picked: the label as caption, the translated
                // period as title and the indexed tag. It observes the same shared error and
                // enabled holders.
                IconPicker(label, text, null, tag.withIndex(index).value).apply {
                    observeError(error)
                    observeEnabled(enabled)
                }
            },
            selectedItem,
            emptyItem,
            items,
            selected,
            element,
            lifecycle.scope,
        )
    }

    /**
     * Same construction as intervalPicker, with LOW, NORMAL and HIGH. It starts on the edited
     * order's priorityType, or NORMAL.
     */
    val priorityPicker: PickerBridge = run {
        val label: RichText = Translations.StandingOrderTranslations.form.pickers.priority
        val tag: Tag = Translations.StandingOrderTranslations.form.pickers.priority
        val items = listOf(Transfer.PriorityType.LOW, Transfer.PriorityType.NORMAL, Transfer.PriorityType.HIGH)
        val selected = asEdit(params)?.priority ?: Transfer.PriorityType.NORMAL
        val selections = MutableSharedFlow<Transfer.PriorityType>(0, 1, BufferOverflow.DROP_OLDEST)
        val error = stateHolderOf<RichText?>(null)
        val enabled = stateHolderOf(true)
        val widget = PickerWidget(
            enabled = enabled,
            tag = tag.child("picker"),
            error = error,
            noneValue = "none",
            onItemSelected = { item: PickerItem? -> selections.tryEmit(item as Transfer.PriorityType) },
        )
        val element = CallbackErrorReceiver(ErrorFocusHandler.ErrorRegistry(ItemSubmitter(widget)))
        val emptyItem = IconPicker(label, null, tag = tag.value).apply {
            observeError(error)
            observeEnabled(enabled)
        }
        val selectedItem = IconPicker(label, null, tag = tag.value).apply {
            observeError(error)
            observeEnabled(enabled)
        }
        PickerBridge(
            widget,
            selections,
            { item: PickerItem, index: Int ->
                val text = TranslationLookup.translate(
                    Translations.StandingOrderTranslations.form.pickers,
                    "priority_" + (item as Transfer.PriorityType).key,
                )
                // Key is "priority_" plus the constant's name, so Transfer.PriorityType.HIGH looks
                // up priority_HIGH.
                OptionListItem(item, null, text, tagCaption = tag.withIndex(index).value)
            },
            { item: PickerItem, index: Int ->
                val text = TranslationLookup.translate(
                    Translations.StandingOrderTranslations.form.pickers,
                    "priority_" + (item as Transfer.PriorityType).key,
                )
                IconPicker(label, text, null, tag.withIndex(index).value).apply {
                    observeError(error)
                    observeEnabled(enabled)
                }
            },
            selectedItem,
            emptyItem,
            items,
            selected,
            element,
            lifecycle.scope,
        )
    }

    /**
     * Mode is fixed to ELIXIR and currency to PLN. Source, destination, date and amount are the
     * raw validationState flows of the four fields, and the wrapper below casts them back to their
     * types. This must follow all four fields.
     */
    val transferInfoViewModel = TransferInfoViewModel(
        lifecycle.scope,
        transferInfo,
        Transfer.Type.TRANSFER,
        flowOf(Transfer.Mode.ELIXIR),
        sourceProductPicker.formField.values,
        accountNumberField.formField.values,
        dateFlow = paymentDateField.formField.values,
        amountFlow = amountField.formField.values,
        currencyFlow = flowOf(Currency.pln()),
    )

    /**
     * Checks the account number against the transfer info, using the bank resolver that the
     * factory builds for the current context.
     */
    val recipientAccountValidator = RecipientAccountValidator(
        accountNumberField,
        transferInfoViewModel,
        RecipientResolverFactory(currentContext).create(),
        lifecycle.scope,
    )

    val pendingSelection = stateHolderOf<Any?>(null)

    /**
     * The presenter's three button texts resolve to the create screen's not-enough-funds error,
     * its open-account button and its account-unavailable error. The check also reads the transfer
     * info, both pickers and whether the context is a business one.
     */
    val chainValidator = RecipientTypeProductValidation(
        ProductPickerPresenter(
            sourceProductPicker,
            TransferErrorButtons(
                Translations.StandingOrderTranslations.form.messages.submit,
                Translations.StandingOrderTranslations.form.toggles.contactSupport,
                Translations.StandingOrderTranslations.form.messages.close,
            ),
            lifecycle = lifecycle.scope,
        ),
        transferInfoViewModel,
        sourceProductPicker,
        accountPicker,
        currentContext.isBusiness,
    )

    /**
     * Only Prefilled can lock the account fields; Add and Edit always return true.
     */
    private fun isAccountEditable(): Boolean =
        if (params is StandingOrderFormMode.Prefilled) params.editable else true

    // An explicit account number wins over the one taken from the default product.
    private fun initialAccountNumber(): RichText {
        // Only an Add mode with autoFillOwnDestination starts from the default product's account
        // number, and every other mode starts from null.
        var number: AccountNumber? = if (params is StandingOrderFormMode.Add && params.fillWithOwnAccount) {
            skeleton.defaultProduct?.accountNumber
        } else null
        // For example, an Add mode with auto-fill and a preselected destination shows the
        // destination. An Edit mode with no destination shows an empty field.
        params.accountNumber?.let { number = it }
        // A null number becomes an empty RichText instead of a formatted one.
        val text = number?.let { AccountNumberFormatter.formatNumber(it) }
        return (text ?: "").toRichText()
    }

    /**
     * Returns null for Add and Prefilled. Every Edit-only default in this class falls back from
     * that null.
     */
    private fun asEdit(mode: StandingOrderFormMode): StandingOrderFormMode.Edit? = mode as? StandingOrderFormMode.Edit

    // Product holding the requested source account, else the first one.
    private fun findSourceProduct(products: List<BaseProduct>): BaseProduct? {
        // When no product has the requested account number, the first product is used. An empty
        // list gives null.
        return products.firstOrNull { it.accountNumber == params.sourceAccountNumber } ?: products.firstOrNull()
    }

    /**
     * Builds a new view model on each call. The title uses the edit screen's start-date label for
     * Edit and the create screen's label otherwise.
     */
    fun paymentDatePicker(): DatePickerViewModel {
        // minusDays(today, 1) gives tomorrow (DateUtils' minusDays adds), the new order's default
        // payment date. The same value is passed in both date positions of the model.
        val startDate = minusDays(dateTimeProvider.today(), 1)
        val title = asEdit(params)?.let { Translations.StandingOrderTranslations.edit.datePicker.paymentDateTitle }
            ?: Translations.StandingOrderTranslations.form.pickers.paymentDate
        // The current pick of paymentDateField is passed last, so reopening the picker shows the
        // date already chosen.
        val model = DatePickerModel(
            title,
            startDate,
            null,
            DatePickerModel.DatePickerMode.SINGLE,
            startDate,
            paymentDateField.selection,
        )
        // A pick that is not a SingleSelection throws IllegalArgumentException with "Unexpected
        // selection". Otherwise the pick is written back to the bridge through select, which calls
        // setDate with true.
        return DefaultDatePickerViewModel(model) { selection: DatePickerModel.Selection ->
            require(selection is DatePickerModel.Selection.SingleSelection) { "Unexpected selection" }
            paymentDateField.select(selection)
        }
    }

    /**
     * Mirrors paymentDatePicker, but uses the end-date titles and the suspend validator's end-date
     * bridge.
     */
    fun endDatePicker(): DatePickerViewModel {
        // The same start date as the payment picker: the result of minusDays(today, 1).
        val startDate = minusDays(dateTimeProvider.today(), 1)
        val title = asEdit(params)?.let { Translations.StandingOrderTranslations.edit.datePicker.endDateTitle }
            ?: Translations.StandingOrderTranslations.form.pickers.endDate
        // The end-date bridge's current pick is passed last, so reopening the picker shows the
        // chosen end date or none.
        val model = DatePickerModel(
            title,
            startDate,
            null,
            DatePickerModel.DatePickerMode.SINGLE,
            startDate,
            suspendValidator.endDate.selection,
        )
        // Writes the pick to the bridge held by suspendValidator, which then checks it against the
        // payment date.
        return DefaultDatePickerViewModel(model) { selection: DatePickerModel.Selection ->
            require(selection is DatePickerModel.Selection.SingleSelection) { "Unexpected selection" }
            suspendValidator.endDate.select(selection)
        }
    }
}

// The formatters and validators the fields pass by their class names: each class's only instance.
private val AmountTextFormatter get() = pl.dorlelor.square.app.common.formatter.AmountTextFormatter.INSTANCE
private val PercentTextFormatter get() = pl.dorlelor.square.app.common.formatter.PercentTextFormatter.INSTANCE
private val SecondaryTextFormatter get() = pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter.INSTANCE
private val ShortTextValidation get() = pl.dorlelor.square.app.common.util.validation.ShortTextValidation.INSTANCE

// The order's values under the names the fields read them by: the recipient picked before (kept in step with the
// account number), the recipient's name (description) and address (payee), the destination and source accounts, and
// an edited order's e-mail confirmation (state), retry on lack of funds (owner), next payment date and duration.
private val StandingOrderFormMode.order get() = preSelectedRecipient
private val StandingOrderFormMode.description get() = recipientName
private val StandingOrderFormMode.payeeName get() = recipientAddress
private val StandingOrderFormMode.accountNumber get() = preSelectedDestination
private val StandingOrderFormMode.sourceAccountNumber get() = preSelectedSource
private val StandingOrderFormMode.Add.fillWithOwnAccount get() = autoFillOwnDestination
private val StandingOrderFormMode.Prefilled.editable get() = enableDestinationEdit
private val StandingOrderFormMode.Edit.isStateEnabled get() = sendNotificationToEmail
private val StandingOrderFormMode.Edit.isAccountOwner get() = retryIfLackOfFunds
private val StandingOrderFormMode.Edit.paymentDate get() = realizationDate
private val StandingOrderFormMode.Edit.dateRange get() = duration
private val StandingOrderFormMode.Edit.priority get() = priorityType
private val DateRange.end get() = to
private val Interval.count get() = value
private val Money.value get() = amount
/**
 * The enum constant's name, which the two pickers append to their translation key prefixes.
 */
private val IntervalType.key get() = name
private val Transfer.PriorityType.key get() = name

// The skeleton's parts: the products an order can be paid from, the default one and the user's e-mail address.
private val StandingOrdersInput.products get() = sources.filterIsInstance<BaseProduct>()
private val StandingOrdersInput.defaultProduct get() = product
private val StandingOrdersInput.reference get() = title

/**
 * Reads the provider's date. Both the payment date default and the two pickers' start dates are
 * computed from it.
 */
private fun DateTimeProvider.today() = date

/** A toggle's bridge: its value, the clicks it reports, its model and the scope it runs in. */
private fun CheckboxBridge(
    value: ClickEvent,
    events: MutableSharedFlow<ClickEvent>,
    checkboxModel: (Any?) -> SelectionItem,
    lifecycle: ChangeNotifier,
) = CheckboxBridge(value, events, true, checkboxModel, lifecycle)

/** A text input: editable unless [enableSecondaryLabels] is false, with [secondaryLabelValue] as its hint and [markdownEnabled] as its keyboard. */
private fun textInputModel(
    text: RichText,
    label: RichText,
    id: String? = null,
    enableSecondaryLabels: Boolean = true,
    secondaryLabelValue: RichText? = null,
    markdownEnabled: Choice? = null,
) = pl.dorlelor.square.app.widget.textInputModel(
    text = text,
    label = label,
    isEnabled = enableSecondaryLabels,
    id = id,
    hint = secondaryLabelValue,
    inputType = markdownEnabled,
)

/** The source product picker, filled with [items] and [selection] picked. */
@Suppress("UNUSED_PARAMETER")
private fun createProductPicker(
    lifecycle: ChangeNotifier,
    showProductNumber: RichText,
    items: List<BaseProduct>,
    selection: BaseProduct?,
    bottomSheetTitle: RichText,
    addButtonText: RichText,
    addTemplateCode: String,
    showAddButton: Boolean,
): PickerBridge = createProductPicker(
    remote = lifecycle,
    label = showProductNumber,
    placeholder = soTexts.pickerLabels.getEmptyLabelSource(),
    choose = bottomSheetTitle,
).apply { setItems(items); updatePick(selection) }

/**
 * Passes title as both the test tag and the name text, and buttonText as the nip text.
 */
private fun createAccountPicker(lifecycle: ChangeNotifier, title: RichText, buttonText: RichText): PickerBridge =
    createAccountPicker(scopeProvider = lifecycle, parentTestTag = title, nameText = title, nipText = buttonText)

/** The end date field: enabled while [isVisible], showing [hint] while no date is picked. */
private fun DatePickerBridge(
    initialDate: DatePickerModel.Selection.SingleSelection?,
    apiFieldName: String,
    caption: RichText,
    isVisible: Boolean,
    hint: RichText,
) = DatePickerBridge(initialDate, apiFieldName, caption, enabled = isVisible, emptyStateText = hint)

/**
 * Current pick of the bridge. The two picker models use it as their starting selection.
 */
private val DatePickerBridge.selection get() = getSelectedDate()

/**
 * Every date pick from the picker view models goes through this call, which passes true as
 * setDate's second argument.
 */
private fun DatePickerBridge.select(selection: DatePickerModel.Selection.SingleSelection) = setDate(selection, true)

/**
 * The end date bridge that the validator was built with.
 */
private val StandingOrderEndDateValidator.endDate get() = endDateBridge

// The fields' value flows the transfer info reads.
private val PickerBridge.formField: ValidationStateSource get() = getFormSource()
/**
 * For text fields, the flowProvider is the source; pickers call getFormSource and date bridges use
 * dateFlowProvider.
 */
private val FormFieldValidator.formField: ValidationStateSource get() = flowProvider
private val DatePickerBridge.formField: ValidationStateSource get() = dateFlowProvider
/**
 * Untyped on purpose, so all three kinds of field fit the TransferInfoViewModel wrapper, which
 * casts each element back.
 */
private val ValidationStateSource.values: Flow<*> get() = validationState

/** The transfer info view model fed by the form's raw value flows. */
private fun TransferInfoViewModel(
    scopeProvider: ChangeNotifier,
    transferInfo: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    type: Transfer.Type,
    modeFlow: Flow<Transfer.Mode?>,
    sourceFlow: Flow<*>,
    destinationFlow: Flow<*>,
    dateFlow: Flow<*>,
    amountFlow: Flow<*>,
    currencyFlow: Flow<Currency>,
) = TransferInfoViewModel(
    scopeProvider,
    transferInfo,
    type,
    modeFlow,
    sourceFlow.map { it as BaseProduct? },
    destinationFlow.map { it as AccountNumber? },
    date = dateFlow.map { it as DatePickerModel.Selection.SingleSelection? },
    amount = amountFlow.map { it as Amount? },
    currency = currencyFlow.filterIsInstance<Currency>(),
)

/**
 * Builds the bank resolver used by recipientAccountValidator.
 */
private fun RecipientResolverFactory.create() = createBankResolver()

/**
 * Fixes the presenter's item type to BaseProduct, matching the product picker's items.
 */
private fun ProductPickerPresenter(picker: PickerBridge, messages: TransferErrorButtons, lifecycle: ChangeNotifier) =
    ProductPickerPresenter<BaseProduct>(picker, messages, scopeProvider = lifecycle)

/** A picker's widget: its enabled flag, tag, the error holder its headers share, its API field name and the pick. */
@Suppress("UNCHECKED_CAST")
private fun PickerWidget(
    enabled: StateHolder<Boolean>,
    tag: Tag,
    error: StateHolder<*>,
    noneValue: String,
    onItemSelected: (PickerItem?) -> Unit,
) = PickerWidget(
    isEnabled = enabled,
    testTag = tag,
    error = error as StateHolder<String?>,
    apiFieldName = noneValue,
    picked = { onItemSelected(it as PickerItem?) },
)

/** A picker header with the picker's label as the caption. */
private fun IconPicker(label: RichText, title: RichText?, tag: String) = IconPicker(caption = label, title = title, testTag = tag)

/** The period and priority rows' texts (picker_labels' period_* and priority_* entries). */
private object TranslationLookup {
    // The first argument is the Pickers texts object, and the lookup goes to the create screen's
    // picker labels by key. For example, translate(pickers, "period_DAY") returns
    // getLabel("period_DAY").
    fun translate(pickers: StandingOrderFormTexts.Pickers, key: String): RichText = pickers.label(key)
}

// The standing order form's texts under the names the fields read them by: standing_order.create's input and picker
// labels, buttons and validation errors, and standing_order.edit's picker labels for an edited order's dates.
private val soTexts get() = Translations.StandingOrderTranslations.create

/**
 * Returns the same StandingOrderFormTexts object whatever the receiver. This is how every
 * Translations.StandingOrderTranslations.form path in the class resolves.
 */
private val Translations.StandingOrderTranslations.form get() = StandingOrderFormTexts

/**
 * Each member is a getter, so texts are read from the translations when accessed rather than once.
 */
private object StandingOrderFormTexts {
    val fields get() = Fields
    val toggles get() = Toggles
    val pickers get() = Pickers
    val messages get() = Messages
    /**
     * The account number hint is taken from the transfer translations, not the standing order
     * ones.
     */
    val accountNumberHint: RichText get() = Translations.TransferTranslations.accountNumber.hint

    object Fields {
        val name: RichText get() = soTexts.inputLabels.getName()
        val description: RichText get() = soTexts.inputLabels.getRecipient()
        val accountNumber: RichText get() = soTexts.inputLabels.getAccountNumber()
        val payee: RichText get() = soTexts.inputLabels.getRecipientAddress()
        val title: RichText get() = soTexts.inputLabels.getTransferTitle()
        val defaultTitle: RichText get() = soTexts.inputLabels.getDefaultTransferTitle()
        val amount: RichText get() = soTexts.inputLabels.getAmount()
        val repeatCount: RichText get() = soTexts.inputLabels.getFrequency()
    }

    object Toggles {
        val state: RichText get() = soTexts.buttons.getEmailConfirmation()
        val payee: RichText get() = soTexts.buttons.getAddRecipientAddress()
        val accountAction: RichText get() = soTexts.buttons.getAddToDefinedRecipients()
        val owner: RichText get() = soTexts.buttons.getRepeatStandingOrder()
        val endDate: RichText get() = soTexts.buttons.getSetEndDate()
        /**
         * Resolves to the same open-account button text as Pickers.productAddButton.
         */
        val contactSupport: RichText get() = soTexts.buttons.getOpenAccount()
    }

    object Pickers {
        val sourceProduct: RichText get() = soTexts.pickerLabels.getSourceAccount()
        val productSheetTitle: RichText get() = soTexts.pickerLabels.getPromptLabelSource()
        val productAddButton: RichText get() = soTexts.buttons.getOpenAccount()
        val paymentDate: RichText get() = soTexts.pickerLabels.getStartDate()
        val endDate: RichText get() = soTexts.pickerLabels.getEndDate()
        val endDateHint: RichText get() = soTexts.pickerLabels.getIndefinitely()
        val interval: RichText get() = soTexts.pickerLabels.getPeriod()
        val priority: RichText get() = soTexts.pickerLabels.getPriority()
        /**
         * Looks up a picker label by a key built at run time, used by the interval and priority
         * rows.
         */
        fun label(key: String): RichText = soTexts.pickerLabels.getLabel(key)
    }

    object Messages {
        /**
         * The error text given to suspendValidator for the end date.
         */
        val endDateError: RichText get() = soTexts.validationErrors.getEndDate()
        val submit: RichText get() = soTexts.validationErrors.getNotEnoughFunds()
        val close: RichText get() = soTexts.validationErrors.getAccountUnavailable()
    }
}

/**
 * The edit screen's picker labels, which give an edited order the start- and end-date titles.
 */
private val EditTranslations.datePicker get() = pickerLabels
private val EditTranslations.PickerLabelsTranslations.paymentDateTitle get() = startDate
private val EditTranslations.PickerLabelsTranslations.endDateTitle get() = endDate

/** The related account picker's texts, as the domestic transfer's: the related VAT account and the prompt. */
private val Translations.TransferTranslations.pickers get() = TransferPickerTexts

/**
 * The texts that the account picker's wrapper receives as its name and nip texts.
 */
private object TransferPickerTexts {
    val recipientAccount get() = RecipientAccount

    object RecipientAccount {
        /**
         * Both labels come from the transfer translations' general labels.
         */
        val title: RichText get() = Translations.TransferTranslations.general.labels.relatedVatAccount
        val button: RichText get() = Translations.TransferTranslations.general.labels.promptSource
    }
}

/** The e-mail address shown under the e-mail confirmation toggle. */
private val TransferErrorTranslations.reference: RichText get() = soTexts.inputLabels.getEmailConfirmation()
