/*
 * Clears both amount inputs whenever the picked buy or sell currency changes. Each time the
 * ChangeNotifier supplies a scope, attach combines both pickers into CurrencyPair values, pairs
 * each with the one before it through state, and resets sell then buy only when a side differs.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowValueCache
import pl.dorlelor.square.app.common.domain.scanWithInitial
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.TextInputModel

class CurrencyPairBinder(
    private val buyCurrency: CurrencyPicker,
    private val sellCurrency: CurrencyPicker,
    private val buy: TextInputModel,
    private val sell: TextInputModel,
    scopeProvider: ChangeNotifier
) {

    /**
     * Both pickers must already hold a Currency here, or the casts throw; this one pair seeds
     * state twice.
     */
    private val pair = CurrencyPair(
        buyCurrency.current as Currency, sellCurrency.current as Currency
    )

    private var state = FlowValueCache(pair, pair)

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Inside the lambda, buy and sell are the picked values and shadow the input fields.
        combine(
            buyCurrency.formSource.flow(),
            sellCurrency.formSource.flow()
        ) { buy, sell ->
            CurrencyPair(buy as Currency, sell as Currency)
        }.scanWithInitial(state)
            .drop(1)
            // pass on only when either side of the pair has changed
            .filter {
                with(it) {
                    current.buy != previous.buy ||
                            current.sell != previous.sell
                }
            }
            .mapLatest {
                // Later attaches read state, so they compare against the last pair handled here.
                state = it
                sell.reset()
                buy.reset()
            }
            .launchIn(scope)
    }

    /**
     * Not a data class, so the filter compares its fields one by one.
     */
    class CurrencyPair(val buy: Currency, val sell: Currency)
}
