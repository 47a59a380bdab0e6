/*
 * Builds a currency exchange order form, either blank or prefilled from an existing order, and
 * turns its validated input into a register or update request. The inner OrderFormFields creates
 * every input, currency picker, product picker and notification checkbox, and its buildState
 * prefills them and assembles the screen state. The init block then wires binders that keep the
 * two currencies, the two amounts, the product pickers and the rate hints in step. register
 * validates the fields, reads their values into a RegisterOrderRequest, and sends it through the
 * register or update use case. The file-private helpers at the end map the shared bridge and
 * widget APIs onto the names this form uses.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.domain.flowStateHolderOf
import pl.dorlelor.square.app.common.domain.mutableStateHolderOf
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.formatter.DecimalTextFormatter
import pl.dorlelor.square.app.common.formatter.amountFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickButtonBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.ListValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.WeekdayValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.common.util.plainText
import pl.dorlelor.square.app.common.util.toLocalDate
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.feature.currencyexchange.presentation.RateValidator
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.NotificationMethod
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrders
import pl.dorlelor.square.app.feature.currencyexchange.model.supportedCurrencies
import pl.dorlelor.square.app.feature.currencyexchange.model.transaction.TransactionProducts
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeField
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeDirectionForm
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeState
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.CurrencyExchangeChain
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.SwapBinder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.CurrencyPairBinder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.CurrencyPairSync
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.CurrencyExchangeChain2
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.SwapPickerBinder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.ExchangeRateMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.ProductPickerBinder
import pl.dorlelor.square.app.feature.currencyexchange.usecase.UpdateOrderParams
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerContent
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerEntryModel
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerPresenter
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.FieldMatcher
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.common.presentation.KeyboardType
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.createTextInput
import pl.dorlelor.square.lib.translations.currencyExchange.TransactionTexts

/**
 * A null item means a new order, and a non-null item means editing that order. Every field, binder
 * and validator is created against the scopes of lifecycle.
 */
