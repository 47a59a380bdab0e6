/*
 * Keeps a buy and a sell currency picker consistent with each other. Each scope the notifier
 * delivers starts a collection that turns picker changes into previous and current pairs. A pick
 * that makes both sides equal while one side is default is undone. Any other change resets the
 * unchanged side to PLN.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowValueCache
import pl.dorlelor.square.app.common.domain.scanWithInitial
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier

class CurrencyPairSync(
    private val buyCurrencyBridge: CurrencyPicker,
    private val sellCurrencyBridge: CurrencyPicker,
    scopeProvider: ChangeNotifier,
) {
    private val pair = CurrencyPair(
        buy = buyCurrencyBridge.name as Currency,
        sell = sellCurrencyBridge.name as Currency,
    )
    private var state: FlowValueCache<CurrencyPair> = FlowValueCache(pair, pair)

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scopeProvider: CoroutineScope) {
        // Pairs the two picker values. After the scan the first emitted value is dropped, and each
        // later cache replaces state before it is handled, so a later attach resumes from the
        // newest pair.
        combine(
            flow = buyCurrencyBridge.formSource.flow,
            flow2 = sellCurrencyBridge.formSource.flow,
            transform = { buy, sell -> CurrencyPair(buy as Currency, sell as Currency) },
        )
            .scanWithInitial(initialValue = state)
            .drop(count = 1)
            .onEach { cache ->
                state = cache

                if (cache.current.buy.isDefault || cache.current.sell.isDefault) {
                    // Example: from buy X and a default sell, picking the default for buy too
                    // makes both sides equal. Buy changed, so sell is set to the old buy X,
                    // swapping the two.
                    if (cache.current.buy == cache.current.sell) {
                        when {
                            cache.previous.buy != cache.current.buy -> sellCurrencyBridge.updatePick(
                                cache.previous.buy
                            )

                            cache.previous.sell != cache.current.sell -> buyCurrencyBridge.updatePick(
                                cache.previous.sell
                            )
                        }
                    }
                    return@onEach
                }

                applyPair(pair = cache)
            }
            .launchIn(scopeProvider)
    }

    /**
     * The side that changed leads. A new buy resets sell to PLN; otherwise buy is reset to PLN,
     * including when neither side differs.
     */
    private fun applyPair(pair: FlowValueCache<CurrencyPair>) {
        if (pair.previous.buy != pair.current.buy) {
            sellCurrencyBridge.updatePick(Currency.pln)
        } else {
            buyCurrencyBridge.updatePick(Currency.pln)
        }
    }

    class CurrencyPair(val buy: Currency, val sell: Currency)
}
