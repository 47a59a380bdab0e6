/*
 * Wraps a CurrencyRateModel with tap and long-press callbacks that default to no-ops; because they
 * are body vars, equals, hashCode and copy ignore them.
 */
package pl.dorlelor.square.ui.widget.exchange

import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel
import pl.dorlelor.square.app.widget.Placeholder

data class RatesTabModelWrapper(
    val model: CurrencyRateModel
) {
    var onRateSelected: (Placeholder) -> Unit = {}
    var onRateLongPressed: (Placeholder) -> Unit = {}
}
