/*
 * Builds the currency exchange transaction form: two amount fields, buy and sell currency pickers,
 * buy and sell account pickers, a swap button and confirm and cancel actions. The inner FormState
 * creates these widgets and their combined validation, and the outer class builds the screen from
 * it. The init block then wires binders and chains that link pickers, fields, the swap button, the
 * screen's rate holders and the two rate flows, all tied to the lifecycle's notifiers.
 * applyConfiguration presets picks, the picker factories open currency dialogs, and submit
 * validates the form and sends a RegisterTransactionRequest. The file-private adapters at the end
 * map the names used here onto the common form bridges.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form

import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.mutableStateHolderOf
import pl.dorlelor.square.app.common.domain.stateHolderFromFlow
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.formatter.defaultAmountFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickButtonBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.CompositeValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRateRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.exchangeCurrencies
import pl.dorlelor.square.app.feature.currencyexchange.model.transaction.TransactionProducts
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeState
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeDirectionForm
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.CurrencyExchangeChain
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.CurrencyExchangeChain2
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.CurrencyPairBinder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.CurrencyPairSync
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.ExchangeRateChain
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.SwapBinder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.SwapPickerBinder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.ExchangeRateMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.CurrencyExchangeOrderForm
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerContent
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerEntryModel
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerPresenter
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.createTextInput
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.AvailabilityHours
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.FieldMatcher
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.currencyExchange.TransactionTexts

/**
 * Property initializers and the init block run in declaration order, so state, then screen, then
 * the wiring below.
 */
