/*
 * Pairs a rate model with two assignable callbacks that do nothing until set. Equality and copy
 * use only the model, and a copy starts with no-op callbacks.
 */
package pl.dorlelor.square.ui.widget.exchange

import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel
import pl.dorlelor.square.app.widget.ContentBlock
import pl.dorlelor.square.app.widget.Placeholder

data class CurrencyExchangeCurrencyAccountWrapper(val model: CurrencyRateModel) {
    var onItemSelected: (ContentBlock) -> Unit = {}
    var onItemChanged: (Placeholder) -> Unit = {}
}