class CurrencyOrderForm(
    private val lifecycle: Lifecycle,
    private val item: TransactionExchangeOrders.Item?,
    skeleton: TransactionProducts,
    rateUpdatesUseCase: ParamSupplierUseCase<*, *>,
    private val registerOrderUseCase: ParamSuspendUseCase<RegisterOrderRequest, RegisterOrderResponse>,
    private val updateOrderUseCase: ParamSuspendUseCase<UpdateOrderParams, RegisterOrderResponse>,
) {
    /**
     * Initializers run in textual order: the fields first, then buildState, then the init block.
     * So the prefilled selections are made before any binder in init is constructed.
     */
    private val formFields = OrderFormFields(skeleton)
    /**
     * buildState runs once here, and the resulting state object is returned by every read of
     * state.
     */
    private val formState = formFields.buildState()

    /**
     * A getter rather than a stored value, so each read builds a new picker view over the same
     * CurrencyPicker.
     */
    val currencyPicker: SinglePickerView get() = createCurrencyPicker(formFields.buyCurrencyPicker)
    val sellCurrencyPicker: SinglePickerView get() = createCurrencyPicker(formFields.sellCurrencyPicker)
    val state: CurrencyOrderFormState get() = formState
    /**
     * True exactly when an order was passed in. This choice drives the button texts, the edit
     * info, the submit button's enabled rule and which use case register calls.
     */
    private val isEditMode get() = item != null

    /**
     * None of the binders is stored in a field; each one takes effect through the scope it is
     * given. CurrencyExchangeChain is the only one given lifecycle.coroutineScope instead of
     * lifecycle.scope.
     */
    init {
        // Both this binder and the SwapPickerBinder below take rateBridge. This one also gets the
        // two amount inputs, while SwapPickerBinder gets the two currency pickers.
        SwapBinder(
            formFields.rateBridge,
            formFields.buyField.bridge.uiModel,
            formFields.sellField.bridge.uiModel,
            lifecycle.scope
        )
        SwapPickerBinder(
            formFields.rateBridge,
            formFields.buyCurrencyPicker,
            formFields.sellCurrencyPicker,
            lifecycle.scope
        )
        // The two chains are crossed: the buy currency picker is paired with the sell product
        // picker, and the sell currency picker with the buy product picker. Both chains use the
        // skeleton's products.
        CurrencyExchangeChain2(skeleton, formFields.buyCurrencyPicker, formFields.sellProductPicker, lifecycle.scope)
        CurrencyExchangeChain2(skeleton, formFields.sellCurrencyPicker, formFields.buyProductPicker, lifecycle.scope)
        // Receives both currency pickers together with both amount input models.
        CurrencyPairBinder(
            formFields.buyCurrencyPicker,
            formFields.sellCurrencyPicker,
            formFields.buyField.bridge.uiModel,
            formFields.sellField.bridge.uiModel,
            lifecycle.scope
        )
        // Receives the buyAmount marker (set from the edited order's type in buildState), both
        // amount fields, both currency sources and the rate updates use case. It also receives the
        // formState holders for the exchange rate, the three hints and the rate limits, plus
        // sellAmount, so it can write into state that buildState created.
        CurrencyExchangeChain(
            formFields.buyAmount,
            formFields.rateBridge,
            rateUpdatesUseCase,
            formFields.buyField,
            formFields.sellField,
            formFields.buyCurrencyPicker.source,
            formFields.sellCurrencyPicker.source,
            formState.exchangeRate,
            formState.buyHint,
            formState.sellHint,
            formState.rateHint,
            formState.rateLimits,
            formFields.sellAmount,
            coroutineScope = lifecycle.coroutineScope
        )
        // Created last, after every other binder, over the same two currency pickers.
        CurrencyPairSync(
            formFields.buyCurrencyPicker,
            formFields.sellCurrencyPicker,
            lifecycle.scope
        )
    }

    /**
     * ClosedState maps to the sell currency and IdleState to the buy currency. This matches the
     * buy product row, which carries ClosedState and follows the sell currency picker. Any other
     * state, and null, yields null.
     */
    fun getSelectedCurrency(state: ExchangeState?): Currency? {
        return when (state) {
            ExchangeState.ClosedState -> formFields.sellCurrencyPicker.selectedCurrency
            ExchangeState.IdleState -> formFields.buyCurrencyPicker.selectedCurrency
            else -> null
        }
    }

    // Offers every currency except the one currently selected in the given picker.
    private fun createCurrencyPicker(source: CurrencyPicker): SinglePickerView {
        // The filter runs inside the currencies lambda, so it reads the picker's selection
        // whenever the entry model asks for the list, not when the picker is created. Currencies
        // are compared by name: if the picker currently holds currency X, every entry named X is
        // left out.
        val entryModel = CurrencyPickerEntryModel(
            currencies = {
                val items = source
                    .currencies
                    .filter { it.name != source.selectedCurrency.name }
                CurrencyPickerContent.Simple(items)
            }
        )
        // A pick is passed back to the same CurrencyPicker with true as the second argument. The
        // prefill in buildState calls select with the currency alone.
        return CurrencyPickerPresenter(entryModel) { source.select(it, true) }
    }

    /**
     * The selectable range is the skeleton rate's minDate to maxDate, and today's date is
     * highlighted. The picker opens on the expiry picker's current selection. Submitting anything
     * other than a single date fails the require with IllegalArgumentException, so the expiry
     * field only ever receives a SingleSelection.
     */
    fun createDatePicker(): DatePickerViewModel {
        return DatePickerViewModel(
            model = DatePickerModel(
                title = Translations.CurrencyExchangeTranslations.transactionTexts.orderTexts.expiryDateTitle,
                minDate = formFields.skeleton.rate.minDate,
                maxDate = formFields.skeleton.rate.maxDate,
                mode = DatePickerModel.DatePickerMode.SINGLE,
                currentDateTime = DateTimeUtils.currentLocalDateTime(),
                initialDate = formFields.expiryPicker.bridge.selection,
            ),
            onSubmit = { selection ->
                require(selection is DatePickerModel.Selection.SingleSelection) { "Unexpected selection" }
                formFields.expiryPicker.bridge.select(selection, true)
            }
        )
    }

    /**
     * The whole body runs inside runValidation over formState, and the use case result is the
     * return value. Nothing is sent unless both products are chosen and throwIfInvalid passes.
     * Each value's data is read only after that check.
     */
    suspend fun register(): RegisterOrderResponse {
        return runValidation(formState) {
            // The direction comes from the buy currency alone; the sell currency plays no part in
            // it.
            val exchangeDirection = ExchangeDirection.fromCurrency(formFields.buyCurrencyPicker.selectedCurrency)
            val buyRate = validate(formFields.buyField)
            val sellRate = validate(formFields.sellField)
            val buyCurrency = formFields.buyCurrencyPicker.selectedCurrency
            val sellCurrency = formFields.sellCurrencyPicker.selectedCurrency
            val amount = validate(formFields.amountField)
            val expiryDate = validate(formFields.expiryPicker)
            val buyProduct = formFields.buyProductPicker.selectedProduct
            val sellProduct = formFields.sellProductPicker.selectedProduct
            val notificationMethod = validate(formFields.notificationSelector)

            // A missing product is reported as PresentationException, before throwIfInvalid is
            // reached.
            if (buyProduct == null || sellProduct == null) throw PresentationException()
            throwIfInvalid()

            // The volume uses the amount and currency of whichever side is not the default
            // currency. For example, if the buy currency is the default, the sell field's amount
            // in the sell currency becomes the volume. Otherwise the buy field's amount in the buy
            // currency is used.
            val amountMoney = if (buyCurrency.isDefault) {
                Money.create(sellRate.data, sellCurrency)
            } else {
                Money.create(buyRate.data, buyCurrency)
            }
            // mapping is an extension on FormValidator called without a receiver, so it sets
            // mappingStrategy on the runValidation block's receiver. That strategy is built from
            // whether the buy currency is the default.
            val mappingStrategy = ExchangeDirectionForm(buyCurrency.isDefault)
            mapping(mappingStrategy)
            // The account pair depends only on whether the buy product's currency is the default.
            // If it is, buyAccountNumber is buyProduct and sellAccountNumber is sellProduct. If it
            // is not, the two are reversed: buyAccountNumber is sellProduct and sellAccountNumber
            // is buyProduct.
            val buyAccountNumber = if (buyProduct.currency.isDefault) buyProduct else sellProduct
            val sellAccountNumber = if (!buyProduct.currency.isDefault) buyProduct else sellProduct
            // Arguments are positional. sellAccountNumber becomes idProductBase and
            // buyAccountNumber becomes idProductQuote. The amount field's value becomes the
            // expected exchange rate, the expiry field's value the expiry date, and the selector's
            // value the notification list.
            val request = RegisterOrderRequest(
                amountMoney,
                exchangeDirection,
                sellAccountNumber,
                buyAccountNumber,
                amount.data,
                expiryDate.data,
                notificationMethod.data
            )
            // In the else branch isEditMode is true, which means item is not null, so item!!
            // cannot throw there. An update sends the edited order's transactionId together with
            // the same request a new order would send.
            if (!isEditMode) {
                registerOrderUseCase.execute(request)
            } else {
                updateOrderUseCase.execute(UpdateOrderParams(item!!.transactionId, request))
            }
        }
    }

    /**
     * An inner class, so it can read item, isEditMode and lifecycle from the form. Declaration
     * order matters: sellAmount must exist before amountField, the currency pickers before the
     * product pickers that bind to them, and notificationMethods before notificationSelector and
     * validator.
     */
    private inner class OrderFormFields(
        val skeleton: TransactionProducts,
    ) {
        /**
         * Stays null for a new order; buildState sets it from the edited order's type, and it is
         * handed to CurrencyExchangeChain.
         */
        val buyAmount = mutableStateFlowOf<CurrencyExchangeField?>(null)
        /**
         * Holds the skeleton's rate and is shared by the rate field's RateValidator and
         * CurrencyExchangeChain.
         */
        val sellAmount = mutableStateFlowOf(skeleton.rate)
        /**
         * A decimal input formatted by amountFormatter and checked by AmountRangeValidator. The
         * sell field below is built the same way and differs only in its label and tag.
         */
        val buyField = FormFieldValidator(
            FormBridge(
                textInput(
                    label = Translations.CurrencyExchangeTranslations.transactionTexts.buyAmountLabel,
                    tag = "buy",
                    keyboard = InputOptions.Keyboard.DECIMAL,
                ),
                amountFormatter(),
            ),
            AmountRangeValidator(),
            lifecycle.scope,
        )
        val sellField = FormFieldValidator(
            FormBridge(
                textInput(
                    label = Translations.CurrencyExchangeTranslations.transactionTexts.sellAmountLabel,
                    tag = "sell",
                    keyboard = InputOptions.Keyboard.DECIMAL,
                ),
                amountFormatter(),
            ),
            AmountRangeValidator(),
            lifecycle.scope,
        )
        /**
         * A tap only emits a click; SwapBinder and SwapPickerBinder react to it.
         */
        val rateBridge = ClickButtonBridge {
            TextButtonAction(TextAction(Translations.CurrencyExchangeTranslations.transactionTexts.switchPlaces)) {
                emitClick()
            }
        }

        /**
         * Starts on the skeleton rate's buy currency; buildState selects again, this time the
         * edited order's currency when there is one. Edit mode picks a different text key for the
         * picker's caption.
         */
        val buyCurrencyPicker = CurrencyPicker(
            supportedCurrencies(),
            skeleton.rate.buy,
            TextNodeFactory.createPlainText(
                if (isEditMode) "transaction.buy_currency_text" else "transaction.buy_currency_button"
            ),
        )
        val sellCurrencyPicker = CurrencyPicker(
            supportedCurrencies(),
            skeleton.rate.sell,
            TextNodeFactory.createPlainText(
                if (isEditMode) "transaction.sell_currency_text" else "transaction.sell_currency_button"
            ),
        )
        /**
         * This is the rate input, not an amount: its data becomes expectedExchangeRate in
         * register, and an edited order's rate is prefilled at scale 4. RateValidator checks it
         * against sellAmount.
         */
        val amountField = FormFieldValidator(
            FormBridge(
                textInput(
                    label = Translations.CurrencyExchangeTranslations.transactionTexts.orderTexts.rateLabel,
                    keyboard = InputOptions.Keyboard.DECIMAL,
                ),
                DecimalTextFormatter.INSTANCE,
            ),
            RateValidator(rate = sellAmount),
            lifecycle.scope,
        )
        /**
         * Both start null and are passed to a ProductPickerBinder. Each product row then shows the
         * holder as its info box.
         */
        private val buyVisible = mutableStateHolderOf<Boolean?>(null)
        private val sellVisible = mutableStateHolderOf<Boolean?>(null)

        // Without an edited order only the first notification method starts checked.
        private val notificationMethods = NotificationMethod.values().mapIndexed { index, method ->
            val isChecked = item?.notificationMethods?.contains(method) ?: (index == 0)
            // With no replay and one extra buffer slot that drops the oldest value, tryEmit from a
            // tap always succeeds and never suspends. A burst of taps keeps only the latest value,
            // and a tap made while nothing collects is lost.
            val clicks = MutableSharedFlow<NotificationMethod>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
            // One bridge per NotificationMethod value, in declaration order. Its label is the
            // translation of "notification_type_" followed by the method, and its checked state
            // starts from isChecked.
            CheckboxBridge(
                method,
                clicks,
                uiMapper = {
                    ToggleItem(
                        Translations.CurrencyExchangeTranslations.transactionTexts.notificationMethodTexts
                            .translate("notification_type_$it"),
                        checked = mutableStateHolderOf(isChecked),
                        onClick = { clicks.tryEmit(it) },
                    )
                },
                scope = lifecycle.scope,
            )
        }
        /**
         * Built over every checkbox bridge, with the notification validation error text. register
         * casts the value it validates to a list of NotificationMethod.
         */
        val notificationSelector = OneOfCheckboxesSelectedValidation(
            notificationMethods,
            Translations.CurrencyExchangeTranslations.transactionTexts.notificationMethodTexts.validationError,
            lifecycle.scope,
        )
        /**
         * The date starts on the skeleton rate's minDate, or unselected when that is null.
         * WeekdayValidator wraps the bridge and shows the expiry date error text.
         */
        val expiryPicker = WeekdayValidator(
            DatePickerBridge(
                skeleton.rate.minDate?.let { DatePickerModel.Selection.SingleSelection(it) },
                "expiry_date",
                Translations.CurrencyExchangeTranslations.transactionTexts.orderTexts.expiryDateTitle,
            ),
            Translations.CurrencyExchangeTranslations.transactionTexts.orderTexts.expiryDateError,
            lifecycle.scope,
        )
        /**
         * The binder follows the sell currency picker's selection and uses ClosedState as its
         * side. It writes buyVisible and targets this same picker. The sell product picker below
         * mirrors this, using the buy currency and IdleState.
         */
        val buyProductPicker = createProductPicker(
            lifecycle.scope,
            label = Translations.CurrencyExchangeTranslations.transactionTexts.buyProductLabel,
            title = Translations.CurrencyExchangeTranslations.transactionTexts.productPickerTitle,
            placeholder = Translations.CurrencyExchangeTranslations.transactionTexts.productPlaceholder,
        ).also {
            ProductPickerBinder(
                it,
                buyVisible,
                ExchangeState.ClosedState,
                sellCurrencyPicker.selection,
                target = it,
                scope = lifecycle.scope,
            )
        }
        val sellProductPicker = createProductPicker(
            lifecycle.scope,
            label = Translations.CurrencyExchangeTranslations.transactionTexts.sellProductLabel,
            title = Translations.CurrencyExchangeTranslations.transactionTexts.productPickerTitle,
            placeholder = Translations.CurrencyExchangeTranslations.transactionTexts.productPlaceholder,
        ).also {
            ProductPickerBinder(
                it,
                sellVisible,
                ExchangeState.IdleState,
                buyCurrencyPicker.selection,
                target = it,
                scope = lifecycle.scope,
            )
        }
        /**
         * Follows the text of the three inputs, both currency pickers, both product pickers, the
         * expiry date, and each checkbox's checked state. Its isValid is used only by the submit
         * button.
         */
        private val validator = ListValidator(
            listOf(
                buyField.bridge.text.flow,
                sellField.bridge.text.flow,
                amountField.bridge.text.flow,
                sellCurrencyPicker.value.flow,
                buyCurrencyPicker.value.flow,
                buyProductPicker.value.flow,
                sellProductPicker.value.flow,
                expiryPicker.bridge.value.flow,
            ) + notificationMethods.map { it.checkedSource.flow },
            lifecycle.scope,
        )

        // Prefills the fields from the edited order and builds the form state.
        fun buildState(): CurrencyOrderFormState {
            // Each edited value is written before its picker is selected. For a new order every
            // item?. call yields null, so only the currency pickers are set, from the skeleton.
            item?.buyMoney?.let { buyField.setText(it.amount.toString()) }
            val currency = item?.buyCurrency ?: skeleton.rate.buy
            buyCurrencyPicker.select(currency)
            item?.sellMoney?.let { sellField.setText(it.amount.toString()) }
            val sellCurrency = item?.sellCurrency ?: skeleton.rate.sell
            sellCurrencyPicker.select(sellCurrency)
            // The edited rate is written with four decimals through formatWithScale.
            item?.rate?.let { amountField.setText(it.format(4)) }
            item?.expiryDateTime?.let {
                // Goes through the private select helper, whose notify defaults to false. The date
                // picker's submit passes true instead.
                expiryPicker.bridge.select(DatePickerModel.Selection.SingleSelection(it.toLocalDate()))
            }
            // A product is selected only when one in the skeleton has the id stored on the order;
            // otherwise the picker keeps its empty placeholder.
            skeleton.products
                .firstOrNull { it.id == item?.buyProductId }
                ?.let { buyProductPicker.select(it) }
            skeleton.products
                .firstOrNull { it.id == item?.sellProductId }
                ?.let { sellProductPicker.select(it) }
            // Records which amount field the edited order was entered in, or null for a new order.
            buyAmount.value = when (item?.orderType) {
                ExchangeDirection.BUY -> CurrencyExchangeField.BUY_FIELD
                ExchangeDirection.SELL -> CurrencyExchangeField.SELL_FIELD
                null -> null
            }

            // Shows the non-default currency of the pair: the buy currency when sell is the
            // default, otherwise the sell currency. Until both selections emit, it shows the
            // default currency's name.
            val rateCurrency = flowStateHolderOf(
                combine(sellCurrencyPicker.selection.flow, buyCurrencyPicker.selection.flow) { sell, buy ->
                    plainText((if (sell.isDefault) buy else sell).name)
                },
                plainText(Currency.localCurrency.name)
            )
            // The buy row carries ClosedState and the sell row IdleState, the same sides their
            // ProductPickerBinders use and that getSelectedCurrency maps back to a currency.
            val buyProductRow = ProductPickerRowModel(
                Translations.CurrencyExchangeTranslations.transactionTexts.buyProductLabel,
                picker = buyProductPicker.uiModel,
                hint = buyVisible,
                side = ExchangeState.ClosedState,
            )
            val sellProductRow = ProductPickerRowModel(
                Translations.CurrencyExchangeTranslations.transactionTexts.sellProductLabel,
                picker = sellProductPicker.uiModel,
                hint = sellVisible,
                side = ExchangeState.IdleState,
            )
            // Only an edited order gets the edit info action; a new order passes null.
            val editModeInfo = if (isEditMode) {
                TextAction(Translations.CurrencyExchangeTranslations.transactionTexts.orderTexts.editInfo)
            } else {
                null
            }
            val submitLabel = if (isEditMode) {
                Translations.CurrencyExchangeTranslations.transactionTexts.saveChanges
            } else {
                Translations.CurrencyExchangeTranslations.transactionTexts.orderTexts.submit
            }
            // In edit mode the submit button stays enabled only while the form is valid.
            val submitButton = TextAction(
                submitLabel,
                enabled = flowStateHolderOf(validator.isValid.map { it || !isEditMode }, !isEditMode)
            )
            // The exchange rate and rate info start from the skeleton rate and the prefilled buy
            // currency. The exchange rate holder is also the one handed to CurrencyExchangeChain
            // in init.
            return CurrencyOrderFormState(
                isEditMode,
                buyField.bridge.uiModel,
                buyCurrencyPicker.uiModel,
                sellField.bridge.uiModel,
                sellCurrencyPicker.uiModel,
                rateBridge.uiModel,
                stateHolderOf(ExchangeRateMapper.mapRate(skeleton.rate.rates, currency, false)),
                stateHolderOf(ExchangeRateMapper.mapRateInfo(skeleton.rate)),
                Translations.CurrencyExchangeTranslations.transactionTexts.orderTexts.rateTitle,
                amountField.bridge.uiModel,
                rateCurrency,
                expiryPicker.bridge.uiModel,
                Translations.CurrencyExchangeTranslations.transactionTexts.notificationMethodTexts.title,
                notificationMethods.map { it.uiModel },
                buyProductRow,
                sellProductRow,
                editModeInfo = editModeInfo,
                submitButton = submitButton,
            )
        }
    }
}