class TransactionForm(
    private val lifecycle: Lifecycle,
    private val user: UserProfile,
    skeleton: TransactionProducts,
    rateUpdatesUseCase: ParamSupplierUseCase<*, *>,
    activationStatusRepository: AuthorizationRepository,
    private val registerTransactionUseCase: ParamSuspendUseCase<RegisterTransactionRequest, RegisterTransactionResponse>,
) {
	/**
	 * FormState is inner, so it reads lifecycle and user from this instance. Its properties depend
	 * on earlier ones (buyOrder needs sellPicker and sellField), so their order inside it matters.
	 */
	private val state = FormState(skeleton)
	/**
	 * Built once; the init block reads screen.buyAmount, screen.sellRateInfo and others, so this
	 * must precede it.
	 */
	val screen = state.buildScreen()

	init {
		// The swap button's bridge goes to two binders: this one gets both amount field models,
		// the next both currency pickers.
		SwapBinder(state.buttonBridge, state.buyField.bridge.uiModel, state.sellField.bridge.uiModel, lifecycle.onStack)
		SwapPickerBinder(state.buttonBridge, state.buyPicker, state.sellPicker, lifecycle.onStack)
		// The two chains mirror each other: each takes one side's currency picker and the opposite
		// side's account picker.
		CurrencyExchangeChain2(skeleton, state.buyPicker, state.sellProductPicker, lifecycle.onStack) // buy -> sell product
		CurrencyExchangeChain2(skeleton, state.sellPicker, state.buyProductPicker, lifecycle.onStack) // sell -> buy product
		// Receives both currency pickers and both amount field models together.
		CurrencyPairBinder(state.buyPicker, state.sellPicker, state.buyField.bridge.uiModel, state.sellField.bridge.uiModel, lifecycle.onStack)
		// Holds both rate flows, both amount fields, both pickers' form sources and the screen's
		// amount and rate holders. Unlike the other wiring it uses lifecycle.changeNotifier rather
		// than onStack.
		CurrencyExchangeChain(
			pendingRateFlow = state.pendingRateFlow,
			buttonBridge = state.buttonBridge,
			exchangeRateUseCase = rateUpdatesUseCase,
			buyForm = state.buyField,
			sellForm = state.sellField,
			buyCurrency = state.buyPicker.formField,
			sellCurrency = state.sellPicker.formField,
			buyAmountState = screen.buyAmount,
			sellAmountState = screen.sellAmount,
			buyRateInfo = screen.buyRateInfo,
			sellRateInfo = screen.sellRateInfo,
			rateRefreshState = screen.rateRefreshState,
			rateFlow = state.rateFlow,
			buttonClick = true,
			changeNotifier = lifecycle.changeNotifier
		)
		// Gets the same two currency pickers as the binders above.
		CurrencyPairSync(state.buyPicker, state.sellPicker, lifecycle.onStack)
		// Gets the same rateFlow that the confirm button's enabled state reads.
		ExchangeRateChain(screen.overlaySheet, activationStatusRepository, user, state.rateFlow, lifecycle.onStack)
	}

	/**
	 * Null entries are skipped and each set notifies. Order matters: with destinationCurrency X
	 * and destinationProduct in Y, the buy picker ends at Y.
	 */
	fun applyConfiguration(configuration: TransactionTabConfiguration) {
		configuration.sourceCurrency?.let { state.sellPicker.setValue(it, true) }
		configuration.destinationCurrency?.let { state.buyPicker.setValue(it, true) }
		configuration.destinationProduct?.let { product ->
			state.buyPicker.setValue(product.currency, true)
			state.sellProductPicker.setValue(product, true)
		}
	}

	/**
	 * ClosedState gives the sell currency and IdleState the buy one, the same pairing the order
	 * forms use. Any other state gives null.
	 */
	fun getSelectedCurrency(exchangeState: ExchangeState): Currency? =
		when (exchangeState) {
			ExchangeState.ClosedState -> state.sellPicker.value
			ExchangeState.IdleState -> state.buyPicker.value
			else -> null
		}

	private inner class FormState(private val skeleton: TransactionProducts) {
		/**
		 * Starts null. Only the exchange chain receives it.
		 */
		val pendingRateFlow = mutableStateFlowOf<CurrentCurrencyExchangeRateRequest?>(null)
		/**
		 * Starts at the skeleton's rate and is shared by the exchange chain, the rate chain and
		 * the confirm button's enabled check.
		 */
		val rateFlow = mutableStateFlowOf(skeleton.rate)

		/** Buy currency amount input */
		val buyField = FormFieldValidator(
			bridge = FormBridge(
				uiModel = createTextInput(
					name = Translations.Strings.currencyExchange.buyAmountLabel,
					tag = "buy",
				),
				formatter = defaultAmountFormatter(),
			),
			validator = AmountRangeValidator(),
			onStack = lifecycle.onStack,
		)

		/** Sell currency amount input */
		val sellField = FormFieldValidator(
			bridge = FormBridge(
				uiModel = createTextInput(
					name = Translations.Strings.currencyExchange.sellAmountLabel,
					tag = "sell",
				),
				formatter = defaultAmountFormatter(),
			),
			validator = AmountRangeValidator(),
			onStack = lifecycle.onStack,
		)

		/**
		 * The button's action calls click() on this bridge, which is why both swap binders are
		 * given the bridge.
		 */
		val buttonBridge = ClickButtonBridge {
			TextButtonAction(TextAction(name = Translations.Strings.currencyExchange.swapButton)) { click() }
		}

		/** Buy currency picker */
		val buyPicker = CurrencyPicker(
			currencies = exchangeCurrencies(),
			selected = skeleton.rate.buyCurrency,
			testTag = Tag.of("transaction.buy_currency_button"),
		)

		/** Sell currency picker */
		val sellPicker = CurrencyPicker(
			currencies = exchangeCurrencies(),
			selected = skeleton.rate.sellCurrency,
			testTag = Tag.of("transaction.sell_currency_button"),
		)

		/**
		 * Both start null. Each state is handed to its order form and also fills the info box of
		 * the matching screen row.
		 */
		val buyProductState = mutableStateHolderOf<BaseProduct?>(null)
		val sellProductState = mutableStateHolderOf<BaseProduct?>(null)

		/** Buy product picker */
		val buyProductPicker = productPicker(
			changeNotifier = lifecycle.onStack,
			modelName = Translations.Strings.currencyExchange.buyProductLabel,
			dialogText = Translations.Strings.currencyExchange.buyProductDialogTitle,
			dialogHelper = Translations.Strings.currencyExchange.productDialogHint,
		)
		/**
		 * The buy account's order form validates against the sell side: sell currency, sell amount
		 * text and ClosedState.
		 */
		val buyOrder = CurrencyExchangeOrderForm(
			fromPicker = buyProductPicker,
			fromProduct = buyProductState,
			state = ExchangeState.ClosedState,
			currency = sellPicker.formField,
			amount = sellField.value,
			skeletonBinder = buyProductPicker,
			changeNotifier = lifecycle.onStack,
		)

		/** Sell currency product picker */
		val sellProductPicker = productPicker(
			changeNotifier = lifecycle.onStack,
			modelName = Translations.Strings.currencyExchange.sellProductLabel,
			dialogText = Translations.Strings.currencyExchange.sellProductDialogTitle,
			dialogHelper = Translations.Strings.currencyExchange.productDialogHint,
		)
		/**
		 * The mirror for the sell account: buy currency and IdleState. No amount is passed.
		 */
		val sellOrder = CurrencyExchangeOrderForm(
			fromPicker = sellProductPicker,
			fromProduct = sellProductState,
			state = ExchangeState.IdleState,
			currency = buyPicker.formField,
			skeletonBinder = sellProductPicker,
			changeNotifier = lifecycle.onStack,
		)

		/**
		 * Covers both amount fields and both order forms; its flow gates the confirm button.
		 */
		val validation = CompositeValidation(listOf(buyField, sellField, buyOrder, sellOrder))

		/**
		 * The rate info and effective date are fixed holders built from the skeleton's rate. They
		 * do not follow rateFlow.
		 */
		fun buildScreen(): TransactionFormView {
			val buyAmount = buyField.bridge.uiModel
			val sellAmount = sellField.bridge.uiModel
			// Confirm is enabled only when validation passes, the rate is within its hours, the
			// user is verified and the rate is enabled. It starts false until the combined flow
			// emits, so a valid form with a closed rate stays disabled.
			return TransactionFormView(
				buyAmount = buyAmount,
				buyCurrency = buyPicker.uiState,
				sellAmount = sellAmount,
				sellCurrency = sellPicker.uiState,
				swapButton = buttonBridge.button,
				currentExchangeRateInfo = stateHolderOf(ExchangeRateMapper.buildAmountItem(skeleton.rate.value, skeleton.rate.buyCurrency, false)),
				rateEffectiveDate = stateHolderOf(ExchangeRateMapper.buildRateUpdateText(skeleton.rate)),
				buyProduct = ProductPickerRowModel(label = Translations.Strings.currencyExchange.buyProductLabel, uiModel = buyProductPicker.uiState, state = buyProductState, barcodeState = ExchangeState.ClosedState),
				sellProduct = ProductPickerRowModel(label = Translations.Strings.currencyExchange.sellProductLabel, uiModel = sellProductPicker.uiState, state = sellProductState, barcodeState = ExchangeState.IdleState),
				buttonAction = TextAction(
					name = Translations.Strings.currencyExchange.confirmButton,
					enabled = stateHolderFromFlow(
						combine(validation.flow, rateFlow) { isValid, rate ->
							isValid && rate.status.isOpen && user.isActivated && rate.isActive
						},
						false,
					),
					action = FormButtonAction.Confirm,
				),
				discardButtonAction = TextAction(name = Translations.Strings.currencyExchange.cancelButton, action = FormButtonAction.Cancel),
			)
		}
	}

	/**
	 * Opens a dialog for the buy picker; picking notifies like any other set.
	 */
	fun createBuyCurrencyPicker(): SinglePickerView = createPicker(state.buyPicker)

	fun createSellCurrencyPicker(): SinglePickerView = createPicker(state.sellPicker)

	/**
	 * The dialog lists every option except the current pick, compared by name. With options A, B,
	 * C and B picked, it shows A and C.
	 */
	private fun createPicker(picker: CurrencyPicker): SinglePickerView =
		CurrencyPickerPresenter(
			entry = CurrencyPickerEntryModel(
				content = { CurrencyPickerContent.Simple(picker.options.filter { it.name != picker.value.name }) }
			),
			onCurrencyPicked = { picker.setValue(it, true) }
		)

	/**
	 * All checks and the request run inside runValidation on the screen.
	 */
	suspend fun submit() =
		runValidation(screen) {
			// The direction follows the buy currency only.
			val direction = ExchangeDirection.fromCurrency(state.buyPicker.value)
			// Both amounts are validated before throwIfInvalid, so a failure in either stops the
			// submit there.
			val buyAmount = validate(state.buyField)
			val sellAmount = validate(state.sellField)
			val buyCurrency = state.buyPicker.value
			val sellCurrency = state.sellPicker.value
			// Both accounts are read before the check, and either may be null.
			val buyProduct = state.buyProductPicker.value
			val sellProduct = state.sellProductPicker.value
			throwIfInvalid()

			// Validation can pass while an account is still unpicked; that case stops here with a
			// PresentationException.
			if (buyProduct == null || sellProduct == null) throw PresentationException()

			// The amount is taken from the side whose currency is not the default one
			val sellMoney = if (buyCurrency.isDefault) Money.of(sellAmount.value, sellCurrency) else Money.of(buyAmount.value, buyCurrency)
			// The mapping strategy follows the same buy-is-default choice as the amount above, and
			// it is set before the request is sent.
			setMappingStrategy(ExchangeDirectionForm(buyCurrency.isDefault))
			// The account order depends on the buy account's currency. If it is the default one,
			// the sell account comes first and the buy account second; otherwise the two swap
			// places.
			val request = RegisterTransactionRequest(
				sellMoney,
				direction,
				if (buyProduct.currency.isDefault) sellProduct else buyProduct,
				if (buyProduct.currency.isDefault) buyProduct else sellProduct,
			)
			// Runs only after every check above has passed.
			registerTransactionUseCase.execute(request)
		}
}

