/*
 * Builds and runs a currency-exchange notification form with buy and sell amounts, two currency
 * pickers, a target rate, an expiry date and one checkbox per notification method, either empty or
 * filled from an existing item. The constructor first builds the fields in the inner
 * NotificationFormFields, then turns them into one NotificationFormState. Only after that does
 * init hand fields and parts of that state to the binders and the exchange chain. The screen reads
 * the state through validity(), opens the date and currency pickers through the create methods,
 * and calls submit(), which validates the fields and sends either a register or an update request.
 * The private top-level functions at the end adapt the common form bridges to the shorter calls
 * the form makes.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.flowStateOf
import pl.dorlelor.square.app.common.domain.mutableStateOf
import pl.dorlelor.square.app.common.domain.setState
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.formatter.amountFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickButtonBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.ListValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.WeekdayValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.mutableFlowOf
import pl.dorlelor.square.app.common.util.toText
import pl.dorlelor.square.app.common.util.validation.AmountValidator
import pl.dorlelor.square.app.feature.currencyexchange.presentation.RateValidator
import pl.dorlelor.square.app.feature.common.presentation.KeyboardType
import pl.dorlelor.square.app.feature.currencyexchange.model.NotificationMethod
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeNotifications
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionType
import pl.dorlelor.square.app.feature.currencyexchange.model.supportedCurrencies
import pl.dorlelor.square.app.feature.currencyexchange.model.transaction.TransactionProducts
import pl.dorlelor.square.app.feature.currencyexchange.presentation.AmountField
import pl.dorlelor.square.app.feature.currencyexchange.presentation.NotificationSubmitEvent
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.CurrencyExchangeChain
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.CurrencyPairBinder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.CurrencyPairSync
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.SwapBinder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.SwapPickerBinder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.RateMapper
import pl.dorlelor.square.app.feature.currencyexchange.usecase.UpdateNotificationParams
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerEntryModel
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerPresenter
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerPresenter
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.currencyExchange.NotificationTypeTexts
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.formatter.DecimalTextFormatter
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerContent
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.createTextInput

/**
 * A non-null item puts the form in edit mode: it prefills the fields, shows a remove button,
 * labels the submit as save, and sends an update carrying the item's id instead of a registration.
 */