/*
 * The fields, pickers and rows in the forms this form builds them by (file-private adapters over the
 * form bridges of common.presentation).
 */

private object InputOptions {
    object Keyboard {
        val DECIMAL: KeyboardType = KeyboardType.Decimal
    }
}

/**
 * The tag is optional; the rate input is the only one created without a tag.
 */
private fun textInput(label: RichText, tag: String? = null, keyboard: KeyboardType): TextInputModel =
    createTextInput(label = label, tag = tag, inputType = keyboard)

/**
 * A cast: it throws ClassCastException if the picker's value is not a Currency.
 */
private val CurrencyPicker.selectedCurrency: Currency get() = name as Currency

/**
 * Keeps only the Currency items, dropping any others.
 */
private val CurrencyPicker.currencies: List<Currency> get() = items.filterIsInstance<Currency>()

/** The picker's currency button. */
private val CurrencyPicker.uiModel get() = itemState

/**
 * A nullable cast: it is null while no product is picked, which register turns into
 * PresentationException.
 */
private val PickerBridge.selectedProduct: BaseProduct? get() = name as BaseProduct?

/** The values the form's validator follows. */
private val AbstractPickerBridge.value: ValidationStateSource get() = getFormSource()

private val FormBridge.text: ValidationStateSource get() = stateSource