/*
 * The pickers, fields and rows in the forms this form builds them by (file-private adapters over the
 * form bridges of common.presentation).
 */

/** A currency picker over [currencies], starting at [selected]. */
private fun CurrencyPicker(currencies: List<Currency>, selected: Currency, testTag: Tag) =
    CurrencyPicker(initialItems = currencies, initialPick = selected, testTag = testTag)

/** The current pick as the chains follow it: the resolved pick, on every change. */
private val CurrencyPicker.formField: ValidationStateSource get() = getFormSource()

/**
 * The cast is non-null, so a pick that is null or not a Currency throws.
 */
private val CurrencyPicker.value: Currency get() = name as Currency

/**
 * Keeps only the Currency items, which is what the dialog filter compares against.
 */
private val CurrencyPicker.options: List<Currency> get() = items.filterIsInstance<Currency>()

/** The currency button of the picker. */
private val CurrencyPicker.uiState get() = itemState

/**
 * Every call in this file passes notify = true, so the bound chains react to presets and dialog
 * picks alike.
 */
private fun AbstractPickerBridge.setValue(item: IdentifiablePlaceholder?, notify: Boolean) = updatePick(item, notify)

/**
 * An account picker: [modelName] its label, [dialogText] the prompt to pick and [dialogHelper] the text
 * shown while it has no account to offer.
 */