class NotificationForm(
    private val lifecycle: Lifecycle,
    private val item: TransactionExchangeNotifications.Item?,
    skeleton: TransactionProducts,
    rateUpdatesUseCase: ParamSupplierUseCase<*, *>,
    private val registerNotificationUseCase: ParamSuspendUseCase<RegisterNotificationRequest, RegisterNotificationResponse>,
    private val updateNotificationUseCase: ParamSuspendUseCase<UpdateNotificationParams, RegisterNotificationResponse>
) {

    /**
     * Property initializers and init run in textual order, so formFields and then validity are
     * already built when the init block below passes them on; placing init above these lines would
     * make it read them as null.
     */
    private val formFields = NotificationFormFields(skeleton)
    /**
     * buildUiState also writes the item's amounts, rate and transaction type into the fields, so
     * those values are in place before any binder in init is attached.
     */
    private val validity = formFields.buildUiState()

    init {
        // The chains bind themselves to the fields for the lifecycle's scope; their instances are not kept.
        SwapBinder(
            formFields.swapButton,
            formFields.buyAmount.bridge().textField(),
            formFields.sellAmount.bridge().textField(),
            lifecycle.scope
        )
        // Gets the same swapButton as SwapBinder, but paired with the two pickers instead of the
        // amount text fields.
        SwapPickerBinder(formFields.swapButton, formFields.buyPicker, formFields.sellPicker, lifecycle.scope)
        // Receives the rate parts of the built state together with amountField and currentRates;
        // currentRates is the same flow the rate field's RateValidator reads. Unlike the other
        // binders, it takes lifecycle.coroutineScope.
        CurrencyExchangeChain(
            formFields.amountField,
            formFields.swapButton,
            rateUpdatesUseCase,
            formFields.buyAmount,
            formFields.sellAmount,
            formFields.buyPicker.source,
            formFields.sellPicker.source,
            validity.exchangeRate,
            validity.rateDetails,
            validity.rateLabel,
            validity.rateInput,
            validity.rateProgress,
            formFields.currentRates,
            coroutineScope = lifecycle.coroutineScope
        )
        CurrencyPairSync(formFields.buyPicker, formFields.sellPicker, lifecycle.scope)
        CurrencyPairBinder(
            formFields.buyPicker,
            formFields.sellPicker,
            formFields.buyAmount.bridge().textField(),
            formFields.sellAmount.bridge().textField(),
            lifecycle.scope
        )
    }

    /**
     * Inner so that its initializers can read the outer lifecycle, item and hasItem(). Its
     * properties initialize top to bottom, so one used by a later one must stay above it:
     * currentRates before rateField, buyCurrency before buyPicker, and methods before
     * methodsValidation and formValidity.
     */
    private inner class NotificationFormFields(val skeleton: TransactionProducts) {
        /**
         * Starts null; buildUiState sets it from the edited item's type, and the exchange chain
         * receives the same flow.
         */
        val amountField: MutableStateFlow<AmountField?> = mutableFlowOf(null)
        /**
         * Seeded with the skeleton's rates and shared by the rate validator and the exchange
         * chain, so both see the same rates.
         */
        val currentRates = mutableFlowOf(skeleton.rates)

        /**
         * Tagged "buy" with a decimal keyboard and checked by AmountValidator; sellAmount below is
         * built the same way with the "sell" tag. When editing, buildUiState writes the item's
         * amount into the field as text.
         */
        val buyAmount = FormFieldValidator(
            FormBridge(
                textField(
                    label = Translations.Root.currencyExchange().buyAmount(),
                    tag = "buy",
                    keyboardType = KeyboardType.Decimal
                ),
                amountFormatter()
            ),
            AmountValidator(),
            lifecycle.scope
        )

        val sellAmount = FormFieldValidator(
            FormBridge(
                textField(
                    label = Translations.Root.currencyExchange().sellAmount(),
                    tag = "sell",
                    keyboardType = KeyboardType.Decimal
                ),
                amountFormatter()
            ),
            AmountValidator(),
            lifecycle.scope
        )

        /**
         * This one bridge is handed to SwapBinder, SwapPickerBinder and the exchange chain.
         */
        val swapButton = ClickButtonBridge {
            Button(TextAction(Translations.Root.currencyExchange().swapCurrencies())) { click() }
        }

        /**
         * The edited item's currency wins over the skeleton's. buildUiState uses this initial
         * value, not the picker's later selection, when it looks up the shown exchange rate.
         */
        private val buyCurrency = item?.buyCurrency ?: skeleton.rates.buyCurrency

        /**
         * Offers supportedCurrencies(), and its tag differs between edit mode (text) and create
         * mode (button); the sell picker below follows the same rule.
         */
        val buyPicker = CurrencyPicker(
            supportedCurrencies(),
            buyCurrency,
            Tag.of(if (hasItem()) "transaction.buy_currency_text" else "transaction.buy_currency_button")
        )

        private val sellCurrency = item?.sellCurrency ?: skeleton.rates.sellCurrency

        val sellPicker = CurrencyPicker(
            supportedCurrencies(),
            sellCurrency,
            Tag.of(if (hasItem()) "transaction.sell_currency_text" else "transaction.sell_currency_button")
        )

        /**
         * Has no tag. Its RateValidator is given the currentRates flow rather than a fixed copy of
         * the skeleton's rates.
         */
        val rateField = FormFieldValidator(
            FormBridge(
                textField(
                    label = Translations.Root.currencyExchange().notificationForm().rate(),
                    keyboardType = KeyboardType.Decimal
                ),
                RateFormatter
            ),
            RateValidator(rates = currentRates),
            lifecycle.scope
        )

        // Without an edited item only the first method starts checked.
        private val methods: List<CheckboxBridge> = NotificationMethod.values().mapIndexed { index, method ->
            val checked = item?.methods?.contains(method) ?: (index == 0)
            // With no replay, one extra buffer slot and DROP_OLDEST, tryEmit in onClick never
            // fails or suspends; if clicks arrive faster than they are collected, only the newest
            // one is kept.
            val clicks = MutableSharedFlow<NotificationMethod>(0, 1, BufferOverflow.DROP_OLDEST)
            // The initial checked state comes from the edited item's methods. If the item exists
            // but its methods are null, the elvis falls back to index == 0, so the first box is
            // checked and the rest are not. The label is translated from the key
            // "notification_type_" followed by the method.
            CheckboxBridge(
                method,
                clicks,
                checkboxFactory = { type: NotificationMethod ->
                    Checkbox(
                        text = NotificationTypeTexts.translate(
                            Translations.Root.currencyExchange().notificationTypes(),
                            "notification_type_$type"
                        ),
                        isChecked = mutableStateOf(checked),
                        onClick = { clicks.tryEmit(type) }
                    )
                },
                scope = lifecycle.scope
            )
        }.also { if (!hasItem()) setState(it.first().checkbox().isChecked, true) }

        /**
         * Fails when none of the method checkboxes is selected and shows the methodRequired text.
         * For a new notification, the list built above has its first checkbox forced to checked after construction.
         * first() throws if NotificationMethod has no values.
         */
        val methodsValidation = OneOfCheckboxesSelectedValidation(
            methods,
            Translations.Root.currencyExchange().notificationTypes().methodRequired(),
            lifecycle.scope
        )

        /**
         * This is null when neither the item's expiry nor the skeleton's expiry date is present,
         * and the date bridge then starts with no selection. The item's LocalDateTime is reduced
         * to its date.
         */
        private val expirySelection: DatePickerModel.Selection.SingleSelection? =
            (item?.expiry?.toDate() ?: skeleton.rates.expiryDate)?.let { DatePickerModel.Selection.SingleSelection(it) }

        /**
         * The bridge starts from expirySelection under the key "expiry_date", and WeekdayValidator
         * is given expiryDateRequired as its message.
         */
        val dateField = WeekdayValidator(
            DatePickerBridge(
                expirySelection,
                "expiry_date",
                Translations.Root.currencyExchange().notificationForm().expiryDate()
            ),
            Translations.Root.currencyExchange().notificationForm().expiryDateRequired(),
            lifecycle.scope
        )

        /**
         * Holds six field flows plus one per method checkbox, so with N methods the list has 6 + N
         * flows. Within this form, formValidity only drives the submit button's enabled state, and
         * methodsValidation is read only by submit().
         */
        private val formValidity = ListValidator(
            listOf(
                buyAmount.bridge().validity().asFlow(),
                sellAmount.bridge().validity().asFlow(),
                rateField.bridge().validity().asFlow(),
                sellPicker.validity().asFlow(),
                buyPicker.validity().asFlow(),
                dateField.bridge().validity().asFlow()
            ) + methods.map { it.validity().asFlow() },
            lifecycle.scope
        )

        /**
         * Runs once, during construction. It writes the item's values into the fields and returns
         * the state that validity() hands out afterwards.
         */
        fun buildUiState(): NotificationFormState {
            // Amounts are written through Amount's toString, while the rate below is written with
            // scale 4.
            item?.buyAmount?.let { buyAmount.setText(it.amount.toString()) }
            item?.sellAmount?.let { sellAmount.setText(it.amount.toString()) }
            item?.rate?.let { rateField.setText(it.format(4)) }
            // Maps the item's transaction type to the matching amount field; a new form passes
            // null.
            amountField.value = when (item?.type) {
                TransactionType.SELL -> AmountField.SELL_FIELD
                TransactionType.BUY -> AmountField.BUY_FIELD
                null -> null
            }

            val removeButton = if (hasItem()) {
                TextAction(Translations.Root.currencyExchange().notificationForm().removeButton())
            } else {
                null
            }
            // Edit mode also sets the submit button's enabled state below. For a new form, the map
            // always yields true and the initial value is true, so the button stays enabled. For
            // an edited form, the button starts disabled and then follows formValidity.
            val submitText = if (hasItem()) {
                Translations.Root.currencyExchange().saveButton()
            } else {
                Translations.Root.currencyExchange().notificationForm().createButton()
            }

            // The rate's currency label follows both pickers. It shows the sell currency's code
            // unless that currency is the default one, and then it shows the buy currency's code.
            // For example, selling the default currency for X shows X, and selling Y shows Y.
            // Until both pickers emit, the label shows the default currency's code.
            return NotificationFormState(
                hasItem(),
                buyAmount.bridge().textField(),
                buyPicker.state(),
                sellAmount.bridge().textField(),
                sellPicker.state(),
                swapButton.button(),
                stateOf(RateMapper.rateFor(skeleton.rates.exchangeRates, buyCurrency, false)),
                stateOf(RateMapper.ratesInfo(skeleton.rates)),
                Translations.Root.currencyExchange().notificationForm().currentRate(),
                rateField.bridge().textField(),
                flowStateOf(
                    combine(sellPicker.selection().asFlow(), buyPicker.selection().asFlow()) { sell, buy ->
                        (if (sell.isDefault()) buy else sell).code.toText()
                    },
                    Currency.defaultCurrency().code.toText()
                ),
                dateField.bridge().state(),
                Translations.Root.currencyExchange().notificationTypes().methodsTitle(),
                methods.map { it.checkbox() },
                removeButton = removeButton,
                // An edited notification can only be saved once the form is valid.
                submitButton = TextAction(
                    submitText,
                    enabled = flowStateOf(formValidity.isValid().map { it || !hasItem() }, !hasItem())
                )
            )
        }
    }

    /**
     * Builds a single-date picker from the skeleton's expiryDate and maxExpiryDate, today's date
     * and the bridge's current selection. A picked date is written back through the bridge with
     * notify set to true.
     */
    fun createDatePicker(): DatePickerViewModel =
        DatePickerPresenter(
            DatePickerModel(
                Translations.Root.currencyExchange().notificationForm().expiryDate(),
                formFields.skeleton.rates.expiryDate,
                formFields.skeleton.rates.maxExpiryDate,
                DatePickerModel.DatePickerMode.SINGLE,
                DateProvider.today(),
                formFields.dateField.bridge().selected()
            )
        ) { selection: DatePickerModel.Selection ->
            require(selection is DatePickerModel.Selection.SingleSelection) { "Unexpected selection" }
            // Only a SingleSelection reaches this line; any other selection type has already
            // failed the require above with an IllegalArgumentException.
            formFields.dateField.bridge().select(selection, true)
        }

    /**
     * Every call returns the same state instance, built in the constructor. submit() also passes
     * this instance as its error container.
     */
    fun validity(): NotificationFormState =
        validity

    fun buyCurrencyPicker(): SinglePickerView =
        createCurrencyPicker(picker = formFields.buyPicker)

    fun sellCurrencyPicker(): SinglePickerView =
        createCurrencyPicker(picker = formFields.sellPicker)

    /**
     * The list is picker.items minus the currency the picker holds when the content is produced;
     * for example, with EUR selected, EUR is left out. A pick is written back to the same picker
     * with notify set to true.
     */
    private fun createCurrencyPicker(picker: CurrencyPicker): SinglePickerView =
        CurrencyPickerPresenter(
            entry = CurrencyPickerEntryModel(
                postProcessor = {
                    CurrencyPickerResult.Success(
                        picker.items.filter { it.code != picker.value.code }
                    )
                }
            ),
            selectAction = { currency: Currency -> picker.select(currency, true) }
        )

    /**
     * Edit mode rests only on item being non-null; the tags, buttons, checkbox defaults and submit
     * branch all depend on it.
     */
    private fun hasItem() =
        (item != null)

    /**
     * Runs the block through runValidation, using the form state as the error container, and
     * returns the use case's response.
     */
    suspend fun submit(): RegisterNotificationResponse =
        submitForm(validity) {
            // The transaction type depends only on the buy picker's currency and is derived before
            // any field is validated.
            val transactionType = TransactionType.of(formFields.buyPicker.value)
            // All validate calls come before hideKeyboard, which runs throwIfInvalid, so the
            // .value reads further down happen only after that check has passed.
            val buyAmountValue = validate(formFields.buyAmount)
            val sellAmountValue = validate(formFields.sellAmount)
            val buyCurrencyValue = formFields.buyPicker.value
            val sellCurrencyValue = formFields.sellPicker.value
            val rateValue = validate(formFields.rateField)
            val expiryDate = validate(formFields.dateField)
            // This value is later cast to List<NotificationMethod> when the request is built.
            val methodsValue = validate(formFields.methodsValidation)
            hideKeyboard()

            // When buying the default currency the amount is given in the sold currency.
            val amount = if (buyCurrencyValue.isDefault()) {
                // For example, buying the default currency while selling 250 of X sends Money(250,
                // X); buying 250 of X uses the buy field and sends Money(250, X).
                Money.of(sellAmountValue.value, sellCurrencyValue)
            } else {
                Money.of(buyAmountValue.value, buyCurrencyValue)
            }

            // True when the bought currency is the default one; the event carries only this flag.
            val buyingCurrency = buyCurrencyValue.isDefault()
            track(NotificationSubmitEvent(buyingCurrency))

            val request = RegisterNotificationRequest(
                amount,
                transactionType,
                rateValue.value,
                expiryDate.value,
                methodsValue.value
            )
            // New forms register the notification. Edits update the existing one by its id, and
            // hasItem() being true means item was non-null when it is dereferenced with !!.
            if (!hasItem()) {
                registerNotificationUseCase.execute(request)
            } else {
                val id = item!!.id
                updateNotificationUseCase.execute(UpdateNotificationParams(id, request))
            }
        }
}

