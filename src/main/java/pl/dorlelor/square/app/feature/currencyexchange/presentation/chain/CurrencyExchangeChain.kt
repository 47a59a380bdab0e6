package pl.dorlelor.square.app.feature.currencyexchange.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRateRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeField
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.ExchangeRateMapper
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Keeps the two amounts of an exchange form and its rate in step. The amount typed last (the driving
 * field) is sent with the currency pair to the rate use case, which polls the current rate for it;
 * every rate fills the other amount with the total in that amount's currency, and is published to the
 * form's rate flow, its rate row and its update text. Until an amount is typed nothing is requested and
 * the rows keep what the form built from its skeleton.
 */
class CurrencyExchangeChain private constructor(
    private val drivingField: MutableStateFlow<CurrencyExchangeField?>,
    private val pendingRequest: MutableStateFlow<CurrentCurrencyExchangeRateRequest?>?,
    private val swapButton: ClickBridge?,
    rateUseCase: ParamSupplierUseCase<*, *>,
    private val buyField: FormFieldValidator,
    private val sellField: FormFieldValidator,
    private val buyCurrency: ValidationStateSource,
    private val sellCurrency: ValidationStateSource,
    private val rateRow: StateHolder<*>?,
    private val rateDetails: StateHolder<*>?,
    private val progress: StateHolder<*>?,
    private val rates: MutableStateFlow<CurrentCurrencyExchangeRate>,
    scopeProvider: ChangeNotifier,
) {

    /**
     * The call form of the notification and order forms: the driving field they prefill from an edited
     * item, the swap button, the use case, both amount fields, both currency picks, then the rate row,
     * the update text, two slots of their own (the rate label and input, or the amount hints) that the
     * chain leaves to the form, the progress holder (true while a new request waits for its first rate),
     * and the rate flow their rate validator reads.
     */
    constructor(
        drivingField: MutableStateFlow<CurrencyExchangeField?>,
        swapButton: ClickBridge,
        rateUseCase: ParamSupplierUseCase<*, *>,
        buyField: FormFieldValidator,
        sellField: FormFieldValidator,
        buyCurrency: ValidationStateSource,
        sellCurrency: ValidationStateSource,
        exchangeRate: StateHolder<*>,
        rateDetails: StateHolder<*>,
        @Suppress("UNUSED_PARAMETER") rateLabel: Any?,
        @Suppress("UNUSED_PARAMETER") rateInput: Any?,
        rateProgress: StateHolder<*>,
        rates: MutableStateFlow<CurrentCurrencyExchangeRate>,
        coroutineScope: ChangeNotifier,
    ) : this(
        drivingField, null, swapButton, rateUseCase, buyField, sellField, buyCurrency, sellCurrency,
        exchangeRate, rateDetails, rateProgress, rates, coroutineScope,
    )

    /**
     * The call form of the transaction form: the request pending its rate is published to
     * [pendingRateFlow]; the amount models are the fields' own (the fields are written through their
     * validators); the swap button is observed while [buttonClick] is true.
     */
    constructor(
        pendingRateFlow: MutableStateFlow<CurrentCurrencyExchangeRateRequest?>,
        buttonBridge: ClickBridge,
        exchangeRateUseCase: ParamSupplierUseCase<*, *>,
        buyForm: FormFieldValidator,
        sellForm: FormFieldValidator,
        buyCurrency: ValidationStateSource,
        sellCurrency: ValidationStateSource,
        @Suppress("UNUSED_PARAMETER") buyAmountState: TextInputModel,
        @Suppress("UNUSED_PARAMETER") sellAmountState: TextInputModel,
        buyRateInfo: StateHolder<*>,
        sellRateInfo: StateHolder<*>,
        rateRefreshState: StateHolder<*>,
        rateFlow: MutableStateFlow<CurrentCurrencyExchangeRate>,
        buttonClick: Boolean,
        changeNotifier: ChangeNotifier,
    ) : this(
        MutableStateFlow(null), pendingRateFlow, buttonBridge.takeIf { buttonClick }, exchangeRateUseCase, buyForm,
        sellForm, buyCurrency, sellCurrency, buyRateInfo, sellRateInfo, rateRefreshState, rateFlow, changeNotifier,
    )

    @Suppress("UNCHECKED_CAST")
    private val rateUpdates =
        rateUseCase as ParamSupplierUseCase<CurrentCurrencyExchangeRateRequest, Flow<CurrentCurrencyExchangeRate>>

    /**
     * The amount the chain last wrote into each field, so that the field's change that follows (in
     * whatever form the field formats it) is not taken for the user's typing.
     */
    private val written = mutableMapOf<CurrencyExchangeField, Amount>()

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun attach(scope: CoroutineScope) {
        merge(
            typed(buyField, CurrencyExchangeField.BUY_FIELD),
            typed(sellField, CurrencyExchangeField.SELL_FIELD),
        )
            .onEach { drivingField.value = it }
            .launchIn(scope)

        // A swap clears both amounts (SwapBinder), so no side drives until the next typing.
        swapButton?.clicksProvider?.flow()
            ?.onEach { drivingField.value = null }
            ?.launchIn(scope)

        combine(
            drivingField,
            buyField.bridge.flowProvider.flow,
            sellField.bridge.flowProvider.flow,
            buyCurrency.flow(),
            sellCurrency.flow(),
        ) { field, buyText, sellText, buy, sell ->
            request(field, buyText, sellText, buy as Currency?, sell as Currency?)
        }
            .distinctUntilChanged()
            .onEach { pendingRequest?.value = it?.second }
            .flatMapLatest { pending ->
                if (pending == null) {
                    emptyFlow()
                } else {
                    rateUpdates.get(pending.second)
                        .onStart { progress.write(true) }
                        .onEach { rate -> publish(pending.first, pending.second, rate) }
                        .catch { progress.write(false) }
                        .onCompletion { progress.write(false) }
                }
            }
            .launchIn(scope)
    }

    /** The field's texts that the user typed (its own writes and the first, current text dropped). */
    private fun typed(field: FormFieldValidator, side: CurrencyExchangeField): Flow<CurrencyExchangeField> =
        field.bridge.flowProvider.flow
            .drop(1)
            .filter { text -> written[side]?.let { Amount.parseOrNull(text.trim())?.compareTo(it) == 0 } != true }
            .map { side }

    /**
     * The side to fill and the request: the driving amount in its currency, with the other currency;
     * the direction is the one the forms submit (buying the default currency sells). Null while no side
     * drives or its amount is empty, zero or not a number.
     */
    private fun request(
        field: CurrencyExchangeField?,
        buyText: String,
        sellText: String,
        buy: Currency?,
        sell: Currency?,
    ): Pair<CurrencyExchangeField, CurrentCurrencyExchangeRateRequest>? {
        if (buy == null || sell == null) return null
        val (text, currency, other) = when (field) {
            CurrencyExchangeField.BUY_FIELD -> Triple(buyText, buy, sell)
            CurrencyExchangeField.SELL_FIELD -> Triple(sellText, sell, buy)
            null -> return null
        }
        val amount = Amount.parseOrNull(text.trim())?.takeUnless { it.isEqualToZero() } ?: return null
        val otherSide = if (field == CurrencyExchangeField.BUY_FIELD) CurrencyExchangeField.SELL_FIELD else CurrencyExchangeField.BUY_FIELD
        return otherSide to CurrentCurrencyExchangeRateRequest(Money.of(amount, currency), other, ExchangeDirection.fromCurrency(buy))
    }

    private fun publish(
        otherSide: CurrencyExchangeField,
        request: CurrentCurrencyExchangeRateRequest,
        rate: CurrentCurrencyExchangeRate,
    ) {
        rates.value = rate
        // The other side gets the total that the rate gives in its currency.
        listOf(rate.baseTotalAmount, rate.quoteTotalAmount)
            .firstOrNull { it.currency == request.currency }
            ?.let { total ->
                val text = total.amount.toString()
                val field = if (otherSide == CurrencyExchangeField.BUY_FIELD) buyField else sellField
                val current = Amount.parseOrNull(field.bridge.currentText.trim())
                if (current == null || current.compareTo(total.amount) != 0) {
                    written[otherSide] = total.amount
                    field.setText(text)
                }
            }
        // The rate quotes one unit of the pair's foreign currency in the default one.
        val foreign = if (request.money.currency.isDefault) request.currency else request.money.currency
        rateRow.write(ExchangeRateMapper.buildAmountItem(rate.exchangeRate, foreign, true))
        rateDetails.write(ExchangeRateMapper.buildRateUpdateText(rate))
        progress.write(false)
    }

    @Suppress("UNCHECKED_CAST")
    private fun StateHolder<*>?.write(value: Any?) {
        (this as StateHolder<Any?>?)?.writeCurrent(value)
    }
}