private val DatePickerBridge.value: ValidationStateSource get() = dateFlowProvider

private val ListValidator.isValid: Flow<Boolean> get() = validationFlow

private val DatePickerBridge.selection get() = getSelectedDate()

/**
 * The cast throws ClassCastException for any selection other than a single date. With notify left
 * at its false default, a selection set this way is written without notifying.
 */
private fun DatePickerBridge.select(selection: DatePickerModel.Selection, notify: Boolean = false) =
    setDate(selection as DatePickerModel.Selection.SingleSelection, notify)

private val DatePickerBridge.uiModel: CaptionedInput get() = widget

private val ClickBridge.uiModel: TextButtonAction get() = model

private val CheckboxBridge.uiModel get() = model

/**
 * currentDateTime becomes the highlighted date, and initialDate becomes the opening selection.
 */
private fun DatePickerModel(
    title: RichText,
    minDate: LocalDate?,
    maxDate: LocalDate?,
    mode: DatePickerModel.DatePickerMode,
    currentDateTime: LocalDate,
    initialDate: DatePickerModel.Selection.SingleSelection?,
) = DatePickerModel(title = title, minDate = minDate, maxDate = maxDate, mode = mode, highlightedDate = currentDateTime, selection = initialDate)

/** A notification method's box, toggled by the method's [clicks]. */
@Suppress("UNCHECKED_CAST")
private fun CheckboxBridge(
    method: NotificationMethod,
    clicks: MutableSharedFlow<NotificationMethod>,
    uiMapper: (NotificationMethod) -> ToggleItem,
    scope: ChangeNotifier,
) = CheckboxBridge(method, clicks as MutableSharedFlow<Placeholder>, true, { uiMapper(it as NotificationMethod) }, scope)