/*
 * The fields, pickers and checks in the forms this form builds them by (file-private adapters over the
 * form bridges of common.presentation).
 */

/** The rate field's formatter: four decimal places, as rates are shown. */
private val RateFormatter: TextStyles = DecimalTextFormatter.INSTANCE

/**
 * tag defaults to null, which the rate field relies on; keyboardType is passed on as inputType.
 */
private fun textField(label: RichText, tag: String? = null, keyboardType: KeyboardType): TextInputModel =
    createTextInput(label = label, tag = tag, inputType = keyboardType)

private fun Button(action: TextAction, onClick: () -> Unit) = TextButtonAction(action, onClick)

/**
 * toggle runs onClick; for the method boxes, onClick emits the method into that box's clicks flow.
 */
private fun Checkbox(text: RichText, isChecked: StateHolder<Boolean>, onClick: () -> Unit) =
    ToggleItem(text = text, isChecked = isChecked, toggle = onClick)

/** A notification method's box, toggled by the method's [clicks]. */
@Suppress("UNCHECKED_CAST")
private fun CheckboxBridge(
    method: NotificationMethod,
    clicks: MutableSharedFlow<NotificationMethod>,
    checkboxFactory: (NotificationMethod) -> ToggleItem,
    scope: ChangeNotifier,
) = CheckboxBridge(method, clicks as MutableSharedFlow<Placeholder>, true, { checkboxFactory(it as NotificationMethod) }, scope)