private fun productPicker(changeNotifier: ChangeNotifier, modelName: RichText, dialogText: RichText, dialogHelper: RichText) =
    createProductPicker(remote = changeNotifier, label = modelName, placeholder = dialogHelper, choose = dialogText)

/**
 * A nullable cast: null while no account is picked, which submit rejects.
 */
private val PickerBridge.value: BaseProduct? get() = name as BaseProduct?

private val PickerBridge.uiState: PickerWidget get() = uiModel

/** Both account pickers' empty-list text: the one the order form's pickers show. */
private val TransactionTexts.productDialogHint get() = productPlaceholder

/** The amount field's text. */
private val FormFieldValidator.value: StateHolder<String> get() = bridge.flowProvider

/** Whether every member reports valid. */
private val FormValidatorSource.flow get() = validationFlow

/** The validated amount. */
private fun Money.Companion.of(amount: Any?, currency: Currency) = Money.of(amount as Amount, currency)

/**
 * Assigns the validator's mappingStrategy; submit calls it inside runValidation.
 */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator.setMappingStrategy(strategy: FieldMatcher) {
    mappingStrategy = strategy
}

/** The rate's status: its availability hours, open while the current time is within them. */
private val CurrentCurrencyExchangeRate.status: AvailabilityHours get() = availabilityHours

/**
 * True while the current time falls within the availability hours.
 */
private val AvailabilityHours.isOpen: Boolean get() = isWithinHours()

/** A rate that can be used: updates are enabled. */
private val CurrentCurrencyExchangeRate.isActive: Boolean get() = isEnabled

/** A user who may exchange: a verified one (the rate chain shows only the time info to the others). */
private val UserProfile.isActivated: Boolean get() = isVerified

/**
 * enabled and action default to null. Confirm passes both, cancel only an action, and the swap
 * button only a name.
 */
private fun TextAction(name: RichText, enabled: StateHolder<Boolean>? = null, action: Placeholder? = null) =
    TextAction(text = name, action = action, isEnabled = enabled)

/** An account row: [state] fills its info box, [barcodeState] (the exchange side) is its id. */
private fun ProductPickerRowModel(label: RichText, uiModel: PickerWidget, state: StateHolder<*>, barcodeState: ExchangeState) =
    ProductPickerRowModel(title = label, productPicker = uiModel, infoBoxModel = state as StateHolder<Any?>, id = barcodeState)