/**
 * onClick becomes the item's toggle. The notification checkboxes pass a lambda that emits their
 * method into clicks.
 */
private fun ToggleItem(text: RichText, checked: StateHolder<Boolean>, onClick: () -> Unit) =
    ToggleItem(text = text, isChecked = checked, toggle = onClick)

/** An account picker: [title] is the prompt to pick, [placeholder] the text shown while it has no account. */
private fun createProductPicker(scope: ChangeNotifier, label: RichText, title: RichText, placeholder: RichText) =
    createProductPicker(remote = scope, label = label, placeholder = placeholder, choose = title)

/** An account row: [hint] fills its info box, [side] (the exchange side) is its id. */
@Suppress("UNCHECKED_CAST")
private fun ProductPickerRowModel(label: RichText, picker: PickerWidget, hint: StateHolder<*>, side: ExchangeState) =
    ProductPickerRowModel(title = label, productPicker = picker, infoBoxModel = hint as StateHolder<Any?>, id = side)

private fun plainText(text: String): RichText = text.plainText()

/** The currencies of the pickers' picks. */
private val Any?.isDefault: Boolean get() = (this as Currency).isDefault

/**
 * Casts to Currency, so it throws on any other value. It is applied to the currency selections
 * combined in rateCurrency.
 */
private val Any?.name: String get() = (this as Currency).name