/**
 * Returns the box's ToggleItem, which the state lists and which is used to force the first method
 * box on.
 */
private fun CheckboxBridge.checkbox() = model

/**
 * Writes through writeCurrent; its only use is forcing the first method box on for a new form.
 */
private fun setState(holder: StateHolder<Boolean>, value: Boolean) = holder.writeCurrent(value)

/**
 * Calling a FormBridge with () returns that same bridge unchanged; the DatePickerBridge operator
 * below does the same.
 */
private operator fun FormBridge.invoke(): FormBridge = this

private operator fun DatePickerBridge.invoke(): DatePickerBridge = this

/**
 * The text input model that the state shows and that the binders receive.
 */
private fun FormBridge.textField(): TextInputModel = uiModel

/** Each field's value, as the form's validity follows them. */
private fun FormBridge.validity(): ValidationStateSource = stateSource

/**
 * The picker's form source, one of the six fixed inputs to formValidity.
 */
private fun CurrencyPicker.validity(): ValidationStateSource = getFormSource()

private fun DatePickerBridge.validity(): ValidationStateSource = dateFlowProvider

/**
 * Each method box adds its own flow to formValidity.
 */
private fun CheckboxBridge.validity(): ValidationStateSource = checkedSource

/**
 * The combined flow that the submit button's enabled state maps.
 */
