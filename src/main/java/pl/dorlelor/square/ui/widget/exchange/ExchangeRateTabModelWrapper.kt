/*
 * Wraps one rate list item; its listener defaults to a no-op and is excluded from equals, hashCode
 * and copy.
 */
package pl.dorlelor.square.ui.widget.exchange

import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel
import pl.dorlelor.square.app.widget.Placeholder

data class ExchangeRateTabModelWrapper(
    val model: CurrencyRateModel.RateListView.RateItem,
) {
    var listener: (Placeholder) -> Unit = {}
}