/**
 * Used only as the rate currency label's initial value.
 */
private val Currency.Companion.localCurrency: Currency get() = Currency.defaultCurrency

/**
 * Used to prefill the rate field at scale 4.
 */
private fun Amount.format(scale: Int): String = formatWithScale(scale)

private fun TextAction(text: RichText, enabled: StateHolder<Boolean>) = TextAction(text = text, isEnabled = enabled)

/** The edit mode's action: deleting the order (the view model's delete task runs only for an edited order). */
private val TransactionTexts.OrderTexts.editInfo get() = deleteButton

/**
 * Changes validator state, and register calls it only after throwIfInvalid has passed.
 */
private fun FormValidator.mapping(strategy: FieldMatcher) {
    mappingStrategy = strategy
}

/**
 * Casts the validated field data to Amount, throwing ClassCastException if the data is anything
 * else.
 */
private fun Money.Companion.create(amount: Any?, currency: Currency) = Money.of(amount as Amount, currency)

/** The request from the validated rate, expiry date and methods. */
@Suppress("UNCHECKED_CAST")
private fun RegisterOrderRequest(
    amount: Money,
    direction: ExchangeDirection,
    baseProduct: BaseProduct,
    quoteProduct: BaseProduct,
    rate: Any?,
    expiry: Any?,
    methods: Any?,
) = RegisterOrderRequest(
    volume = amount,
    operation = direction,
    idProductBase = baseProduct,
    idProductQuote = quoteProduct,
    expectedExchangeRate = rate as Amount,
    expiryDate = expiry as LocalDate,
    notificationMethods = methods as List<NotificationMethod>,
)