private fun ListValidator.isValid(): Flow<Boolean> = validationFlow

/** The picker's currency button. */
private fun CurrencyPicker.state() = itemState

/**
 * Casts the picker's name to Currency, so a picker holding anything other than a Currency throws.
 */
private val CurrencyPicker.value: Currency get() = name as Currency

/**
 * The captioned input shown for the expiry date.
 */
private fun DatePickerBridge.state(): CaptionedInput = widget

/**
 * Seeds the date picker with the bridge's current date.
 */
private fun DatePickerBridge.selected() = getSelectedDate()

/**
 * Casts to SingleSelection; createDatePicker's require guarantees that type before calling this.
 */
private fun DatePickerBridge.select(selection: DatePickerModel.Selection, notify: Boolean) =
    setDate(selection as DatePickerModel.Selection.SingleSelection, notify)

/**
 * Used only to prefill the rate field, with scale 4.
 */
private fun Amount.format(scale: Int): String = formatWithScale(scale)

/** The currencies of the pickers' picks. */
private fun Any?.isDefault(): Boolean = (this as Currency).isDefault

/**
 * Like isDefault above, this casts its receiver, so a null or a non-Currency receiver throws.
 */
private val Any?.code: String get() = (this as Currency).code

private object DateProvider {
    /**
     * Today's date for the date picker's model, read from DateTimeUtils.
     */
    fun today(): LocalDate = DateTimeUtils.currentLocalDateTime()
}

