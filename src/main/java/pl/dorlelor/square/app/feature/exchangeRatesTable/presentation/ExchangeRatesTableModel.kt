/*
 * Bundles what the exchange-rate screen renders: four column headers, a message for an empty list,
 * a filter input, and rows held in observable state.
 */
package pl.dorlelor.square.app.feature.exchangeRatesTable.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel

data class ExchangeRatesTableModel(
    val currenciesNameColumnTitle: RichText,
    val currenciesPurchaseValueColumnTitle: RichText,
    val currenciesSellValueColumnTitle: RichText,
    val currenciesAverageValueColumnTitle: RichText,
    val emptyItemsListMessage: RichText,
    val filterTextInput: TextInputModel,
    val items: StateHolder<List<CurrencyRatesItem>>
)