/**
 * Drops the time part; used to turn the item's expiry into a date.
 */
private fun LocalDateTime.toDate(): LocalDate = date

private object CurrencyPickerResult {
    /**
     * Drops every element that is not a Currency and wraps the rest as simple picker content; the
     * annotation permits the capitalized name.
     */
    @Suppress("FunctionName")
    fun Success(currencies: List<Any?>) = CurrencyPickerContent.Simple(currencies.filterIsInstance<Currency>())
}

/**
 * The named argument content resolves this call to the library's CurrencyPickerEntryModel rather
 * than back to this wrapper, whose only parameter is postProcessor.
 */
private fun CurrencyPickerEntryModel(postProcessor: suspend () -> CurrencyPickerContent) =
    CurrencyPickerEntryModel(content = postProcessor)

/**
 * As with the entry model, the named arguments route this call to the real presenter;
 * onPickChanged receives selectAction.
 */
private fun CurrencyPickerPresenter(entry: CurrencyPickerEntryModel, selectAction: (Currency) -> Unit): SinglePickerView =
    CurrencyPickerPresenter(entryModel = entry, onPickChanged = selectAction)

/**
 * The named isEnabled makes this resolve to TextAction itself. Calls that pass only the text, such
 * as the remove and swap actions, also reach TextAction directly.
 */
private fun TextAction(text: RichText, enabled: StateHolder<Boolean>) = TextAction(text = text, isEnabled = enabled)

/**
 * Forwards to runValidation, whose block gets the FormValidator both as receiver and as argument.
 */
private suspend fun <T> submitForm(container: ErrorContainer, submit: suspend FormValidator.(FormValidator) -> T): T =
    runValidation(container, submit)

/**
 * The submit's step before anything is sent or tracked: an invalid field stops the submission here (the
 * keyboard itself is the screen's).
 */
private fun FormValidator.hideKeyboard() = throwIfInvalid()

/** No analytics service is wired into the app: a submitted notification is logged. */
private fun FormValidator.track(event: NotificationSubmitEvent) =
    SquareLogger.debug("Currency exchange notification submitted: %s", event)

/**
 * Casts the validated value to Amount, so a value of any other type throws ClassCastException.
 */
private fun Money.Companion.of(amount: Any?, currency: Currency) = Money.of(amount as Amount, currency)

/** The request from the validated rate, expiry date and methods. */
@Suppress("UNCHECKED_CAST")
private fun RegisterNotificationRequest(amount: Money, type: ExchangeDirection, rate: Any?, expiry: Any?, methods: Any?) =
    RegisterNotificationRequest(
        volume = amount,
        operation = type,
        expectedExchangeRate = rate as Amount,
        expiryDate = expiry as LocalDate,
        notificationMethods = methods as List<NotificationMethod>,
    )
